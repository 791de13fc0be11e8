/*
 * Fills the content item's metadata bottom sheet from the activity's current mContentItemVersion.
 * onBindView sets the group and folder links, the last modifier, the counts and the file size, and
 * places the mirrors and tags fragments into the sheet's child fragment manager. The click
 * handlers in the companion open the group, contents, folder or profile pages through
 * HybridNavigation. A tap on the modifier's name is forwarded to the avatar, so both go through
 * one profile handler. For the versions list, contentVersions works as a cache: when it is null a
 * load is started, and otherwise the cached page is shown straight away.
 */
package com.sap.jam.android.group.content.ui.kt

import android.graphics.Paint
import android.view.View

import androidx.fragment.app.commit
import androidx.recyclerview.widget.LinearLayoutManager

import com.sap.jam.android.R
import com.sap.jam.android.common.ui.dialog.BottomSheetDialogFragment
import com.sap.jam.android.common.ui.fragment.MirrorsInfoFragment
import com.sap.jam.android.common.ui.fragment.TagsInfoFragment
import com.sap.jam.android.common.util.GuiUtility
import com.sap.jam.android.common.util.StringUtility
import com.sap.jam.android.db.models.ContentItemVersion
import com.sap.jam.android.db.models.ODataCollection
import com.sap.jam.android.group.content.mvp.ContentVersionListPresenter
import com.sap.jam.android.group.content.ui.ContentVersionListAdapter
import com.sap.jam.android.linkhandler.HybridNavigation

