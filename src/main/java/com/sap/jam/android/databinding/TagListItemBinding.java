/*
 * Gives typed access to the tag_list_item layout: a FrameLayout root holding a LinearLayout body
 * and a TextView. inflate creates the view tree and passes it to bind. bind looks up both children
 * by ID in order and throws, naming the first one absent; otherwise it returns a binding whose
 * getRoot() is the FrameLayout.
 */
package com.sap.jam.android.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sap.jam.android.R;

public final class TagListItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as LinearLayout, so the view under the body ID must be one or the cast in bind throws
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout body;

  @NonNull
  public final TextView tagListTxv;

  private TagListItemBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout body,
      @NonNull TextView tagListTxv) {
    this.rootView = rootView;
    this.body = body;
    this.tagListTxv = tagListTxv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TagListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout parameters only. A true attachToParent adds the view through
    // addView and requires a non-null parent.
    View root = inflater.inflate(R.layout.tag_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // body is resolved first. If both body and tag_list_txv are missing, the message names body.
      LinearLayout body = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.body);
      if (body == null) {
        id = R.id.body;
        break missingId;
      }
      TextView tagListTxv = (TextView) ViewBindings.findChildViewById(rootView, R.id.tag_list_txv);
      if (tagListTxv == null) {
        id = R.id.tag_list_txv;
        break missingId;
      }
      // A root that is not a FrameLayout fails with ClassCastException here, after both children
      // were found.
      return new TagListItemBinding((FrameLayout) rootView, body, tagListTxv);
    }
    // Reached only through a break. It turns the ID into its resource name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
