/*
 * Passes content version query results into the shared ContentDetailMetaInfoDelegate and its list
 * adapter. The loading and error-message callbacks are left empty. ContentVersionEventListener
 * later checks the stored collection to choose between reloading and paging.
 */
package com.sap.jam.android.group.content.ui.kt

import android.app.Activity
import com.sap.jam.android.db.models.ContentItemVersion
import com.sap.jam.android.db.models.ODataCollection
import com.sap.jam.android.experiment.network.ResponseError
import com.sap.jam.android.group.content.mvp.ContentVersionListPresenter

class ContentVersionsViewInteractor(private val activity: ContentDetailActivity, private val metaInfo: ContentDetailMetaInfoDelegate) : ContentVersionListPresenter.ContentVersionsViewInteractor{
    override fun getCtx(): Activity = activity

    override fun finishLoading() {
        // Do nothing
    }

    override fun showError(message: String) {
        // Do nothing
    }

    override fun onContentVersionsLoaded(contentItemVersionODataCollection: ODataCollection<ContentItemVersion>) {
        metaInfo.contentVersions = contentItemVersionODataCollection
        metaInfo.contentVersionListAdapter!!.updateData(contentItemVersionODataCollection.items)
        // The footer is shown only while the collection has a next link. For example, a null next
        // hides it.
        metaInfo.contentVersionListAdapter!!.setHasFooter(metaInfo.contentVersions!!.next != null)
    }

    override fun startLoading() {
        // Do nothing
    }

    override fun onContentVersionsLoadError(error: ResponseError) {
        // contentVersions is not touched here, so a retry after a failed first load still starts
        // from the beginning.
        metaInfo.contentVersionListAdapter!!.setPaginationError(true)
    }
}
