/*
 * Binds a screen with a LinearLayout root and exposes seven required descendants: a scroll
 * container, a nav RecyclerView, a loading layout, a sub-groups card with its icon and view, and
 * an inner detail layout. The inflate overloads load the layout and pass its root to bind. bind
 * resolves each id in a fixed order and stops at the first one that is absent, so the error always
 * names the earliest missing view.
 */
package com.sap.jam.android.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.sap.jam.android.R;
import com.sap.jam.android.widget.IconTextView;

public final class ActivityGroupDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout groupDetail;

  /**
   * This is looked up as a descendant of the root, not the root itself, even though its name
   * suggests otherwise.
   */
  @NonNull
  public final NestedScrollView groupDetailRoot;

  @NonNull
  public final RecyclerView groupNavList;

  @NonNull
  public final LinearLayout loadingProgress;

  @NonNull
  public final CardView subGroupsCardView;

  @NonNull
  public final IconTextView subGroupsIcon;

  @NonNull
  public final LinearLayout subGroupsView;

  private ActivityGroupDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout groupDetail, @NonNull NestedScrollView groupDetailRoot,
      @NonNull RecyclerView groupNavList, @NonNull LinearLayout loadingProgress,
      @NonNull CardView subGroupsCardView, @NonNull IconTextView subGroupsIcon,
      @NonNull LinearLayout subGroupsView) {
    this.rootView = rootView;
    this.groupDetail = groupDetail;
    this.groupDetailRoot = groupDetailRoot;
    this.groupNavList = groupNavList;
    this.loadingProgress = loadingProgress;
    this.subGroupsCardView = subGroupsCardView;
    this.subGroupsIcon = subGroupsIcon;
    this.subGroupsView = subGroupsView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that bind runs on the inflated root itself; the
    // optional attach happens afterwards, and it fails with a NullPointerException if parent is
    // null.
    View root = inflater.inflate(R.layout.activity_group_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupDetailBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      // id is updated before every lookup so the code after the block knows which view failed.
      id = R.id.groupDetail;
      LinearLayout groupDetail = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (groupDetail == null) {
        break missingId;
      }

      // The resource name here differs from the field name, so a maintainer searching the layout
      // for the field name will not find this id.
      id = R.id.group_detail_root;
      NestedScrollView groupDetailRoot = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (groupDetailRoot == null) {
        break missingId;
      }

      id = R.id.groupNavList;
      RecyclerView groupNavList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (groupNavList == null) {
        break missingId;
      }

      id = R.id.loadingProgress;
      LinearLayout loadingProgress = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.subgroups_card_view;
      CardView subGroupsCardView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (subGroupsCardView == null) {
        break missingId;
      }

      id = R.id.subgroups_icon;
      IconTextView subGroupsIcon = (IconTextView) ViewBindings.findChildViewById(rootView, id);
      if (subGroupsIcon == null) {
        break missingId;
      }

      id = R.id.subgroups_view;
      LinearLayout subGroupsView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (subGroupsView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is ever changed away from
      // LinearLayout.
      return new ActivityGroupDetailBinding((LinearLayout) rootView, groupDetail, groupDetailRoot,
          groupNavList, loadingProgress, subGroupsCardView, subGroupsIcon, subGroupsView);
    }
    // getResourceName turns the numeric id into its full name, e.g. the name for
    // R.id.subgroups_icon if that lookup was the one that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
