/*
 * Binds the media_preview_add layout, a ConstraintLayout whose single required child is the add
 * button. inflate builds the tree and calls bind, which returns the holder or throws a
 * NullPointerException naming add_feed_btn if it is absent.
 */
package com.sap.jam.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sap.jam.android.R;

public final class MediaPreviewAddBinding {
  private final ConstraintLayout rootView;

  public final ImageButton addFeedBtn;

  private MediaPreviewAddBinding(ConstraintLayout rootView, ImageButton addFeedBtn) {
    this.rootView = rootView;
    this.addFeedBtn = addFeedBtn;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static MediaPreviewAddBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MediaPreviewAddBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Using the parent only for layout parameters leaves attaching to addView below, which fails
    // when the parent is null.
    View root = inflater.inflate(R.layout.media_preview_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With one required child, the error path can only ever report add_feed_btn.
   */
  public static MediaPreviewAddBinding bind(View rootView) {
    // Leaves the labelled block as soon as a required view is missing.
    int id;
    missingId: {
      id = R.id.add_feed_btn;
      ImageButton addFeedBtn = rootView.findViewById(id);
      if (addFeedBtn == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only once the button is found.
      return new MediaPreviewAddBinding((ConstraintLayout) rootView, addFeedBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
