/*
 * Binds the content image screen: an ImageView and a TintProgressBar for loading, under a
 * RelativeLayout root. bind requires content_image and then image_loading_progress. It returns the
 * binding only when both exist and otherwise throws with the first missing ID's resource name.
 */
package com.sap.jam.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.sap.jam.android.R;
import com.sap.jam.android.widget.TintProgressBar;

public final class FragmentContentImageBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView contentImage;

  @NonNull
  public final TintProgressBar imageLoadingProgress;

  private FragmentContentImageBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView contentImage, @NonNull TintProgressBar imageLoadingProgress) {
    this.rootView = rootView;
    this.contentImage = contentImage;
    this.imageLoadingProgress = imageLoadingProgress;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContentImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContentImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself. Attaching, when requested, is done by the
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_content_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContentImageBinding bind(@NonNull View rootView) {
    // On a missing child, id still holds the ID that was looked up.
    int id;
    missingId: {
      id = R.id.content_image;
      ImageView contentImage = ViewBindings.findChildViewById(rootView, id);
      if (contentImage == null) {
        break missingId;
      }

      id = R.id.image_loading_progress;
      // A view with this ID that is not a TintProgressBar throws ClassCastException at this
      // assignment, since the generic lookup casts to the declared type.
      TintProgressBar imageLoadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (imageLoadingProgress == null) {
        break missingId;
      }

      return new FragmentContentImageBinding((RelativeLayout) rootView, contentImage,
          imageLoadingProgress);
    }
    // For example, with content_image present and image_loading_progress missing, the break leaves
    // id at image_loading_progress, so that resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