class ContentDetailMetaInfoDelegate(
    private val activity: ContentDetailActivity,
    private val metaInfoBottomSheet: ContentMetaInfoBottomSheet
) : BottomSheetDialogFragment.BottomSheetDelegate<ContentMetaInfoBottomSheet.ViewHolder> {

    /**
     * onBindView recreates these on each bind when the item has versions, so they hold only the
     * latest bind's objects. The interactor and the event listener are given this delegate, so
     * they can reach these fields.
     */
    var contentVersionListPresenter: ContentVersionListPresenter? = null
    var contentVersionListAdapter: ContentVersionListAdapter? = null
    /**
     * A null value means no versions are cached, which makes onBindView start a fresh load instead
     * of reusing items.
     */
    var contentVersions: ODataCollection<ContentItemVersion>? = null

    companion object {
        @JvmStatic
        fun onGroupNameClick(activity: ContentDetailActivity, view: View) {
            launchGroupPage(activity, view)
        }

        @JvmStatic
        fun onGroupContentClick(activity: ContentDetailActivity, view: View) {
            launchGroupContentsPage(activity, view)
        }

        @JvmStatic
        fun onParentFolderClick(activity: ContentDetailActivity, view: View) {
            launchParentFolderPage(activity, view)
        }

        @JvmStatic
        fun clickLastModifierAvatar(holder: ContentMetaInfoBottomSheet.ViewHolder, view: View) {
            performAvatarClick(holder, view)
        }

        @JvmStatic
        fun onLastModifierClick(activity: ContentDetailActivity, view: View) {
            launchProfilePage(activity, view)
        }

        private fun launchGroupPage(activity: ContentDetailActivity, view: View) {
            // onBindView wires this handler only when the item has a group.
            HybridNavigation.launchGroup(activity, activity.mContentItemVersion.contentItem.group.id)
        }

        private fun launchGroupContentsPage(activity: ContentDetailActivity, view: View) {
            HybridNavigation.launchGroupContents(activity, activity.mContentItemVersion.contentItem.group.id)
        }

        private fun launchParentFolderPage(activity: ContentDetailActivity, view: View) {
            // onBindView wires this handler only inside the parentFolder null check. The folder's
            // privacy flag is passed along with its id.
            HybridNavigation.launchFolder(activity,
                activity.mContentItemVersion.contentItem.parentFolder.id,
                activity.mContentItemVersion.contentItem.parentFolder.isPrivate)
        }

        private fun launchProfilePage(activity: ContentDetailActivity, view: View) {
            HybridNavigation.launchProfile(activity, activity.mContentItemVersion.contentItem.lastModifier.id)
        }

        private fun performAvatarClick(holder: ContentMetaInfoBottomSheet.ViewHolder, view: View) {
            // performClick runs the avatar's own listener, onLastModifierClick, so tapping the
            // name and tapping the avatar open the same profile.
            holder.lastModifierAvatar.performClick()
        }
    }



    /**
     * Every value comes from activity.mContentItemVersion, so that field must be set before the
     * sheet binds. The fragment replacements and the presenter creation run again each time the
     * view is bound.
     */
    override fun onBindView(viewHolder: ContentMetaInfoBottomSheet.ViewHolder) {
        val context = activity
        val fragmentManager = metaInfoBottomSheet.childFragmentManager

        // One link colour is applied to every underlined, clickable text below.
        val linkColor = GuiUtility.getLinkColor(context)
        // The group, contents and folder links are only set up when the item belongs to a group.
        if (activity.mContentItemVersion.contentItem.group != null) {
            with (viewHolder.groupNameTxv) {
                // OR-ing in the underline flag keeps whatever paint flags the view already had.
                paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
                text = activity.mContentItemVersion.contentItem.group.name
                setTextColor(linkColor)

                setOnClickListener { onGroupNameClick(activity, it) }
            }
            with (viewHolder.groupContentTxv) {
                paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
                setTextColor(linkColor)

                setOnClickListener { onGroupContentClick(activity, it) }
            }
            // If there is a group but no parent folder, only the folder prefix and name are
            // hidden, and the group links stay visible.
            activity.mContentItemVersion.contentItem.parentFolder?.let {
                with (viewHolder.parentFolderNameTxv) {
                    paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
                    text = activity.mContentItemVersion.contentItem.parentFolder.name
                    setTextColor(linkColor)

                    setOnClickListener { onParentFolderClick(activity, it) }
                }
            } ?: run {
                viewHolder.parentFolderPathPrefix.visibility = View.GONE
                viewHolder.parentFolderNameTxv.visibility = View.GONE
            }
        } else {
            // INVISIBLE keeps the folder path row's space in the layout, whereas GONE would
            // collapse it.
            viewHolder.folderPathParent.visibility = View.INVISIBLE
        }
        viewHolder.contentItemNameTxv.text = activity.mContentItemVersion.contentItem.name

        GuiUtility.fetchProfilePhoto(context, viewHolder.lastModifierAvatar, activity.mContentItemVersion.contentItem.lastModifier.id)
        viewHolder.lastModifierAvatar.setOnClickListener { onLastModifierClick(activity, it) }
        with (viewHolder.lastModifierNameTxv) {
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
            text = activity.mContentItemVersion.contentItem.lastModifier.fullName
            setTextColor(linkColor)

            // The name forwards its click to the avatar
            setOnClickListener { clickLastModifierAvatar(viewHolder, it) }
        }
        viewHolder.lastModifiedTimeTxv.text = GuiUtility.abbreviatedDate(context,
            activity.mContentItemVersion.contentItem.lastModifiedAt.time)
        // The views count is always shown, while the downloads count only appears for documents.
        viewHolder.viewsCountInfo.visibility = View.VISIBLE
        viewHolder.viewsCountTxv.text = activity.mContentItemVersion.contentItem.viewsCount.toString()
        if (activity.mContentItemVersion.contentItem.isDocument) {
            viewHolder.downloadsCountInfo.visibility = View.VISIBLE
            viewHolder.downloadsCountTxv.text = activity.mContentItemVersion.contentItem.downloadsCount.toString()
        } else {
            viewHolder.downloadsCountInfo.visibility = View.GONE
        }

        // The size row appears only when the item's size is positive. The version's own size is
        // used when it is positive, and otherwise the item's size is the fallback. For example, an
        // item size of 2048 with a version size of 0 shows the formatted 2048.
        if (activity.mContentItemVersion.contentItem.documentSize > 0L) {
            viewHolder.fileSizeInfo.visibility = View.VISIBLE
            if (activity.mContentItemVersion.documentSize > 0L) {
                viewHolder.fileSizeTxv.text = StringUtility.formatFileSize(activity.mContentItemVersion.documentSize)
            } else {
                viewHolder.fileSizeTxv.text = StringUtility.formatFileSize(activity.mContentItemVersion.contentItem.documentSize)
            }
        } else {
            viewHolder.fileSizeInfo.visibility = View.GONE
        }

        // replace with a fixed tag swaps out any fragment already in the container, so binding
        // again does not stack copies.
        fragmentManager.commit {
            replace(R.id.mirrorsContainer,
                MirrorsInfoFragment.newInstance(activity.mContentItemVersion.contentItem),
                ContentDetailActivity.TAG_MIRRORS_INFO_FRAGMENT)
        }

        // The versions section is shown only when the item reports at least one version, and
        // otherwise it is hidden entirely.
        if (activity.mContentItemVersion.contentItem.versionsCount > 0) {
            viewHolder.versionsRv.apply {
                // Nested scrolling is turned off so the list moves with the bottom sheet instead
                // of scrolling on its own.
                isNestedScrollingEnabled = false

                // The presenter is handed the current cache, which may still be null.
                contentVersionListPresenter = ContentVersionListPresenter(activity, contentVersions,
                    ContentVersionsViewInteractor(activity, this@ContentDetailMetaInfoDelegate))
                contentVersionListAdapter = ContentVersionListAdapter(context, ContentVersionEventListener(activity, this@ContentDetailMetaInfoDelegate))

                layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                adapter = contentVersionListAdapter

                // With no cache, the footer is shown and versions are requested by item id and
                // type. With a cache, its items are shown, and the footer stays only while a next
                // page link exists.
                if (contentVersions == null) {
                    contentVersionListAdapter!!.setHasFooter(true)

                    contentVersionListPresenter!!.loadContentVersions(activity.mContentItemVersion.contentItem.id,
                        activity.mContentItemVersion.contentItem.contentItemType)
                } else {
                    contentVersionListAdapter!!.updateData(contentVersions!!.items)
                    contentVersionListAdapter!!.setHasFooter(contentVersions!!.next != null)
                }
            }
            viewHolder.versionsInfo.visibility = View.VISIBLE
        } else {
            viewHolder.versionsInfo.visibility = View.GONE
        }

        // The tags fragment receives the activity's OData API service together with the content
        // item.
        fragmentManager.commit {
            replace(R.id.tagContainer, TagsInfoFragment.newInstance(
                activity.getODataAPIService(), activity.mContentItemVersion.contentItem), ContentDetailActivity.TAG_TAGS_INFO_FRAGMENT)
        }
    }
}
