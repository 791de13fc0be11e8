/*
 * Gives typed access to the tag_item layout: a LinearLayout root containing an IconTextView and a
 * TextView. Both inflate overloads funnel into bind. bind checks for each child by ID in order and
 * either builds the binding or throws for the first one missing. Every field is final and set
 * once, in the private constructor.
 */
package com.sap.jam.android.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sap.jam.android.R;
import com.sap.jam.android.widget.IconTextView;

public final class TagItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the app's IconTextView, so the view under tag_delete_txv must be of that class or the
   * cast in bind fails.
   */
  @NonNull
  public final IconTextView tagDeleteTxv;

  @NonNull
  public final TextView tagTxv;

  private TagItemBinding(@NonNull LinearLayout rootView, @NonNull IconTextView tagDeleteTxv,
      @NonNull TextView tagTxv) {
    this.rootView = rootView;
    this.tagDeleteTxv = tagDeleteTxv;
    this.tagTxv = tagTxv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TagItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with parent gives layout parameters without attaching. The explicit addView
    // attaches on request and needs a non-null parent in that case.
    View root = inflater.inflate(R.layout.tag_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // tag_delete_txv is checked before tag_txv. If both are absent, only tag_delete_txv is
      // reported.
      IconTextView tagDeleteTxv = (IconTextView) ViewBindings.findChildViewById(rootView, R.id.tag_delete_txv);
      if (tagDeleteTxv == null) {
        id = R.id.tag_delete_txv;
        break missingId;
      }
      TextView tagTxv = (TextView) ViewBindings.findChildViewById(rootView, R.id.tag_txv);
      if (tagTxv == null) {
        id = R.id.tag_txv;
        break missingId;
      }
      return new TagItemBinding((LinearLayout) rootView, tagDeleteTxv, tagTxv);
    }
    // Converts the recorded ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
