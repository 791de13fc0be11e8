/*
 * Holds a typed reference to the image preview RecyclerView of the multiple media preview layout,
 * under a ConstraintLayout root. inflate creates the view tree and passes it to bind. bind finds
 * the list by id or throws a NullPointerException naming the missing id.
 */
package com.sap.jam.android.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.sap.jam.android.R;

public final class FragmentMultipleMediaPreviewBinding {
  @NonNull
  public final RecyclerView imagesPreviewRcv;

  @NonNull
  private final ConstraintLayout rootView;

  private FragmentMultipleMediaPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView imagesPreviewRcv) {
    this.rootView = rootView;
    this.imagesPreviewRcv = imagesPreviewRcv;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMultipleMediaPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout parameters of the root element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMultipleMediaPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the parent supply layout parameters.
    // Because of this, attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_multiple_media_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMultipleMediaPreviewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.imagesPreviewRcv;
      RecyclerView imagesPreviewRcv = ViewBindings.findChildViewById(rootView, id);
      if (imagesPreviewRcv == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new FragmentMultipleMediaPreviewBinding((ConstraintLayout) rootView,
          imagesPreviewRcv);
    }
    // With only one lookup, this path always names the preview list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
