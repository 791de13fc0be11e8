/*
 * Drives the home feed screen: a web-view feed whose toolbar title opens a dropdown of fixed feeds
 * followed by pinned groups. Pinned groups are fetched from the API on an io thread and written to
 * the local database. The database's observed list then flows into updateList, which rebuilds the
 * dropdown while keeping the current choice. Picking a row stores the item as the title's tag,
 * sets the adapter selection, switches between the action bar and the group header, and loads the
 * item's URL. The adapter's selection index is the shared state that getGroupId,
 * updateFeedActionsVisibility and saved-state handling all read.
 */
package com.sap.jam.android.feed.ui

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ListPopupWindow
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer

import com.sap.jam.android.R
import com.sap.jam.android.betafeature.Betas
import com.sap.jam.android.common.JamApp
import com.sap.jam.android.common.JamMobileConfig
import com.sap.jam.android.common.util.GuiUtility
import com.sap.jam.android.company.JamCompanyConfig
import com.sap.jam.android.experiment.service.ServiceLocator
import com.sap.jam.android.feed.data.FeedPinItem
import com.sap.jam.android.net.okhttp.ThreadSwitcher
import com.sap.jam.android.v2.data.vo.GroupV2
import com.sap.jam.android.v2.network.RxAPIService
import com.sap.jam.android.v2.room.db.JamDb
import com.sap.jam.android.v2.ui.group.GroupDetailActivityV2
import com.pelreto.android.share.data.securedpersistency.IntentFactory
import androidx.core.os.bundleOf
import io.reactivex.schedulers.Schedulers

class HomeFeedHybridFragment : BaseFeedHybridFragment() {

    /**
     * Carries the chosen FeedPinItem as a tag under jam_tag_feed_pin_list_item, and updateList
     * casts that tag. It must therefore be set before any pinned list arrives.
     */
    private lateinit var dropdownTitleTxv: TextView

    /**
     * The first feedInitItems.size entries are the fixed feeds, and every later entry is a group
     * row.
     */
    private val feedPinItems = mutableListOf<FeedPinItem>()

    private val feedPinAdapter: FeedPinAdapter by lazy { FeedPinAdapter(requireContext()) }

    /**
     * Holds three or four items, so these positions match the INDEX_ constants only when the
     * company feed is included.
     */
    private val feedInitItems: List<FeedPinItem> by lazy {
        // Company item is left out of the dropdown when the company feed is disabled for Android
        if (JamMobileConfig.isCompanyFeedDisabledForAndroid()) {
            listOf(
                FeedPinItem.allFeed(),
                FeedPinItem.mentionsFeed(),
                FeedPinItem.unreadFeed()
            )
        } else {
            listOf(
                FeedPinItem.allFeed(),
                FeedPinItem.mentionsFeed(),
                FeedPinItem.companyFeed(),
                FeedPinItem.unreadFeed()
            )
        }
    }

    private val jamDb: JamDb by lazy {
        ServiceLocator.getService(JamDb::class.java)
    }

    companion object {
        /**
         * Positions within the four-item fixed list; updateFeedActionsVisibility remaps them for
         * the three-item list.
         */
        private const val INDEX_FEED = 0
        private const val INDEX_MENTIONS_FEED = 1
        private const val INDEX_COMPANY_FEED = 2
        private const val INDEX_UNREAD_FEED = 3
        private const val SAVED_SELECTION = "SAVED_SELECTION"
    }

    init {
        // Set in the constructor, so the title and widget URL are in the fragment's arguments from
        // creation on.
        arguments = bundleOf(
            "TITLE" to JamApp.getAppContext().getString(R.string.feed),
            "SUB_URL" to "/widget/v1/feed?auth=oauth&post_mode=hidden&num_items=3"
        )
    }

    private fun fetchPinnedGroups() {
        // The request is retried once and both work and result run on io threads, keeping the
        // database writes off the main thread. A failure after the retry is ignored, and the
        // stored pins stay as they were.
        ServiceLocator.getService(RxAPIService::class.java).pinnedGroups.retry(1)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({ pinnedGroups ->
                val pinDao = jamDb.feedPinItemDao()
                // Stored pinned rows are cleared before the fresh set is inserted, so groups
                // unpinned on the server drop out. The observer registered in onActivityCreated
                // then receives the new list.
                pinDao.removePinnedItems()
                val items = ArrayList<FeedPinItem>(pinnedGroups.size)
                for (group in pinnedGroups) {
                    items.add(
                        FeedPinItem.createGroupFeed(
                            group.groupId,
                            group.groupName,
                            true
                        )
                    )
                }
                pinDao.batchInsert(items)
            }, {})
    }

