/*
 * Binds the activity_tag_picker layout: a LinearLayout root holding a TintEditText for tag input
 * and a RecyclerView for the tag list. bind looks up tag_input and then tags_list, returning the
 * binding once both are found and otherwise throwing with the resource name of the first missing
 * one.
 */
package com.sap.jam.android.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.sap.jam.android.R;
import com.sap.jam.android.widget.TintEditText;

public final class ActivityTagPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TintEditText tagInput;

  @NonNull
  public final RecyclerView tagsList;

  private ActivityTagPickerBinding(@NonNull LinearLayout rootView,
      @NonNull TintEditText tagInput, @NonNull RecyclerView tagsList) {
    this.rootView = rootView;
    this.tagInput = tagInput;
    this.tagsList = tagsList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTagPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTagPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_tag_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTagPickerBinding bind(@NonNull View rootView) {
    int id;
    // If tag_input is missing, tags_list is never searched and the message names tag_input. If
    // only tags_list is missing, id was already moved to R.id.tags_list and the message names
    // that.
    missingId: {
      id = R.id.tag_input;
      // The view under tag_input must be of the TintEditText type, not just any EditText, or the
      // cast throws ClassCastException.
      TintEditText tagInput = (TintEditText) ViewBindings.findChildViewById(rootView, id);
      if (tagInput == null) {
        break missingId;
      }

      id = R.id.tags_list;
      RecyclerView tagsList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (tagsList == null) {
        break missingId;
      }

      return new ActivityTagPickerBinding((LinearLayout) rootView, tagInput, tagsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
