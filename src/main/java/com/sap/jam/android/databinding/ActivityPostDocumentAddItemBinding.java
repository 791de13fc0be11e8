/*
 * Binds the activity_post_document_add_item layout, whose root RelativeLayout doubles as
 * postDocumentItemBody, and a preview ImageView beneath it. inflate builds the view tree and
 * passes it to bind, which only needs to search for the preview. The body field and the root are
 * the same object.
 */
package com.sap.jam.android.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sap.jam.android.R;

public final class ActivityPostDocumentAddItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout postDocumentItemBody;

  @NonNull
  public final ImageView postDocumentItemPreview;

  private ActivityPostDocumentAddItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout postDocumentItemBody, @NonNull ImageView postDocumentItemPreview) {
    this.rootView = rootView;
    this.postDocumentItemBody = postDocumentItemBody;
    this.postDocumentItemPreview = postDocumentItemPreview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPostDocumentAddItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPostDocumentAddItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, provides layout params only; attachment follows below when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_post_document_add_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPostDocumentAddItemBinding bind(@NonNull View rootView) {
    // Reports the first required view that is missing.
    int id;
    missingId: {
      // The body is the root view itself, so it is cast rather than looked up and can never be
      // reported missing; a root that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout postDocumentItemBody = (RelativeLayout) rootView;
      id = R.id.post_document_item_preview;
      // The preview is the single lookup, so it is the only id the error below can name.
      ImageView postDocumentItemPreview = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (postDocumentItemPreview == null) {
        break missingId;
      }

      // rootView and postDocumentItemBody are passed as the same reference.
      return new ActivityPostDocumentAddItemBinding((RelativeLayout) rootView, postDocumentItemBody, postDocumentItemPreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
