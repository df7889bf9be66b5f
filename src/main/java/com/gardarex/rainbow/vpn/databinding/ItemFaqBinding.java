/*
 * Binds the item_faq layout. inflate creates it for the given parent, and bind collects two
 * ImageViews, a LinearLayout content area, a plain View and two TextViews from under the root
 * LinearLayout. The lookups run one after another inside a labeled block, and the first null
 * breaks out, so no binding is built unless all six views are found. The fields are final and set
 * once in the private constructor, so a binding keeps pointing at the view tree it was bound from.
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

public final class ItemFaqBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView ivRightBottom;

  public final ImageView ivRightUp;

  public final LinearLayout layoutContent;

  public final View line;

  public final TextView tvContent;

  public final TextView tvTitle;

  private ItemFaqBinding(LinearLayout rootView, ImageView ivRightBottom, ImageView ivRightUp,
      LinearLayout layoutContent, View line, TextView tvContent, TextView tvTitle) {
    this.rootView = rootView;
    this.ivRightBottom = ivRightBottom;
    this.ivRightUp = ivRightUp;
    this.layoutContent = layoutContent;
    this.line = line;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemFaqBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_faq, parent, false);
    // The view was inflated with attach false, so it is added here only on request. Passing true
    // with a null parent throws from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemFaqBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.iv_right_bottom;
      ImageView ivRightBottom = ViewBindings.findChildViewById(rootView, id);
      if (ivRightBottom == null) {
        break missingId;
      }

      id = R.id.iv_right_up;
      ImageView ivRightUp = ViewBindings.findChildViewById(rootView, id);
      if (ivRightUp == null) {
        break missingId;
      }

      id = R.id.layout_content;
      // The generic result is cast to LinearLayout on assignment, so a view with this id but of
      // another type throws ClassCastException instead of reaching the null check.
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemFaqBinding((LinearLayout) rootView, ivRightBottom, ivRightUp, layoutContent,
          line, tvContent, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
