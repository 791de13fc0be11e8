/*
 * Holds the views of the video-player layout: a LinearLayout root, a LinearLayout used as the
 * loading indicator and a VideoView. Inflating passes the root to bind, which finds
 * loadingProgress first and videoView second and throws a NullPointerException naming whichever is
 * first missing, so a returned binding never has null fields.
 */
package com.sap.jam.android.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.VideoView;

import androidx.viewbinding.ViewBinding;

import com.sap.jam.android.R;

public final class ActivityVideoPlayerBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout loadingProgress;

  public final VideoView videoView;

  private ActivityVideoPlayerBinding(LinearLayout rootView,
      LinearLayout loadingProgress, VideoView videoView) {
    this.rootView = rootView;
    this.loadingProgress = loadingProgress;
    this.videoView = videoView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityVideoPlayerBinding inflate(LayoutInflater inflater) {
    // With no parent the root is inflated detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  public static ActivityVideoPlayerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityVideoPlayerBinding bind(View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.loading_progress;
      LinearLayout loadingProgress = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.video_view;
      VideoView videoView = (VideoView) ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, after both lookups, so a root of another type fails
      // with a ClassCastException rather than the missing-id message.
      return new ActivityVideoPlayerBinding((LinearLayout) rootView, loadingProgress, videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
