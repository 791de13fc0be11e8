/*
 * Binds the activity_content_detail layout, whose FrameLayout root holds two RelativeLayouts and
 * two more FrameLayouts. bind finds the four children by id in field order and builds the binding
 * only when all exist. The root itself is cast, not looked up.
 */
package com.sap.jam.android.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sap.jam.android.R;

public final class ActivityContentDetailBinding {
  /**
   * Typed as FrameLayout, the same type as two of the child fields but always a different view
   * from them.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentActionsFrame;

  @NonNull
  public final FrameLayout contentDetailFrame;

  /**
   * Paired with nonFullscreenLayout. bind only requires both to exist and sets no visibility on
   * either.
   */
  @NonNull
  public final RelativeLayout fullscreenLayout;

  @NonNull
  public final RelativeLayout nonFullscreenLayout;

  private ActivityContentDetailBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout contentActionsFrame, @NonNull FrameLayout contentDetailFrame,
      @NonNull RelativeLayout fullscreenLayout, @NonNull RelativeLayout nonFullscreenLayout) {
    this.rootView = rootView;
    this.contentActionsFrame = contentActionsFrame;
    this.contentDetailFrame = contentDetailFrame;
    this.fullscreenLayout = fullscreenLayout;
    this.nonFullscreenLayout = nonFullscreenLayout;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_content_detail, parent, false);
    // When attachToParent is true, parent must be non-null for this addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContentDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.content_actions_frame;
      FrameLayout contentActionsFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentActionsFrame == null) {
        break missingId;
      }

      id = R.id.content_detail_frame;
      FrameLayout contentDetailFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentDetailFrame == null) {
        break missingId;
      }

      id = R.id.fullscreen_layout;
      RelativeLayout fullscreenLayout = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenLayout == null) {
        break missingId;
      }

      id = R.id.non_fullscreen_layout;
      RelativeLayout nonFullscreenLayout = ViewBindings.findChildViewById(rootView, id);
      if (nonFullscreenLayout == null) {
        break missingId;
      }

      // Four children of two repeated types: argument order must match the constructor's parameter
      // order, since a swap within a type still compiles.
      return new ActivityContentDetailBinding((FrameLayout) rootView, contentActionsFrame,
          contentDetailFrame, fullscreenLayout, nonFullscreenLayout);
    }
    // Example: if both frames are found but fullscreen_layout is not, id is fullscreen_layout here
    // and non_fullscreen_layout is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
