/*
 * Binds dialog_reword_failed: a close image and five TextViews under a LinearLayout root. The
 * inflate overloads build the layout, and bind() resolves the six ids in declaration order, from
 * img_close to tv_time_bottom. With all six found it returns a binding whose fields are non-null;
 * the first missing id stops the search and is named in the thrown exception.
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

public final class DialogRewordFailedBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Each field is assigned once in the constructor, from views that bind() has already checked for
   * null.
   */
  public final ImageView imgClose;

  public final TextView tvAllTime;

  public final TextView tvAllTimeBottom;

  public final TextView tvCurrentTime;

  public final TextView tvGetAllTime;

  public final TextView tvTimeBottom;

  private DialogRewordFailedBinding(LinearLayout rootView, ImageView imgClose, TextView tvAllTime,
      TextView tvAllTimeBottom, TextView tvCurrentTime, TextView tvGetAllTime,
      TextView tvTimeBottom) {
    this.rootView = rootView;
    this.imgClose = imgClose;
    this.tvAllTime = tvAllTime;
    this.tvAllTimeBottom = tvAllTimeBottom;
    this.tvCurrentTime = tvCurrentTime;
    this.tvGetAllTime = tvGetAllTime;
    this.tvTimeBottom = tvTimeBottom;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogRewordFailedBinding inflate(LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is detached and has no parent for its
    // layout params.
    return inflate(inflater, null, false);
  }

  public static DialogRewordFailedBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_reword_failed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogRewordFailedBinding bind(View rootView) {
    int id;
    // Six checks share one id variable. If, say, tv_current_time and tv_time_bottom are both
    // missing, the first three checks pass, the fourth breaks, and only tv_current_time is
    // reported.
    missingId: {
      id = R.id.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.tv_all_time;
      TextView tvAllTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAllTime == null) {
        break missingId;
      }

      id = R.id.tv_all_time_bottom;
      TextView tvAllTimeBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvAllTimeBottom == null) {
        break missingId;
      }

      id = R.id.tv_current_time;
      TextView tvCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentTime == null) {
        break missingId;
      }

      id = R.id.tv_get_all_time;
      TextView tvGetAllTime = ViewBindings.findChildViewById(rootView, id);
      if (tvGetAllTime == null) {
        break missingId;
      }

      id = R.id.tv_time_bottom;
      TextView tvTimeBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeBottom == null) {
        break missingId;
      }

      return new DialogRewordFailedBinding((LinearLayout) rootView, imgClose, tvAllTime,
          tvAllTimeBottom, tvCurrentTime, tvGetAllTime, tvTimeBottom);
    }
    // Resources.getResourceName throws NotFoundException for an id it cannot resolve, and that
    // exception would replace the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
