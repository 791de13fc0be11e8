/*
 * Shows one picked image or video as a preview with a remove button, sized by an optional height
 * argument. Videos get a thumbnail bitmap built from the local file, while images load through
 * Glide at screen width by the given height when one was passed. Remove taps go to the host
 * activity only if it implements Callback.
 */
package com.sap.jam.android.feed.ui.kt

import android.content.Context
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.sap.jam.android.R
import com.sap.jam.android.common.ui.fragment.BaseFragmentKt
import com.sap.jam.android.common.util.FileUtility
import com.sap.jam.android.integration.glide.GlideApp
import com.sap.jam.android.widget.ViewUtility
import androidx.core.os.bundleOf

class PostImagePreviewFragment : BaseFragmentKt() {
    companion object {
        const val ARG_URI = "ARG_URI"
        const val ARG_HEIGHT = "ARG_HEIGHT"

        /**
         * A height of 0 keeps the layout's own height and lets Glide size the image freely.
         */
        fun createInstance(uri: Uri, height: Int = 0): PostImagePreviewFragment = PostImagePreviewFragment().apply {
            val args = bundleOf(
                    ARG_URI to uri,
                    ARG_HEIGHT to height)
            arguments = args
        }
    }

    private lateinit var contentThumbnail: ImageView
    private lateinit var removeBtn: View
    /**
     * Lazy, so the activity is read on first use, after attachment.
     */
    private val previewWidth by lazy { ViewUtility.getDisplayMetrics(activity).widthPixels }
    /**
     * Set in onCreateView, which runs before onViewCreated reads it; stays 0 unless a positive
     * height was passed.
     */
    private var previewHeight = 0

    private var callback: Callback? = null

    interface Callback {
        fun onRemoval()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that is not a Callback leaves this null, so remove taps are ignored.
        if (context is Callback) {
            callback = context
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_post_image_preview, container, false)
        // Missing arguments fall back to 0, the same as passing no height.
        val height = arguments?.getInt(ARG_HEIGHT) ?: 0
        if (height > 0) {
            val layoutParams = view.layoutParams
            layoutParams.height = height
            previewHeight = height
            view.layoutParams = layoutParams
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        contentThumbnail = view.findViewById<ImageView>(R.id.post_image_preview_thumbnail)!!
        removeBtn = view.findViewById<View>(R.id.post_image_preview_remove)!!

        val uri = arguments?.getParcelable<Uri>(ARG_URI)!!
        if (FileUtility.isVideo(uri)) {
            // Builds the thumbnail synchronously from a local path while the view is being
            // created; a null result leaves the image view empty.
            val thumb = ThumbnailUtils.createVideoThumbnail(FileUtility.getLocalPathWithFallback(uri), MediaStore.Images.Thumbnails.MINI_KIND)
            if (thumb != null) {
                contentThumbnail.setImageBitmap(thumb)
            }
        } else {
            val builder = GlideApp.with(this).load(uri)
            if (previewHeight > 0) {
                // Loads at screen width by preview height, for example 1080 by 600 when 600 was
                // passed.
                builder.override(previewWidth, previewHeight)
            }
            builder.into(contentThumbnail)
        }

        removeBtn.setOnClickListener {
            callback?.onRemoval()
        }
    }

}
