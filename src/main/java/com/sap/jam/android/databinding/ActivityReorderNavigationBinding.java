/*
 * Binds the activity_reorder_navigation layout, a LinearLayout root holding a RecyclerView with id
 * navigation_items_rcv. inflate creates the tree and bind resolves that single child, returning a
 * binding with both references or throwing if the child is absent.
 */
package com.sap.jam.android.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.sap.jam.android.R;

public final class ActivityReorderNavigationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView navigationItemsRcv;

  private ActivityReorderNavigationBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView navigationItemsRcv) {
    this.rootView = rootView;
    this.navigationItemsRcv = navigationItemsRcv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReorderNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReorderNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_reorder_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReorderNavigationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.navigation_items_rcv;
      // findChildViewById searches the root's descendants, not the root itself, so the
      // RecyclerView must sit inside the LinearLayout rather than be the root.
      RecyclerView navigationItemsRcv = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (navigationItemsRcv == null) {
        break missingId;
      }

      return new ActivityReorderNavigationBinding((LinearLayout) rootView, navigationItemsRcv);
    }
    // The labeled block falls through to here only after a null lookup; the resource name of that
    // id is appended to the fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
