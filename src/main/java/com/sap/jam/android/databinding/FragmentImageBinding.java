/*
 * Holds typed references to the progress bar, retry button and PhotoView of the image layout,
 * under a RelativeLayout root. inflate creates the view tree and passes it to bind. bind looks up
 * the three children in a fixed order and either builds the holder or throws a
 * NullPointerException naming the first missing id.
 */
package com.sap.jam.android.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.chrisbanes.photoview.PhotoView;
import com.sap.jam.android.R;
import com.sap.jam.android.widget.TintProgressBar;

public final class FragmentImageBinding {
  @NonNull
  public final TintProgressBar imageLoadingProgress;

  @NonNull
  public final ImageButton imageLoadingRetry;

  @NonNull
  public final PhotoView imagePhotoview;

  @NonNull
  private final RelativeLayout rootView;

  private FragmentImageBinding(@NonNull RelativeLayout rootView,
      @NonNull TintProgressBar imageLoadingProgress,
      @NonNull ImageButton imageLoadingRetry, @NonNull PhotoView imagePhotoview) {
    this.rootView = rootView;
    this.imageLoadingProgress = imageLoadingProgress;
    this.imageLoadingRetry = imageLoadingRetry;
    this.imagePhotoview = imagePhotoview;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout parameters of the root element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the parent supply layout parameters, and
    // attaching happens in the next step. Because of this, attachToParent set to true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImageBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its id.
    int id;
    missingId: {
      // The lookups run progress bar, then retry button, then photo view. When several are
      // missing, only the first in this order is reported.
      id = R.id.image_loading_progress;
      TintProgressBar imageLoadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (imageLoadingProgress == null) {
        break missingId;
      }

      id = R.id.image_loading_retry;
      ImageButton imageLoadingRetry = ViewBindings.findChildViewById(rootView, id);
      if (imageLoadingRetry == null) {
        break missingId;
      }

      id = R.id.image_photoview;
      PhotoView imagePhotoview = ViewBindings.findChildViewById(rootView, id);
      if (imagePhotoview == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or the cast throws ClassCastException.
      return new FragmentImageBinding((RelativeLayout) rootView, imageLoadingProgress,
          imageLoadingRetry, imagePhotoview);
    }
    // The id still holds the value from the failed lookup, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
