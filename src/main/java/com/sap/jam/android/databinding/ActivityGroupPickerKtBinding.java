/*
 * Binds a layout with a LinearLayout root and three required descendants: an app bar, a
 * RecyclerView of groups and a CustomSwipeRefreshLayout. The inflate overloads load the layout and
 * pass the root to bind, which resolves the ids in that order. Any missing view ends the lookups
 * early and raises a NullPointerException naming it, so a returned holder has every field set.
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
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.sap.jam.android.R;
import com.sap.jam.android.widget.CustomSwipeRefreshLayout;

public final class ActivityGroupPickerKtBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final RecyclerView groupsListRcv;

  @NonNull
  public final CustomSwipeRefreshLayout swipeToRefresh;

  private ActivityGroupPickerKtBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull RecyclerView groupsListRcv,
      @NonNull CustomSwipeRefreshLayout swipeToRefresh) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.groupsListRcv = groupsListRcv;
    this.swipeToRefresh = swipeToRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupPickerKtBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupPickerKtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so bind works on the inflated root; the optional addView follows,
    // and it fails with a NullPointerException on a null parent.
    View root = inflater.inflate(R.layout.activity_group_picker_kt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupPickerKtBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      // id tracks the lookup in progress so the error names the first missing view.
      id = R.id.appbar;
      AppBarLayout appbar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.groups_list_rcv;
      RecyclerView groupsListRcv = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (groupsListRcv == null) {
        break missingId;
      }

      id = R.id.swipe_to_refresh;
      // The cast requires this id to be a CustomSwipeRefreshLayout in the layout; a plain refresh
      // layout there would throw ClassCastException.
      CustomSwipeRefreshLayout swipeToRefresh = (CustomSwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (swipeToRefresh == null) {
        break missingId;
      }

      return new ActivityGroupPickerKtBinding((LinearLayout) rootView, appbar, groupsListRcv,
          swipeToRefresh);
    }
    // For example, if the app bar and list are found but the refresh layout is not, id is
    // R.id.swipe_to_refresh and the message carries that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
