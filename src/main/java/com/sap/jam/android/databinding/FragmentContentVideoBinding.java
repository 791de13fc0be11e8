/*
 * Holds typed references to the views of the fragment_content_video layout under a RelativeLayout
 * root. These are a SurfaceView, a play control image, a control frame with current position and
 * duration texts, a progress row holding a SeekBar, and a TintProgressBar. Either inflate overload
 * inflates the layout and passes its root to bind. bind resolves the eight children by id in a
 * fixed order and throws on the first absent one, so a returned binding has no null fields.
 */
package com.sap.jam.android.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sap.jam.android.R;
import com.sap.jam.android.widget.TintProgressBar;

public final class FragmentContentVideoBinding {
  private final RelativeLayout rootView;

  /**
   * A SurfaceView draws on its own surface; anything rendering into it has to wait until its
   * SurfaceHolder reports the surface created.
   */
  public final SurfaceView contentVideo;

  public final ImageView playControl;

  /**
   * A RelativeLayout distinct from the root; bind casts the root separately at the end.
   */
  public final RelativeLayout videoControlFrame;

  public final TextView videoCurrentPosition;

  public final TextView videoDuration;

  /**
   * Cast to the project's TintProgressBar, so a plain ProgressBar under video_loading_progress
   * fails in bind with ClassCastException.
   */
  public final TintProgressBar videoLoadingProgress;

  public final LinearLayout videoProgressControl;

  public final SeekBar videoProgressSeekBar;

  /**
   * Private; only bind calls it, after all eight lookups succeeded.
   */
  private FragmentContentVideoBinding(RelativeLayout rootView, SurfaceView contentVideo,
      ImageView playControl, RelativeLayout videoControlFrame, TextView videoCurrentPosition,
      TextView videoDuration, TintProgressBar videoLoadingProgress,
      LinearLayout videoProgressControl, SeekBar videoProgressSeekBar) {
    this.rootView = rootView;
    this.contentVideo = contentVideo;
    this.playControl = playControl;
    this.videoControlFrame = videoControlFrame;
    this.videoCurrentPosition = videoCurrentPosition;
    this.videoDuration = videoDuration;
    this.videoLoadingProgress = videoLoadingProgress;
    this.videoProgressControl = videoProgressControl;
    this.videoProgressSeekBar = videoProgressSeekBar;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static FragmentContentVideoBinding inflate(LayoutInflater inflater) {
    // No parent means no layout params from a container and no attachment; the caller adds
    // getRoot() itself.
    return inflate(inflater, null, false);
  }

  public static FragmentContentVideoBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root rather than the parent;
    // attaching happens below by hand.
    View root = inflater.inflate(R.layout.fragment_content_video, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentContentVideoBinding bind(View rootView) {
    // Looks up every required child view; the first missing id is reported.
    int id;
    // id is set before every lookup so that, after a break, it names the view that was not found;
    // lookups run in id-name order, so content_video is reported first if several are absent.
    missingId: {
      id = R.id.content_video;
      // The cast comes before the null check: a found view of the wrong type throws
      // ClassCastException rather than the missing-view error.
      SurfaceView contentVideo = (SurfaceView) ViewBindings.findChildViewById(rootView, id);
      if (contentVideo == null) {
        break missingId;
      }

      id = R.id.play_control;
      ImageView playControl = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (playControl == null) {
        break missingId;
      }

      id = R.id.video_control_frame;
      RelativeLayout videoControlFrame = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (videoControlFrame == null) {
        break missingId;
      }

      id = R.id.video_current_position;
      TextView videoCurrentPosition = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (videoCurrentPosition == null) {
        break missingId;
      }

      id = R.id.video_duration;
      TextView videoDuration = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (videoDuration == null) {
        break missingId;
      }

      id = R.id.video_loading_progress;
      TintProgressBar videoLoadingProgress = (TintProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (videoLoadingProgress == null) {
        break missingId;
      }

      id = R.id.video_progress_control;
      LinearLayout videoProgressControl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (videoProgressControl == null) {
        break missingId;
      }

      id = R.id.video_progress_seek_bar;
      // Typed as the platform SeekBar; any subclass in the layout also passes this cast.
      SeekBar videoProgressSeekBar = (SeekBar) ViewBindings.findChildViewById(rootView, id);
      if (videoProgressSeekBar == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top element is not a
      // RelativeLayout.
      return new FragmentContentVideoBinding((RelativeLayout) rootView, contentVideo, playControl,
          videoControlFrame, videoCurrentPosition, videoDuration, videoLoadingProgress,
          videoProgressControl, videoProgressSeekBar);
    }
    // id is the last one tried, e.g. R.id.video_duration when the first four views were found and
    // the duration text was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
