/*
 * Holds a loading layout: a LinearLayout root with a ProgressBar and a reload message TextView.
 * Inflating passes the root to bind, which finds loadingProgress then reloadMsg by id and throws a
 * NullPointerException naming the first missing one, so a returned binding always has both views.
 */
package com.sap.jam.android.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.sap.jam.android.R;

public final class CustomViewLoadingBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ProgressBar loadingProgress;

  public final TextView reloadMsg;

  private CustomViewLoadingBinding(LinearLayout rootView,
      ProgressBar loadingProgress, TextView reloadMsg) {
    this.rootView = rootView;
    this.loadingProgress = loadingProgress;
    this.reloadMsg = reloadMsg;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static CustomViewLoadingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CustomViewLoadingBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_view_loading, parent, false);
    // Attaching here, before bind, means the root is already in parent if bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CustomViewLoadingBinding bind(View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.loading_progress;
      // The cast assumes the view with this id is a ProgressBar; a view of another type throws
      // ClassCastException rather than the missing-id message.
      ProgressBar loadingProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.reload_msg;
      TextView reloadMsg = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (reloadMsg == null) {
        break missingId;
      }

      return new CustomViewLoadingBinding((LinearLayout) rootView, loadingProgress, reloadMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
