/*
 * Holds typed references to the app bar and the RecyclerView of the group navigation layout, whose
 * root is a LinearLayout. inflate builds the view tree and passes it to bind. bind looks up each
 * child by id and either returns the holder or throws a NullPointerException that names the first
 * view it could not find.
 */
package com.sap.jam.android.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.sap.jam.android.R;

public final class FragmentGroupNavigationBinding {
  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final RecyclerView groupNavList;

  @NonNull
  private final LinearLayout rootView;

  private FragmentGroupNavigationBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull RecyclerView groupNavList) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.groupNavList = groupNavList;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout parameters of the root element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the parent supply layout parameters, and
    // the view is attached separately below. Because of this, attachToParent set to true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_group_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupNavigationBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its id.
    int id;
    missingId: {
      // The app bar is checked before the list, so if both are missing the error names the app
      // bar.
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.group_nav_list;
      RecyclerView groupNavList = ViewBindings.findChildViewById(rootView, id);
      if (groupNavList == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new FragmentGroupNavigationBinding((LinearLayout) rootView, appbar, groupNavList);
    }
    // getResourceName turns the integer id into its resource name, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
