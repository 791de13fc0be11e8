/*
 * Exposes the id-bearing views of activity_home_v2 as public final fields, which are set once in
 * the constructor. It also holds the isLoadingFinished value, whose setter a subclass must supply.
 * The static inflate and bind methods create the binding for that layout through DataBindingUtil
 * or ViewDataBinding. The overloads that take an explicit component are deprecated in favour of
 * the ones that use the default component.
 */
package com.sap.jam.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.sap.jam.android.R;

/**
 * Data binding for activity_home_v2. isLoadingFinished is the only bindable variable; the
 * subclass shows the home content or the loading view from it.
 */
@SuppressWarnings("unchecked")
public abstract class ActivityHomeV2Binding extends ViewDataBinding {
  /**
   * Read by the subclass when it binds. It is false until the setter is first called.
   */
  protected boolean mIsLoadingFinished;

  /**
   * The root view of the layout.
   */
  @NonNull
  public final DrawerLayout drawerLyt;

  @NonNull
  public final FrameLayout fullscreenFragment;

  @NonNull
  public final ImageView homeDrawerHeaderAvatarIv;

  @NonNull
  public final FrameLayout homeDrawerHeaderAvatarLyt;

  @NonNull
  public final LinearLayout homeDrawerHeaderBtnsLyt;

  @NonNull
  public final TextView homeDrawerHeaderFindFriendsTv;

  @NonNull
  public final LinearLayout homeDrawerHeaderLyt;

  @NonNull
  public final TextView homeDrawerHeaderMyFriendsTv;

  /**
   * The list of navigation items inside the drawer.
   */
  @NonNull
  public final RecyclerView mainNavItemsRcv;

  /**
   * _localFieldCount is the number of observable fields the binding tracks, and
   * ActivityHomeV2BindingImpl passes 0. The views follow in the order of the fields they fill.
   */
  public ActivityHomeV2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      DrawerLayout drawerLyt, FrameLayout fullscreenFragment, ImageView homeDrawerHeaderAvatarIv,
      FrameLayout homeDrawerHeaderAvatarLyt, LinearLayout homeDrawerHeaderBtnsLyt,
      TextView homeDrawerHeaderFindFriendsTv, LinearLayout homeDrawerHeaderLyt,
      TextView homeDrawerHeaderMyFriendsTv, RecyclerView mainNavItemsRcv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.drawerLyt = drawerLyt;
    this.fullscreenFragment = fullscreenFragment;
    this.homeDrawerHeaderAvatarIv = homeDrawerHeaderAvatarIv;
    this.homeDrawerHeaderAvatarLyt = homeDrawerHeaderAvatarLyt;
    this.homeDrawerHeaderBtnsLyt = homeDrawerHeaderBtnsLyt;
    this.homeDrawerHeaderFindFriendsTv = homeDrawerHeaderFindFriendsTv;
    this.homeDrawerHeaderLyt = homeDrawerHeaderLyt;
    this.homeDrawerHeaderMyFriendsTv = homeDrawerHeaderMyFriendsTv;
    this.mainNavItemsRcv = mainNavItemsRcv;
  }

  /**
   * Abstract so that the concrete binding can mark its state dirty and schedule a rebind, not only
   * store the value.
   */
  public abstract void setIsLoadingFinished(boolean isLoadingFinished);

  /**
   * Returns the stored value, which may be newer than what the views show until the pending
   * bindings run.
   */
  public boolean getIsLoadingFinished() {
    return mIsLoadingFinished;
  }

  @NonNull
  @Deprecated
  public static ActivityHomeV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Uses the component passed in instead of the default one.
    return ViewDataBinding.<ActivityHomeV2Binding>inflateInternal(inflater, R.layout.activity_home_v2, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityHomeV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root serves as the parent for layout parameters, and it receives the inflated view only when
    // attachToRoot is true.
    return DataBindingUtil.<ActivityHomeV2Binding>inflate(inflater, R.layout.activity_home_v2, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHomeV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityHomeV2Binding>inflateInternal(inflater, R.layout.activity_home_v2, null, false, component);
  }

  @NonNull
  public static ActivityHomeV2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root view gets no layout parameters from a container.
    return DataBindingUtil.<ActivityHomeV2Binding>inflate(inflater, R.layout.activity_home_v2, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHomeV2Binding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view that was already inflated from activity_home_v2, instead of inflating a new
    // one.
    return (ActivityHomeV2Binding)bind(component, view, R.layout.activity_home_v2);
  }

  @NonNull
  public static ActivityHomeV2Binding bind(@NonNull View view) {
    // Same as the deprecated overload, but with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
}