    private fun updateList(newList: List<FeedPinItem>) {
        // Removes every row after the fixed feeds and leaves the fixed feeds in place.
        val iterator = feedPinItems.listIterator(feedInitItems.size)
        while (iterator.hasNext()) {
            iterator.next()
            iterator.remove()
        }

        feedPinItems.addAll(newList)
        var curSel = feedPinAdapter.selection
        val curTitleItem = dropdownTitleTxv.getTag(R.id.jam_tag_feed_pin_list_item) as FeedPinItem
        // For example, with 4 fixed items and selection 5 showing group G: if G is at index 6 in
        // the new list, the selection moves to 6. If G is gone, it is marked unpinned and
        // appended, so it stays in the list and selected.
        if (curSel >= feedInitItems.size) {
            // Must check if last selection was removed from pin list
            var found = -1
            for (i in feedInitItems.size until feedPinItems.size) {
                if (feedPinItems[i].groupId == curTitleItem.groupId) {
                    found = i
                    break
                }
            }
            curSel = found
            if (found == -1) {
                curTitleItem.isPinned = false
                feedPinItems.add(curTitleItem)
            }
        }
        feedPinAdapter.setFeedPinItems(feedPinItems)
        // -1 can only come from the not-found branch above.
        if (curSel == -1) {
            // the previously selected item is no longer pinned and was appended as the last one
            curSel = feedPinItems.size - 1
        }
        feedPinAdapter.selection = curSel
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val toolbar = activity?.findViewById<Toolbar>(R.id.widget_v1_tooblbar) as Toolbar
        dropdownTitleTxv = toolbar.findViewById<View>(R.id.feed_dropdown_title_txv) as TextView
        dropdownTitleTxv.apply {
            val textColor = GuiUtility.getBannerTextColor(requireContext())
            setTextColor(textColor)
            // Index 2 of the relative drawables is the end drawable; it is tinted to the banner
            // text color.
            compoundDrawablesRelative[2].setColorFilter(textColor, PorterDuff.Mode.SRC_IN)
            visibility = View.VISIBLE
        }
        val listPopupWindow = ListPopupWindow(requireContext())

        listPopupWindow.setAdapter(feedPinAdapter)
        listPopupWindow.setAnchorView(toolbar)
        listPopupWindow.isModal = true
        listPopupWindow.width = ViewGroup.LayoutParams.MATCH_PARENT
        listPopupWindow.setOnItemClickListener { _, _, position, _ ->

            val item = feedPinAdapter.getItem(position)
            feedPinAdapter.selection = position

            dropdownTitleTxv.text = item.title
            dropdownTitleTxv.setTag(R.id.jam_tag_feed_pin_list_item, item)

            // Rows among the fixed feeds take the built-in feed path; any later row is handled
            // as a group feed and shows the group header.
            if (position in INDEX_FEED until feedInitItems.size) {
                updateFeedActionsVisibility()
                view?.findViewById<View>(R.id.home_header)?.visibility = View.GONE
            } else {
                // Group rows load the group, hide the feed actions and show the header.
                fetchGroup()
                view?.findViewById<View>(R.id.feed_actions)?.visibility = View.GONE
                view?.findViewById<View>(R.id.home_header)?.visibility = View.VISIBLE
            }

            // Reloads only when the URL differs from the web view's base URL, so picking the
            // current feed again does not reload it.
            val url = item.url
            val baseUrl = webView.baseUrl
            if (baseUrl == null || baseUrl != url) {
                webView.loadUrl(url.toString())
            }

            // The popup closes 100 ms later on the UI thread instead of inside the click callback.
            ThreadSwitcher.enqueueInUiThread({
                listPopupWindow.dismiss()
            }, 100)
        }
        // This must come before the observer below, so updateList finds the fixed feeds at the
        // head of the list and a tag on the title.
        feedPinItems.addAll(feedInitItems)
        feedPinAdapter.setFeedPinItems(feedPinItems)
        feedPinAdapter.selection = INDEX_FEED
        dropdownTitleTxv.setText(R.string.feed)
        dropdownTitleTxv.setTag(R.id.jam_tag_feed_pin_list_item, FeedPinItem.allFeed())
        dropdownTitleTxv.setOnClickListener {
            listPopupWindow.show()
        }
        // Without this beta the header is never inflated, so the safe-call lookups of home_header
        // elsewhere change nothing.
        if (Betas.GROUP_QUICK_LINK_ANDROID_CLOB_1809.isEnabled) {
            inflateHeaderView(R.layout.jam_fragment_home_header)
            view?.findViewById<View>(R.id.home_header)?.let { headerView ->
                val linkColor = GuiUtility.getLinkColor(requireContext())
                val nameTextView = headerView.findViewById<TextView>(R.id.groupname)
                nameTextView?.let {
                    it.setTextColor(linkColor)
                }
                val btnTextView = headerView.findViewById<TextView>(R.id.home_btn_group)
                btnTextView?.let {
                    it.setTextColor(linkColor)
                    it.setOnClickListener {
                        // Nothing launches when the current row has no group id.
                        getGroupId()?.let { groupId ->
                            activity?.let { activity ->
                                IntentFactory.startActivity(
                                    activity,
                                    GroupDetailActivityV2::class.java,
                                    "GROUP_UUID" to groupId
                                )
                            }
                        }
                    }
                }
                // init hidden
                headerView.visibility = View.GONE
            }
        }

        val pinDao = jamDb.feedPinItemDao()
        // Receives the stored list now and again on each database change, but only while the
        // view's lifecycle is active.
        pinDao.getHomePinnedItems().observe(viewLifecycleOwner, Observer<List<FeedPinItem>?> {
            it?.let {
                updateList(it)
            }
        })
        // Called after the observer is registered, so the rows written by the fetch reach
        // updateList.
        fetchPinnedGroups()

        JamCompanyConfig.sync(activity, null)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        savedInstanceState?.let {
            // Only the selection index is restored.
            val sel = it.getInt(SAVED_SELECTION)
            feedPinAdapter.selection = sel
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState.apply {
            putInt(SAVED_SELECTION, feedPinAdapter.selection)
        })
    }

