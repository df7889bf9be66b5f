/*
 * Binds activity_main, whose root is a DrawerLayout holding two included layouts. bind() resolves
 * each include by id and hands its view to that layout's own binding class, so the result exposes
 * the nested bindings rather than the raw include views.
 */
package com.gardarex.rainbow.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardarex.rainbow.vpn.R;

public final class ActivityMainBinding implements ViewBinding {
  private final DrawerLayout rootView;

  /**
   * The same object as the root, held under its own field name.
   */
  public final DrawerLayout drawerLayout;

  public final LayoutDrawMainBinding includeContent;

  public final LayoutDrawLeftBinding includeDrawer;

  private ActivityMainBinding(DrawerLayout rootView, DrawerLayout drawerLayout,
      LayoutDrawMainBinding includeContent, LayoutDrawLeftBinding includeDrawer) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.includeContent = includeContent;
    this.includeDrawer = includeDrawer;
  }

  @Override
  public DrawerLayout getRoot() {
    return rootView;
  }

  public static ActivityMainBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityMainBinding bind(View rootView) {
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a DrawerLayout throws ClassCastException
      // rather than the missing-id error.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.include_content;
      View includeContent = ViewBindings.findChildViewById(rootView, id);
      if (includeContent == null) {
        break missingId;
      }
      // The content include is bound before the drawer include is looked up, so this nested bind
      // runs even if include_drawer turns out to be missing.
      LayoutDrawMainBinding binding_includeContent = LayoutDrawMainBinding.bind(includeContent);

      id = R.id.include_drawer;
      View includeDrawer = ViewBindings.findChildViewById(rootView, id);
      if (includeDrawer == null) {
        break missingId;
      }
      LayoutDrawLeftBinding binding_includeDrawer = LayoutDrawLeftBinding.bind(includeDrawer);

      return new ActivityMainBinding((DrawerLayout) rootView, drawerLayout, binding_includeContent,
          binding_includeDrawer);
    }
    // id is the last one assigned, include_content or include_drawer, so the message names
    // whichever include could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
