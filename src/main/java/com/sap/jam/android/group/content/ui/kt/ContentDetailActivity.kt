/*
 * Shows the detail screen for one content item: it loads the item from saved state, from an intent
 * extra, or by fetching it by item or version id. It then renders one of three views: an image
 * fragment, a paged slide preview in a ViewPager, or a hybrid web fragment, with an info panel
 * fragment below. mContentItemVersion is the shared state. Its null contentItem means nothing is
 * loaded yet, and finish, back, save and the options menu all check for that. Orientation changes
 * switch fullscreen on and off, which animates the app bar, the page indicator and the info panel.
 * Actions from the action sheet include delete, download, open with, move, mirror, QR and copy
 * link. Uploading a new version goes through a file picker result, a type check, an optional size
 * choice and compression, and then a tracked upload call with progress.
 */
package com.sap.jam.android.group.content.ui.kt

import android.Manifest
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.viewpager.widget.ViewPager

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.sap.jam.android.R
import com.sap.jam.android.common.data.ContentItemType
import com.sap.jam.android.common.data.ContentType
import com.sap.jam.android.common.helper.DownloadReceiver
import com.sap.jam.android.common.helper.JamDownloadManger
import com.sap.jam.android.common.helper.LifecycleWatcher
import com.sap.jam.android.common.ui.activity.BaseActivity
import com.sap.jam.android.common.ui.activity.QRCodeActivity
import com.sap.jam.android.common.ui.dialog.ActionsBottomSheet
import com.sap.jam.android.common.ui.dialog.ConfirmDialog
import com.sap.jam.android.common.ui.dialog.NumberPickerDialog
import com.sap.jam.android.common.ui.dialog.ProgressBarDialog
import com.sap.jam.android.common.ui.fragment.BaseHybridFragment
import com.sap.jam.android.common.ui.fragment.InfoPanelFragment
import com.sap.jam.android.common.util.BundleFactory
import com.sap.jam.android.common.util.ContentChooseUtility
import com.sap.jam.android.common.util.FileUtility
import com.sap.jam.android.common.util.JamLog
import com.sap.jam.android.common.util.StringUtility
import com.sap.jam.android.common.util.Toasts
import com.sap.jam.android.db.models.ContentItem
import com.sap.jam.android.db.models.ContentItemVersion
import com.sap.jam.android.experiment.network.ContextResponseListener
import com.sap.jam.android.experiment.network.DefaultNetworkCallback
import com.sap.jam.android.experiment.network.ODataParamOptions
import com.sap.jam.android.experiment.network.ResponseError
import com.sap.jam.android.experiment.network.ResponseListener
import com.sap.jam.android.experiment.service.ServiceLocator
import com.sap.jam.android.extension.escapeOData
import com.sap.jam.android.extension.toastStyle
import com.sap.jam.android.googleplay.RRCounterDelegate
import com.sap.jam.android.group.content.data.ContentActionAbility
import com.sap.jam.android.group.content.ui.ToggleFullscreenListener
import com.sap.jam.android.net.auth.Authenticator
import com.sap.jam.android.net.okhttp.JRequest
import com.sap.jam.android.net.okhttp.LowLevelNetworkEngine
import com.sap.jam.android.net.okhttp.RequestBodyFactory
import com.sap.jam.android.widget.SIVWebChromeClient
import com.sap.jam.android.widget.SIVWebView
import com.sap.jam.android.widget.SIVWebViewContainer
import com.sap.jam.android.widget.UIComponents
import com.sap.jam.android.widget.ViewUtility
import com.pelreto.android.share.data.securedpersistency.IntentFactory

import java.io.FileNotFoundException
import java.util.regex.Pattern

import kotlin.concurrent.thread
import kotlin.jvm.internal.Ref
import kotlin.math.max
import kotlin.math.roundToInt

import kotterknife.bindView

import logging.Logger

import okhttp3.ResponseBody

import retrofit2.Call

/**
 * Implements ToggleFullscreenListener so fragments can request fullscreen, and
 * InfoPanelFragment.Callback, whose onClick opens the meta-info sheet when the panel's more button
 * is tapped.
 */
class ContentDetailActivity : BaseActivity(), ToggleFullscreenListener, InfoPanelFragment.Callback {
    /**
     * Passed with fullscreenLayout to SIVWebChromeClient, only for video items, so the chrome
     * client has both layouts to switch between.
     */
    private val nonFullscreenLayout: View by bindView(R.id.non_fullscreen_layout)

    private val fullscreenLayout: View by bindView(R.id.fullscreen_layout)

    /**
     * Hidden in fullscreen: it fades out for images and slides up by 80dp for other items, and it
     * is restored the same way when fullscreen ends.
     */
    private val appBar: AppBarLayout by bindView(R.id.app_bar)

    /**
     * Used only for previewable documents; renderContentDetail hides it for images and for items
     * shown in a web fragment.
     */
    val docPreviewViewPager: ViewPager by bindView(R.id.doc_preview_view_pager)

    /**
     * Shows the current page of mPageCount; tapping it opens a number picker over the range 1 to
     * mPageCount.
     */
    val pageNumberIndicatorTxv: TextView by bindView(R.id.page_num_indicator_txv)

    /**
     * Starts empty; a null contentItem means nothing is loaded, so onResume runs initialize, and
     * finish, onSaveInstanceState and the options menu skip the item.
     */
    var mContentItemVersion = ContentItemVersion()
    /**
     * Stays -1 until a page count is known, and the page indicator is animated in fullscreen only
     * while it is above 0.
     */
    var mPageCount = -1
    /**
     * 1-based page number; onPageSelected stores the pager index plus one, so index 0 becomes page
     * 1.
     */
    var mCurrentPage = 1

    private var mDownloadReceiver: DownloadReceiver? = null

    /**
     * Id returned by JamDownloadManger.download; it is kept across recreation so onDestroy can
     * pass it to DownloadReceiver.removeListener.
     */
    private var mDownloadId: Long = 0