    override fun getGroupId(): String? {
        val curPos = feedPinAdapter.selection
        // -1 means no row is selected, so there is no group.
        return if (curPos == -1) {
            null
        } else {
            val groupId = feedPinAdapter.getItem(curPos).groupId
            // An empty groupId is reported as no group.
            if (groupId.isNotEmpty()) groupId
            else null
        }
    }

    override fun onGroupResponse(groupV2: GroupV2) {
        // Hands the loaded group to the one-argument overload in the base fragment.
        updateFeedActionsVisibility(groupV2)
    }

    fun updateFeedActionsVisibility() {
        val view = view?.findViewById<View>(R.id.feed_actions) ?: return
        val sel = feedPinAdapter.selection
        // For example, with the company feed disabled the list is all, mentions, unread, so
        // selection 2 is unread and maps to INDEX_UNREAD_FEED. Group rows map to -1, match no
        // branch below, and leave visibility as it was.
        val index = when {
            sel >= feedInitItems.size -> -1
            feedInitItems.size == INDEX_UNREAD_FEED && sel == INDEX_COMPANY_FEED -> INDEX_UNREAD_FEED
            else -> sel
        }
        when (index) {
            INDEX_FEED, INDEX_COMPANY_FEED -> {
                // The all-feed and company-feed actions are shown only to users who are not
                // limited and only when company-wide content is enabled.
                if (JamMobileConfig.isLimitedJamUser() || !JamCompanyConfig.isCompanyWideContentEnabled()) {
                    view.visibility = View.INVISIBLE
                } else {
                    view.visibility = View.VISIBLE
                }
                // addFeedBtn always mirrors the action bar's visibility.
                addFeedBtn.visibility = view.visibility
            }
            INDEX_MENTIONS_FEED, INDEX_UNREAD_FEED -> {
                view.visibility = View.INVISIBLE
                addFeedBtn.visibility = view.visibility
            }
        }
    }

    override fun onResume() {
        super.onResume()
        updateFeedActionsVisibility()
        JamCompanyConfig.sync(activity, null)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // This callback can arrive before onActivityCreated has set the title view, so it returns
        // early until then.
        if (!this::dropdownTitleTxv.isInitialized) return
        if (hidden) {
            dropdownTitleTxv.visibility = View.GONE
        } else {
            dropdownTitleTxv.visibility = View.VISIBLE
            updateFeedActionsVisibility()
            JamCompanyConfig.sync(activity, null)
            // Showing the fragment again refreshes the pinned groups, which reach the dropdown
            // through the database observer.
            fetchPinnedGroups()
        }
    }
}
