/*
 * Binds dialog_resume, which needs a single view, the resume_confirm TextView, under a
 * LinearLayout root. bind() returns the binding when that view is found and otherwise throws a
 * NullPointerException with the id's resource name.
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

public final class DialogResumeBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView resumeConfirm;

  private DialogResumeBinding(LinearLayout rootView, TextView resumeConfirm) {
    this.rootView = rootView;
    this.resumeConfirm = resumeConfirm;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogResumeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogResumeBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_resume, parent, false);
    if (attachToParent) {
      // Only a non-null parent may be passed with attachToParent true; the root is then added to
      // it after inflation.
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogResumeBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.resume_confirm;
      // The lookup is typed by the assignment, so a non-TextView with this id fails with
      // ClassCastException.
      TextView resumeConfirm = ViewBindings.findChildViewById(rootView, id);
      if (resumeConfirm == null) {
        break missingId;
      }

      return new DialogResumeBinding((LinearLayout) rootView, resumeConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
