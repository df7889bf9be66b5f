/*
 * Holds the views of one item_choose_country row. inflate builds the row under a parent, and bind
 * looks up bac_color, ic_ct, tv_city and tv_name beneath the root, keeping each in a final field.
 * The root LinearLayout is kept twice, as rootView and as itemBg, because itemBg is the root
 * itself rather than a looked-up child. Only the three-argument inflate exists, so a caller always
 * supplies the parent (or null) and the attach flag.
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

public final class ItemChooseCountryBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final View bacColor;

  public final ImageView icCt;

  public final LinearLayout itemBg;

  public final TextView tvCity;

  public final TextView tvName;

  private ItemChooseCountryBinding(LinearLayout rootView, View bacColor, ImageView icCt,
      LinearLayout itemBg, TextView tvCity, TextView tvName) {
    this.rootView = rootView;
    this.bacColor = bacColor;
    this.icCt = icCt;
    this.itemBg = itemBg;
    this.tvCity = tvCity;
    this.tvName = tvName;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemChooseCountryBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_choose_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemChooseCountryBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.bac_color;
      View bacColor = ViewBindings.findChildViewById(rootView, id);
      if (bacColor == null) {
        break missingId;
      }

      id = R.id.ic_ct;
      ImageView icCt = ViewBindings.findChildViewById(rootView, id);
      if (icCt == null) {
        break missingId;
      }

      // No lookup or null check here: itemBg is the root cast to LinearLayout, so a root of
      // another type fails with ClassCastException rather than the missing-id error.
      LinearLayout itemBg = (LinearLayout) rootView;

      id = R.id.tv_city;
      TextView tvCity = ViewBindings.findChildViewById(rootView, id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemChooseCountryBinding((LinearLayout) rootView, bacColor, icCt, itemBg, tvCity,
          tvName);
    }
    // id holds the first id whose lookup failed, e.g. with bac_color and ic_ct present but tv_city
    // absent, the message names tv_city.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
