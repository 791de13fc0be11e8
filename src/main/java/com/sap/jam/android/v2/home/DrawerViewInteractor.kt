/*
 * Turns drawer presenter requests into changes on the owning HomeActivity, the only state it
 * holds. Avatar loading is handed to a background service, while the drawer list, header counts
 * and fragment selection are changed through the activity's views and adapter.
 */
package com.sap.jam.android.v2.home

import android.app.Activity
import android.text.Html
import android.widget.TextView
import com.sap.jam.android.R
import com.sap.jam.android.common.JamMobileConfig
import com.sap.jam.android.common.service.GetImageService
import com.sap.jam.android.graphics.PhotoApiFactory
import com.pelreto.android.share.data.securedpersistency.IntentFactory

/**
 * @class Class DrawerViewInteractor
 *
 * View interactor delegate for the drawer presenter.
 * Provides functionality for running operations that modify the state of the view.
 */
open class DrawerViewInteractor(private val activity: HomeActivity) : DrawerPresenter.ViewInteractor {
    override fun getCtx(): Activity = activity

    override fun loadAvatar() {
        // Photo URL at 512 by 512 for the id from JamMobileConfig.getSelfId.
        val imgUrl =
            PhotoApiFactory.memberPhotoApi(JamMobileConfig.getSelfId(), 512, 512)
        val intent =
            IntentFactory.createIntent(
                getCtx(), GetImageService::class.java,
                "IMG_FILENAME" to "member_profile.jpg",
                "IMG_URL" to imgUrl
            )
        // startService only queues the request, so loadAvatar returns before the image is fetched.
        getCtx().startService(intent)
    }

    override fun refresh() {
        activity.renderDrawerItems()
    }

    override fun updateFollowCount(followingCount: Int, followersCount: Int) {
        // Returns silently if the header does not exist yet, so those counts are dropped.
        val header = activity.getHomeDrawerHeaderOrNull() ?: return
        // Both counts use the same HTML template, filled with the number and a localized label.
        val followers = activity.getString(R.string.drawer_follower_html, followersCount, activity.getString(R.string.drawer_followers))
        header.findViewById<TextView>(R.id.following_count_txv)!!.text = Html.fromHtml(followers)
        val following = activity.getString(R.string.drawer_follower_html, followingCount, activity.getString(R.string.drawer_following))
        header.findViewById<TextView>(R.id.followers_count_txv)!!.text = Html.fromHtml(following)
    }

    override fun viewItem(position: Int) {
        // The fragment is switched first, then the adapter selection is updated.
        activity.switchFragment(position)
        activity.drawerAdapter.apply {
            setCurrentSelectedIndex(position)
            // The selection index is set before the redraw, so the newly chosen item appears
            // selected.
            notifyDataSetChanged()
        }
        // close the drawer after a short delay
        activity.binding.drawerLyt.postDelayed({ activity.binding.drawerLyt.closeDrawers() }, HomeActivity.DELAY_DRAWER_CLOSE_MILLIS)
    }
}
