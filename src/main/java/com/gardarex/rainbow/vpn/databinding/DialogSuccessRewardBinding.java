/*
 * Binds dialog_success_reward: two TextViews, confirm and title, under a LinearLayout root.
 * inflate() inflates detached, optionally adds the root to the given parent and then calls bind().
 * bind() either returns the binding or throws a NullPointerException naming the first absent id.
 */
package com.gardarex.rainbow.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardarex.rainbow.vpn.R;

public final class DialogSuccessRewardBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView confirm;

  public final TextView title;

  private DialogSuccessRewardBinding(LinearLayout rootView, TextView confirm, TextView title) {
    this.rootView = rootView;
    this.confirm = confirm;
    this.title = title;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogSuccessRewardBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogSuccessRewardBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_success_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogSuccessRewardBinding bind(View rootView) {
    int id;
    missingId: {
      // confirm is resolved before title; when both are absent only confirm appears in the
      // message.
      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root itself is what getRoot() returns, cast to LinearLayout, so a layout with another
      // root class fails here.
      return new DialogSuccessRewardBinding((LinearLayout) rootView, confirm, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
