/*
 * Wires the video fragment's eight playback views into its fields: the drawing surface, control
 * frame, play button, progress row, loading indicator, position and duration texts, and seek bar.
 * All eight are required, so the constructor throws on the first one that is missing or has the
 * wrong type. Unbind nulls them in the same order and forgets the fragment, and it may run only
 * once per binding.
 */
package com.sap.jam.android.unused;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sap.jam.android.R;
import com.sap.jam.android.widget.TintProgressBar;

public class ContentVideoFragment_ViewBinding implements Unbinder {
    public ContentVideoFragment target;

    public ContentVideoFragment_ViewBinding(ContentVideoFragment target, View source) {
        this.target = target;

        // The surface is looked up as SurfaceView, so a layout using another view type under
        // content_video fails here.
        target.contentVideoView = Utils.findRequiredViewAsType(source, R.id.content_video, "field 'contentVideoView'", SurfaceView.class);
        target.videoControlFrame = Utils.findRequiredViewAsType(source, R.id.video_control_frame, "field 'videoControlFrame'", RelativeLayout.class);
        target.playControl = Utils.findRequiredViewAsType(source, R.id.play_control, "field 'playControl'", ImageView.class);
        target.videoProgressControl = Utils.findRequiredViewAsType(source, R.id.video_progress_control, "field 'videoProgressControl'", LinearLayout.class);
        // The loading indicator is this app's TintProgressBar type, not the platform ProgressBar.
        target.videoLoadingProgress = Utils.findRequiredViewAsType(source, R.id.video_loading_progress, "field 'videoLoadingProgress'", TintProgressBar.class);
        target.videoCurrentPositionTxv = Utils.findRequiredViewAsType(source, R.id.video_current_position, "field 'videoCurrentPositionTxv'", TextView.class);
        target.videoProgressSeekBar = Utils.findRequiredViewAsType(source, R.id.video_progress_seek_bar, "field 'videoProgressSeekBar'", SeekBar.class);
        target.videoDurationTxv = Utils.findRequiredViewAsType(source, R.id.video_duration, "field 'videoDurationTxv'", TextView.class);
    }

    @Override
    public final void unbind() {
        ContentVideoFragment target = this.target;
        // A null target means the bindings were already cleared; throwing here exposes a double
        // unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.contentVideoView = null;
        target.videoControlFrame = null;
        target.playControl = null;
        target.videoProgressControl = null;
        target.videoLoadingProgress = null;
        target.videoCurrentPositionTxv = null;
        target.videoProgressSeekBar = null;
        target.videoDurationTxv = null;
    }
}
