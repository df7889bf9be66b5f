/*
 * Binds an already-inflated view tree whose root must be a LinearLayout. There is no inflate, so
 * bind is the only way in. bind looks up fourteen children by id, in the order the fields are
 * declared, and the root itself fills drawLeft, giving fifteen view fields besides rootView. Every
 * lookup must succeed: the first null jumps past the constructor call to code that turns the
 * failing id into a resource name for the NullPointerException message.
 */
package com.gardarex.rainbow.vpn.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardarex.rainbow.vpn.R;

public final class LayoutDrawLeftBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView chooseRegion;

  /**
   * Typed as the AndroidX LinearLayoutCompat, unlike the plain LinearLayout fields, so the view
   * under dark_linear must be of that class or bind throws ClassCastException.
   */
  public final LinearLayoutCompat darkLinear;

  public final TextView darkModeValue;

  /**
   * Same object as rootView. bind fills it from a cast of the root, not from a lookup.
   */
  public final LinearLayout drawLeft;

  public final TextView faq;

  public final TextView feedBack;

  public final ImageView imgLeftDarkMode;

  public final ImageView imgRightDarkMode;

  public final TextView policy;

  public final TextView share;

  public final TextView tos;

  public final TextView tvDarkMode;

  public final TextView tvRate;

  public final TextView version;

  public final TextView vpnTitle;

  private LayoutDrawLeftBinding(LinearLayout rootView, TextView chooseRegion,
      LinearLayoutCompat darkLinear, TextView darkModeValue, LinearLayout drawLeft, TextView faq,
      TextView feedBack, ImageView imgLeftDarkMode, ImageView imgRightDarkMode, TextView policy,
      TextView share, TextView tos, TextView tvDarkMode, TextView tvRate, TextView version,
      TextView vpnTitle) {
    this.rootView = rootView;
    this.chooseRegion = chooseRegion;
    this.darkLinear = darkLinear;
    this.darkModeValue = darkModeValue;
    this.drawLeft = drawLeft;
    this.faq = faq;
    this.feedBack = feedBack;
    this.imgLeftDarkMode = imgLeftDarkMode;
    this.imgRightDarkMode = imgRightDarkMode;
    this.policy = policy;
    this.share = share;
    this.tos = tos;
    this.tvDarkMode = tvDarkMode;
    this.tvRate = tvRate;
    this.version = version;
    this.vpnTitle = vpnTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be non-null and a LinearLayout. It is cast both for drawLeft and for the
   * constructor's root argument.
   */
  public static LayoutDrawLeftBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.choose_region;
      TextView chooseRegion = ViewBindings.findChildViewById(rootView, id);
      if (chooseRegion == null) {
        break missingId;
      }

      id = R.id.dark_linear;
      LinearLayoutCompat darkLinear = ViewBindings.findChildViewById(rootView, id);
      if (darkLinear == null) {
        break missingId;
      }

      id = R.id.dark_mode_value;
      TextView darkModeValue = ViewBindings.findChildViewById(rootView, id);
      if (darkModeValue == null) {
        break missingId;
      }

      LinearLayout drawLeft = (LinearLayout) rootView;

      id = R.id.faq;
      TextView faq = ViewBindings.findChildViewById(rootView, id);
      if (faq == null) {
        break missingId;
      }

      id = R.id.feed_back;
      TextView feedBack = ViewBindings.findChildViewById(rootView, id);
      if (feedBack == null) {
        break missingId;
      }

      id = R.id.img_left_dark_mode;
      ImageView imgLeftDarkMode = ViewBindings.findChildViewById(rootView, id);
      if (imgLeftDarkMode == null) {
        break missingId;
      }

      id = R.id.img_right_dark_mode;
      ImageView imgRightDarkMode = ViewBindings.findChildViewById(rootView, id);
      if (imgRightDarkMode == null) {
        break missingId;
      }

      id = R.id.policy;
      TextView policy = ViewBindings.findChildViewById(rootView, id);
      if (policy == null) {
        break missingId;
      }

      id = R.id.share;
      TextView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.tos;
      TextView tos = ViewBindings.findChildViewById(rootView, id);
      if (tos == null) {
        break missingId;
      }

      id = R.id.tv_dark_mode;
      TextView tvDarkMode = ViewBindings.findChildViewById(rootView, id);
      if (tvDarkMode == null) {
        break missingId;
      }

      id = R.id.tv_rate;
      TextView tvRate = ViewBindings.findChildViewById(rootView, id);
      if (tvRate == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      id = R.id.vpn_title;
      TextView vpnTitle = ViewBindings.findChildViewById(rootView, id);
      if (vpnTitle == null) {
        break missingId;
      }

      // All fourteen lookups and the root cast have succeeded by this point, so every field the
      // constructor sets is non-null.
      return new LayoutDrawLeftBinding((LinearLayout) rootView, chooseRegion, darkLinear,
          darkModeValue, drawLeft, faq, feedBack, imgLeftDarkMode, imgRightDarkMode, policy, share,
          tos, tvDarkMode, tvRate, version, vpnTitle);
    }
    // Reached only by a break, so id is the one whose lookup returned null. For example, if every
    // view up to policy is found but share is not, id equals R.id.share and the message ends in
    // its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