    /**
     * Kept so that both the upload progress dialog's callback and onDestroy can cancel an upload
     * that is still running.
     */
    private var mUploadNewVersionCall: Call<ResponseBody>? = null
    /**
     * Gates the web view scroll listener; the meta-info sheet sets it to false while its content
     * is scrollable and back to true when it closes or collapses.
     */
    var mScrollToShowInfoPanel = true
    /**
     * Set only for video items; onBackPressed lets it consume back first.
     */
    private var mWebChromeClient: SIVWebChromeClient? = null

    /**
     * The full options menu is inflated only when this and the content item are both set; it is
     * saved and restored with the instance state.
     */
    var mActionAbility: ContentActionAbility? = null
    var mInFullscreen = false
    /**
     * When true, finish and onBackPressed return result code 100 instead of RESULT_OK.
     */
    var mDeleted = false
    /**
     * Set by renderContentDetail for image items; it selects the fade animations, the white menu
     * color and forwarding fullscreen to ImageFragment.
     */
    private var mIsImage = false

    companion object {
        private const val TAG = "ContentDetailActivity"

        /**
         * Expand list for fetching a content item; the version form below prefixes each entry with
         * ContentItem/ because the same relations are reached through the version's item.
         */
        private const val CONTENT_ITEM_EXPAND = "Creator,Group,LastModifier,ParentFolder,MirrorSource"
        private const val CONTENT_ITEM_VERSION_EXPAND = "ContentItem/Creator,ContentItem/Group,ContentItem/LastModifier,ContentItem/ParentFolder,ContentItem/MirrorSource"

        /**
         * The image fragment and the hybrid web fragment are both added under this one tag, so
         * onToggleFullscreen checks the type of the fragment it finds.
         */
        private const val TAG_CONTENT_DETAIL_FRAGMENT = "ContentDetailActivity:CONTENT_DETAIL_FRAGMENT"
        private const val TAG_CONTENT_INFO_PANEL_FRAGMENT = "ContentDetailActivity:TAG_CONTENT_INFO_PANEL_FRAGMENT"
        private const val TAG_CONTENT_META_INFO_FRAGMENT = "ContentDetailActivity:TAG_CONTENT_META_INFO_FRAGMENT"
        private const val TAG_CONTENT_ACTION_SHEET_FRAGMENT = "ContentDetailActivity:TAG_CONTENT_ACTION_SHEET_FRAGMENT"
        const val TAG_MIRRORS_INFO_FRAGMENT = "ContentDetailActivity:TAG_MIRRORS_INFO_FRAGMENT"
        const val TAG_TAGS_INFO_FRAGMENT = "ContentDetailActivity:TAG_TAGS_INFO_FRAGMENT"

        /**
         * These keys are written only when a content item is loaded, and onCreate restores state
         * only when the version key is present.
         */
        private const val SAVED_CONTENT_ITEM_VERSION = "ContentDetailActivity:SAVED_CONTENT_ITEM_VERSION"
        private const val SAVED_IN_FULLSCREEN = "ContentDetailActivity:SAVED_IN_FULLSCREEN"
        private const val SAVED_DOWNLOAD_ID = "ContentDetailActivity:SAVED_DOWNLOAD_ID"
        private const val SAVED_ACTION_ABILITY = "ContentDetailActivity:SAVED_ACTION_ABILITY"
        /**
         * Intent extra key for the starting page; renderContentDetail reads the same "PAGE" extra
         * as a 1-based page number that defaults to 1.
         */
        const val PAGE = "PAGE"

        /**
         * Reloads the detail page with the version that was just uploaded (see
         * CompleteUploadNewVersionLatestVersionListener).
         */
        @JvmStatic
        fun completeUploadNewVersionFetchLatestVersionAndRedirect(activity: ContentDetailActivity, progressDialog: ProgressBarDialog) {
            // Asks only for the Id field of the item's versions, keyed by the item id and item
            // type; the service reference is asserted non-null.
            activity.getODataAPIService()!!
                .contentVersionListItems(
                    activity.mContentItemVersion.contentItem.id,
                    activity.mContentItemVersion.contentItem.contentItemType,
                    ODataParamOptions().setSelect("Id").buildParamsMap()
                )
                .enqueue(DefaultNetworkCallback(CompleteUploadNewVersionLatestVersionListener(activity, progressDialog, activity, progressDialog, activity)))
        }

        /**
         * Uploads uploadUri (the picked file, or its compressed copy) as the item's new version,
         * under the picked file's name.
         */
        @JvmStatic
        fun completeUploadNewVersionFireUploadRequest(uri: Uri, activity: ContentDetailActivity, fileName: String, contentType: String,
                                                      progressDialog: ProgressBarDialog, uploadUri: Uri = uri) {
            // Uploads to the item's mediaSrc; the call is null if no service is available, and
            // then nothing is enqueued.
            val call = activity.getODataAPIService()?.uploadNewVersion(
                activity.mContentItemVersion.contentItem.metadata.mediaSrc, fileName, contentType,
                RequestBodyFactory.createFromUri(uploadUri) { bytesWritten: Long, contentLength: Long, done: Boolean ->
                    if (contentLength > 0L) {
                        // With a known length the dialog shows a percentage; for example 2500 of
                        // 10000 bytes gives 100 * 2500 / 10000 = 25, computed in Long before
                        // narrowing to Int.
                        progressDialog.setIndeterminate(false)
                        progressDialog.setProgress((100 * bytesWritten / contentLength).toInt())
                    }
                    if (done) {
                        // Once the body is fully written the dialog goes back to indeterminate
                        // while the server response is awaited.
                        progressDialog.setIndeterminate(true)
                    }
                }
            )
            // Stored before enqueueing so cancelUploadNewVersion and onDestroy can reach the call.
            activity.mUploadNewVersionCall = call
            call?.enqueue(DefaultNetworkCallback.create(CompleteUploadNewVersionRequestListener(activity, progressDialog)))
        }
    }

