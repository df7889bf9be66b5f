/*
 * Binds the activity_feedback layout: the email and content EditTexts and the send TextView under
 * a LinearLayout root. FeedBackActivity inflates it through the one-argument inflate and reads the
 * three fields.
 */
package com.gardarex.rainbow.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardarex.rainbow.vpn.R;

public final class ActivityFeedbackBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final EditText etContent;

  public final EditText etEmail;

  public final TextView send;

  private ActivityFeedbackBinding(LinearLayout rootView, EditText etContent, EditText etEmail,
      TextView send) {
    this.rootView = rootView;
    this.etContent = etContent;
    this.etEmail = etEmail;
    this.send = send;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityFeedbackBinding inflate(LayoutInflater inflater) {
    // No parent is passed, so the root's XML layout params are not resolved against a container
    // and the root is not attached; the caller places it itself, as FeedBackActivity does with
    // setContentView.
    return inflate(inflater, null, false);
  }

  public static ActivityFeedbackBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityFeedbackBinding bind(View rootView) {
    int id;
    // Lookups run in field order: et_content, et_email, send. The first absent one ends the block,
    // so when both EditTexts are missing the message names only et_content.
    missingId: {
      id = R.id.et_content;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.et_email;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.send;
      TextView send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; another root type throws
      // ClassCastException instead of the missing-view message.
      return new ActivityFeedbackBinding((LinearLayout) rootView, etContent, etEmail, send);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
