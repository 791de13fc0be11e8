/*
 * Gives typed access to the subgroup_item layout: a LinearLayout root holding a separator view, an
 * IconTextView and a TextView. inflate builds the tree and delegates to bind. bind resolves the
 * three children in declared order and constructs the binding, or throws naming the first ID not
 * found.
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

public final class SubgroupItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as plain View, so any view class under the separator ID is accepted.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final IconTextView subGroupIcon;

  @NonNull
  public final TextView titleTxv;

  private SubgroupItemBinding(@NonNull LinearLayout rootView, @NonNull View separator,
      @NonNull IconTextView subGroupIcon, @NonNull TextView titleTxv) {
    this.rootView = rootView;
    this.separator = separator;
    this.subGroupIcon = subGroupIcon;
    this.titleTxv = titleTxv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubgroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubgroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. The addView below attaches the view when
    // attachToParent is true, and needs a non-null parent then.
    View root = inflater.inflate(R.layout.subgroup_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubgroupItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // There is no cast on this lookup, so only absence, not the view's class, can make it fail.
      View separator = ViewBindings.findChildViewById(rootView, R.id.separator);
      if (separator == null) {
        id = R.id.separator;
        break missingId;
      }
      // sub_group_icon is checked second. With separator present but both later IDs absent, the
      // message names sub_group_icon.
      IconTextView subGroupIcon = (IconTextView) ViewBindings.findChildViewById(rootView, R.id.sub_group_icon);
      if (subGroupIcon == null) {
        id = R.id.sub_group_icon;
        break missingId;
      }
      TextView titleTxv = (TextView) ViewBindings.findChildViewById(rootView, R.id.title_txv);
      if (titleTxv == null) {
        id = R.id.title_txv;
        break missingId;
      }
      return new SubgroupItemBinding((LinearLayout) rootView, separator, subGroupIcon, titleTxv);
    }
    // Reached only through a break. It resolves the integer ID to a resource name for the thrown
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
