/*
 * Binds an already-inflated view tree whose root is a LinearLayout, exposing 26 views besides
 * rootView: TextViews, ImageViews, several layouts, two Lottie animation views and a TemplateView
 * from this app's ad package. With no inflate, it is entered only through bind, which looks up 25
 * children one by one and uses the root itself for drawMain. A single missing id aborts the whole
 * bind with a NullPointerException naming that id. Code holding a binding can therefore use any of
 * its final fields without null checks.
 */
package com.gardarex.rainbow.vpn.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.gardarex.rainbow.vpn.R;
import com.gardarex.rainbow.vpn.ad.adview.TemplateView;

public final class LayoutDrawMainBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView adVideo;

  public final LinearLayout add1;

  public final LinearLayout add2;

  /**
   * after and before are LottieAnimationViews from the Lottie library, so the views with these ids
   * must be of that class for the assignments in bind to succeed.
   */
  public final LottieAnimationView after;

  public final ConstraintLayout animLayout;

  /**
   * A RelativeLayout, unlike the LinearLayout and ConstraintLayout containers here, so views
   * placed into it take RelativeLayout params.
   */
  public final RelativeLayout bannerAdContainer;

  public final LottieAnimationView before;

  public final TextView btn1;

  public final TextView btn2;

  /**
   * Refers to the same LinearLayout as rootView, not to a child.
   */
  public final LinearLayout drawMain;

  public final ImageView imgCountry;

  public final ImageView imgDot;

  public final ImageView imgNetDown;

  public final ImageView imgNetUp;

  /**
   * layoutAd and animLayout are both ConstraintLayouts, so the lookups must find that class under
   * layout_ad and anim_layout.
   */
  public final ConstraintLayout layoutAd;

  public final LinearLayout layoutAdBtn;

  public final LinearLayout layoutNetSpeed;

  /**
   * A TemplateView from this app's ad.adview package. bind requires the myTemplate id to resolve
   * to that class and looks it up the same way as the framework views.
   */
  public final TemplateView myTemplate;

  public final LinearLayout selectCountry;

  public final ImageView setting;

  public final TextView state;

  public final LinearLayout tabLayout;

  public final ImageView tapIcon;

  public final TextView tapText;

  public final TextView tvSpeedDown;

  public final TextView tvSpeedUpload;

  private LayoutDrawMainBinding(LinearLayout rootView, ImageView adVideo, LinearLayout add1,
      LinearLayout add2, LottieAnimationView after, ConstraintLayout animLayout,
      RelativeLayout bannerAdContainer, LottieAnimationView before, TextView btn1, TextView btn2,
      LinearLayout drawMain, ImageView imgCountry, ImageView imgDot, ImageView imgNetDown,
      ImageView imgNetUp, ConstraintLayout layoutAd, LinearLayout layoutAdBtn,
      LinearLayout layoutNetSpeed, TemplateView myTemplate, LinearLayout selectCountry,
      ImageView setting, TextView state, LinearLayout tabLayout, ImageView tapIcon, TextView tapText,
      TextView tvSpeedDown, TextView tvSpeedUpload) {
    this.rootView = rootView;
    this.adVideo = adVideo;
    this.add1 = add1;
    this.add2 = add2;
    this.after = after;
    this.animLayout = animLayout;
    this.bannerAdContainer = bannerAdContainer;
    this.before = before;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.drawMain = drawMain;
    this.imgCountry = imgCountry;
    this.imgDot = imgDot;
    this.imgNetDown = imgNetDown;
    this.imgNetUp = imgNetUp;
    this.layoutAd = layoutAd;
    this.layoutAdBtn = layoutAdBtn;
    this.layoutNetSpeed = layoutNetSpeed;
    this.myTemplate = myTemplate;
    this.selectCountry = selectCountry;
    this.setting = setting;
    this.state = state;
    this.tabLayout = tabLayout;
    this.tapIcon = tapIcon;
    this.tapText = tapText;
    this.tvSpeedDown = tvSpeedDown;
    this.tvSpeedUpload = tvSpeedUpload;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Each step sets id before its lookup, so on failure id still holds the id that was not found.
   * The steps run in field order, so the views before a missing one have all been found by the
   * time it fails.
   */
  public static LayoutDrawMainBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.ad_video;
      ImageView adVideo = ViewBindings.findChildViewById(rootView, id);
      if (adVideo == null) {
        break missingId;
      }

      id = R.id.add1;
      LinearLayout add1 = ViewBindings.findChildViewById(rootView, id);
      if (add1 == null) {
        break missingId;
      }

      id = R.id.add2;
      LinearLayout add2 = ViewBindings.findChildViewById(rootView, id);
      if (add2 == null) {
        break missingId;
      }

      id = R.id.after;
      LottieAnimationView after = ViewBindings.findChildViewById(rootView, id);
      if (after == null) {
        break missingId;
      }

      id = R.id.anim_layout;
      ConstraintLayout animLayout = ViewBindings.findChildViewById(rootView, id);
      if (animLayout == null) {
        break missingId;
      }

      id = R.id.banner_ad_container;
      RelativeLayout bannerAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerAdContainer == null) {
        break missingId;
      }

      id = R.id.before;
      LottieAnimationView before = ViewBindings.findChildViewById(rootView, id);
      if (before == null) {
        break missingId;
      }

      id = R.id.btn1;
      TextView btn1 = ViewBindings.findChildViewById(rootView, id);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.btn2;
      TextView btn2 = ViewBindings.findChildViewById(rootView, id);
      if (btn2 == null) {
        break missingId;
      }

      // No lookup for drawMain. The root is cast directly, so a root that is not a LinearLayout
      // throws ClassCastException here, before img_country is looked up.
      LinearLayout drawMain = (LinearLayout) rootView;

      id = R.id.img_country;
      ImageView imgCountry = ViewBindings.findChildViewById(rootView, id);
      if (imgCountry == null) {
        break missingId;
      }

      id = R.id.img_dot;
      ImageView imgDot = ViewBindings.findChildViewById(rootView, id);
      if (imgDot == null) {
        break missingId;
      }

      id = R.id.img_net_down;
      ImageView imgNetDown = ViewBindings.findChildViewById(rootView, id);
      if (imgNetDown == null) {
        break missingId;
      }

      id = R.id.img_net_up;
      ImageView imgNetUp = ViewBindings.findChildViewById(rootView, id);
      if (imgNetUp == null) {
        break missingId;
      }

      id = R.id.layout_ad;
      ConstraintLayout layoutAd = ViewBindings.findChildViewById(rootView, id);
      if (layoutAd == null) {
        break missingId;
      }

      id = R.id.layout_ad_btn;
      LinearLayout layoutAdBtn = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdBtn == null) {
        break missingId;
      }

      id = R.id.layout_net_speed;
      LinearLayout layoutNetSpeed = ViewBindings.findChildViewById(rootView, id);
      if (layoutNetSpeed == null) {
        break missingId;
      }

      // This id is myTemplate in camel case, unlike the snake_case ids around it, so renaming it
      // in the layout means changing this R.id reference too.
      id = R.id.myTemplate;
      TemplateView myTemplate = ViewBindings.findChildViewById(rootView, id);
      if (myTemplate == null) {
        break missingId;
      }

      id = R.id.select_country;
      LinearLayout selectCountry = ViewBindings.findChildViewById(rootView, id);
      if (selectCountry == null) {
        break missingId;
      }

      id = R.id.setting;
      ImageView setting = ViewBindings.findChildViewById(rootView, id);
      if (setting == null) {
        break missingId;
      }

      id = R.id.state;
      TextView state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      LinearLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tap_icon;
      ImageView tapIcon = ViewBindings.findChildViewById(rootView, id);
      if (tapIcon == null) {
        break missingId;
      }

      id = R.id.tap_text;
      TextView tapText = ViewBindings.findChildViewById(rootView, id);
      if (tapText == null) {
        break missingId;
      }

      id = R.id.tv_speed_down;
      TextView tvSpeedDown = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedDown == null) {
        break missingId;
      }

      id = R.id.tv_speed_upload;
      TextView tvSpeedUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedUpload == null) {
        break missingId;
      }

      // Reached only when all 25 lookups returned views. The root is cast again for the rootView
      // argument and matches the drawMain value.
      return new LayoutDrawMainBinding((LinearLayout) rootView, adVideo, add1, add2, after,
          animLayout, bannerAdContainer, before, btn1, btn2, drawMain, imgCountry, imgDot,
          imgNetDown, imgNetUp, layoutAd, layoutAdBtn, layoutNetSpeed, myTemplate, selectCountry,
          setting, state, tabLayout, tapIcon, tapText, tvSpeedDown, tvSpeedUpload);
    }
    // Example: if ad_video through layout_ad_btn are all found but layout_net_speed is missing, id
    // is R.id.layout_net_speed, and getResourceName turns it into the name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
