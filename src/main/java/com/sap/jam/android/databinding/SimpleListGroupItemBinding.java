/*
 * Gives typed access to the simple_list_group_item layout: a ConstraintLayout root with an
 * IconTextView and a TextView under it. Both inflate overloads delegate to bind. bind looks up
 * each child by ID in declared order and builds the binding, or throws naming the first absent ID.
 * The root is typed as ConstraintLayout, so the layout's top element must be one.
 */
package com.sap.jam.android.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sap.jam.android.R;
import com.sap.jam.android.widget.IconTextView;

public final class SimpleListGroupItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the app's IconTextView; the view under group_icon_txv must be that class or the cast
   * in bind fails.
   */
  @NonNull
  public final IconTextView groupIconTxv;

  @NonNull
  public final TextView groupNameTxv;

  private SimpleListGroupItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull IconTextView groupIconTxv, @NonNull TextView groupNameTxv) {
    this.rootView = rootView;
    this.groupIconTxv = groupIconTxv;
    this.groupNameTxv = groupNameTxv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleListGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleListGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout parameters without the inflater attaching anything. Attachment
    // happens through addView, which needs a non-null parent when requested.
    View root = inflater.inflate(R.layout.simple_list_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleListGroupItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // group_icon_txv is checked before group_name_txv. If both are absent, the exception names
      // group_icon_txv.
      IconTextView groupIconTxv = (IconTextView) ViewBindings.findChildViewById(rootView, R.id.group_icon_txv);
      if (groupIconTxv == null) {
        id = R.id.group_icon_txv;
        break missingId;
      }
      TextView groupNameTxv = (TextView) ViewBindings.findChildViewById(rootView, R.id.group_name_txv);
      if (groupNameTxv == null) {
        id = R.id.group_name_txv;
        break missingId;
      }
      // A root that is not a ConstraintLayout throws ClassCastException here, after both children
      // have been found.
      return new SimpleListGroupItemBinding((ConstraintLayout) rootView, groupIconTxv,
          groupNameTxv);
    }
    // Reached only through a break. It turns the ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
