/*
 * Glide listener for preview images that turns HTTP failures into UI feedback. On a failure it
 * checks the root causes and handles each JamHttpException by its status code. A 4xx code gets a
 * generic download toast, while 500 and 501 bodies are parsed as RestApiError. Error code 4 swaps
 * the pager for an inline panel with the message and a retry button, other codes toast the
 * server's message, and an unparseable body gets the generic toast. Retry hides the panel, asks
 * the activity to fetch the content again and shows the pager again.
 */
package com.sap.jam.android.group.content.ui.kt

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageButton
import android.widget.TextView

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.sap.jam.android.R
import com.sap.jam.android.common.json.Jamson
import com.sap.jam.android.db.models.ContentItem
import com.sap.jam.android.db.models.RestApiError
import com.sap.jam.android.experiment.service.ServiceLocator
import com.sap.jam.android.extension.toastStyle
import com.sap.jam.android.integration.glide.JamHttpException

class ContentDetailRequestListener(private val activity: ContentDetailActivity, private val contentItem: ContentItem) : RequestListener<Drawable> {

    companion object {
        @JvmStatic
        fun onRetryClick(view: View, activity: ContentDetailActivity, item: ContentItem, v: View) {
            retryContentFetch(view, activity, item, v)
        }

        /**
         * The order is: hide the error panel, refetch using the item's id and type and the current
         * version id, then show the pager again.
         */
        private fun retryContentFetch(view: View, activity: ContentDetailActivity, item: ContentItem, v: View) {
            view.visibility = View.GONE
            activity.fetchContentExtra(item.id, item.contentItemType, activity.mContentItemVersion.id)
            activity.docPreviewViewPager.visibility = View.VISIBLE
        }
    }

    private fun handleErrorResponse(statusCode: Int, responseStr: String) {
        // Only 500 and 501 responses are parsed. 4xx and all other codes get the generic download error.
        when (statusCode) {
            in 400..499 ->
                activity.toastStyle(R.string.error_download)
            500, 501 -> {
                // runCatching turns a parse exception into null, so a malformed body ends in the
                // generic toast instead of a crash.
                val errorResponse = runCatching { ServiceLocator.getService(Jamson::class.java).fromJson(responseStr, RestApiError::class.java) }.getOrNull()

                if (errorResponse != null) {
                    // Only error code 4 gets the inline panel, and any other parsed code is shown
                    // as a toast.
                    if (errorResponse.code == 4) {
                        activity.docPreviewViewPager.visibility = View.GONE

                        // The !! requires the activity's layout to contain the processing error
                        // view.
                        val errorView = activity.findViewById<View>(R.id.docProcessingError)!!
                        errorView.visibility = View.VISIBLE

                        (errorView.findViewById<View>(R.id.docProcessingErrorText) as TextView).text = errorResponse.message
                        (errorView.findViewById<View>(R.id.docProcessingErrorRetry) as ImageButton).setOnClickListener {
                            // The panel itself is passed as the view to hide when retrying.
                            onRetryClick(errorView, activity, contentItem, it)
                        }
                    } else {
                        activity.toastStyle(errorResponse.message)
                    }
                } else {
                    activity.toastStyle(R.string.error_download)
                }
            }
            else ->
                activity.toastStyle(R.string.error_download)
        }
    }

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        e?.let {
            // Every JamHttpException among the root causes is handled separately, so several of
            // them can each show feedback.
            it.rootCauses.forEach { throwable ->
                if (throwable is JamHttpException) {
                    // A null response body is replaced by an empty string before handling.
                    handleErrorResponse(throwable.statusCode, throwable.responseString ?: "")
                }
            }
        }
        // Returning false lets Glide continue its normal failure handling, such as showing the
        // adapter's error drawable.
        return false
    }

    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        // Returning false lets Glide put the loaded image into the target as usual.
        return false
    }
}
