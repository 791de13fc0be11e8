/*
 * Holds one feed source the user can pick or pin: its display title, widget feed URL and group
 * state. The companion factories build the fixed sources (all, company, mentions, unread), whose
 * titles come from app string resources through JamApp's context, and group sources, which take
 * the group's name as their title. Every URL asks the widget feed for three items with post mode
 * hidden, and only the type and group parameters differ.
 */
package com.sap.jam.android.feed.data

import com.sap.jam.android.R
import com.sap.jam.android.common.JamApp
import com.sap.jam.android.v2.data.vo.GroupV2

/**
 * All fields are mutable; non-group entries keep groupId "" and accessTime 0.
 */
data class FeedPinItem(
    var isSelected: Boolean = false,
    var isPinned: Boolean = false,
    var title: String? = null,
    var url: String? = null,
    var isGroupFeed: Boolean = false,
    var groupId: String = "",
    var accessTime: Long = 0L
) {

    companion object {
        fun allFeed() = FeedPinItem().apply {
            title = JamApp.getAppContext().getString(R.string.feed_source_all)
            url = "/widget/v1/feed?auth=oauth&post_mode=hidden&num_items=3"
        }

        fun companyFeed() = FeedPinItem().apply {
            title = JamApp.getAppContext().getString(R.string.feed_source_company)
            url = "/widget/v1/feed?auth=oauth&post_mode=hidden&num_items=3&type=company"
        }

        /**
         * The three-argument overload never sets accessTime, so it is copied from the group
         * afterwards.
         */
        fun createGroupFeed(group: GroupV2) =
            createGroupFeed(group.id, group.name, group.isPinned).apply {
                accessTime = group.accessTime
            }

        /**
         * The groupId goes into the URL as is, so "abc" yields "...&type=group&group_id=abc".
         */
        fun createGroupFeed(groupId: String, groupName: String, pinned: Boolean) =
            FeedPinItem().apply {
                isGroupFeed = true
                this.groupId = groupId
                isPinned = pinned
                title = groupName
                url =
                    "/widget/v1/feed?auth=oauth&post_mode=hidden&num_items=3&type=group&group_id=$groupId"
            }

        fun mentionsFeed() = FeedPinItem().apply {
            title = JamApp.getAppContext().getString(R.string.feed_source_mentions)
            url = "/widget/v1/feed?auth=oauth&post_mode=hidden&num_items=3&type=mentions"
        }

        fun unreadFeed() = FeedPinItem().apply {
            title = JamApp.getAppContext().getString(R.string.feed_source_unread)
            url = "/widget/v1/feed?auth=oauth&post_mode=hidden&num_items=3&type=unread"
        }
    }
}
