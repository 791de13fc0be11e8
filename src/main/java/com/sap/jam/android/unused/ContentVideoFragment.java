/*
 * Plays a content item's video on a SurfaceView, under an overlay holding a play/pause button, a
 * seek bar, and position and duration labels. During playback the overlay fades out, and a tap
 * fades it back in. The host activity must implement Callback, since onAttach throws otherwise,
 * and it is notified as each fade starts. onCreate keeps the instance across configuration changes
 * and reads the ContentItem. onViewCreated binds the views and creates a MediaPlayer,
 * surfaceCreated attaches the player to the surface, and onPrepared enables the controls. While
 * playing, a one-thread scheduler posts a position refresh to the main-thread Handler every 200
 * ms.
 */
package com.sap.jam.android.unused;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sap.jam.android.R;
import com.sap.jam.android.common.data.Immutable;
import com.sap.jam.android.common.ui.fragment.BaseFragment;
import com.sap.jam.android.common.util.JamLog;
import com.sap.jam.android.common.util.StringUtility;
import com.sap.jam.android.common.util.Toasts;
import com.sap.jam.android.db.models.ContentItem;
import com.sap.jam.android.widget.TintProgressBar;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class ContentVideoFragment extends BaseFragment implements SurfaceHolder.Callback, View.OnClickListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnErrorListener
{
	private static final String CONTENT_VIDEO = "CONTENT_VIDEO";
	private static final String TAG = "ContentVideoFragment";
	/**
	 * Single worker thread that survives view recreation because the instance is retained; it is
	 * shut down only in onDestroy.
	 */
	private final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
	/**
	 * Bound to the looper of the thread that constructs the fragment; the scheduler thread posts
	 * through it so that views are only touched there.
	 */
	private final Handler handler = new Handler();
	/**
	 * Holds the ContentItem taken from the arguments in onCreate; surfaceCreated reads its
	 * metadata.mediaSrc.
	 */
	private final Immutable<ContentItem> contentVideoWrapper = new Immutable<ContentItem>();
	SurfaceView contentVideoView;
	RelativeLayout videoControlFrame;
	ImageView playControl;
	LinearLayout videoProgressControl;
	TintProgressBar videoLoadingProgress;
	TextView videoCurrentPositionTxv;
	SeekBar videoProgressSeekBar;
	TextView videoDurationTxv;
	/**
	 * Current polling task; startScheduler replaces it, so at most one polling task is live at a
	 * time.
	 */
	private ScheduledFuture scheduledFuture;
	private MediaPlayer videoPlayer;
	/**
	 * Checked in surfaceCreated so the media source is requested only once per player;
	 * onDestroyView clears it together with the player.
	 */
	private boolean isDataSourceSet;
	/**
	 * Gates playback, position polling and buffering handling; it is true only between onPrepared
	 * and the release in onDestroyView.
	 */
	private boolean isPrepared;
	/**
	 * Milliseconds saved on pause. onPrepared and surfaceCreated seek to it, so a recreated view
	 * or surface resumes where playback stopped.
	 */
	private int playRestorePosition;
	/**
	 * Zero means unknown; onPrepared fills both values only once, so a retained instance keeps
	 * them across rotations.
	 */
	private int videoWidth;
	private int videoHeight;
	/**
	 * True while the overlay is hidden or fading out; it flips as soon as a fade is requested, not
	 * when the animation ends, so a tap during the delay reverses the fade.
	 */
	private boolean inFullscreen;
	private Callback callback;

	private void exitWithError()
	{
		// Only shows a short bottom toast; the player and the screen are left as they are.
		Toasts.showBottomShort(getActivity(), R.string.error_download_file);
	}

	private void getRedirectUrl(final String apiDownloadUrl)
	{
	}

	/**
	 * Runs for every new view, so each view gets a fresh MediaPlayer, since onDestroyView released
	 * the previous one. Until onPrepared, the overlay and the play button stay unclickable, the
	 * button and progress row stay hidden and the spinner shows. Adding the surface callback makes
	 * surfaceCreated attach the player once the surface exists.
	 */
	private void initializeVideoPlayer()
	{
		videoControlFrame.setOnClickListener(this);
		videoControlFrame.setClickable(false); //only accepts click once video fully loaded
		playControl.setOnClickListener(this);
		playControl.setClickable(false);
		playControl.setVisibility(View.GONE);
		videoProgressControl.setVisibility(View.GONE);
		videoLoadingProgress.setVisibility(View.VISIBLE);
		videoPlayer = new MediaPlayer();
		videoPlayer.setOnPreparedListener(this);
		videoPlayer.setOnBufferingUpdateListener(this);
		videoPlayer.setOnCompletionListener(this);
		videoPlayer.setOnErrorListener(this);
		contentVideoView.getHolder().addCallback(this);
	}

	/**
	 * Each call returns a new Runnable that runs on the handler's thread. The isPrepared check
	 * stops a refresh that was queued before release from reading the released player. The seek
	 * bar's maximum is the duration, so position milliseconds map straight onto its progress.
	 */
	private Runnable monitorMediaPlayer()
	{
		return new Runnable()
		{
			@Override
			public void run()
			{
				if (videoPlayer != null)
				{
					if (isPrepared)
					{
						videoCurrentPositionTxv.setText(StringUtility.buildVideoTime(videoPlayer.getCurrentPosition()));
						videoProgressSeekBar.setProgress(videoPlayer.getCurrentPosition());
					}
				}
			}
		};
	}

	/**
	 * Stores the item under CONTENT_VIDEO; onCreate reads it back from the arguments.
	 */
	public static ContentVideoFragment newInstance(final ContentItem content)
	{
		final ContentVideoFragment fragment = new ContentVideoFragment();
		final Bundle args = new Bundle();
		args.putParcelable(CONTENT_VIDEO, content);
		fragment.setArguments(args);
		return fragment;
	}

	private void playVideo()
	{
		// Does nothing until the player is prepared or while it is already playing. Otherwise it
		// starts polling, shows the pause icon and schedules the overlay to fade after 3000 ms.
		if (isPrepared && !videoPlayer.isPlaying())
		{
			videoPlayer.start();
			startScheduler();
			playControl.setImageResource(R.drawable.ic_pause_white_48dp);
			hideVideoControl(3000);
		}
	}

	/**
	 * Fits the video inside the screen while keeping its aspect ratio. For example, 1920x1080
	 * (1.78) on a 1080x1920 screen (0.5625) takes the first branch and gives 1080x607. 480x640
	 * (0.75) on 1920x1080 takes the second branch and gives 810x1080. The cast requires the
	 * SurfaceView to sit in a RelativeLayout.
	 */
	private void resizeVideo(final int width, final int height)
	{
		final float videoRatio = (float) width / (float) height;
		final WindowManager WinMgr = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
		final Point size = new Point();
		WinMgr.getDefaultDisplay().getSize(size);
		final int screenWidth = size.x;
		final int screenHeight = size.y;
		final float deviceRatio = (float) screenWidth / (float) screenHeight;
		final RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) contentVideoView.getLayoutParams();
		if (videoRatio > deviceRatio) //video wider than device, crop based on width
		{
			layout.width = screenWidth;
			layout.height = (int) (screenWidth / videoRatio);
		}
		else //crop based on height
		{
			layout.width = (int) (screenHeight * videoRatio);
			layout.height = screenHeight;
		}
		contentVideoView.setLayoutParams(layout);
	}

	private void startScheduler()
	{

		// Cancels any still-live previous task first, so repeated plays or seeks never leave two
		// polling loops running.
		if (scheduledFuture != null && !scheduledFuture.isCancelled())
		{
			scheduledFuture.cancel(true);
		}
		scheduledFuture = scheduler.scheduleWithFixedDelay(new Runnable()
		{
			@Override
			public void run()
			{
				// The pool thread only posts the refresh; the view updates themselves run on the
				// handler's thread.
				handler.post(monitorMediaPlayer());
			}
		}, 200, 200, TimeUnit.MILLISECONDS);
	}

	private void stopScheduler()
	{
		// Cancelling an already cancelled future, or calling this before any start, has no further
		// effect.
		if (scheduledFuture != null)
		{
			scheduledFuture.cancel(true);
		}
	}

	/**
	 * Cancelling the running animation first keeps a show and a hide from overlapping. The start
	 * action runs only after the delay: it locks both click targets for the 500 ms fade and tells
	 * the host that fullscreen began. The end action hides the button and re-enables the frame, so
	 * the next tap brings the overlay back.
	 */
	public void hideVideoControl(final int delay)
	{
		inFullscreen = true;
		videoControlFrame.animate().cancel();
		videoControlFrame.animate()
				.withStartAction(new Runnable()
				{
					@Override
					public void run()
					{
						playControl.setClickable(false); //can't click play button at this time
						videoControlFrame.setClickable(false); //the background won't accept click
						callback.onFullscreenStateChanged(true);
					}
				})
				.setStartDelay(delay)
				.setDuration(500L)
				.alpha(0f)
				.withEndAction(new Runnable()
				{
					@Override
					public void run()
					{
						playControl.setVisibility(View.GONE); //set visibility to gone in order to prevent user accidentally click on the play button after it becomes invisible
						playControl.setClickable(true); //the button should accept click when it becomes invisible
						videoControlFrame.setClickable(true); //the background should accept click when it becomes invisible thus it will pop up the control view again
					}
				})
				.start();
	}

	@Override
	public void onAttach(final Activity activity)
	{
		super.onAttach(activity);
		// Callback is required; without it the first fade would call through a null field, so
		// attach fails right away.
		if (activity instanceof Callback)
		{
			callback = (Callback) activity;
		}
		else
		{
			throw new ClassCastException(activity.toString() + " must implement " + Callback.class.getName());
		}
	}

	@Override
	public void onBufferingUpdate(final MediaPlayer mp, final int percent)
	{
		// percent is how much of the stream has buffered. The spinner shows when playback has
		// caught up with that point. With a 60000 ms duration and 50 percent buffered, the
		// buffered end is 30000 ms: position 30500 shows the spinner and position 10000 hides it.
		if (isPrepared)
		{
			if (percent == 100)
			{
				videoLoadingProgress.setVisibility(View.GONE);
			}
			else
			{
				if (videoPlayer.getCurrentPosition() >= videoPlayer.getDuration() * percent / 100)
				{
					videoLoadingProgress.setVisibility(View.VISIBLE);
				}
				else
				{
					videoLoadingProgress.setVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	public void onClick(final View v)
	{
		switch (v.getId())
		{
			// The frame is clickable only between completed fades, so this toggles the overlay
			// based on where the last fade was headed.
			case R.id.video_control_frame:
				if (inFullscreen)
				{
					showVideoControl();
				}
				else
				{
					hideVideoControl(0);
				}
				break;
			case R.id.play_video_btn:
				// playVideo and pauseVideo each check isPrepared themselves, so taps before
				// preparation do nothing.
				if (videoPlayer != null)
				{
					if (videoPlayer.isPlaying())
					{
						pauseVideo();
					}
					else
					{
						playVideo();
					}
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onCompletion(final MediaPlayer mp)
	{
		// Shows the replay icon, brings the overlay back and stops polling, because the position
		// no longer changes.
		playControl.setImageResource(R.drawable.ic_replay_white_48dp);
		showVideoControl();
		stopScheduler();
	}

	@Override
	public void onConfigurationChanged(final Configuration configuration)
	{
		super.onConfigurationChanged(configuration);
		// Dimensions are zero until the first onPrepared, so rotating before then leaves the
		// layout untouched.
		if (videoWidth != 0 && videoHeight != 0)
		{
			resizeVideo(videoWidth, videoHeight);
		}
	}

	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setRetainInstance(true); //don't destroy fragment onConfigurationChange
		// The content is stored only here; the retained instance keeps it for later surfaces.
		contentVideoWrapper.set((ContentItem) getArguments().getParcelable(ContentVideoFragment.CONTENT_VIDEO));
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_content_video, container, false);
		return view;
	}

	@Override
	public void onDestroyView()
	{
		// The player belongs to the surface of this view. Clearing both flags makes the next
		// view's player go through the data source and preparation again.
		if (videoPlayer != null)
		{
			videoPlayer.release(); //need to release resources
			isPrepared = false;
			isDataSourceSet = false;
		}
		videoControlFrame.animate().cancel();
		stopScheduler();
		// Drops queued position refreshes so none of them runs against released views.
		handler.removeCallbacksAndMessages(null);
		super.onDestroyView();
	}

	@Override
	public void onDestroy()
	{
		// The executor lives as long as the retained fragment, so its thread is stopped only here.
		scheduler.shutdownNow();
		super.onDestroy();
	}

	@Override
	public boolean onError(final MediaPlayer mp, final int what, final int extra)
	{
		JamLog.d("What: " + what + ", extra = " + extra);
		videoLoadingProgress.setVisibility(View.GONE);
		exitWithError();
		// Returning true marks the error as handled, so MediaPlayer does not also call
		// onCompletion.
		return true;
	}

	@Override
	public void onPause()
	{
		// Saves the position and shows the overlay when the fragment goes to the background.
		pauseVideo();
		super.onPause();
	}

	@Override
	public void onPrepared(final MediaPlayer mp)
	{
		isPrepared = true;
		// Dimensions are read only on the first preparation; later players reuse the retained
		// values.
		if (videoWidth == 0 || videoHeight == 0)
		{
			videoWidth = mp.getVideoWidth();
			videoHeight = mp.getVideoHeight();
		}
		resizeVideo(videoWidth, videoHeight);
		// A player recreated after rotation resumes at the saved position instead of 0.
		mp.seekTo(playRestorePosition);
		videoControlFrame.setClickable(true); //only can click on it when it's fully loaded
		playControl.setImageResource(R.drawable.ic_play_arrow_white_48dp);
		playControl.setClickable(true);
		playControl.setVisibility(View.VISIBLE);
		videoProgressControl.setVisibility(View.VISIBLE);
		videoCurrentPositionTxv.setText(StringUtility.buildVideoTime(playRestorePosition));
		videoDurationTxv.setText(StringUtility.buildVideoTime(mp.getDuration()));
		// The maximum is the duration in milliseconds, so seek bar progress, the position labels
		// and seekTo all share one unit.
		videoProgressSeekBar.setMax(mp.getDuration());
		videoProgressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			@Override
			public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser)
			{
				// Only user drags update the label; polling already sets the label when it moves
				// the bar.
				if (fromUser)
				{
					videoCurrentPositionTxv.setText(StringUtility.buildVideoTime(progress));
				}
			}

			@Override
			public void onStartTrackingTouch(final SeekBar seekBar)
			{
				// Polling stops during a drag so it cannot pull the thumb back to the playing
				// position.
				stopScheduler();
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar)
			{
				// Seeks to the released position and resumes polling, whether or not the video is
				// playing.
				videoPlayer.seekTo(seekBar.getProgress());
				startScheduler();
			}
		});
		videoLoadingProgress.setVisibility(View.GONE);
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		contentVideoView = (SurfaceView) view.findViewById(R.id.content_video_view);
		videoControlFrame = (RelativeLayout) view.findViewById(R.id.video_control_frame);
		playControl = (ImageView) view.findViewById(R.id.play_video_btn);
		videoProgressControl = (LinearLayout) view.findViewById(R.id.video_progress_control);
		videoLoadingProgress = (TintProgressBar) view.findViewById(R.id.video_loading_progress);
		videoCurrentPositionTxv = (TextView) view.findViewById(R.id.video_current_position_txv);
		videoProgressSeekBar = (SeekBar) view.findViewById(R.id.video_progress_seek_bar);
		videoDurationTxv = (TextView) view.findViewById(R.id.video_duration_txv);
		// Must run after the views are bound, because it configures them.
		initializeVideoPlayer();
	}

	public void pauseVideo()
	{
		if (isPrepared)
		{
			if (videoPlayer.isPlaying())
			{
				videoPlayer.pause();
				stopScheduler();
				// The pause position is kept for onPrepared and surfaceCreated after the view or
				// surface is recreated.
				playRestorePosition = videoPlayer.getCurrentPosition();
				playControl.setImageResource(R.drawable.ic_play_arrow_white_48dp);
				// Brings the hidden overlay back so the play button can be reached.
				if (inFullscreen)
				{
					showVideoControl();
				}
			}
		}
	}

	/**
	 * Unlike hideVideoControl, there is no delay. The start action makes the button visible again,
	 * since a completed hide left it GONE, but keeps it unclickable until the 500 ms fade-in ends.
	 * It tells the host that fullscreen ended.
	 */
	public void showVideoControl()
	{
		inFullscreen = false;
		videoControlFrame.animate().cancel();
		videoControlFrame.animate()
				.withStartAction(new Runnable()
				{
					@Override
					public void run()
					{
						playControl.setVisibility(View.VISIBLE); //need at the very beginning otherwise starting immediately
						playControl.setClickable(false); //can't click play button at that time
						videoControlFrame.setClickable(false); //can't click the background at that time
						callback.onFullscreenStateChanged(false);
					}
				})
				.setStartDelay(0)
				.setDuration(500L)
				.alpha(1f)
				.withEndAction(new Runnable()
				{
					@Override
					public void run()
					{
						playControl.setClickable(true); //only can click play button when it's fully visible
						videoControlFrame.setClickable(true); //can click on it without effect if it is already visible, just still want to make sure its value as always true
					}
				})
				.start();
	}

	@Override
	public void surfaceChanged(final SurfaceHolder holder, final int format, final int width, final int height)
	{
	}

	@Override
	public void surfaceCreated(final SurfaceHolder holder)
	{
		// Runs for each new surface, for example after rotation, so the player is attached to the
		// current display.
		videoPlayer.setDisplay(holder);
		videoPlayer.setScreenOnWhilePlaying(true);
		if (isPrepared)
		{
			videoPlayer.seekTo(playRestorePosition); //in case user paused video and rotated screen
		}
		if (!isDataSourceSet)
		{
			// Builds the source path from the item's mediaSrc; the request is skipped once the
			// source is set for this player.
			getRedirectUrl("/api/v1/OData/" + contentVideoWrapper.get().metadata.mediaSrc);
		}
	}

	@Override
	public void surfaceDestroyed(final SurfaceHolder holder)
	{
	}

	/**
	 * The host receives true when the overlay starts fading out and false when it starts fading
	 * in.
	 */
	public interface Callback
	{
		void onFullscreenStateChanged(boolean isFullscreen);
	}
}
