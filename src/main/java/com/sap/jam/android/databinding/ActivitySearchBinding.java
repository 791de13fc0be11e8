/*
 * Binds the activity_search layout: a LinearLayout root with a category TextView, a dropdown
 * ImageView, a LinearLayout category bar and two FrameLayouts, one for interactive results and one
 * for ordinary results. inflate creates the tree and delegates to bind, which finds the five
 * children by id in declaration order. bind builds the binding only when every one is present. On
 * the first missing id it stops searching and throws a NullPointerException carrying that id's
 * resource name, so the later children are not looked up.
 */
package com.sap.jam.android.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sap.jam.android.R;

public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView categoryTxv;

  @NonNull
  public final ImageView dropdownImage;

  @NonNull
  public final FrameLayout interactiveSearchResultFrame;

  @NonNull
  public final LinearLayout searchCategoryLayout;

  @NonNull
  public final FrameLayout searchResultFrame;

  private ActivitySearchBinding(@NonNull LinearLayout rootView, @NonNull TextView categoryTxv,
      @NonNull ImageView dropdownImage, @NonNull FrameLayout interactiveSearchResultFrame,
      @NonNull LinearLayout searchCategoryLayout, @NonNull FrameLayout searchResultFrame) {
    this.rootView = rootView;
    this.categoryTxv = categoryTxv;
    this.dropdownImage = dropdownImage;
    this.interactiveSearchResultFrame = interactiveSearchResultFrame;
    this.searchCategoryLayout = searchCategoryLayout;
    this.searchResultFrame = searchResultFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive layout params for the root while the false flag
    // keeps it detached; attachment, if requested, follows via addView.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup so that the error path can report it. With
    // category_txv and dropdown_image found but interactive_search_result_frame absent, the thrown
    // message names interactive_search_result_frame.
    missingId: {
      id = R.id.category_txv;
      TextView categoryTxv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (categoryTxv == null) {
        break missingId;
      }

      id = R.id.dropdown_image;
      ImageView dropdownImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (dropdownImage == null) {
        break missingId;
      }

      id = R.id.interactive_search_result_frame;
      FrameLayout interactiveSearchResultFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (interactiveSearchResultFrame == null) {
        break missingId;
      }

      id = R.id.search_category_layout;
      LinearLayout searchCategoryLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (searchCategoryLayout == null) {
        break missingId;
      }

      id = R.id.search_result_frame;
      FrameLayout searchResultFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (searchResultFrame == null) {
        break missingId;
      }

      // The constructor receives the root cast to LinearLayout, matching the type getRoot()
      // returns.
      return new ActivitySearchBinding((LinearLayout) rootView, categoryTxv, dropdownImage,
          interactiveSearchResultFrame, searchCategoryLayout, searchResultFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
