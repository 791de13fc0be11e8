/*
 * Binds the image preview layout, whose root is a ConstraintLayout, to a thumbnail, a remove
 * button and fpipRootView. bind looks up the two children in order and throws naming the first
 * missing one. fpipRootView needs no lookup because it is the root itself, so it and getRoot
 * return the same object.
 */
package com.sap.jam.android.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sap.jam.android.R;

public final class FragmentPostImagePreviewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView fpipContentThumbnail;

  @NonNull
  public final ImageButton fpipRemoveBtn;

  @NonNull
  public final ConstraintLayout fpipRootView;

  private FragmentPostImagePreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView fpipContentThumbnail, @NonNull ImageButton fpipRemoveBtn,
      @NonNull ConstraintLayout fpipRootView) {
    this.rootView = rootView;
    this.fpipContentThumbnail = fpipContentThumbnail;
    this.fpipRemoveBtn = fpipRemoveBtn;
    this.fpipRootView = fpipRootView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPostImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPostImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is a separate addView step that needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_post_image_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPostImagePreviewBinding bind(@NonNull View rootView) {
    // Breaking out of missingId leaves id set to the child view that was not found.
    int id;
    // Only two IDs are checked: the thumbnail first, then the remove button.
    missingId: {
      id = R.id.fpip_content_thumbnail;
      ImageView fpipContentThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (fpipContentThumbnail == null) {
        break missingId;
      }

      id = R.id.fpip_remove_btn;
      ImageButton fpipRemoveBtn = ViewBindings.findChildViewById(rootView, id);
      if (fpipRemoveBtn == null) {
        break missingId;
      }

      // findChildViewById does not match the root, so the root is cast instead; a root of another
      // type throws ClassCastException here.
      ConstraintLayout fpipRootView = (ConstraintLayout) rootView;

      return new FragmentPostImagePreviewBinding((ConstraintLayout) rootView, fpipContentThumbnail,
          fpipRemoveBtn, fpipRootView);
    }
    // Converts the recorded ID to its resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
