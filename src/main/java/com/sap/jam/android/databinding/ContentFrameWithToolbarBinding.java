/*
 * Holds the layout that pairs a LinearLayout root with a FrameLayout content area. Inflating hands
 * the root to bind, which finds the content frame by id and throws a NullPointerException naming
 * that id when it is absent, so contentFrame is never null in a returned binding.
 */
package com.sap.jam.android.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.sap.jam.android.R;

public final class ContentFrameWithToolbarBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final FrameLayout contentFrame;

  private ContentFrameWithToolbarBinding(LinearLayout rootView,
      FrameLayout contentFrame) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ContentFrameWithToolbarBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ContentFrameWithToolbarBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false even when a parent is given; attaching happens only through
    // addView below.
    View root = inflater.inflate(R.layout.content_frame_with_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ContentFrameWithToolbarBinding bind(View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.content_frame;
      FrameLayout contentFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException, after the lookup has
      // succeeded.
      return new ContentFrameWithToolbarBinding((LinearLayout) rootView, contentFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
