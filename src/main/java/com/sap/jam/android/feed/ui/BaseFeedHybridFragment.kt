/*
 * Hosts a web-view feed with a floating add-post button that slides away when the page scrolls up
 * and back when it scrolls down. Tapping the button opens a post composer; an OK result for that
 * request may chain to a question, idea or discussion editor, and every handled OK result makes
 * the page fetch new items through JavaScript and scroll to the top. Subclasses supply the group
 * id, and fetchGroup loads that group, keeps it in odataGroup and passes successful loads to
 * onGroupResponse. initWebView must run before onActivityCreated, because it is what assigns
 * addFeedBtn.
 */
package com.sap.jam.android.feed.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.sap.jam.android.R
import com.sap.jam.android.betafeature.Betas
import com.sap.jam.android.common.AppConfig
import com.sap.jam.android.common.JamApp
import com.sap.jam.android.common.ui.fragment.BaseHybridFragment
import com.sap.jam.android.db.models.Group
import com.sap.jam.android.extension.hide
import com.sap.jam.android.extension.show
import com.sap.jam.android.feed.ui.kt.PostFeedUpdateActivity
import com.sap.jam.android.feed.ui.kt.PostFeedUpdateActivityV2
import com.sap.jam.android.group.forum.data.ForumItemType
import com.sap.jam.android.group.forum.ui.AddForumItemActivity
import com.sap.jam.android.v2.data.repository.GroupRepository
import com.sap.jam.android.v2.data.util.Resource
import com.sap.jam.android.v2.data.util.Status
import com.sap.jam.android.v2.data.vo.GroupV2
import com.sap.jam.android.widget.SIVWebView
import com.sap.jam.android.widget.ViewUtility
import logging.Logger

abstract class BaseFeedHybridFragment : BaseHybridFragment(), View.OnClickListener, SIVWebView.OnScrollListener {

  /**
   * Assigned in initWebView; reading it before then throws UninitializedPropertyAccessException.
   */
  lateinit var addFeedBtn: View

  /**
   * Set only by the loader callback in fetchGroup, and sent to the composer as
   * PARCELABLE_GROUP_DETAIL, so it stays null until a load delivers data.
   */
  var odataGroup: Group? = null
    private set

  init {
    mHasUniversalSearch = true
  }

  abstract fun getGroupId(): String?

  override fun getLayoutId(): Int {
    return R.layout.frag_feed
  }

  override fun initWebView(view: View) {
    super.initWebView(view)
    addFeedBtn = view.findViewById<View>(R.id.add_post_button)!!
    webView.setOnScrollListener(this)

    if (AppConfig.debug()) {

      // Copied into a local so both log lines report the URL that was current when the listener
      // was attached.
      val startUrl = startUrl
      webView.setLoadStatusListener(object : SIVWebView.LoadStatusListener {
        override fun onLoadStart() {
          Logger.tag("PerfH").debug("onLoadStart: %s -> %d", startUrl, JamApp.nowFromStart())
        }

        override fun onLoadFinish() {
          // Marks the activity as fully drawn for startup timing; like the logging, this happens
          // only in debug builds.
          activity?.reportFullyDrawn()
          Logger.tag("PerfH").debug("onLoadFinish: %s -> %d", startUrl, JamApp.nowFromStart())
          Logger.tag("PerfReport").debug("Home feed load finish - %d", JamApp.nowFromStart())
        }
      })

    }
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)

