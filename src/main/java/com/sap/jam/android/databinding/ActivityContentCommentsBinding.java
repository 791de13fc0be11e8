/*
 * Binds the activity_content_comments layout, a LinearLayout root holding one required
 * FrameLayout. bind fetches that frame by id after inflate builds the tree.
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

public final class ActivityContentCommentsBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Exposed as a FrameLayout, so only FrameLayout members are reachable without a further cast.
   */
  @NonNull
  public final FrameLayout contentFeedItemsFrame;

  private ActivityContentCommentsBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout contentFeedItemsFrame) {
    this.rootView = rootView;
    this.contentFeedItemsFrame = contentFeedItemsFrame;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContentCommentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContentCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, supplies layout params for the root even though attaching waits for the
    // check below.
    View root = inflater.inflate(R.layout.activity_content_comments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContentCommentsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.content_feed_items_frame;
      FrameLayout contentFeedItemsFrame = ViewBindings.findChildViewById(rootView, id);
      // A null result means no descendant of the root has this id. bind then throws instead of
      // returning a partial binding.
      if (contentFeedItemsFrame == null) {
        break missingId;
      }

      return new ActivityContentCommentsBinding((LinearLayout) rootView, contentFeedItemsFrame);
    }
    // Converts the id to its resource name so the message is readable rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
