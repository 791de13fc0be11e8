/*
 * Pager adapter for slide previews, where each page is a PhotoView tagged with its position. Each
 * page's image is loaded by Glide from imgSrcUri, using a 1-based label and, unless the item is a
 * dummy, the version id. The page count comes from activity.mPageCount, falling back to initPage
 * while that count is -1. notifyDataSetChanged reloads only the visible page, finding it by its
 * tag before the pager refreshes. A tap toggles fullscreen, and load failures go to
 * requestListener.
 */
package com.sap.jam.android.group.content.ui.kt

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter

import com.bumptech.glide.signature.ObjectKey
import com.github.chrisbanes.photoview.PhotoView
import com.sap.jam.android.R
import com.sap.jam.android.integration.glide.GlideApp

class ContentDetailPagerAdapter(
    private val activity: ContentDetailActivity,
    private val initPage: Int,
    private val requestListener: ContentDetailRequestListener,
    private val imgSrcUri: Uri
) : PagerAdapter() {

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        val view = `object` as View
        container.removeView(view)
    }

    override fun getCount(): Int {
        // -1 means the activity does not know the page count yet. For example, with initPage 3 the
        // pager shows 3 pages until mPageCount is set.
        return if (activity.mPageCount == -1) initPage else activity.mPageCount
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = PhotoView(container.context).apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
            // The position tag is how notifyDataSetChanged finds this page again through
            // findViewWithTag.
            tag = position

            setOnViewTapListener { view, x, y ->
                onPhotoTap(activity, view as ImageView, x, y)
            }
        }

        loadImage(view, position)

        container.addView(view, ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT))

        return view
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // Each page's key object is the view itself, so the view is compared with the key
        // directly.
        return view.equals(`object`)
    }

    override fun notifyDataSetChanged() {
        // Only the current page is reloaded, and other instantiated pages keep their images. If no
        // view carries that tag, loadImage gets null and returns.
        val position = activity.docPreviewViewPager.currentItem
        loadImage(activity.docPreviewViewPager.findViewWithTag<PhotoView>(position), position)

        super.notifyDataSetChanged()
    }

    companion object {

        @JvmStatic
        fun onPhotoTap(activity: ContentDetailActivity, view: ImageView, x: Float, y: Float) {
            toggleFullscreenOnTap(activity, view, x, y)
        }

        private fun toggleFullscreenOnTap(activity: ContentDetailActivity, view: ImageView, x: Float, y: Float) {
            // This passes the opposite of the activity's current fullscreen state, so each tap
            // flips it.
            activity.onToggleFullscreen(!activity.mInFullscreen)
        }

        private fun getSlideImageSrc(uri: Uri, label: Int, versionId: String? = null): String {
            // For example, position 0 with version id v builds the query label=1&version_id=v.
            // Without a version id, only the label is appended.
            val builder = uri.buildUpon().appendQueryParameter("label", label.toString())
            versionId?.let {
                builder.appendQueryParameter("version_id", it)
            }
            return builder.toString()
        }
    }

    private fun loadImage(view: PhotoView?, position: Int) {
        // A page that has not been instantiated yet has no view, so there is nothing to load.
        if (view == null) return

        GlideApp.with(activity)
            .load(getSlideImageSrc(imgSrcUri, position + 1, if (activity.mContentItemVersion.isDummyItem) null else activity.mContentItemVersion.id))
            .signature(ObjectKey("$activity${position+1}"))
            .listener(requestListener)
            .placeholder(R.drawable.circle_progress_gray_color)
            .error(R.drawable.image_preview_unsupported_gray_color)
            .fitCenter()
            .dontAnimate()
            .into(view)
    }

}