    addFeedBtn.setOnClickListener(this)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    if (resultCode == Activity.RESULT_OK) {
      when (requestCode) {
        // 113 is postFeed's request code. For example, if the composer returns FORUM_ITEM_TYPE
        // QUESTION, postQuestion starts the editor with code 119, and that editor's OK result
        // lands in the next branch and refreshes the feed again.
        113 -> {
          if (data != null) {
            when (data.getSerializableExtra("FORUM_ITEM_TYPE") as ForumItemType) {
              ForumItemType.QUESTION -> {
                postQuestion()
              }
              ForumItemType.IDEA -> {
                postIdea()
              }
              ForumItemType.DISCUSSION -> {
                postDiscussion()
              }
              else -> {

              }
            }
          }
          // Runs even when data is null, so the feed still refreshes after a plain post.
          webView.loadUrl("javascript:jamApp.mainContent.contentView.fetchNewItems()")
          webView.scrollTo(0, 0)
        }
        // The request codes of postDiscussion (120), postQuestion (119) and postIdea (118).
        120,
        119,
        118 -> {
          webView.loadUrl("javascript:jamApp.mainContent.contentView.fetchNewItems()")
          webView.scrollTo(0, 0)
        }

        else -> {
        }
      }
    }
  }

  override fun onClick(v: View) {
    when (v.id) {
      R.id.add_post_button -> {
        postFeed()
      }

      else -> {
      }
    }
  }

  override fun onScrollDown() {
    // Animates only while the button is offset, so repeated scroll-down callbacks do not restart
    // the animation.
    if (addFeedBtn.isShown && addFeedBtn.translationY != 0F) {
      addFeedBtn.animate()
          .withStartAction { webView.lockScrollEvent() }
          .setDuration(200)
          .translationY(0F)
          .withEndAction { webView.unlockScrollEvent() }
    }
  }

  override fun onScrollUp() {
    // Moves the button only from its resting position, and the 80dp shift is relative, so the
    // offset never builds up past 80dp. Scroll events are locked for the length of the animation.
    if (addFeedBtn.isShown && addFeedBtn.translationY == 0F) {
      addFeedBtn.animate()
          .withStartAction { webView.lockScrollEvent() }
          .setDuration(200)
          .translationYBy(ViewUtility.pxFromDp(80))
          .withEndAction { webView.unlockScrollEvent() }
    }
  }

  override fun onStop() {
    // Reset the add button position for the home feed
    if (this is HomeFeedHybridFragment && addFeedBtn.isShown) {
      // Puts the button back on screen for when the home feed returns, since onScrollDown would
      // only restore it after another scroll.
      addFeedBtn.translationY = 0F
    }
    super.onStop()

  }

  private fun postFeed() {
    // The beta flag chooses which composer opens; both receive the same extras and request code.
    var intent: Intent = if (Betas.MULTIPLE_IMAGES_VIDEOS_FEED_POST_ANDROID_CLOB_1811.isEnabled()) {
      Intent(requireActivity(), PostFeedUpdateActivityV2::class.java)
    } else {
      Intent(requireActivity(), PostFeedUpdateActivity::class.java)
    }
    intent = intent
        .putExtra("GROUP_UUID", getGroupId())
        .putExtra("PARCELABLE_GROUP_DETAIL", odataGroup)
    startActivityForResult(intent, 113)
  }

  private fun postQuestion() {
    val intent = Intent(requireActivity(), AddForumItemActivity::class.java)
        .putExtra("GROUP_UUID", getGroupId())
        .putExtra("from_feed_post", true)
        .putExtra("FORUM_ITEM_TYPE", ForumItemType.QUESTION)
    startActivityForResult(intent, 119)
  }

  private fun postIdea() {
    val intent = Intent(requireActivity(), AddForumItemActivity::class.java)
        .putExtra("GROUP_UUID", getGroupId())
        .putExtra("from_feed_post", true)
        .putExtra("FORUM_ITEM_TYPE", ForumItemType.IDEA)
    startActivityForResult(intent, 118)
  }

  private fun postDiscussion() {
    val intent = Intent(requireActivity(), AddForumItemActivity::class.java)
        .putExtra("GROUP_UUID", getGroupId())
        .putExtra("from_feed_post", true)
        .putExtra("FORUM_ITEM_TYPE", ForumItemType.DISCUSSION)
    startActivityForResult(intent, 120)
  }

  fun fetchGroup() {
    // Does nothing when the subclass has no group id.
    getGroupId()?.let {
      GroupRepository.loadGroup(it) {
        odataGroup = it
      }.observe(this,
          Observer<Resource<GroupV2>> {
            // Only SUCCESS with non-null data reaches onGroupResponse; every other status is
            // ignored. The fragment is the lifecycle owner of this observer.
            when (it.status) {
              Status.SUCCESS -> it.data?.let { onGroupResponse(it) }
              else -> {
              }
            }
          }
      )
    }
  }

  open fun onGroupResponse(group: GroupV2) {
  }

  /**
   * In a read-only group, only admins see the button. Limited and full groups show it, and any
   * other group type hides it.
   */
  fun updateFeedActionsVisibility(group: GroupV2) {
    if (group.isReadonly()) {
      if (group.isAdmin) {
        addFeedBtn.show()
      } else {
        addFeedBtn.hide()
      }
    } else if (group.isLimited()) {
      addFeedBtn.show()
    } else if (group.isFull()) {
      addFeedBtn.show()
    } else {
      addFeedBtn.hide()
    }
  }
}
