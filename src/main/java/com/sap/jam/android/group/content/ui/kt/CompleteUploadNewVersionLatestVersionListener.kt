/*
 * Handles the response to the version query that follows a new-version upload. On either outcome
 * it dismisses a progress dialog, starts a fresh ContentDetailActivity for the same content item
 * flagged from_hybrid, and finishes the current one, so the screen is rebuilt. Only success adds
 * CONTENT_VERSION_UUID, taken from the collection's first item.
 */
package com.sap.jam.android.group.content.ui.kt

import android.content.Context
import com.sap.jam.android.common.ui.dialog.ProgressBarDialog
import com.sap.jam.android.db.models.ContentItemVersion
import com.sap.jam.android.db.models.ODataCollection
import com.sap.jam.android.experiment.network.ContextResponseListener
import com.sap.jam.android.experiment.network.ResponseError
import com.pelreto.android.share.data.securedpersistency.IntentFactory

class CompleteUploadNewVersionLatestVersionListener(context: Context, private val successDialog: ProgressBarDialog, private val activity: ContentDetailActivity, private val failureDialog: ProgressBarDialog, activity1: ContentDetailActivity) : ContextResponseListener<ODataCollection<ContentItemVersion>>(context) {
    override fun onFailed(error: ResponseError) {
        super.onFailed(error)

        failureDialog.dismiss()

        // These extras match those in onSuccess except that no version id is passed.
        IntentFactory.start(activity, ContentDetailActivity::class.java,
            Pair("from_hybrid", true),
            Pair("CONTENT_UUID", activity.mContentItemVersion.contentItem.id),
            Pair("CONTENT_ITEM_TYPE", activity.mContentItemVersion.contentItem.contentItemType))

        // Finishing after starting the new instance replaces this screen instead of leaving a
        // second copy beneath it.
        activity.finish()

    }

    override fun onSuccess(collection: ODataCollection<ContentItemVersion>) {
        // This indexing runs before the dialog is dismissed, so it needs at least one item in the
        // collection.
        val uuid = collection.items[0].id

        successDialog.dismiss()
        IntentFactory.start(activity, ContentDetailActivity::class.java,
            Pair("from_hybrid", true),
            Pair("CONTENT_UUID", activity.mContentItemVersion.contentItem.id),
            Pair("CONTENT_ITEM_TYPE", activity.mContentItemVersion.contentItem.contentItemType),
            Pair("CONTENT_VERSION_UUID", uuid)
        )

        activity.finish()
    }
}
