/*
 * Binds the activity_events layout, a LinearLayout root with one FrameLayout child, eventsFrame.
 * bind looks that child up by id and throws a NullPointerException carrying its resource name when
 * it is absent. Both inflate overloads build the tree and delegate to bind.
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
public final class ActivityEventsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout eventsFrame;

  private ActivityEventsBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout eventsFrame) {
    this.rootView = rootView;
    this.eventsFrame = eventsFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEventsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEventsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so that attaching is done explicitly below; if attachToParent is
    // true and the parent is null, addView throws.
    View root = inflater.inflate(R.layout.activity_events, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEventsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.eventsFrame;
      FrameLayout eventsFrame = ViewBindings.findChildViewById(rootView, id);
      if (eventsFrame == null) {
        break missingId;
      }

      // The cast requires the root view to be a LinearLayout.
      return new ActivityEventsBinding((LinearLayout) rootView, eventsFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
