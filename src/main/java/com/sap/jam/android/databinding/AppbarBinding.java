/*
 * Holds the app bar layout, whose root is an AppBarLayout with no child views bound, so the
 * binding only exposes that root.
 */
package com.sap.jam.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.sap.jam.android.R;

public final class AppbarBinding implements ViewBinding {
  private final AppBarLayout rootView;

  private AppbarBinding(AppBarLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public AppBarLayout getRoot() {
    return rootView;
  }

  public static AppbarBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AppbarBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.appbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AppbarBinding bind(View rootView) {
    // Casting null would succeed, so this check is what stops a binding with a null root; a root
    // that is not an AppBarLayout throws ClassCastException below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new AppbarBinding((AppBarLayout) rootView);
  }
}
