/*
 * Gives typed access to the views of the activity_post_media layout: the ConstraintLayout root, an
 * app bar wrapped in its own AppbarBinding, a description EditText and a thumbnail ImageView. Both
 * inflate overloads end in bind, which looks up each required child by id. It either builds the
 * instance or throws naming the id it could not find, so callers never receive a partly filled
 * binding.
 */
package com.sap.jam.android.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sap.jam.android.R;

public final class ActivityPostMediaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppbarBinding appbar;

  @NonNull
  public final ConstraintLayout linearLayout;

  @NonNull
  public final EditText photoDescription;

  @NonNull
  public final ImageView thumbnail;

  private ActivityPostMediaBinding(@NonNull ConstraintLayout rootView, @NonNull AppbarBinding appbar,
      @NonNull ConstraintLayout linearLayout, @NonNull EditText photoDescription,
      @NonNull ImageView thumbnail) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.linearLayout = linearLayout;
    this.photoDescription = photoDescription;
    this.thumbnail = thumbnail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPostMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPostMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_post_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPostMediaBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order appbar, photo_description, thumbnail, and id is reassigned before
    // each one, so a break leaves it holding the first id that came back null. With appbar present
    // but photo_description absent, the exception names photo_description and thumbnail is never
    // searched.
    missingId: {
      id = R.id.appbar;
      View appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }
      AppbarBinding binding_appbar = AppbarBinding.bind(appbar);

      ConstraintLayout linearLayout = (ConstraintLayout) rootView;

      id = R.id.photo_description;
      EditText photoDescription = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (photoDescription == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      return new ActivityPostMediaBinding((ConstraintLayout) rootView, binding_appbar,
          linearLayout, photoDescription, thumbnail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
