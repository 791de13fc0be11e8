/*
 * Reacts to events from the content version list. Tapping a version opens its webURL through
 * HybridNavigation, and a tap on a version with no webURL does nothing.
 */
package com.sap.jam.android.group.content.ui.kt

import com.sap.jam.android.db.models.ContentItemVersion
import com.sap.jam.android.group.content.ui.ContentVersionListAdapter
import com.sap.jam.android.linkhandler.HybridNavigation

class ContentVersionEventListener(private val activity: ContentDetailActivity, private val metaInfo: ContentDetailMetaInfoDelegate) : ContentVersionListAdapter.OnEventListener {
    override fun onItemClick(contentItemVersion: ContentItemVersion, position: Int) {
        val webURL = contentItemVersion.webURL
        if (webURL != null) {
            HybridNavigation.launchLink(activity, webURL)
        }
    }

    override fun onPaginationRetry() {
        // A null contentVersions means no page has loaded yet, so the retry reloads from the
        // item's id and type. Otherwise it asks for the next page.
        if (metaInfo.contentVersions == null) {
            metaInfo.contentVersionListPresenter!!.loadContentVersions(activity.mContentItemVersion.contentItem.id, activity.mContentItemVersion.contentItem.contentItemType)
        } else {
            metaInfo.contentVersionListPresenter!!.loadMoreItems()
        }
    }
}
