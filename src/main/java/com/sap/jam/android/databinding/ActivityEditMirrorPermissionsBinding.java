/*
 * Declares the data-binding base for the activity_edit_mirror_permissions layout: it holds eight
 * child views as final fields and one bound variable, isRcvReady, whose setter is left abstract
 * for a subclass to implement. The inflate and bind factories delegate to DataBindingUtil or
 * ViewDataBinding, which create the concrete binding for this layout id. The overloads that take
 * no component pass DataBindingUtil's default component. getIsRcvReady only reports the field that
 * the subclass setter stores.
 */
package com.sap.jam.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.sap.jam.android.R;

@SuppressWarnings("unchecked")
public abstract class ActivityEditMirrorPermissionsBinding extends ViewDataBinding {
  /**
   * Current value of the bound variable; written by the subclass setter and read back by
   * getIsRcvReady and during rebinding.
   */
  protected boolean mIsRcvReady;

  @NonNull
  public final TextView addMembersTxv;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final RadioButton mirrorTypeAllMembersRB;

  @NonNull
  public final RadioButton mirrorTypeSelectedMembersRB;

  @NonNull
  public final RadioGroup mirrorTypeSelectionRG;

  @NonNull
  public final ConstraintLayout whoCanMirrorLyt;

  @NonNull
  public final RecyclerView whoCanMirrorMembersRcv;

  @NonNull
  public final TextView whoCanMirrorTxv;

  /**
   * The superclass receives the root and local field count; the views arrive already resolved, so
   * this constructor only stores them.
   */
  public ActivityEditMirrorPermissionsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView addMembersTxv, AppBarLayout appbar,
      RadioButton mirrorTypeAllMembersRB, RadioButton mirrorTypeSelectedMembersRB,
      RadioGroup mirrorTypeSelectionRG, ConstraintLayout whoCanMirrorLyt,
      RecyclerView whoCanMirrorMembersRcv, TextView whoCanMirrorTxv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addMembersTxv = addMembersTxv;
    this.appbar = appbar;
    this.mirrorTypeAllMembersRB = mirrorTypeAllMembersRB;
    this.mirrorTypeSelectedMembersRB = mirrorTypeSelectedMembersRB;
    this.mirrorTypeSelectionRG = mirrorTypeSelectionRG;
    this.whoCanMirrorLyt = whoCanMirrorLyt;
    this.whoCanMirrorMembersRcv = whoCanMirrorMembersRcv;
    this.whoCanMirrorTxv = whoCanMirrorTxv;
  }

  /**
   * Kept abstract so the concrete binding can mark its dirty state and request a rebind;
   * getIsRcvReady reflects a new value only if the implementation stores it in mIsRcvReady.
   */
  public abstract void setIsRcvReady(boolean isRcvReady);

  public boolean getIsRcvReady() {
    return mIsRcvReady;
  }

  @NonNull
  @Deprecated
  public static ActivityEditMirrorPermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates through the supplied binding component rather than the default one.
    return ViewDataBinding.<ActivityEditMirrorPermissionsBinding>inflateInternal(inflater, R.layout.activity_edit_mirror_permissions, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEditMirrorPermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.<ActivityEditMirrorPermissionsBinding>inflate(inflater, R.layout.activity_edit_mirror_permissions, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEditMirrorPermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityEditMirrorPermissionsBinding>inflateInternal(inflater, R.layout.activity_edit_mirror_permissions, null, false, component);
  }

  @NonNull
  public static ActivityEditMirrorPermissionsBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.<ActivityEditMirrorPermissionsBinding>inflate(inflater, R.layout.activity_edit_mirror_permissions, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEditMirrorPermissionsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Resolves the concrete binding registered for this layout id; the cast relies on that binding
    // being a subclass of this type.
    return (ActivityEditMirrorPermissionsBinding)bind(component, view, R.layout.activity_edit_mirror_permissions);
  }

  @NonNull
  public static ActivityEditMirrorPermissionsBinding bind(@NonNull View view) {
    // Uses the default component, matching the inflate overloads that are not deprecated.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
}
