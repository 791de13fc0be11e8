/*
 * Shows one image, loaded by Glide from the URL in the arguments, inside a zoomable PhotoView.
 * createInstance packs the URL, version id and caching flag into arguments. onViewCreated finds
 * the views and starts loadImage, whose target switches between the progress bar, the retry button
 * and the photo. A retry click runs loadImage again. Taps on the photo flip isFullscreen and
 * report it when the hosting activity implements ToggleFullscreenListener.
 */
package com.sap.jam.android.group.content.ui.kt

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.core.os.bundleOf
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.signature.ObjectKey
import com.github.chrisbanes.photoview.PhotoView
import com.sap.jam.android.R
import com.sap.jam.android.common.ui.fragment.BaseFragment
import com.sap.jam.android.group.content.ui.ToggleFullscreenListener
import com.sap.jam.android.integration.glide.FixedGlideUrl
import com.sap.jam.android.integration.glide.GlideApp
import com.sap.jam.android.integration.glide.GlideRequest
import com.sap.jam.android.widget.TintProgressBar

class ImageFragment : BaseFragment() {
	lateinit var imgPhotoView:PhotoView
	var imgLoadingProgress:TintProgressBar? = null
		get() = field ?: view?.findViewById(R.id.img_loading_progress)
		private set
	var imgLoadingRetryBtn:ImageButton? = null

	private var toggleFullscreenListener:ToggleFullscreenListener? = null
	var isFullscreen = false

	/**
	 * Keeps the activity as the listener only if it implements ToggleFullscreenListener; otherwise
	 * photo taps change nothing.
	 */
	override fun onAttach(activity:Activity) {
		super.onAttach(activity)

		if (activity is ToggleFullscreenListener) {
			toggleFullscreenListener = activity
		}
	}

	override fun onCreateView(inflater:LayoutInflater, container:ViewGroup?, savedInstanceState:Bundle?) =
		inflater.inflate(R.layout.group_content_fragment_image, container, false)

	override fun onViewCreated(view:View, savedInstanceState:Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		imgPhotoView = view.findViewById<PhotoView>(R.id.img_photo_view)!!

		imgPhotoView.setOnViewTapListener(::onPhotoTap)

		imgLoadingProgress = view.findViewById(R.id.img_loading_progress)
		imgLoadingRetryBtn = view.findViewById(R.id.img_loading_retry_btn)

		imgLoadingRetryBtn?.setOnClickListener(::onRetryClick)

		loadImage()
	}

	private fun loadImage() {
		GlideApp.with(requireActivity())
			.asBitmap()
			.load(FixedGlideUrl(requireArguments().getString(IMG_SRC)))
			.centerInside()
			.transition(BitmapTransitionOptions.withCrossFade())
			.apply {
				// Without caching, the version id (or the current time) forces a fresh load
				if (!arguments?.getBoolean(CACHE_IMAGE)!!) {
					val versionId = requireArguments().getString(VERSION_ID)
					// With the defaults from createInstance the version id is empty, so the key is
					// the current time and every call, retries included, misses Glide's cache. A
					// version id such as "v3" gives a stable key that matching cached copies can
					// reuse.
					signature(ObjectKey(if (versionId!=null && versionId.isNotEmpty()) requireArguments().getString(VERSION_ID)!! else System.currentTimeMillis()))
				}
			}
			.into(object:SimpleTarget<Bitmap>() {
				override fun onLoadStarted(placeholder:Drawable?) {
					imgLoadingProgress?.visibility = View.VISIBLE
					imgLoadingRetryBtn?.visibility = View.GONE
					imgPhotoView.visibility = View.GONE
				}

				// The photo stays hidden from onLoadStarted, so only the retry button shows.
				override fun onLoadFailed(errorDrawable:Drawable?) {
					imgLoadingProgress?.visibility = View.GONE
					imgLoadingRetryBtn?.visibility = View.VISIBLE
				}

				override fun onResourceReady(resource:Bitmap, transition:Transition<in Bitmap>?) {
					imgLoadingProgress?.visibility = View.GONE
					imgPhotoView.setImageBitmap(resource)
					imgPhotoView.visibility = View.VISIBLE
				}
			})
	}

	/**
	 * Toggles fullscreen mode.
	 */
	private fun onPhotoTap(view:View, x:Float, y:Float) {
		toggleFullscreenListener?.let {
			// The flag flips only when a listener exists, so it always matches what the activity
			// was last told.
			isFullscreen = !isFullscreen
			it.onToggleFullscreen(isFullscreen)
		}
	}

	private fun onRetryClick(view:View) {
		loadImage()
	}

	companion object Factory {
		const val IMG_SRC = "ImageFragment_IMG_SRC"
		const val VERSION_ID = "ImageFragment_VERSION_ID"
		const val CACHE_IMAGE = "ImageFragment_CACHE_IMAGE"

		/**
		 * By default there is no version id and no caching, so each load skips cached copies.
		 */
		fun createInstance(imgSrc:String, versionId:String = "", cacheImage: Boolean = false) =
			ImageFragment().apply {
				arguments = bundleOf(
					IMG_SRC to imgSrc,
					VERSION_ID to versionId,
					CACHE_IMAGE to cacheImage
				)
			}
	}
}