    /**
     * Returns the current item to the caller so it can refresh its copy; code 100 signals that the
     * item was deleted.
     */
    override fun finish() {
        if (mContentItemVersion.contentItem != null) {
            val intent = Intent()
            intent.putExtra("PARCELABLE_CONTENT_ITEM", mContentItemVersion.contentItem)
            setResult(if (mDeleted) 100 else Activity.RESULT_OK, intent)
        }
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.content_detail_activity)

        if (savedInstanceState != null && savedInstanceState.containsKey(SAVED_CONTENT_ITEM_VERSION)) {
            // Restored state is rendered right away; because contentItem is then non-null,
            // onResume does not call initialize and nothing is fetched again.
            mContentItemVersion = savedInstanceState.getParcelable(SAVED_CONTENT_ITEM_VERSION)!!
            mInFullscreen = savedInstanceState.getBoolean(SAVED_IN_FULLSCREEN)
            mActionAbility = savedInstanceState.getParcelable(SAVED_ACTION_ABILITY)
            renderContentDetail(mContentItemVersion)
            mDownloadId = savedInstanceState.getLong(SAVED_DOWNLOAD_ID)
        }

        // Registered on every create and unregistered in onDestroy.
        mDownloadReceiver = DownloadReceiver.registerWith(this)
        // Lets the screen follow the sensor in every orientation, which onConfigurationChanged
        // maps to entering and leaving fullscreen.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
    }

    override fun onResume() {
        super.onResume()
        // Only loads when nothing is loaded yet, so returning from a picker or another activity
        // keeps the current item.
        if (mContentItemVersion.contentItem == null) {
            initialize()
        }
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        runResumeActions(this)
    }

    override fun onDestroy() {
        // Cancels requests tagged with this activity, such as the open-with download, before the
        // upload call is also cancelled.
        LowLevelNetworkEngine.cancel(this)
        if (mUploadNewVersionCall != null) {
            mUploadNewVersionCall!!.cancel()
        }
        // Removes this screen's download listener before the receiver itself is unregistered.
        DownloadReceiver.removeListener(mDownloadId)
        DownloadReceiver.unregisterWith(this, mDownloadReceiver)
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        if (mContentItemVersion.contentItem != null) {
            outState.putParcelable(SAVED_CONTENT_ITEM_VERSION, mContentItemVersion)
            outState.putBoolean(SAVED_IN_FULLSCREEN, mInFullscreen)
            outState.putLong(SAVED_DOWNLOAD_ID, mDownloadId)
            outState.putParcelable(SAVED_ACTION_ABILITY, mActionAbility)
        }

        super.onSaveInstanceState(outState)
    }

    override fun onStop() {
        // Cancels repository requests tagged with this activity in initialize; if a fetch is cut
        // off, contentItem stays null and the next onResume fetches again.
        getDataRepository()?.cancel(this)
        super.onStop()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        try {
            // Landscape enters fullscreen and portrait leaves it, each only when the state
            // differs; any other orientation value changes nothing.
            when (newConfig.orientation) {
                Configuration.ORIENTATION_LANDSCAPE -> if (!mInFullscreen) {
                    onToggleFullscreen(true)
                }
                Configuration.ORIENTATION_PORTRAIT -> if (mInFullscreen) {
                    onToggleFullscreen(false)
                }
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    override fun onBackPressed() {
        // Back is handled in order: the chrome client first, then leaving fullscreen, and only
        // then finishing with the item as result.
        if (mWebChromeClient != null && mWebChromeClient!!.onBackPressed()) {
            return
        }
        if (mInFullscreen) {
            onToggleFullscreen(false)
        } else {
            // Without a loaded item the result intent is null, but a result code is still set.
            val intent = if (mContentItemVersion.contentItem == null) null else Intent()
            intent?.putExtra("PARCELABLE_CONTENT_ITEM", mContentItemVersion.contentItem)

            setResult(if (mDeleted) 100 else Activity.RESULT_OK, intent)
            super.onBackPressed()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Until both the item and its action ability exist, a skeleton menu is shown; initialize
        // calls invalidateOptionsMenu after loading so this runs again.
        if (mContentItemVersion.contentItem != null && mActionAbility != null) {
            menuInflater.inflate(R.menu.content_detail_menu, menu)
        } else {
            menuInflater.inflate(R.menu.skeleton_menu, menu)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Image items sit on a black background, so the menu is drawn in white.
        if (mIsImage) {
            val textColor = ContextCompat.getColor(this, R.color.white)
            setMenuColor(textColor)
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Opens the action sheet but still passes the item to super.
        if (item.itemId == R.id.action_settings) {
            toggleActionSheet()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled or failed pickers return here with nothing done.
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        when (requestCode) {
            // 112 comes from chooseFileToUpload; 126 comes from triggerMirrorPermissions and
            // copies the chosen mirror permission type onto the item.
            112 -> uploadNewVersion(data?.data)
            126 -> if (data != null) {
                mContentItemVersion.contentItem.mirrorPermissionType = data.getStringExtra("MIRROR_PERMISSION_TYPE")
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        when (requestCode) {
            1 -> {
                // Request code 1 matches downloadContentItem; an empty grant array is treated as
                // denied.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission granted, start the download.
                    performDownloadContentItem()
                } else {
                    Toast.makeText(this, "You denied the permission", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Reached through InfoPanelFragment.Callback when the panel's more button is tapped.
            R.id.item_InfoPanelFrag_moreBtn -> onClickMetaInfo()
        }
    }

    override fun onToggleFullscreen(fullscreen: Boolean) {
        try {
            if (fullscreen) {
                // hide toolbar
                if (mIsImage) {
                    appBar
                            .animate()
                            .setDuration(500)
                            .alpha(0f)
                            .withEndAction { appBar.visibility = View.GONE }
                } else {
                    // Moves the bar up by 80dp converted to pixels, relative to where it is;
                    // leaving fullscreen uses an absolute translationY of 0 so the bar returns to
                    // its resting place.
                    appBar
                            .animate()
                            .setDuration(500)
                            .translationYBy((-ViewUtility.pxFromDp(80)).toFloat())
                            .withEndAction { appBar.visibility = View.GONE }
                }

                // The indicator is faded only for previewable documents with a known page count.
                if (isPreviewableDocument(mContentItemVersion.contentItem) && mPageCount > 0) {
                    pageNumberIndicatorTxv.animate().setDuration(500).alpha(0f).withEndAction {
                        pageNumberIndicatorTxv.visibility = View.GONE
                    }
                }

                // hide footer
                hideInfoPanel()
            } else {
                // Visibility is set in the start action so the bar is visible before it fades or
                // slides back in.
                if (mIsImage) {
                    appBar
                            .animate()
                            .setDuration(500)
                            .withStartAction { appBar.visibility = View.VISIBLE }
                            .alpha(1f)
                } else {
                    appBar
                            .animate()
                            .setDuration(500)
                            .translationY(0f)
                            .withStartAction { appBar.visibility = View.VISIBLE }
                }

                if (isPreviewableDocument(mContentItemVersion.contentItem) && mPageCount > 0) {
                    pageNumberIndicatorTxv.animate().setDuration(500).withStartAction {
                        pageNumberIndicatorTxv.visibility = View.VISIBLE
                    }.alpha(1f)
                }
                // show footer
                showInfoPanel()
            }

            // Recorded after the animations are started, so onConfigurationChanged and
            // onBackPressed read the new state.
            mInFullscreen = fullscreen

            if (mIsImage) {
                val fragment = supportFragmentManager.findFragmentByTag(TAG_CONTENT_DETAIL_FRAGMENT)
                // The fragment found under the detail tag may be an ImageFragment or a hybrid
                // fragment, so only an ImageFragment is told about fullscreen.
                if (fragment is ImageFragment) {
                    fragment.isFullscreen = fullscreen
                }
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    private fun adjustToolbarForBlackBGContent() {
        val white = ContextCompat.getColor(this, R.color.white)
        val startColor = Color.BLACK
        val endColor = ContextCompat.getColor(this, android.R.color.transparent)
        // Removes the app bar shadow so it blends with the black image background.
        ViewCompat.setElevation(appBar, 0F)

        // When opened from a hybrid page, fade the toolbar from black to transparent.
        if (intent.getBooleanExtra("from_hybrid", false)) {
            // Animates the app bar background from black to transparent over 500 ms, with
            // ArgbEvaluator blending each color channel.
            ValueAnimator()
                    .apply {
                        setObjectValues(startColor, endColor)
                        setEvaluator(ArgbEvaluator())
                        addUpdateListener { onToolbarColorAnimated(it) }
                        setDuration(500)
                        start()
                    }
        }
        applyColor(endColor, white)
    }

    /**
     * Applies the animated toolbar color to the app bar.
     *
     * @param animator the running color animation
     */
    private fun onToolbarColorAnimated(animator: ValueAnimator) {
        // The animated value is an ARGB Int because the animator was given Int colors and an
        // ArgbEvaluator.
        appBar.setBackgroundColor(animator.animatedValue as Int)
    }

    private fun bindWebViewScrollListener(webView: SIVWebView) {
        // Scrolling up hides the info panel and scrolling down shows it, unless the meta-info
        // sheet has turned this off.
        webView.setOnScrollListener(object : SIVWebView.OnScrollListener {
            override fun onScrollUp() {
                if (mScrollToShowInfoPanel) {
                    hideInfoPanel()
                }
            }

            override fun onScrollDown() {
                if (mScrollToShowInfoPanel) {
                    showInfoPanel()
                }
            }

        })
    }

    fun isPreviewableDocument(contentItem: ContentItem): Boolean {
        // Non-documents are never previewable, whatever their content type.
        if (!contentItem.isDocument)
            return false

        val contentType: String = contentItem.metadata.contentType
        // Besides exact types, any wordprocessingml type and any application type containing
        // ms-word or ms-powerpoint matches; for example
        // application/vnd.ms-word.document.macroEnabled.12 matches the ms-word pattern.
        if (contentType == "text/plain"
                || contentType == "application/pdf"
                || contentType == "application/rtf"
                || contentType == "application/msword"
                || contentType == "application/vnd.ms-word"
                || contentType == "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
                || contentType == "application/vnd.openxmlformats-officedocument.wordprocessingml.template"
                || contentType == "application/vnd.ms-powerpoint"
                || contentType == "application/vnd.openxmlformats-officedocument.presentationml.presentation"
                || contentType == "application/vnd.openxmlformats-officedocument.presentationml.slideshow"
                || contentType == "application/vnd.openxmlformats-officedocument.presentationml.template"
                || contentType.startsWith("application/vnd.openxmlformats-officedocument.wordprocessingml.")
                || Pattern.compile("application/.*ms-word.*").matcher(contentType).matches()
                || Pattern.compile("application/.*ms-powerpoint.*").matcher(contentType).matches()
        ) {
            return true
        }
        return false
    }

    /**
     * Render content detail
     *
     * @param contentItemVersion Content item version to show
     */
    private fun renderContentDetail(contentItemVersion: ContentItemVersion?) {
        // Requires a non-null version; every caller passes mContentItemVersion.
        val contentItem = contentItemVersion!!.contentItem
        title = contentItem.name
        // Slides are requested at 1.5 times the longer screen side for both axes; a 1080 x 2340
        // screen gives 2340 * 1.5 = 3510 for max_x and max_y.
        val maxSize = max(ViewUtility.getDisplayMetrics(this).heightPixels, ViewUtility.getDisplayMetrics(this).widthPixels)
        val imageSize = maxSize * 1.5

        // Built for every item but used only by the image and slide-preview branches; version_id
        // is added only when the version has an id.
        val uri = ServiceLocator.getService(Authenticator::class.java).rootUri.buildUpon()
            .appendEncodedPath("api/v2/documents/slide_image")
            .appendQueryParameter("document_id", contentItem.id)
            .appendQueryParameter("max_x", imageSize.roundToInt().toString())
            .appendQueryParameter("max_y", imageSize.roundToInt().toString())
            .also { contentItemVersion.id?.let { v -> it.appendQueryParameter("version_id", v) } }
            .build()

        if (contentItem.isImage) {
            findViewById<View>(R.id.content_layout)!!.visibility = View.GONE
            docPreviewViewPager.visibility = View.GONE

            // Set before adjustToolbarForBlackBGContent and before the fragment is added, so later
            // fullscreen and menu code see the image mode.
            mIsImage = true
            adjustToolbarForBlackBGContent()

            supportFragmentManager.beginTransaction()
                .add(
                    R.id.content_preview_layout, ImageFragment.createInstance(
                        uri.toString()
                    ), TAG_CONTENT_DETAIL_FRAGMENT
                )
                .commit()
        } else if (isPreviewableDocument(contentItem)) {
            findViewById<View>(R.id.content_layout)!!.visibility = View.GONE
            findViewById<View>(R.id.content_preview_layout)!!.visibility = View.GONE

            // The page count arrives with the content extra (FetchContentExtraListener). Slide
            // load failures are reported by ContentDetailRequestListener.
            // PAGE is 1-based, while the pager index is 0-based, so page 1 is item 0.
            val startPageNumber = intent.getIntExtra("PAGE", 1)
            // Keeps five pages on each side of the current one loaded.
            docPreviewViewPager.offscreenPageLimit = 5
            docPreviewViewPager.adapter = ContentDetailPagerAdapter(
                this, startPageNumber, ContentDetailRequestListener(this, contentItem), uri
            )
            docPreviewViewPager.addOnPageChangeListener(object :
                ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(pageNum: Int) {
                    // Converts the 0-based pager index to the 1-based page shown and used by the
                    // number picker.
                    mCurrentPage = pageNum + 1
                    pageNumberIndicatorTxv.text = getString(R.string.component_page_num_indicator, mCurrentPage, mPageCount)
                }
            })
            // Converts the 1-based start page to a pager index; for example PAGE 3 selects item 2.
            docPreviewViewPager.setCurrentItem(startPageNumber - 1, true)

            pageNumberIndicatorTxv.setOnClickListener(this::onPageNumberIndicatorClick)
        } else {
            docPreviewViewPager.visibility = View.GONE
            findViewById<View>(R.id.content_preview_layout)!!.visibility = View.GONE

            // Dummy items have no version web URL, so a hybrid path is built instead: the group
            // contents page for group or hybrid items, and otherwise the creator's profile
            // documents page.
            val contentDetailUrl = if (mContentItemVersion.isDummyItem()) {
                if(contentItem.group != null || contentItem.isHybrid()) {
                    val hybridPath: String = String.format("/hybrid/group_contents/%s-%s?padding=5", contentItem.contentItemType, contentItem.id)
                    BaseHybridFragment.buildUrl(hybridPath)
                } else {
                    val hybridPath: String = String.format("/profile/%s/documents/%s?hide_toolbar=true", contentItem.creator.id,
                        contentItem.id)
                    BaseHybridFragment.buildUrl(hybridPath)
                }
            } else {
                mContentItemVersion.webURL
            }
            // The URL is asserted non-null, so a non-dummy version without a web URL throws here.
            val contentDetailFragment: BaseHybridFragment = BaseHybridFragment.newInstance(contentItem.name, contentDetailUrl!!)

            // Polls get neither the local view bump nor the web view hooks.
            if (ContentItemType.from(contentItem.contentItemType) != ContentItemType.POLL) {
                // Bumps the shown count locally at once; increaseViewsCount below adds one more
                // when the server call succeeds.
                contentItem.viewsCount++

                val isVideo = contentItem.isVideo
                contentDetailFragment.setOnViewCreatedListener(object : BaseHybridFragment.OnViewCreatedListener {

                    override fun onViewCreated(view: View, webView: SIVWebView, webViewContainer: SIVWebViewContainer) {
                        webView.setUrlParam("hide_toolbar", "true")
                        bindWebViewScrollListener(webView)

                        // Only videos get the chrome client, which uses the two layouts and is
                        // also consulted first by onBackPressed.
                        if(isVideo) {
                            mWebChromeClient = SIVWebChromeClient(nonFullscreenLayout, fullscreenLayout as ViewGroup, null, webView)
                            webViewContainer.bindWebChromeClient(mWebChromeClient)
                        }

                        webView.setLoadStatusListener(ContentDetailLoadStatusListener(this@ContentDetailActivity))
                    }
                })
            }

            supportFragmentManager.beginTransaction()
                .add(R.id.content_layout, contentDetailFragment, TAG_CONTENT_DETAIL_FRAGMENT)
                .commit()
        }

        // Add the info panel fragment.
        if (contentItem.contentItemType != ContentItemType.POLL.toString()) {
            supportFragmentManager.beginTransaction()
                ?.setCustomAnimations(R.anim.slide_in_up, R.anim.slide_out_down, 0, 0)
                ?.add(
                    R.id.info_panel_layout,
                    InfoPanelFragment.createInstance(
                        this,
                        BundleFactory.Builder().put("PARCELABLE_ODATA_ITEM", contentItem)
                            .build()
                    ),
                    TAG_CONTENT_INFO_PANEL_FRAGMENT
                )
                ?.commit()
        }
        // Runs for every item type, polls included.
        increaseViewsCount(contentItem)
    }

    private fun onPageNumberIndicatorClick(@Suppress("UNUSED_PARAMETER") view: View) {
        // Picker range 1 to mPageCount, starting at the current page; ContentDetailPageSelector
        // handles the pick.
        val dialog = NumberPickerDialog.createInstance(1, mPageCount, mCurrentPage)
        dialog.setNumberPickerListener(ContentDetailPageSelector(this))
        dialog.show(supportFragmentManager, null)
    }

    private fun onClickMetaInfo() {
        val bottomSheet = ContentMetaInfoBottomSheet()
        bottomSheet.bottomSheetDelegate = ContentDetailMetaInfoDelegate(this, bottomSheet)
        bottomSheet.bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {

                val scrollContent = bottomSheet.findViewById<ViewGroup>(R.id.sv_content_meta_info)
                // A positive offset means the sheet is opening; scroll-driven panel toggling is
                // paused only when the sheet's first child is taller than its scroll view.
                if (slideOffset > 0) {
                    // It's opening.
                    if (scrollContent?.getChildAt(0) != null && scrollContent.getChildAt(0).height > scrollContent.height) {
                        // Content is scrollable. Disable scroll listener
                        mScrollToShowInfoPanel = false
                    }
                } else if (slideOffset == 0f) {
                    // It's closing.
                    mScrollToShowInfoPanel = true
                }
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Collapsing or hiding turns scroll toggling back on; full expansion moves focus
                // to the title view.
                if( (newState == BottomSheetBehavior.STATE_COLLAPSED || newState == BottomSheetBehavior.STATE_HIDDEN)) {
                    mScrollToShowInfoPanel = true
                } else if(newState == BottomSheetBehavior.STATE_EXPANDED) {
                    bottomSheet.findViewById<View>(R.id.contentMetaInfoRoot)?.findViewById<View>(R.id.tv_title)?.requestFocus()
                }
            }
        }
        bottomSheet.show(supportFragmentManager, TAG_CONTENT_META_INFO_FRAGMENT)
    }

    private fun toggleActionSheet() {
        val actionsBottomSheet = ActionsBottomSheet()
        // The sheet lists the actions mActionAbility allows; ToggleActionSheetLambda dismisses it
        // before the chosen action is dispatched.
        actionsBottomSheet.onBindView(ToggleActionSheetLambda(this, actionsBottomSheet))
        actionsBottomSheet.show(supportFragmentManager, TAG_CONTENT_ACTION_SHEET_FRAGMENT)
    }

    fun triggerEditPermission() {
        val bottomSheet = EditPermissionBottomSheet()
        bottomSheet.onBindView(EditPermissionLambda(bottomSheet, this))
        bottomSheet.show(supportFragmentManager, null)
    }

    fun triggerMirror() {
        val dialog = SelectGroupAndFolderBottomSheet()
        dialog.onBindView(MirrorLambda(dialog, this))
        dialog.show(supportFragmentManager, null)
    }

    fun triggerMirrorPermissions() {
        // Request code 126 routes the result to onActivityResult, which stores the returned mirror
        // permission type.
        IntentFactory.startActivityForResult(
            this, EditMirrorPermissionsActivity::class.java, 126,
            "GROUP_UUID" to mContentItemVersion.contentItem.group.id,
            "CONTENT_UUID" to mContentItemVersion.contentItem.id,
            "CONTENT_ITEM_TYPE" to mContentItemVersion.contentItem.contentItemType,
            "MIRROR_PERMISSION_TYPE" to mContentItemVersion.contentItem.mirrorPermissionType
        )
    }

    fun triggerMove() {
        val dialog = SelectGroupAndFolderBottomSheet()
        dialog.onBindView(MoveSheetInitializer(dialog, this))
        dialog.show(supportFragmentManager, null)
    }

    fun triggerQr() {
        val intent = Intent(this, QRCodeActivity::class.java).apply {
            putExtra("qr_shareable_item", mContentItemVersion.contentItem)
        }
        startActivity(intent)
    }

    fun copyLink() {
        // Dummy items share the item's built share URI, and other versions share their web URL.
        val itemUrl = if (mContentItemVersion.isDummyItem()) {
            mContentItemVersion.contentItem.buildShareUri()
        } else {
            mContentItemVersion.webURL
        }
        (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).run {
            setPrimaryClip(
                ClipData.newPlainText(getString(R.string.fragment_group_browser_copy_link), itemUrl)
            )
            Toasts.showBottomShort(this@ContentDetailActivity, R.string.message_link_copied)
        }
    }

    fun deleteContentItem() {
        val dialogFragment = ConfirmDialog.create(R.string.content_detail_delete_content, R.string.content_detail_delete_confirm)
        // The delete request starts only after the user confirms.
        dialogFragment.setOkCallback { onDeleteConfirmed() }
        dialogFragment.show(supportFragmentManager, null)
    }

    private fun onDeleteConfirmed() {
        val dialog = ProgressBarDialog.create(R.string.fragment_group_browser_please_wait, true)
        // The wait dialog cannot be cancelled or dismissed by touch while the delete runs;
        // DeleteContentItemListener receives it.
        dialog.isCancelable = false
        dialog.setCanceledOnTouchOutside(false)
        dialog.show(supportFragmentManager, null)

        // Deletes by the item's metadata uri; the service is asserted non-null.
        getODataAPIService()!!
                .deleteItem(mContentItemVersion.contentItem.metadata.uri)
                .enqueue(DefaultNetworkCallback.create(DeleteContentItemListener(this, dialog)))
    }

    fun downloadContentItem() {
        // Storage permission is requested with code 1 when missing; onRequestPermissionsResult
        // then starts the download if it is granted.
        if (ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Permission is not granted, request it; the result arrives in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(
                    this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 1
            )
        } else {
            performDownloadContentItem()
        }
    }

    private fun performDownloadContentItem() {
        // Dummy items take mediaSrc, file name and content type from the item's metadata;
        // otherwise they come from the version.
        val isDummyItem = mContentItemVersion.isDummyItem()
        val mediaSrc = if (isDummyItem) mContentItemVersion.contentItem.metadata.mediaSrc else mContentItemVersion.metadata.mediaSrc
        val fileName = if (isDummyItem) mContentItemVersion.contentItem.fileName else mContentItemVersion.fileName
        val contentType = if (isDummyItem) mContentItemVersion.contentItem.metadata.contentType else mContentItemVersion.metadata.contentType
        // The returned id is kept so onDestroy can remove the download listener.
        mDownloadId = JamDownloadManger.download(this, mediaSrc,
                fileName ?: mContentItemVersion.contentItem.fileName, contentType,
                object : ResponseListener<Uri> {
                    override fun onSuccess(data: Uri) {
                        JamLog.d(TAG, "Download Success: $data")
                        this@ContentDetailActivity.toastStyle(R.string.message_downloaded_successfully)
                        RRCounterDelegate.increaseCount()
                    }

                    override fun onFailed(error: ResponseError) {

                    }

                })
        // The server download count is increased as soon as the download starts, not when it
        // finishes.
        increaseDownloadsCount()
    }

    fun openWith() {
        // Requests the media path under /api/v1/OData/, choosing the item's or the version's
        // mediaSrc like performDownloadContentItem; tagging with this lets cancel(this) abort it.
        val request = JRequest.Builder()
                .subUrl("/api/v1/OData/" + if (mContentItemVersion.isDummyItem()) mContentItemVersion.contentItem.metadata.mediaSrc else mContentItemVersion.metadata.mediaSrc)
                .tag(this)
                .build()

        val dialog = ProgressBarDialog.create(R.string.fragment_group_browser_preparing_data, false)
        dialog.setCanceledOnTouchOutside(false)
        // Cancelling the dialog runs cancelOpenWith.
        dialog.setCallback { cancelOpenWith(it) }
        dialog.show(supportFragmentManager, null)

        // The file is downloaded, then handed to an app that can view it.
        LowLevelNetworkEngine.get(request, ContentDetailOpenWithCallback(dialog, this))
    }

    private fun cancelOpenWith(dialog: DialogInterface?) {
        // Cancels every low-level request tagged with this activity, not only the open-with
        // download.
        LowLevelNetworkEngine.cancel(this)
    }

    fun chooseFileToUpload() {
        // Choose file
        val contentType = mContentItemVersion.contentItem.metadata.contentType
        // The picker is limited to the current item's content type; its result comes back as
        // request 112.
        val documentIntent = ContentChooseUtility.getChooseSingleTypeFileIntent(false, contentType)
        startActivityForResult(documentIntent, 112)
        LifecycleWatcher.setLaunchedThirdPartyApp(true)
    }

    private fun uploadNewVersion(uri: Uri?) {
        if (uri == null) {
            return
        }
        // An unknown or empty MIME type falls back to the first octet-stream type.
        var mimeType = FileUtility.getType(uri)
        if (StringUtility.isEmpty(mimeType)) {
            mimeType = ContentType.OCTET.mimeTypes[0]
        }

        // Both types are asserted to map to a ContentType.
        val itemTypeOrigin = ContentType.from(mContentItemVersion.contentItem.metadata.contentType)!!
        val itemTypeTarget = ContentType.from(mimeType)!!
        if (!FileUtility.isCompatibleToUpload(itemTypeOrigin, itemTypeTarget)) {
            // Toasts are checked in order: origin image, origin video, target image, target video;
            // an incompatible pair matching none of these returns without a message.
            when {
                itemTypeOrigin.isImage -> Toasts.showBottomShort(this, R.string.message_only_image_upload)
                itemTypeOrigin.isVideo -> Toasts.showBottomShort(this, R.string.message_only_video_upload)
                itemTypeTarget.isImage -> Toasts.showBottomShort(this, R.string.message_no_image_to_pdf_upload)
                itemTypeTarget.isVideo -> Toasts.showBottomShort(
                        this,
                        R.string.message_no_video_to_pdf_upload
                )
            }
            return
        }

        // Images and videos go through a size choice on a background thread; other files are
        // uploaded directly at original size.
        if (itemTypeTarget.isImage || itemTypeTarget.isVideo) {
            val progressDialog = UIComponents.createProgressDialog(this)
            progressDialog.setCancelable(false)
            progressDialog.setCanceledOnTouchOutside(false)
            progressDialog.setMessage(getString(if (itemTypeTarget.isVideo) R.string.message_uploading_no_video_warning else R.string.message_uploading_no_image_warning))
            progressDialog.show()

            // The MIME type is passed in a mutable holder shared with UploadNewVersionAction.
            val newMimeType = Ref.ObjectRef<String?>().apply { element = mimeType }
            // Opening the file runs off the main thread; only FileNotFoundException is caught, and
            // it dismisses the warning dialog.
            thread {
                try {
                    // Make sure the picked file can be read before uploading it.
                    contentResolver.openInputStream(uri)?.close()
                    // Runs only after the picked file opened without FileNotFoundException. The
                    // user then picks the size to upload (UploadNewVersionAction), which closes the
                    // dialog.
                    UploadNewVersionAction(uri, this, progressDialog, newMimeType).invoke()
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                    progressDialog.dismiss()
                }
            }
        } else {
            // Non-null here because an empty type was replaced above.
            completeUploadNewVersion(uri, mimeType!!)
        }
    }

    fun completeUploadNewVersion(uri: Uri, contentType: String, convertToExtra: Int = 3) {
        // The local file name is URI-encoded before it is sent.
        val fileName = Uri.encode(FileUtility.getLocalFileName(uri))
        val progressDialog = ProgressBarDialog.create(R.string.content_detail_uploading_version, true)
        progressDialog.setCanceledOnTouchOutside(false)
        // Cancelling the dialog cancels the stored upload call.
        progressDialog.setCallback { cancelUploadNewVersion(it) }
        progressDialog.show(supportFragmentManager, null)

        // 3 (the original size) uploads the picked file as it is. A smaller size first compresses
        // it on a background thread (CompleteUploadNewVersionCompressLambda), which then starts
        // the upload with the compressed file.
        when(convertToExtra) {
             3 -> completeUploadNewVersionFireUploadRequest(uri, this, fileName, contentType, progressDialog)
             else -> thread {
                 CompleteUploadNewVersionCompressLambda(uri, convertToExtra, contentType, this, fileName, progressDialog).invoke()
             }
        }
    }

    private fun cancelUploadNewVersion(dialog: DialogInterface?) {
        if (mUploadNewVersionCall != null) {
            mUploadNewVersionCall!!.cancel()
        }
    }

    /**
     * Increase the download count for current content item.
     *
     * @param contentItem ContentItem
     */
    fun increaseDownloadsCount(contentItem: ContentItem = mContentItemVersion.contentItem) {
        getODataAPIService()!!
                .contentItemIncreaseDownloadsCount(
                        contentItem.id.escapeOData(),
                        contentItem.contentItemType.escapeOData()
                )
                .enqueue(
                        DefaultNetworkCallback.create(object :
                                ContextResponseListener<ResponseBody>(this) {
                            override fun onSuccess(data: ResponseBody) {
                                mContentItemVersion.contentItem.downloadsCount++
                            }
                        })
                )
    }

    fun increaseViewsCount(contentItem: ContentItem = mContentItemVersion.contentItem) {
        // Called by renderContentDetail for each rendered item; success adds one to the item held
        // in mContentItemVersion.
        getODataAPIService()!!
                .contentItemIncreaseViewsCount(
                        contentItem.id.escapeOData(),
                        contentItem.contentItemType.escapeOData()
                )
                .enqueue(
                        DefaultNetworkCallback.create(object :
                                ContextResponseListener<ResponseBody>(this) {
                            override fun onSuccess(data: ResponseBody) {
                                mContentItemVersion.contentItem.viewsCount++
                            }
                        })
                )
    }

    fun fetchContentExtra(id: String, contentItemType: String, contentItemVersionId: String? = null)  {
        try {
            // An IllegalStateException while getting the service or enqueuing shows a failure
            // toast and is logged; other exceptions are not caught.
            getRestAPIService()!!
                .contentExtra(id, contentItemType, contentItemVersionId)
                .enqueue(DefaultNetworkCallback(FetchContentExtraListener(this, this)))
        } catch (e: IllegalStateException) {
            Toasts.showBottomShort(this, R.string.message_retrieve_data_failure)
            Logger.tag(TAG).error(e)
        }
    }

    fun showInfoPanel() {
        val infoPanelFragment = supportFragmentManager.findFragmentByTag(TAG_CONTENT_INFO_PANEL_FRAGMENT)
        // Shows the panel only if it exists and is hidden; commitAllowingStateLoss lets this run
        // from scroll and fullscreen events even after state is saved.
        if (infoPanelFragment != null && infoPanelFragment.isHidden) {
            supportFragmentManager
                    .beginTransaction()
                    .setCustomAnimations(R.anim.slide_in_up, R.anim.slide_out_down, 0, 0)
                    .show(infoPanelFragment)
                    .commitAllowingStateLoss()
        }
    }

    private fun hideInfoPanel() {
        val infoPanelFragment = supportFragmentManager.findFragmentByTag(TAG_CONTENT_INFO_PANEL_FRAGMENT)
        // The mirror of showInfoPanel: it acts only on a present, visible panel.
        if (infoPanelFragment != null && !infoPanelFragment.isHidden) {
            supportFragmentManager
                    .beginTransaction()
                    .setCustomAnimations(R.anim.slide_in_up, R.anim.slide_out_down, 0, 0)
                    .hide(infoPanelFragment)
                    .commitAllowingStateLoss()
        }
    }

    private fun initialize() {
        // An already loaded item is simply rendered again.
        if (mContentItemVersion.contentItem != null) {
            renderContentDetail(mContentItemVersion)
            return
        }

        // An item passed in is rendered at once and then extras are fetched, with the version id
        // if there is one.
        if (intent.hasExtra("PARCELABLE_CONTENT_ITEM")) {
            val contentItem: ContentItem? = intent.getParcelableExtra("PARCELABLE_CONTENT_ITEM")
            mContentItemVersion.contentItem = contentItem
            renderContentDetail(mContentItemVersion)
            if(contentItem != null) {
                fetchContentExtra(contentItem.id, contentItem.contentItemType, mContentItemVersion.id)
            }
        } else if (intent.hasExtra("from_hybrid")) {
            val contentItemId:String? =  intent.getStringExtra("CONTENT_UUID")
            val contentItemVersionId:String? = intent.getStringExtra("CONTENT_VERSION_UUID")
            val contentType:String? =  intent.getStringExtra("CONTENT_ITEM_TYPE")

            if (contentItemId != null) {
                getDataRepository()!!.tag(this)
                        .contentItem(contentItemId, contentType.toString(),
                                ODataParamOptions().setExpand(CONTENT_ITEM_EXPAND),
                                object : ContextResponseListener<ContentItem>(this) {
                                    override fun onFailed(error: ResponseError) {
                                        super.onFailed(error)
                                        // A failed fetch shows the not-found error after the base
                                        // listener's handling.
                                        showItemNotFoundError(error)
                                    }

                                    override fun onSuccess(data: ContentItem) {
                                        // On success the item is rendered, the options menu is
                                        // rebuilt and extras are fetched without a version id.
                                        mContentItemVersion.contentItem = data
                                        renderContentDetail(mContentItemVersion)
                                        invalidateOptionsMenu()
                                        fetchContentExtra(contentItemId, contentType.toString())
                                    }
                                }
                        )
            } else if (contentItemVersionId != null) {
                getDataRepository()!!.tag(this)
                        .contentItemVersion(contentItemVersionId, contentType.toString(),
                                ODataParamOptions().setExpand(CONTENT_ITEM_VERSION_EXPAND),
                                object : ContextResponseListener<ContentItemVersion>(this) {
                                    override fun onFailed(error: ResponseError) {
                                        super.onFailed(error)
                                        showItemNotFoundError(error)
                                    }

                                    override fun onSuccess(data: ContentItemVersion) {
                                        // Replaces the whole version, so the version's own id and
                                        // URLs are used from then on; extras are fetched with the
                                        // version id.
                                        mContentItemVersion = data
                                        renderContentDetail(mContentItemVersion)
                                        invalidateOptionsMenu()
                                        fetchContentExtra(mContentItemVersion.contentItem.id, mContentItemVersion.contentItem.contentItemType, contentItemVersionId)
                                    }
                                }
                        )
            }
        }
    }

}
