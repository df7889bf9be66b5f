/*
 * Binds dialog_success_guide: a confirm TextView, a close ImageView and a time_left TextView under
 * a LinearLayout root. bind() finds each by id in that order and, if one is missing, throws naming
 * it before any binding is created. The inflate overloads inflate the layout detached and
 * optionally add it to a parent.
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

public final class DialogSuccessGuideBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView confirm;

  public final ImageView imgClose;

  public final TextView timeLeft;

  private DialogSuccessGuideBinding(LinearLayout rootView, TextView confirm, ImageView imgClose,
      TextView timeLeft) {
    this.rootView = rootView;
    this.confirm = confirm;
    this.imgClose = imgClose;
    this.timeLeft = timeLeft;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogSuccessGuideBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogSuccessGuideBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_success_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogSuccessGuideBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.confirm;
      // ViewBindings.findChildViewById returns null rather than throwing when nothing matches, and
      // the null checks rely on that.
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.time_left;
      TextView timeLeft = ViewBindings.findChildViewById(rootView, id);
      if (timeLeft == null) {
        break missingId;
      }

      // Reached only when confirm, imgClose and timeLeft are all non-null, so the constructor
      // never receives a null view.
      return new DialogSuccessGuideBinding((LinearLayout) rootView, confirm, imgClose, timeLeft);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
