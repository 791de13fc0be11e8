/*
 * Applies the extra content data fetched for ContentDetailActivity. It stores the action ability
 * and rebuilds the options menu. For previewable documents with a positive page count, it also
 * updates the page count, refreshes the preview pager and shows the page indicator. Failures get
 * only the base listener's handling.
 */
package com.sap.jam.android.group.content.ui.kt

import android.content.Context
import android.view.View
import com.sap.jam.android.R
import com.sap.jam.android.experiment.network.ContextResponseListener
import com.sap.jam.android.experiment.network.ResponseError
import com.sap.jam.android.group.content.data.ContentExtra

class FetchContentExtraListener(context: Context, private val activity: ContentDetailActivity) : ContextResponseListener<ContentExtra>(context) {
    override fun onFailed(error: ResponseError) {
        super.onFailed(error)
    }

    override fun onSuccess(extra: ContentExtra) {

        activity.mActionAbility = extra.actionAbility
        activity.invalidateOptionsMenu()

        val contentItem = activity.mContentItemVersion.contentItem

        // With a pageCount of 0, nothing changes past the menu refresh.
        if (activity.isPreviewableDocument(contentItem) && extra.pageCount > 0) {
            activity.mPageCount = extra.pageCount

            activity.docPreviewViewPager.adapter?.notifyDataSetChanged()
            activity.pageNumberIndicatorTxv.visibility = View.VISIBLE
            // For example, current page 1 of 12 pages fills page_indicator with 1 and 12.
            activity.pageNumberIndicatorTxv.text = activity.getString(R.string.page_indicator, activity.mCurrentPage, activity.mPageCount)
        }
    }
}
