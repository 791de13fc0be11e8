/*
 * Declares the data-binding class for the fragment_group_info layout: six view fields and a
 * GroupV2 variable. Concrete subclasses set that variable through setGroup, and getGroup reads it
 * back from mGroup. Instances come from the static inflate and bind methods, which route through
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout id. The plain overloads
 * forward to the deprecated ones with a null component.
 */
package com.sap.jam.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sap.jam.android.R;
import com.sap.jam.android.v2.data.vo.GroupV2;

public abstract class FragmentGroupInfoBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton closeBtn;

  @NonNull
  public final TextView groupDescriptionTxv;

  @NonNull
  public final TextView groupMembersTxv;

  @NonNull
  public final TextView groupNameTxv;

  @NonNull
  public final TextView groupTypeIcon;

  @NonNull
  public final TextView groupTypeTxv;

  /**
   * Protected so subclasses can store the group in setGroup; nothing here assigns it, so getGroup
   * returns null until a group is set.
   */
  protected GroupV2 mGroup;

  public FragmentGroupInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton closeBtn, TextView groupDescriptionTxv, TextView groupMembersTxv,
      TextView groupNameTxv, TextView groupTypeIcon, TextView groupTypeTxv) {
    // _localFieldCount tells ViewDataBinding how many observable local fields it tracks for this
    // layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.closeBtn = closeBtn;
    this.groupDescriptionTxv = groupDescriptionTxv;
    this.groupMembersTxv = groupMembersTxv;
    this.groupNameTxv = groupNameTxv;
    this.groupTypeIcon = groupTypeIcon;
    this.groupTypeTxv = groupTypeTxv;
  }

  /**
   * Abstract: storing the group and scheduling the view updates are left to the concrete subclass.
   */
  public abstract void setGroup(@Nullable GroupV2 group);

  @Nullable
  public GroupV2 getGroup() {
    return mGroup;
  }

  @NonNull
  public static FragmentGroupInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A null component makes ViewDataBinding use its default binding component.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static FragmentGroupInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null);
  }

  @NonNull
  public static FragmentGroupInfoBinding bind(@NonNull View view) {
    return bind(view, null);
  }

  @Deprecated
  @NonNull
  public static FragmentGroupInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_group_info into root when attachToRoot is true and returns
    // the binding created for that layout.
    return ViewDataBinding.<FragmentGroupInfoBinding>inflateInternal(inflater, R.layout.fragment_group_info, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentGroupInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Always inflates detached with no parent, so the root gets no container layout params.
    return ViewDataBinding.<FragmentGroupInfoBinding>inflateInternal(inflater, R.layout.fragment_group_info, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentGroupInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view was inflated from fragment_group_info, since bind builds the
    // binding for the layout id given.
    return (FragmentGroupInfoBinding)bind(component, view, R.layout.fragment_group_info);
  }
}
