/*
 * Binds the activity_post_document_item layout: a ConstraintLayout root holding a delete
 * ImageButton, a name TextView and a preview ImageView. inflate builds the tree, and bind resolves
 * the three children in declaration order, throwing with the name of the first one missing, so
 * every returned binding has all three views.
 */
package com.sap.jam.android.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sap.jam.android.R;

public final class ActivityPostDocumentItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton deletePostContentItem;

  @NonNull
  public final TextView postDocumentItemName;

  @NonNull
  public final ImageView postDocumentItemPreview;

  private ActivityPostDocumentItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton deletePostContentItem, @NonNull TextView postDocumentItemName,
      @NonNull ImageView postDocumentItemPreview) {
    this.rootView = rootView;
    this.deletePostContentItem = deletePostContentItem;
    this.postDocumentItemName = postDocumentItemName;
    this.postDocumentItemPreview = postDocumentItemPreview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPostDocumentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPostDocumentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false with a parent still lets the parent generate layout params for the root; the
    // addView below is the only attachment and requires parent non-null.
    View root = inflater.inflate(R.layout.activity_post_document_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPostDocumentItemBinding bind(@NonNull View rootView) {
    // Reports the first required view that is missing.
    int id;
    // Lookups run delete button, then name, then preview; if the name and preview are both
    // missing, only the name is reported.
    missingId: {
      id = R.id.deletePostContentItem;
      ImageButton deletePostContentItem = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (deletePostContentItem == null) {
        break missingId;
      }

      id = R.id.post_document_item_name;
      TextView postDocumentItemName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (postDocumentItemName == null) {
        break missingId;
      }

      id = R.id.post_document_item_preview;
      // The same post_document_item_preview id appears in the add-item layout; each binding
      // searches only beneath its own root, so the two do not collide.
      ImageView postDocumentItemPreview = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (postDocumentItemPreview == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the view passed to bind is not a
      // ConstraintLayout.
      return new ActivityPostDocumentItemBinding((ConstraintLayout) rootView,
          deletePostContentItem, postDocumentItemName, postDocumentItemPreview);
    }
    // Reached only through a break, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
