/*
 * Binds dialog_post: region and running-time texts, back and country images, a TemplateView for a
 * native ad, and download and upload texts, all under a LinearLayout root. bind() checks the seven
 * ids one after another and builds the binding only when all seven are present. Otherwise the
 * first absent one, in field declaration order, is reported in a NullPointerException.
 */
package com.gardarex.rainbow.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardarex.rainbow.vpn.R;
import com.gardarex.rainbow.vpn.ad.adview.TemplateView;

public final class DialogPostBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView idRegion;

  public final TextView idTimeRun;

  public final ImageView imgBack;

  public final ImageView imgCountry;

  /**
   * The ad view defined in TemplateView.kt; callers fill it through setNativeAd and setStyles.
   */
  public final TemplateView postTemplate;

  public final TextView tvDownload;

  public final TextView tvUpload;

  private DialogPostBinding(LinearLayout rootView, TextView idRegion, TextView idTimeRun,
      ImageView imgBack, ImageView imgCountry, TemplateView postTemplate, TextView tvDownload,
      TextView tvUpload) {
    this.rootView = rootView;
    this.idRegion = idRegion;
    this.idTimeRun = idTimeRun;
    this.imgBack = imgBack;
    this.imgCountry = imgCountry;
    this.postTemplate = postTemplate;
    this.tvDownload = tvDownload;
    this.tvUpload = tvUpload;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogPostBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogPostBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater is always given false, so the root returned is the dialog layout itself; when
    // attachToParent is true that root is added as the parent's last child.
    View root = inflater.inflate(R.layout.dialog_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogPostBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.id_region;
      TextView idRegion = ViewBindings.findChildViewById(rootView, id);
      if (idRegion == null) {
        break missingId;
      }

      id = R.id.id_time_run;
      TextView idTimeRun = ViewBindings.findChildViewById(rootView, id);
      if (idTimeRun == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.img_country;
      ImageView imgCountry = ViewBindings.findChildViewById(rootView, id);
      if (imgCountry == null) {
        break missingId;
      }

      id = R.id.post_template;
      // The found view is cast to TemplateView on assignment, so a view with this id of another
      // class throws ClassCastException rather than being reported as missing.
      TemplateView postTemplate = ViewBindings.findChildViewById(rootView, id);
      if (postTemplate == null) {
        break missingId;
      }

      id = R.id.tv_download;
      TextView tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) {
        break missingId;
      }

      id = R.id.tv_upload;
      TextView tvUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvUpload == null) {
        break missingId;
      }

      return new DialogPostBinding((LinearLayout) rootView, idRegion, idTimeRun, imgBack,
          imgCountry, postTemplate, tvDownload, tvUpload);
    }
    // Reached only through a break; e.g. when the layout lacks only tv_upload, six lookups succeed
    // and the message names tv_upload.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
