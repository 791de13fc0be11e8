/*
 * Holds typed references to the views of the actions_item layout. inflate creates the tree and
 * passes it to bind, which looks up each required child by id in a fixed order and fails on the
 * first one it cannot find. The RelativeLayout root is exposed twice: once through getRoot and
 * once as the public rootView field.
 */
package com.sap.jam.android.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sap.jam.android.R;
import com.sap.jam.android.widget.IconTextView;

public final class ActionsItemBinding {
  /**
   * Backs getRoot, and is always the same object as the public rootView field, because bind passes
   * the one layout to both parameters.
   */
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final IconTextView actionIcon;

  @NonNull
  public final TextView actionNameTxv;

  @NonNull
  public final View divider;

  /**
   * Taken from the bound root rather than by a child lookup, because findChildViewById searches
   * only beneath the view it is given.
   */
  @NonNull
  public final RelativeLayout rootView;

  private ActionsItemBinding(@NonNull RelativeLayout rootView_, @NonNull IconTextView actionIcon,
      @NonNull TextView actionNameTxv, @NonNull View divider, @NonNull RelativeLayout rootView) {
    this.rootView_ = rootView_;
    this.actionIcon = actionIcon;
    this.actionNameTxv = actionNameTxv;
    this.divider = divider;
    this.rootView = rootView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActionsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.actions_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionsItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.action_icon;
      IconTextView actionIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionIcon == null) {
        break missingId;
      }

      id = R.id.action_name_txv;
      TextView actionNameTxv = ViewBindings.findChildViewById(rootView, id);
      if (actionNameTxv == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The root layout itself carries the id rootView.
      RelativeLayout rootLayout = (RelativeLayout) rootView;
      return new ActionsItemBinding(rootLayout, actionIcon, actionNameTxv, divider, rootLayout);
    }
    // id still holds the lookup that failed. For example, if action_icon and action_name_txv are
    // found but divider is not, the message names divider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
