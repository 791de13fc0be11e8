/*
 * Gives typed access to the role_membership_action_item layout: a LinearLayout root with an
 * IconTextView icon and a TextView title. The inflate overloads create the view tree and delegate
 * to bind. bind looks up each child by ID in order and throws on the first one absent, so a
 * returned binding has every field set.
 */
package com.sap.jam.android.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sap.jam.android.R;
import com.sap.jam.android.widget.IconTextView;

public final class RoleMembershipActionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconTextView actionIcon;

  @NonNull
  public final TextView titleTxv;

  private RoleMembershipActionItemBinding(@NonNull LinearLayout rootView,
      @NonNull IconTextView actionIcon, @NonNull TextView titleTxv) {
    this.rootView = rootView;
    this.actionIcon = actionIcon;
    this.titleTxv = titleTxv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoleMembershipActionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoleMembershipActionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout parameters only. Attaching is done below, and a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.role_membership_action_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoleMembershipActionItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If action_icon is missing, title_txv is not looked up at all and the exception names
      // action_icon.
      IconTextView actionIcon = (IconTextView) ViewBindings.findChildViewById(rootView, R.id.action_icon);
      if (actionIcon == null) {
        id = R.id.action_icon;
        break missingId;
      }
      TextView titleTxv = (TextView) ViewBindings.findChildViewById(rootView, R.id.title_txv);
      if (titleTxv == null) {
        id = R.id.title_txv;
        break missingId;
      }
      return new RoleMembershipActionItemBinding((LinearLayout) rootView, actionIcon, titleTxv);
    }
    // The ID stored before the break becomes its resource name in the thrown
    // NullPointerException's message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
