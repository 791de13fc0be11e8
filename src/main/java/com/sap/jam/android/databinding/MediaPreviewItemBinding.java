/*
 * Typed access to the media_preview_item layout: a preview image, a remove button and a
 * video-length label inside a ConstraintLayout root. Each inflate overload builds the tree and
 * hands it to bind. bind finds the three children in a fixed order and either returns the holder
 * or throws a NullPointerException naming the first missing ID.
 */
package com.sap.jam.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sap.jam.android.R;

public final class MediaPreviewItemBinding {
  private final ConstraintLayout rootView;

  public final ImageView previewImg;

  public final ImageButton removeBtn;

  public final TextView videoLengthLabel;

  private MediaPreviewItemBinding(ConstraintLayout rootView, ImageView previewImg,
      ImageButton removeBtn, TextView videoLengthLabel) {
    this.rootView = rootView;
    this.previewImg = previewImg;
    this.removeBtn = removeBtn;
    this.videoLengthLabel = videoLengthLabel;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static MediaPreviewItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MediaPreviewItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout parameters while the explicit addView below attaches, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.media_preview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The order of lookups decides which ID is reported when several views are missing: preview_img
   * first, then remove_btn, then video_length_label.
   */
  public static MediaPreviewItemBinding bind(View rootView) {
    // Leaves the labelled block as soon as a required view is missing.
    int id;
    missingId: {
      id = R.id.preview_img;
      ImageView previewImg = rootView.findViewById(id);
      if (previewImg == null) {
        break missingId;
      }

      id = R.id.remove_btn;
      ImageButton removeBtn = rootView.findViewById(id);
      if (removeBtn == null) {
        break missingId;
      }

      // video_length_label is required like the others, so a layout without it fails here even if
      // it is never shown.
      id = R.id.video_length_label;
      TextView videoLengthLabel = rootView.findViewById(id);
      if (videoLengthLabel == null) {
        break missingId;
      }

      return new MediaPreviewItemBinding((ConstraintLayout) rootView, previewImg, removeBtn,
          videoLengthLabel);
    }
    // Example: if preview_img and remove_btn exist but video_length_label does not, id equals
    // R.id.video_length_label and that name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
