/*
 * Binds the feed hybrid screen: a floating action button for adding a feed and a Space, under a
 * ConstraintLayout root. bind requires add_feed_btn, then horizontal_space, and returns the
 * binding only when both are found.
 */
package com.sap.jam.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sap.jam.android.R;

public final class FragmentBaseFeedHybridBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton addFeedBtn;

  /**
   * A Space draws nothing, but it is still a required child, so a layout without horizontal_space
   * makes bind throw.
   */
  @NonNull
  public final Space horizontalSpace;

  private FragmentBaseFeedHybridBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton addFeedBtn, @NonNull Space horizontalSpace) {
    this.rootView = rootView;
    this.addFeedBtn = addFeedBtn;
    this.horizontalSpace = horizontalSpace;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBaseFeedHybridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBaseFeedHybridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached; parent only provides layout params. addView below attaches when
    // asked, so attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.fragment_base_feed_hybrid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBaseFeedHybridBinding bind(@NonNull View rootView) {
    // On a missing child, id still holds the ID that was looked up.
    int id;
    missingId: {
      id = R.id.add_feed_btn;
      // The generic lookup casts at this assignment, so a view with this ID that is not a
      // FloatingActionButton throws ClassCastException instead of reaching the missing-view
      // message.
      FloatingActionButton addFeedBtn = ViewBindings.findChildViewById(rootView, id);
      if (addFeedBtn == null) {
        break missingId;
      }

      id = R.id.horizontal_space;
      Space horizontalSpace = ViewBindings.findChildViewById(rootView, id);
      if (horizontalSpace == null) {
        break missingId;
      }

      return new FragmentBaseFeedHybridBinding((ConstraintLayout) rootView, addFeedBtn,
          horizontalSpace);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
