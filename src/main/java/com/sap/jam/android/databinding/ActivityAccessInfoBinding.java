/*
 * Binds the activity_access_info layout, a LinearLayout root holding one required FrameLayout.
 * inflate builds the tree, and bind fetches the frame by id or throws if it is absent.
 */
package com.sap.jam.android.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sap.jam.android.R;

public final class ActivityAccessInfoBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout accessInfoDetailFrame;

  private ActivityAccessInfoBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout accessInfoDetailFrame) {
    this.rootView = rootView;
    this.accessInfoDetailFrame = accessInfoDetailFrame;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccessInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccessInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_access_info, parent, false);
    // Attaching is done by hand after inflating with attachToRoot false, so the caller must pass a
    // non-null parent when attachToParent is true. parent still supplies the root's layout params.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccessInfoBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.access_info_detail_frame;
      FrameLayout accessInfoDetailFrame = ViewBindings.findChildViewById(rootView, id);
      if (accessInfoDetailFrame == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout, and a root of any other type fails with
      // ClassCastException.
      return new ActivityAccessInfoBinding((LinearLayout) rootView, accessInfoDetailFrame);
    }
    // With only one lookup in the block, id here is always access_info_detail_frame.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
