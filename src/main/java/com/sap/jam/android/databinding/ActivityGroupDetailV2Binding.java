/*
 * Declares the typed holder for the group detail layout on top of ViewDataBinding, with public
 * view fields and three bindable variables: a click listener, a group and a view model. Setters
 * are abstract and store into the protected fields that the getters read, so the concrete subclass
 * decides how each value triggers a rebind. All inflate and bind entry points go through
 * ViewDataBinding with a binding component, using the default component when none is given.
 */
package com.sap.jam.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.sap.jam.android.R;
import com.sap.jam.android.v2.data.vo.GroupV2;
import com.sap.jam.android.v2.ui.group.GroupViewModel;
import com.sap.jam.android.widget.LoadingView;

public abstract class ActivityGroupDetailV2Binding extends ViewDataBinding {

  /**
   * Written only by the subclass setter and read back by getClickListener; it starts out null.
   */
  protected View.OnClickListener mClickListener;
  /**
   * Holds the group the views were last told to display; null until setGroup is called.
   */
  protected GroupV2 mGroup;
  protected GroupViewModel mViewModel;
  @NonNull
  public final AppBarLayout appbar;
  @NonNull
  public final Space bottomSpace;
  @NonNull
  public final ImageButton grouPinBtn;
  @NonNull
  public final Button groupActionsBtn;
  @NonNull
  public final ConstraintLayout groupHeaderLyt;
  @NonNull
  public final TextView groupNameTxv;
  @NonNull
  public final ImageView groupPhoto;
  @NonNull
  public final TextView groupTypeIcon;
  @NonNull
  public final LinearLayout header1;
  @NonNull
  public final LinearLayout header3;
  @NonNull
  public final Button inviteBtn;
  @NonNull
  public final FrameLayout landingPageContainer;
  @NonNull
  public final LoadingView loadingView;
  @NonNull
  public final Button navigateToBtn;

  /**
   * _localFieldCount is passed straight to ViewDataBinding and sets how many observable fields the
   * binding can watch; the view arguments are assigned in the same order as the fields.
   */
  public ActivityGroupDetailV2Binding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appbar, Space bottomSpace, ImageButton grouPinBtn, Button groupActionsBtn, ConstraintLayout groupHeaderLyt, TextView groupNameTxv, ImageView groupPhoto, TextView groupTypeIcon, LinearLayout header1, LinearLayout header3, Button inviteBtn, FrameLayout landingPageContainer, LoadingView loadingView, Button navigateToBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.bottomSpace = bottomSpace;
    this.grouPinBtn = grouPinBtn;
    this.groupActionsBtn = groupActionsBtn;
    this.groupHeaderLyt = groupHeaderLyt;
    this.groupNameTxv = groupNameTxv;
    this.groupPhoto = groupPhoto;
    this.groupTypeIcon = groupTypeIcon;
    this.header1 = header1;
    this.header3 = header3;
    this.inviteBtn = inviteBtn;
    this.landingPageContainer = landingPageContainer;
    this.loadingView = loadingView;
    this.navigateToBtn = navigateToBtn;
  }

  /**
   * Implementations store the listener and schedule a rebind so the buttons pick it up.
   */
  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  public abstract void setGroup(@Nullable GroupV2 group);

  @Nullable
  public GroupV2 getGroup() {
    return mGroup;
  }

  public abstract void setViewModel(@Nullable GroupViewModel viewModel);

  @Nullable
  public GroupViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Delegates to the deprecated overload with the default binding component; the layout is
   * inflated with no parent.
   */
  @NonNull
  public static ActivityGroupDetailV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Delegates with the default binding component.
   */
  @NonNull
  public static ActivityGroupDetailV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root is used for layout params and, when attachToRoot is true, as the parent the view is
    // added to.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityGroupDetailV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no parent and without attaching, like the no-parent overload above.
    return (ActivityGroupDetailV2Binding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_group_detail_v2, null, false, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static ActivityGroupDetailV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // inflateInternal inflates the layout resource and returns its binding, which is cast to this
    // type.
    return (ActivityGroupDetailV2Binding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_group_detail_v2, root, attachToRoot, bindingComponent);
  }

  public static ActivityGroupDetailV2Binding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGroupDetailV2Binding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The view must come from this same layout resource for the cast to this type to hold.
    return (ActivityGroupDetailV2Binding) ViewDataBinding.bind(bindingComponent, view, R.layout.activity_group_detail_v2);
  }
}
