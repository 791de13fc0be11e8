/*
 * Binds the activity_event_detail layout and exposes its LinearLayout root and two FrameLayout
 * children, eventActionsFrame and eventDetailFrame, as final fields. bind resolves both children
 * by id, eventActionsFrame first, and throws a NullPointerException naming the first id it cannot
 * find. The inflate overloads create the tree and delegate to bind.
 */
package com.sap.jam.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sap.jam.android.R;

@SuppressWarnings("unchecked")
public final class ActivityEventDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout eventActionsFrame;

  @NonNull
  public final FrameLayout eventDetailFrame;

  /**
   * Private; only bind constructs instances, after both lookups succeed.
   */
  private ActivityEventDetailBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout eventActionsFrame, @NonNull FrameLayout eventDetailFrame) {
    this.rootView = rootView;
    this.eventActionsFrame = eventActionsFrame;
    this.eventDetailFrame = eventDetailFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEventDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEventDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from the parent if one is given, and attaching happens only on request;
    // if attachToParent is true and the parent is null, addView throws.
    View root = inflater.inflate(R.layout.activity_event_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEventDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.eventActionsFrame;
      FrameLayout eventActionsFrame = ViewBindings.findChildViewById(rootView, id);
      if (eventActionsFrame == null) {
        break missingId;
      }

      id = R.id.eventDetailFrame;
      FrameLayout eventDetailFrame = ViewBindings.findChildViewById(rootView, id);
      if (eventDetailFrame == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a LinearLayout.
      return new ActivityEventDetailBinding((LinearLayout) rootView, eventActionsFrame,
          eventDetailFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
