/*
 * Wraps the dialog_upgrade layout. inflate builds the view tree and hands it to bind, which looks
 * up the confirm, id_content and title TextViews under the root and stores them with the
 * LinearLayout root in final fields. The one-argument inflate passes no parent and never attaches.
 * bind either returns a binding with every field set or throws a NullPointerException naming the
 * first id it could not find, so a partly filled binding never exists.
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

public final class DialogUpgradeBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView confirm;

  public final TextView idContent;

  public final TextView title;

  private DialogUpgradeBinding(LinearLayout rootView, TextView confirm, TextView idContent,
      TextView title) {
    this.rootView = rootView;
    this.confirm = confirm;
    this.idContent = idContent;
    this.title = title;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogUpgradeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogUpgradeBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflation always passes false for attaching, so the parent only supplies layout params. The
    // view is added here only when attachToParent is true, and a null parent then throws from
    // addView.
    View root = inflater.inflate(R.layout.dialog_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogUpgradeBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.id_content;
      TextView idContent = ViewBindings.findChildViewById(rootView, id);
      if (idContent == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DialogUpgradeBinding((LinearLayout) rootView, confirm, idContent, title);
    }
    // id still holds the id that returned null, e.g. with confirm found but id_content missing it
    // is R.id.id_content, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
