/*
 * Wraps the view tree of the activity_content_detail_kt layout and exposes its root FrameLayout
 * plus ten child views as final fields, so callers can reach them without repeated id lookups.
 * Both inflate overloads create the tree and hand it to bind. bind resolves every child by id
 * under the root and builds the instance only when all ten are found; otherwise it throws, naming
 * the first id that failed. The fields are set once in the private constructor and never change
 * afterwards.
 */
package com.sap.jam.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.sample.HackyViewPager;
import com.sap.jam.android.R;

@SuppressWarnings("unchecked")
public final class ActivityContentDetailKtBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; bind casts the view it receives to this type,
   * so the root must be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentActionsFrame;

  @NonNull
  public final FrameLayout contentDetailFrame;

  @NonNull
  public final FrameLayout contentDetailFrameFullscreen;

  @NonNull
  public final HackyViewPager documentsPreviewVp;

  @NonNull
  public final RelativeLayout fullscreenLayout;

  @NonNull
  public final RelativeLayout nonFullscreenLayout;

  @NonNull
  public final TextView pageNumberIndicatorTxv;

  @NonNull
  public final ConstraintLayout previewError;

  @NonNull
  public final TextView previewErrorTxv;

  @NonNull
  public final ImageButton previewRetryBtn;

  /**
   * Private, so instances come only from bind, which passes a non-null view for every argument.
   */
  private ActivityContentDetailKtBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout contentActionsFrame, @NonNull FrameLayout contentDetailFrame,
      @NonNull FrameLayout contentDetailFrameFullscreen,
      @NonNull HackyViewPager documentsPreviewVp, @NonNull RelativeLayout fullscreenLayout,
      @NonNull RelativeLayout nonFullscreenLayout, @NonNull TextView pageNumberIndicatorTxv,
      @NonNull ConstraintLayout previewError, @NonNull TextView previewErrorTxv,
      @NonNull ImageButton previewRetryBtn) {
    this.rootView = rootView;
    this.contentActionsFrame = contentActionsFrame;
    this.contentDetailFrame = contentDetailFrame;
    this.contentDetailFrameFullscreen = contentDetailFrameFullscreen;
    this.documentsPreviewVp = documentsPreviewVp;
    this.fullscreenLayout = fullscreenLayout;
    this.nonFullscreenLayout = nonFullscreenLayout;
    this.pageNumberIndicatorTxv = pageNumberIndicatorTxv;
    this.previewError = previewError;
    this.previewErrorTxv = previewErrorTxv;
    this.previewRetryBtn = previewRetryBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContentDetailKtBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root stays detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContentDetailKtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can still build layout params
    // from it, while attaching is done separately below; when attachToParent is true the parent
    // must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_content_detail_kt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContentDetailKtBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Labeled block: any failed lookup breaks out to the error path below and leaves id set to the
    // view that was missing; reaching the return means all ten lookups succeeded.
    missingId: {
      id = R.id.content_actions_frame;
      FrameLayout contentActionsFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentActionsFrame == null) {
        break missingId;
      }

      id = R.id.content_detail_frame;
      FrameLayout contentDetailFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentDetailFrame == null) {
        break missingId;
      }

      id = R.id.content_detail_frame_fullscreen;
      FrameLayout contentDetailFrameFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (contentDetailFrameFullscreen == null) {
        break missingId;
      }

      id = R.id.documents_preview_vp;
      HackyViewPager documentsPreviewVp = ViewBindings.findChildViewById(rootView, id);
      if (documentsPreviewVp == null) {
        break missingId;
      }

      id = R.id.fullscreen_layout;
      RelativeLayout fullscreenLayout = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenLayout == null) {
        break missingId;
      }

      id = R.id.nonFullscreenLayout;
      RelativeLayout nonFullscreenLayout = ViewBindings.findChildViewById(rootView, id);
      if (nonFullscreenLayout == null) {
        break missingId;
      }

      id = R.id.page_number_indicator_txv;
      TextView pageNumberIndicatorTxv = ViewBindings.findChildViewById(rootView, id);
      if (pageNumberIndicatorTxv == null) {
        break missingId;
      }

      id = R.id.previewError;
      ConstraintLayout previewError = ViewBindings.findChildViewById(rootView, id);
      if (previewError == null) {
        break missingId;
      }

      id = R.id.previewErrorTxv;
      TextView previewErrorTxv = ViewBindings.findChildViewById(rootView, id);
      if (previewErrorTxv == null) {
        break missingId;
      }

      id = R.id.previewRetryBtn;
      ImageButton previewRetryBtn = ViewBindings.findChildViewById(rootView, id);
      if (previewRetryBtn == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a FrameLayout.
      return new ActivityContentDetailKtBinding((FrameLayout) rootView, contentActionsFrame,
          contentDetailFrame, contentDetailFrameFullscreen, documentsPreviewVp, fullscreenLayout,
          nonFullscreenLayout, pageNumberIndicatorTxv, previewError, previewErrorTxv,
          previewRetryBtn);
    }
    // Turns the numeric id into its resource name for the message. Lookups run in field order and
    // stop at the first null, so if only the retry button is absent, the name of
    // R.id.previewRetryBtn is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
