/*
 * Binds the activity_article_detail layout: a LinearLayout root and two required FrameLayouts.
 * bind looks them up in field order and returns the binding only when both exist, otherwise it
 * throws naming the first missing id.
 */
package com.sap.jam.android.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sap.jam.android.R;

public final class ActivityArticleDetailBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout articleActionsFrame;

  @NonNull
  public final FrameLayout articleDetailFrame;

  private ActivityArticleDetailBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout articleActionsFrame, @NonNull FrameLayout articleDetailFrame) {
    this.rootView = rootView;
    this.articleActionsFrame = articleActionsFrame;
    this.articleDetailFrame = articleDetailFrame;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityArticleDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityArticleDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching still gives the root layout params suited to that
    // parent.
    View root = inflater.inflate(R.layout.activity_article_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityArticleDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.article_actions_frame;
      FrameLayout articleActionsFrame = ViewBindings.findChildViewById(rootView, id);
      if (articleActionsFrame == null) {
        break missingId;
      }

      id = R.id.article_detail_frame;
      FrameLayout articleDetailFrame = ViewBindings.findChildViewById(rootView, id);
      if (articleDetailFrame == null) {
        break missingId;
      }

      // The two frames are passed in lookup order. Because both are FrameLayouts, swapping them
      // would still compile but would tie each field to the other view.
      return new ActivityArticleDetailBinding((LinearLayout) rootView, articleActionsFrame,
          articleDetailFrame);
    }
    // If article_actions_frame is present but article_detail_frame is not, id holds the second and
    // the exception names it. If the first is missing, the second is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
