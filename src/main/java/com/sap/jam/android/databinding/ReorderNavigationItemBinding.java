/*
 * Gives typed access to the reorder_navigation_item layout: a LinearLayout root with an
 * ImageButton and a TextView under it. bind looks up the two children by ID and reuses the root
 * itself for a third field. As a result, getRoot() and the public rootView field return the same
 * object.
 */
package com.sap.jam.android.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sap.jam.android.R;

public final class ReorderNavigationItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final ImageButton dragHandle;

  @NonNull
  public final TextView drawerItemTitle;

  /**
   * Identical to getRoot()'s result; it is exposed as a field here, whereas the other bindings
   * keep the root private.
   */
  @NonNull
  public final LinearLayout rootView;

  private ReorderNavigationItemBinding(@NonNull LinearLayout rootView_,
      @NonNull ImageButton dragHandle, @NonNull TextView drawerItemTitle,
      @NonNull LinearLayout rootView) {
    this.rootView_ = rootView_;
    this.dragHandle = dragHandle;
    this.drawerItemTitle = drawerItemTitle;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ReorderNavigationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReorderNavigationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent gives correct layout parameters without attaching. Attachment happens
    // through addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.reorder_navigation_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReorderNavigationItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in order, so a layout missing both drag_handle and drawer_item_title reports
      // drag_handle.
      ImageButton dragHandle = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.drag_handle);
      if (dragHandle == null) {
        id = R.id.drag_handle;
        break missingId;
      }
      TextView drawerItemTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.drawer_item_title);
      if (drawerItemTitle == null) {
        id = R.id.drawer_item_title;
        break missingId;
      }
      // There is no lookup here because the root itself is used. This field can therefore never be
      // reported missing, but a root that is not a LinearLayout throws ClassCastException.
      LinearLayout rootView_ = (LinearLayout) rootView;

      return new ReorderNavigationItemBinding((LinearLayout) rootView, dragHandle, drawerItemTitle,
          rootView_);
    }
    // Reached only after a break. It turns the recorded ID into its resource name for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
