/*
 * Lets the user write a new feed post with optional media or a document attached, either on the
 * home feed or, when a group id is passed in, inside a group. Typing or inserting '@' or '#' opens
 * a member or tag picker; the result comes back through onActivityResult and is inserted at the
 * cursor. Picked or captured attachments go through handleImagesAndVideos or handleDocument, which
 * add a preview fragment under one shared tag and slide the action icons away. On submit, a
 * text-only post goes straight to the OData feed endpoint. Attachments go through a size selection
 * dialog and onSizeSelected into background upload services, and then the screen finishes. In a
 * group, tapping a question, idea or discussion entry returns a forum item type to the caller
 * instead.
 */
package com.sap.jam.android.feed.ui.kt

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.signature.ObjectKey
import com.sap.jam.android.R
import com.sap.jam.android.betafeature.Betas
import com.sap.jam.android.common.AppConfig
import com.sap.jam.android.common.JamApp
import com.sap.jam.android.common.JamMobileConfig
import com.sap.jam.android.common.data.ContentType
import com.sap.jam.android.common.helper.LifecycleWatcher
import com.sap.jam.android.common.service.CompressFileBeforeUploadService
import com.sap.jam.android.common.service.UploadFileWithUrlService
import com.sap.jam.android.common.service.UploadMultipleFilesService
import com.sap.jam.android.common.ui.activity.BaseActivity
import com.sap.jam.android.common.ui.dialog.SingleChoiceDialog
import com.sap.jam.android.common.ui.dialog.TextInputDialog
import com.sap.jam.android.common.util.ContentChooseUtility
import com.sap.jam.android.common.util.FileUtility
import com.sap.jam.android.common.util.UrlUtility
import com.sap.jam.android.db.models.Group
import com.sap.jam.android.db.models.Member
import com.sap.jam.android.db.models.MemberProfile
import com.sap.jam.android.experiment.network.ContextResponseListener
import com.sap.jam.android.experiment.network.DefaultNetworkCallback
import com.sap.jam.android.experiment.network.ODataAPIService
import com.sap.jam.android.experiment.network.ODataParamOptions
import com.sap.jam.android.experiment.network.ResponseError
import com.sap.jam.android.experiment.service.ServiceLocator
import com.sap.jam.android.extension.hide
import com.sap.jam.android.extension.post
import com.sap.jam.android.extension.setVisible
import com.sap.jam.android.extension.show
import com.sap.jam.android.extension.toastStyle
import com.sap.jam.android.googleplay.RRCounterDelegate
import com.sap.jam.android.group.content.ui.FolderPickerListActivity
import com.sap.jam.android.group.content.ui.TagPickerActivity
import com.sap.jam.android.group.forum.data.ForumItemType
import com.sap.jam.android.integration.glide.GlideApp
import com.sap.jam.android.media.MediaSizeSelectionFragment
import com.sap.jam.android.media.MediaSizeSelectionListener
import com.sap.jam.android.member.ui.MemberPickerActivity
import com.sap.jam.android.net.auth.Authenticator
import com.sap.jam.android.net.okhttp.LowLevelNetworkEngine
import com.sap.jam.android.net.okhttp.RequestBodyFactory
import com.sap.jam.android.widget.UIComponents
import com.sap.jam.android.widget.ViewUtility
import com.pelreto.android.share.data.securedpersistency.IntentFactory
import com.pelreto.android.share.data.securedpersistency.doAsync
import com.pelreto.android.share.data.securedpersistency.uiThread
import java.io.File
import java.io.IOException
import kotlin.concurrent.thread
import okhttp3.ResponseBody
import retrofit2.Call

/**
 * Acts as the callback target for both preview fragments and for the media size dialog. Because of
 * this, removal, rename and size choices made in those fragments flow back into this activity's
 * attachment state.
 */
class PostFeedUpdateActivityV2
    : BaseActivity(), PostImagePreviewFragment.Callback, PostDocumentPreviewFragment.Callback,
    ImagesPreviewPresenter, MediaSizeSelectionListener {

    companion object {
        /**
         * Duration in milliseconds of the slide animations in actionsIn and actionsOut.
         */
        const val ANIMATION_TIME_SHORT = 250L
        /**
         * The single fragment tag shared by the document preview and the media preview, so
         * onRemoval and renameDocument can find whichever one is attached.
         */
        const val TAG_PREVIEW_FRAGMENT = "TAG_PREVIEW_FRAGMENT"
        /**
         * Maximum number of media items one post can hold; handleImagesAndVideos stops adding at
         * this count and shows a toast for each extra item.
         */
        const val MEDIA_LIMIT = 10

        /**
         * Computed from the padding_8 dimension; actionsOut slides each bottom action by twice
         * this value.
         */
        private val ACTION_ICON_SIZE = ViewUtility.pxFromDp(ViewUtility.dpFromDimen(R.dimen.padding_8))

        /**
         * Kept in the companion object, so the follower count fetched in onCreate is shared by
         * every later instance in the same process. While it is still null, onCreate fetches it
         * again. atMention treats null as 0.
         */
        private var sFollowersCount: Int? = null
    }

    // Each picked media Uri paired with its type, or "OCTET" when FileUtility.getType returns
    // null. Order matters: index 0 is the upload target when only one item is attached.
    private val mMediaUrisAndTypes = ArrayList<Pair<Uri, String>>()
    // Set just before the camera is launched with this Uri as EXTRA_OUTPUT. It is read back for
    // request code 114, because the captured photo is written to this Uri rather than returned in
    // the result data.
    internal var mNewPhotoTempUri: Uri? = null
    lateinit var feedInputEdtx: EditText
    private lateinit var feedInputWrapperView: View
    private lateinit var atMentionTxv: TextView
    private lateinit var addTagTxv: TextView
    private lateinit var addPhotoTxv: TextView
    private lateinit var addDocumentTxv: TextView
    private lateinit var addPhotoListIconTxv: TextView
    private lateinit var addPhotoListTxv: TextView
    private lateinit var addDocumentListIconTxv: TextView
    private lateinit var addDocumentListTxv: TextView
    private lateinit var avatar: View
    private lateinit var memberNameTxv: TextView
    private lateinit var groupAndFolderLyt: View
    private lateinit var groupNameTxv: TextView
    private lateinit var folderNameTxv: TextView
    private lateinit var addQIDLyt: View
    private lateinit var bottomActionsLyt: View
    private lateinit var addAllListLyt: View

    // True while a text-only post request is in flight; onCreateOptionsMenu then replaces the Done
    // item with a progress view.
    internal var mIsPosting = false
    // Whether the input currently holds non-blank text. It is only updated from the TextWatcher,
    // which refreshes the menu when it flips.
    private var mValidTextContent = false
    internal var mGroupId: String? = null
    private var mGroup: Group? = null
    private var mDocumentToUploadUri: Uri? = null
    private var mFollowersCall: Call<MemberProfile>? = null
    internal var mDocumentFileName: String? = null
    // Folder id and folder type picked for request code 214. When set, uploads target that
    // folder's ContentItems instead of the group's.
    internal var mFolderIdAndType: Pair<String?, String?>? = null

    // Reverses actionsOut once the preview is removed. Every bottom action except the add-all item
    // slides back to translation 0. In a group, the group/folder bar slides down by 80dp and is
    // hidden when the animation ends.
    private fun actionsIn() {
        (bottomActionsLyt as? ViewGroup)?.let {
            for (i in 0 until it.childCount) {
                val item = it.getChildAt(i)
                if (item.id != R.id.addAllItemsTxv) {
                    item.animate()
                            .setDuration(ANIMATION_TIME_SHORT)
                            .setInterpolator(AccelerateDecelerateInterpolator())
                            .translationX(0F)
                            .start()
                }
            }
        }

        // The group/folder bar exists only for group posts; onCreate hides it for the home feed,
        // so it is animated only when a group id is set.
        if (mGroupId != null) {
            groupAndFolderLyt.animate()
                    .setDuration(ANIMATION_TIME_SHORT)
                    .setInterpolator(AccelerateDecelerateInterpolator())
                    .translationYBy(ViewUtility.pxFromDp(80))
                    .withEndAction { groupAndFolderLyt.hide() }
                    .start()
        }
    }

    // Runs when a preview is attached: it slides the bottom actions right by two icon sizes. In a
    // group it shows the group/folder bar before sliding it to 0, so the folder chooser appears
    // only while something is attached.
    private fun actionsOut() {
        (bottomActionsLyt as? ViewGroup)?.let {
            for (i in 0 until it.childCount) {
                val item = it.getChildAt(i)
                // The add-all item stays in place so more items can still be added while a preview
                // is shown.
                if (item.id != R.id.addAllItemsTxv) {
                    item.animate()
                            .setDuration(ANIMATION_TIME_SHORT)
                            .setInterpolator(AccelerateDecelerateInterpolator())
                            .translationXBy(ACTION_ICON_SIZE * 2)
                            .start()
                }
            }
        }

        // The translationY(0F) here is the counterpart of the 80dp offset that actionsIn adds, so
        // the bar ends up back in its layout position.
        if (mGroupId != null) {
            groupAndFolderLyt.animate()
                    .setDuration(ANIMATION_TIME_SHORT)
                    .withStartAction { groupAndFolderLyt.show() }
                    .setInterpolator(AccelerateDecelerateInterpolator())
                    .translationY(0F)
                    .start()
        }
    }

    // The picked tag comes back in onActivityResult under request code 125 and is inserted at the
    // cursor with a trailing space.
    private fun addHashTag() {
        IntentFactory.startActivityForResult(this, TagPickerActivity::class.java, 125)
    }

    // Opens the member picker under request code 124. When the beta flag is off, only the group id
    // is passed. When it is on, the extras also say whether "notify all" is offered and how many
    // people it reaches.
    private fun atMention() {
        if (Betas.AT_AT_NOTIFY_ANDROID_CLOB_1808.isEnabled) {
            run {
                if (mGroupId == null) {
                    // On the home feed the notify count is the cached follower count, or 0 if the
                    // fetch in onCreate has not finished or never ran.
                    val count = sFollowersCount ?: 0
                    // I am on home stream
                    IntentFactory.startActivityForResult(
                            this,
                            MemberPickerActivity::class.java,
                            124,
                            "GROUP_UUID" to mGroupId, "CAN_NOTIFY_ALL" to true, "NOTIFY_COUNT" to count
                    )
                    return@run
                }
                val groupDetail = mGroup
                if (groupDetail != null) {
                    // I am on group even stream
                    if (groupDetail.disableAtNotify && !groupDetail.isAdmin) {
                        // I am not group instructor or author, or group Admin
                        IntentFactory.startActivityForResult(
                                this,
                                MemberPickerActivity::class.java,
                                124,
                                "GROUP_UUID" to mGroupId,
                                "CAN_NOTIFY_ALL" to false
                        )
                        return@run
                    }
                    // Offers one less than the group's member count. For example, a group with 12
                    // members passes NOTIFY_COUNT 11.
                    val count = groupDetail.membersCount - 1
                    IntentFactory.startActivityForResult(
                            this,
                            MemberPickerActivity::class.java,
                            124,
                            "GROUP_UUID" to mGroupId, "CAN_NOTIFY_ALL" to true, "NOTIFY_COUNT" to count
                    )
                }
            }
        } else {
            IntentFactory.startActivityForResult(this, MemberPickerActivity::class.java, 124, "GROUP_UUID" to mGroupId)
        }
    }

    // Builds the upload target URL and hands every attached media file to
    // UploadMultipleFilesService in one intent, then closes the screen. The feed text is not
    // posted here; it travels as EXTRA_MESSAGE with the feed endpoint in EXTRA_API_URL.
    private fun multipleFilesCompressAndUpload(fileUriTypePairList: List<Pair<Uri, String>>, compressSize: Int) {
        // Also reached from onSizeSelected when the list is empty, for example a document-only
        // post; in that case nothing is started and the screen stays open.
        if (fileUriTypePairList.isEmpty()) return

        val message = feedInputEdtx.text.toString()
        // show_feed is "true" only when the message is blank; for example an empty message sends
        // true, while "hello" sends false.
        val showFeed = message.isBlank()

        val serverUrl = ServiceLocator.getService(Authenticator::class.java).serverName
        val baseUri = Uri.parse("https://" + AppConfig.getCdnHost(serverUrl))
        // Three targets are possible: a chosen folder gives Folders(Id,FolderType)/ContentItems, a
        // group without a folder gives Groups(id)/ContentItems, and the home feed gives the
        // top-level ContentItems, all on the CDN host for the current server.
        val refinedUri = mGroupId?.let {
            val suffix = mFolderIdAndType?.let { idAndType ->
                "api/v1/OData/Folders(Id='%s',FolderType='%s')/ContentItems".format(idAndType.first, idAndType.second)
            } ?: "api/v1/OData/Groups('%s')/ContentItems".format(it)
            baseUri.buildUpon()
                    .appendEncodedPath(suffix)
                    .appendQueryParameter("show_feed", UrlUtility.escapeODataString(showFeed.toString()))
                    .build()
        } ?: baseUri.buildUpon().appendEncodedPath("api/v1/OData/ContentItems")
                .appendQueryParameter("show_feed", UrlUtility.escapeODataString(showFeed.toString()))
                .build()

        // File URIs and their local file names are built from the same list in the same order, so
        // the service can pair them by index.
        val uploadServiceIntent =
                Intent(this, UploadMultipleFilesService::class.java)
                        .putExtra("FILE_URIS", fileUriTypePairList.map { it.first.toString() }.toTypedArray())
                        .putExtra("COMPRESS_SIZE", compressSize)
                        .putExtra("API_URL", refinedUri.toString())
                        .putExtra("FILE_NAMES", fileUriTypePairList.map { FileUtility.getLocalFileName(it.first) }.toTypedArray())
                        .putExtra("FEED_POST_MODE", true)
                        .putExtra("EXTRA_MESSAGE", message)
                        .putExtra("EXTRA_API_URL", mGroupId?.let { "Groups('%s')/FeedEntries".format(it) } ?: "FeedEntries")
        startService(uploadServiceIntent)

        finish()
    }

    // Stores the document Uri, shows the document preview under the shared tag, slides the actions
    // away and refreshes the menu so Done becomes enabled.
    private fun handleDocument(documentUri: Uri) {
        mDocumentToUploadUri = documentUri

        val fragmentManager = supportFragmentManager
        fragmentManager.beginTransaction()
                .add(R.id.editPanelFl, PostDocumentPreviewFragment.createInstance(mDocumentToUploadUri!!), TAG_PREVIEW_FRAGMENT)
                .commit()
        actionsOut()
        invalidateOptionsMenu()
    }

    // Appends picked media up to MEDIA_LIMIT and shows them in the media preview fragment. The
    // first batch creates the fragment and slides the actions out; later batches add to the
    // existing fragment.
    private fun handleImagesAndVideos(imageUris: Array<Uri>) {
        val previewFragment: MultipleMediaPreviewFragment
        val manager = supportFragmentManager
        if (imageUris.isEmpty()) return
        // Ends as the index, within imageUris, of the last accepted item, or -1 when none was
        // accepted.
        var insertIdx = -1
        // An empty list means no media preview exists yet, so this branch creates and attaches
        // one.
        if (mMediaUrisAndTypes.isEmpty()) {
            imageUris.forEachIndexed { index, uri ->
                if (mMediaUrisAndTypes.size != MEDIA_LIMIT) {
                    val fileType = FileUtility.getType(uri) ?: "OCTET"
                    mMediaUrisAndTypes.add(uri to fileType)
                    insertIdx = index
                } else {
                    toastStyle(R.string.item_count_too_many)
                }
            }

            previewFragment = MultipleMediaPreviewFragment.createInstance(mMediaUrisAndTypes.map { it.first }.toTypedArray())
            manager.beginTransaction()
                    .add(R.id.editPanelFl, previewFragment, TAG_PREVIEW_FRAGMENT)
                    .commit()
            actionsOut()
            invalidateOptionsMenu()
        } else {
            imageUris.forEachIndexed { index, uri ->
                if (mMediaUrisAndTypes.size != MEDIA_LIMIT) {
                    val fileType = FileUtility.getType(uri) ?: "OCTET"
                    mMediaUrisAndTypes.add(uri to fileType)
                    insertIdx = index
                } else {
                    toastStyle(R.string.item_count_too_many)
                }
            }
            val fragment = findFragmentByTag(TAG_PREVIEW_FRAGMENT) as MultipleMediaPreviewFragment?
            fragment?.addItems(imageUris.slice(0..insertIdx))
        }
    }

    // Called from the preview fragment; it reuses the add-photo button's handler, which shows the
    // camera/gallery choice.
    override fun onClickAdd() {
        addPhotoTxv.performClick()
    }

    // When mediaStepIdx is 0 the whole attachment state is cleared and the preview removed;
    // otherwise only the entry at imagePos is dropped from the list.
    override fun onItemRemoval(imagePos: Int, mediaStepIdx: Int) {
        if (mediaStepIdx == 0) {
            onRemoval()
        } else {
            mMediaUrisAndTypes.removeAt(imagePos)
        }
    }

    // Clears every attachment field and removes the preview fragment. The fragment lookup is
    // forced non-null, so this must only be called while a preview is attached.
    override fun onRemoval() {
        mDocumentToUploadUri = null
        mDocumentFileName = null
        mMediaUrisAndTypes.clear()

        val fragmentManager = supportFragmentManager
        fragmentManager.beginTransaction()
                .remove(fragmentManager.findFragmentByTag(TAG_PREVIEW_FRAGMENT)!!)
                .commit()
        actionsIn()
        invalidateOptionsMenu()
    }

    // Shows a rename dialog prefilled by fillRenameField; OK passes the new name to
    // renameDocument.
    override fun onClickRename(oldName: String) {
        TextInputDialog.create(
                R.string.button_rename,
                R.string.content_item_name_hint,
                { dialogView -> fillRenameField(dialogView, oldName) })
                .apply { setOnOkCallback { newName -> renameDocument(newName) } }
                .show(supportFragmentManager, null)
    }

    // Prefills the dialog with the old name and selects only the part before the last dot, so
    // typing replaces the name but keeps the extension. For example, "report.pdf" selects 0..6,
    // which is "report". A name without a dot is fully selected.
    private fun fillRenameField(dialogView: View, oldName: String) {
        val selectEnd = oldName.lastIndexOf('.')
        with(dialogView.findViewById<View>(R.id.jamInputEdtx) as EditText) {
            setText(oldName, TextView.BufferType.EDITABLE)
            if (selectEnd >= 0) {
                setSelection(0, selectEnd)
            } else {
                selectAll()
            }
        }
    }

    // Only acts when the attached preview is a document preview. The stored name is later sent as
    // FILE_NAME by singleFileCompressAndUpload for non-media uploads.
    private fun renameDocument(newName: String?) {
        val preview = supportFragmentManager.findFragmentByTag(TAG_PREVIEW_FRAGMENT)
        if (preview is PostDocumentPreviewFragment) {
            preview.changeFileName(newName!!)
            mDocumentFileName = newName
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_update_feed_post)
        setTitle(R.string.feed_new_post)

        // Every view is looked up with a non-null assertion, so the layout must contain all of
        // these ids.
        feedInputEdtx = findViewById<EditText>(R.id.feedEdtx)!!
        feedInputWrapperView = findViewById<View>(R.id.feedWrapperView)!!
        atMentionTxv = findViewById<TextView>(R.id.atMentionTxv)!!
        addTagTxv = findViewById<TextView>(R.id.addHashTagTxv)!!
        addPhotoTxv = findViewById<TextView>(R.id.uploadPhotoTxv)!!
        addDocumentTxv = findViewById<TextView>(R.id.uploadDocumentTxv)!!
        addPhotoListIconTxv = findViewById<TextView>(R.id.addPhotoTxv)!!
        addPhotoListTxv = findViewById<TextView>(R.id.addPhotoLbTxv)!!
        addDocumentListIconTxv = findViewById<TextView>(R.id.addDocumentTxv)!!
        addDocumentListTxv = findViewById<TextView>(R.id.addDocumentLbTxv)!!
        avatar = findViewById<View>(R.id.idImgAvatar)!!
        memberNameTxv = findViewById<TextView>(R.id.bindingTextNameMember)!!
        groupAndFolderLyt = findViewById<View>(R.id.groupAndFolderLyt)!!
        groupNameTxv = findViewById<TextView>(R.id.groupNameTxv)!!
        folderNameTxv = findViewById<TextView>(R.id.folderNameTxv)!!
        addQIDLyt = findViewById<View>(R.id.addQIDLyt)!!
        bottomActionsLyt = findViewById<View>(R.id.bottomActions)!!
        addAllListLyt = findViewById<View>(R.id.addAllItemsLyt)!!

        // The presence of this extra decides between home-feed mode and group mode for the rest of
        // the screen.
        mGroupId = intent.getStringExtra("GROUP_UUID")

        if (mGroupId != null) {
            feedInputEdtx.setHint(R.string.post_feed_enter_post_for_group)
        }

        // The signature changes on every call, so Glide does not reuse a cached result and loads
        // the saved profile image fresh each time the screen is created.
        GlideApp.with(this)
                .load(FileUtility.getImageCacheDir().absolutePath + "/member_profile.jpg")
                .override(ViewUtility.pxFromDp(56).toInt())
                .signature(ObjectKey(System.currentTimeMillis()))
                .placeholder(R.drawable.drawable_placeholder_avatar)
                .error(R.drawable.drawable_placeholder_avatar)
                .circleCrop()
                .into(avatar as ImageView)

        memberNameTxv.text = JamMobileConfig.getSelfFullName()

        // Rising elevations of 4, 8 and 12dp stack the add-all list above the bottom actions, and
        // the bottom actions above the group/folder bar.
        groupAndFolderLyt.elevation = ViewUtility.pxFromDp(4)
        groupAndFolderLyt.outlineProvider = ViewOutlineProvider.BOUNDS
        bottomActionsLyt.elevation = ViewUtility.pxFromDp(8)
        bottomActionsLyt.outlineProvider = ViewOutlineProvider.BOUNDS
        addAllListLyt.elevation = ViewUtility.pxFromDp(12)
        addAllListLyt.outlineProvider = ViewOutlineProvider.BOUNDS

        feedInputEdtx.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus -> onFeedInputFocusChanged(view, hasFocus) }
        feedInputWrapperView.setOnClickListener { focusFeedInput(it) }

        feedInputEdtx.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            // Runs for every edit, including text inserted by insertAtSign, insertHashTag and
            // picker results.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val oldValidTextContent = mValidTextContent
                mValidTextContent = !s.isNullOrBlank()
                if (mValidTextContent != oldValidTextContent) {
                    invalidateOptionsMenu()
                }

                // for @ or #, call the selection activity
                s?.run {
                    // Reacts only to a single inserted character (nothing replaced) that sits at
                    // the start or after a space. For example, typing "hi @" has start 3 and a
                    // space at index 2, so the member picker opens, while "me@" does not.
                    if (before == 0 && count == 1) {
                        if (start == 0 || this[start - 1] == ' ') {
                            if (this[start] == '@') atMention()
                            else if (this[start] == '#') addHashTag()
                        }
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        })

        // insertAtSign and the watcher together open the picker once per press. At the start or
        // after a space the watcher fires; otherwise insertAtSign calls atMention itself.
        atMentionTxv.setOnClickListener { insertAtSign(it) }
        addTagTxv.setOnClickListener { insertHashTag(it) }

        addPhotoTxv.setOnClickListener { showSingleChoiceDialog(it) }
        addDocumentTxv.setOnClickListener { chooseFiles(it) }
        // The icon and label entries of the list only forward clicks to the main photo and
        // document buttons, so all four share the same two handlers.
        addPhotoListIconTxv.setOnClickListener { clickAddPhoto(it) }
        addPhotoListTxv.setOnClickListener { clickAddPhotoList(it) }
        addDocumentListIconTxv.setOnClickListener { clickAddDocument(it) }
        addDocumentListTxv.setOnClickListener { clickAddDocumentList(it) }

        if (mGroupId == null) {
            // for home feed, hide folder chooser and forum type selector
            addQIDLyt.hide()
            groupAndFolderLyt.hide()
            // The follower count is fetched only on the home feed, when the beta flag is on, when
            // it is not cached yet, and when the user is not limited. The call is kept so
            // onDestroy can cancel it.
            if (Betas.AT_AT_NOTIFY_ANDROID_CLOB_1808.isEnabled && sFollowersCount == null && !JamMobileConfig.isLimitedJamUser()) {
                // On Home stream, fetch self follower count
                val buildParamsMap = ODataParamOptions().setSelect("FollowersCount").buildParamsMap()
                mFollowersCall = (ServiceLocator.getService("ODATA_API_SERVICE") as ODataAPIService).memberProfile(JamMobileConfig.getSelfId(), buildParamsMap)
                mFollowersCall?.enqueue(DefaultNetworkCallback.create(object : ContextResponseListener<MemberProfile>(this@PostFeedUpdateActivityV2) {
                    override fun onSuccess(response: MemberProfile) {
                        sFollowersCount = response.followersCount
                    }
                }))
            }
        } else {
            // Group mode requires the caller to also pass the group detail; the forced non-null
            // makes a missing extra fail here.
            val group = intent.getParcelableExtra<Group>("PARCELABLE_GROUP_DETAIL")!!
            mGroup = group
            groupNameTxv.text = group.name
            folderNameTxv.text = getString(R.string.feed_choose_folder)
            groupAndFolderLyt.setOnClickListener { openFolderPicker(group, it) }
            // Hidden at start; actionsOut shows it only once an attachment is added.
            groupAndFolderLyt.hide()

            // Group access decides forum entries and uploads. Read-only hides the forum entries
            // and allows uploads only for admins. In limited groups, admins see the entries and
            // can upload when contents are visible, while others get neither. Full groups show the
            // entries and use canPostFile. If no case matches, the layout defaults stay.
            when {
                group.isReadonly -> {
                    // Hide this item from the list
                    addQIDLyt.hide()
                    setUploadFileEnabled(group.isAdmin)
                }
                group.isLimited -> {
                    if (group.isAdmin) {
                        addQIDLyt.show()
                        setUploadFileEnabled(group.contentsVisible)
                    } else {
                        addQIDLyt.hide()
                        setUploadFileEnabled(false)
                    }
                }
                group.isFull -> {
                    addQIDLyt.show()
                    setUploadFileEnabled(group.canPostFile(true, group.isAdmin))
                }
            }

            if (addQIDLyt.visibility == View.VISIBLE) {
                // If the forum layout is not a ViewGroup, the rest of onCreate is skipped; this
                // block is the last step, so nothing else is lost.
                val parent = (addQIDLyt as? ViewGroup) ?: return
                // Children are handled in pairs by position: 0–1 questions, 2–3 ideas, 4–5
                // discussions. Each visible pair follows the group's matching visibility flag, and
                // every child gets a click handler.
                repeat(parent.childCount) { pos ->
                    val child = parent.getChildAt(pos)
                    when (pos) {
                        0, 1 -> child.setVisible(group.questionsVisible)
                        2, 3 -> child.setVisible(group.ideasVisible)
                        4, 5 -> child.setVisible(group.discussionsVisible)
                    }
                    child.setOnClickListener { setForumItemTypeResult(pos) }
                }
            }
        }
    }

    // Maps a child position to the same pairs used in onCreate and returns it to the caller with
    // RESULT_OK, then closes. Positions past 5 return a null type.
    private fun setForumItemTypeResult(pos: Int) {
        val resultType = when (pos) {
            0, 1 -> ForumItemType.QUESTION
            2, 3 -> ForumItemType.IDEA
            4, 5 -> ForumItemType.DISCUSSION
            else -> null
        }

        setResult(RESULT_OK, Intent().putExtra("FORUM_ITEM_TYPE", resultType))
        finish()
    }

    // Called again after each invalidateOptionsMenu. Done is enabled when there is non-blank text,
    // a document or at least one media item.
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_options_done, menu)
        val doneItem = menu!!.findItem(R.id.actionDoneOpt)
        doneItem.isEnabled = mValidTextContent || mDocumentToUploadUri != null || mMediaUrisAndTypes.isNotEmpty()
        // While a text post is sending, the Done item is expanded into a wait layout.
        if (mIsPosting) {
            doneItem.setActionView(R.layout.layout_wait_login)
            doneItem.expandActionView()
        }
        return super.onCreateOptionsMenu(menu)
    }

    // Cancels the follower-count request so its callback does not run after the activity is gone.
    override fun onDestroy() {
        mFollowersCall?.let { LowLevelNetworkEngine.cancelSilently(it) }
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val handled = if (item.itemId == R.id.actionDoneOpt) {
            validateInputAndSubmit()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
        return handled
    }

    // Toggles all six upload entry points together, both the main buttons and their list icon and
    // label forms.
    private fun setUploadFileEnabled(isEnabled: Boolean) {
        addPhotoTxv.setVisible(isEnabled)
        addDocumentTxv.setVisible(isEnabled)
        addPhotoListTxv.setVisible(isEnabled)
        addPhotoListIconTxv.setVisible(isEnabled)
        addDocumentListTxv.setVisible(isEnabled)
        addDocumentListIconTxv.setVisible(isEnabled)
    }

    // Shows a non-cancelable progress dialog while a background thread resolves the file's local
    // path and content type. Back on the UI thread, it builds the upload URL, starts the matching
    // upload service, shows a toast and finishes.
    private fun singleFileCompressAndUpload(fileUri: Uri, compressSize: Int) {
        val progressDialog = UIComponents.createProgressDialog(this)
        progressDialog.setCancelable(false)
        progressDialog.setCanceledOnTouchOutside(false)
        progressDialog.setMessage(getString(R.string.compress_file_progress_dialog))
        progressDialog.show()

        thread {

            val fileLocalPath = FileUtility.getLocalPathWithFallback(fileUri)
            val localUri = Uri.fromFile(File(fileLocalPath)).toString()
            // Computed off the UI thread because resolving a content Uri to a local path and type
            // can read storage.
            val contentType = ContentType.from(FileUtility.getType(fileUri))
            post {

                progressDialog.dismiss()

                val message = feedInputEdtx.text.toString()
                val serverUrl = ServiceLocator.getService(Authenticator::class.java).serverName
                val baseUri = Uri.parse("https://" + AppConfig.getCdnHost(serverUrl))
                // Uses the same folder/group/home target rules as multipleFilesCompressAndUpload,
                // but sends the feed text as the "comment" query parameter instead of a separate
                // feed post.
                val refinedUri = mGroupId?.let {
                    val suffix = mFolderIdAndType?.let { idAndType ->
                        "api/v1/OData/Folders(Id='%s',FolderType='%s')/ContentItems".format(idAndType.first, idAndType.second)
                    } ?: "api/v1/OData/Groups('%s')/ContentItems".format(it)
                    baseUri.buildUpon()
                            .appendEncodedPath(suffix)
                            .appendQueryParameter("comment", UrlUtility.escapeODataString(message))
                            .build()
                } ?: baseUri.buildUpon().appendEncodedPath("api/v1/OData/ContentItems")
                        .appendQueryParameter("comment", UrlUtility.escapeODataString(message))
                        .build()

                // Images and videos go to the compress-then-upload service with the chosen size.
                // Any other type goes to the plain upload service with the name set by
                // renameDocument, which is null if the user never renamed the file.
                val uploadServiceIntent = if (contentType.isVideo || contentType.isImage) {
                    Intent(this, CompressFileBeforeUploadService::class.java)
                            .putExtra("FILE_URI", localUri)
                            .putExtra("COMPRESS_SIZE", compressSize)
                            .putExtra("API_URL", refinedUri.toString())
                } else {
                    Intent(this, UploadFileWithUrlService::class.java)
                            .putExtra("FILE_URI", localUri)
                            .putExtra("API_URL", refinedUri.toString())
                            .putExtra("FILE_NAME", mDocumentFileName)
                }
                startService(uploadServiceIntent)

                toastStyle(
                        if (contentType.isVideo) R.string.toast_creating_and_uploading_video
                        else if (contentType.isImage) R.string.toast_creating_and_uploading_photo
                        else R.string.toast_creating_document)

                finish()
            }
        }
    }

    // Done handler. With an attachment, it first asks for a compression size, except when the
    // single file is neither an image nor compatible for video compression. With text only, it
    // posts a feed entry directly.
    private fun validateInputAndSubmit() {
        if (mDocumentToUploadUri != null || mMediaUrisAndTypes.isNotEmpty()) {

            // Zero or one media item takes the single-file path; a document counts here because
            // the media list is then empty.
            if (mMediaUrisAndTypes.size <= 1) {
                // single photo / video upload handler
                val targetUri = mDocumentToUploadUri ?: mMediaUrisAndTypes[0].first
                val contentType = FileUtility.getType(targetUri)
                if (ContentType.from(contentType).isImage || compatibleForVideoCompression(targetUri)) {
                    val progressDialog = UIComponents.createProgressDialog(this)
                    progressDialog.setCancelable(false)
                    progressDialog.setCanceledOnTouchOutside(false)
                    progressDialog.setMessage(getString(if (FileUtility.isVideo(targetUri)) R.string.compress_video_progress_dialog else R.string.compress_image_progress_dialog))
                    progressDialog.show()
                    // Reads the file size in the background, then offers quarter, half,
                    // three-quarter and full size. For example, 1000 bytes gives 250, 500, 750 and
                    // 1000. Because of integer division, 1001 gives 250, 500, 750 and 1001.
                    doAsync {
                        // not blocking ui thread to get File Size
                        val fileSize = FileUtility.inferFileSizeFrom(targetUri)
                        uiThread {
                            progressDialog.dismiss()
                            MediaSizeSelectionFragment.createInstance(
                                    R.string.title_media_size_selection,
                                    longArrayOf(fileSize / 4, fileSize / 2, fileSize / 4 * 3, fileSize),
                                    targetUri).show(supportFragmentManager, null)
                        }
                    }
                } else {
                    // Files that cannot be compressed skip the size dialog and upload at once with
                    // a fixed size argument.
                    singleFileCompressAndUpload(targetUri, 3)
                }
            } else {
                val progressDialog = UIComponents.createProgressDialog(this)
                progressDialog.setCancelable(false)
                progressDialog.setCanceledOnTouchOutside(false)
                progressDialog.setMessage(getString(R.string.compress_files_progress_dialog))
                progressDialog.show()
                // For several files the offered sizes are fractions of their summed sizes; the
                // chosen value arrives in onSizeSelected.
                doAsync {
                    // not blocking ui thread to get File Size
                    val fileSum = mMediaUrisAndTypes.sumOf { FileUtility.inferFileSizeFrom(it.first) }
                    uiThread {
                        progressDialog.dismiss()
                        MediaSizeSelectionFragment.createInstance(
                                R.string.title_media_size_selection,
                                longArrayOf(fileSum / 4, fileSum / 2, fileSum / 4 * 3, fileSum),
                                null).show(supportFragmentManager, null)
                    }
                }
            }

        } else {
            val feedInput = feedInputEdtx.text.toString()
            // The posting flag is set before refreshing the menu, so onCreateOptionsMenu shows the
            // progress view.
            mIsPosting = true
            invalidateOptionsMenu()
            // Posts {"Text": input} to the group's FeedEntries when a group id is set, otherwise
            // to the top-level FeedEntries.
            val suffix = mGroupId?.let { "Groups('%s')/FeedEntries".format(it) } ?: "FeedEntries"
            getODataAPIService()?.post(suffix, RequestBodyFactory.createFromMap(mapOf("Text" to feedInput)))?.enqueue(DefaultNetworkCallback(object : ContextResponseListener<ResponseBody>(this@PostFeedUpdateActivityV2) {
                override fun onSuccess(response: ResponseBody) {
                    toastStyle(R.string.feed_post_success, false, true)
                    setResult(RESULT_OK)
                    RRCounterDelegate.increaseCount()
                    finish()
                }

                // On failure the posting state is cleared, the Done item restored, the input
                // re-enabled and the counter reset, so the user can try again.
                override fun onFailed(responseError: ResponseError) {
                    super.onFailed(responseError)
                    mIsPosting = false
                    invalidateOptionsMenu()
                    feedInputEdtx.isEnabled = true
                    RRCounterDelegate.resetCount()
                }
            }))
        }
    }

    // Hides the add-all overlay whenever the text input gains focus.
    private fun onFeedInputFocusChanged(unused: View?, hasFocus: Boolean) {
        if (hasFocus) {
            if (addAllListLyt.visibility == View.VISIBLE) {
                addAllListLyt.hide()
            }
        }
    }

    fun focusFeedInput(unused: View?) {
        showSoftInput()
        feedInputEdtx.requestFocus()
    }

    // Inserts '@' at the cursor end. When the character before it is not a space, the TextWatcher
    // does not react, so the picker is opened here.
    fun insertAtSign(unused: View?) {
        val mentionPos = feedInputEdtx.selectionEnd
        feedInputEdtx.text.insert(mentionPos, "@")
        if (mentionPos > 0 && feedInputEdtx.text[mentionPos - 1] != ' ') {
            atMention()
        }
    }

    // Relies entirely on the TextWatcher, so the tag picker opens only when '#' lands at the start
    // or after a space.
    fun insertHashTag(unused: View?) {
        feedInputEdtx.text.insert(feedInputEdtx.selectionEnd, "#")
    }

    fun showSingleChoiceDialog(unused: View?) {
        val dialog = SingleChoiceDialog.create(
                R.array.action_plus_button_entries,
                R.array.action_plus_button_values,
                R.layout.single_choice_item)

        // Position 0 takes a photo with the camera after the permission check for request code
        // 101; any other position goes to chooseFile.
        dialog.setOnChoiceSelectedListener { pos: Int ->
            val chooserIntents = ArrayList<Intent>()
            val imageOrVideoIntent = ContentChooseUtility.getChooseImageOrVideoIntent()
            when (pos) {
                0 -> checkOrRequestPermission(101) {
                    /* Handle camera intent */
                    val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    // Ensure that there's a camera activity to handle the intent
                    if (intent.resolveActivity(packageManager) != null) {
                        // If the temporary image file cannot be created, the lambda returns and no
                        // camera is launched.
                        val photoFile: File = try {
                            FileUtility.createImageFile()
                        } catch (ex: IOException) {
                            // Error occurred while creating the File
                            return@checkOrRequestPermission
                        }
                        mNewPhotoTempUri = FileUtility.getUriForFile(photoFile)
                        // For camera in JAM to work, you need to give permission access to third-party camera APP
                        val resInfoList = JamApp.getAppContext().packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
                        for (resolveInfo in resInfoList) {
                            val packageName = resolveInfo.activityInfo.packageName
                            applicationContext.grantUriPermission(packageName, mNewPhotoTempUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        }
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, mNewPhotoTempUri)

                        // Launches after a 500 ms delay with request code 114, and records that a
                        // third-party app was started.
                        post(500) {
                            startActivityForResult(intent, 114)
                            LifecycleWatcher.setLaunchedThirdPartyApp(true)
                        }
                    } else {
                        toastStyle(R.string.toast_no_camera_app)
                    }
                }
                else -> chooseFile()
            }
        }

        dialog.show(supportFragmentManager, null)
    }

    // Opens the file chooser under request code 121; the result is routed by type in
    // onActivityResult.
    fun chooseFiles(unused: View?) {
        val intent = ContentChooseUtility.getChooseFilesIntent(false)
        startActivityForResult(intent, 121)
        LifecycleWatcher.setLaunchedThirdPartyApp(true)
    }

    fun clickAddPhoto(unused: View?) {
        addPhotoTxv.performClick()
    }

    fun clickAddPhotoList(unused: View?) {
        addPhotoTxv.performClick()
    }

    fun clickAddDocument(unused: View?) {
        addDocumentTxv.performClick()
    }

    fun clickAddDocumentList(unused: View?) {
        addDocumentTxv.performClick()
    }

    // Opens the folder picker under request code 214, telling it whether this user may create
    // folders in the group.
    private fun openFolderPicker(group: Group, unused: View?) {
        val groupId = group.id
        val canCreate = group.canCreateFolder(true, group.isAdmin)
        IntentFactory.startActivityForResult(this, FolderPickerListActivity::class.java, 214,
                "GROUP_UUID" to groupId, "CAN_CREATE_FOLDER" to canCreate)
    }

    // A size of -1 uploads nothing and leaves the screen open. One media item goes to the
    // single-file path; any other count goes to the multi-file path.
    override fun onSizeSelected(compressSize: Int) {
        if (compressSize != -1) {
            if (mMediaUrisAndTypes.size == 1) singleFileCompressAndUpload((mMediaUrisAndTypes[0].first), compressSize) else multipleFilesCompressAndUpload(mMediaUrisAndTypes, compressSize)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Dismiss the "All Items" overlay if it is still shown
        if (addAllListLyt.visibility == View.VISIBLE) {
            addAllListLyt.hide()
        }
        when (requestCode) {
            // Chooser results that are images or videos join the media list, so they count toward
            // MEDIA_LIMIT; everything else becomes the document attachment.
            121 -> {
                if (resultCode == RESULT_OK) {
                    data?.data?.let { docUri ->
                        if (FileUtility.isImage(docUri) || FileUtility.isVideo(docUri))
                            handleImagesAndVideos(arrayOf(docUri))
                        else
                            handleDocument(docUri)
                    }
                }
            }
            114 -> if (resultCode == RESULT_OK) {
                // Uses the Uri prepared before launch, adds it to the gallery, then attaches it
                // like any picked image.
                mNewPhotoTempUri?.let {
                    FileUtility.galleryAddPic(this, it)
                    handleImagesAndVideos(arrayOf(it))
                }
            }
            115 -> if (resultCode == RESULT_OK) {
                data?.data?.let { handleImagesAndVideos(arrayOf(it)) }
            }
            // Handles both single selection (data) and multi-selection (clipData); when both are
            // present, the single Uri wins.
            116 -> if (resultCode == RESULT_OK) {
                data?.let {
                    if (it.data != null) {
                        handleImagesAndVideos(arrayOf(it.data!!))
                    } else if (it.clipData != null) {
                        val clipData = it.clipData!!
                        val uris = (0 until clipData.itemCount).map { idx -> clipData.getItemAt(idx).uri }
                        handleImagesAndVideos(uris.toTypedArray())
                    }
                }
            }
            214 -> if (resultCode == RESULT_OK) {
                data?.let {
                    folderNameTxv.text = it.getStringExtra("folder_name")
                    val folderId = it.getStringExtra("uuid")!!
                    val folderType = it.getStringExtra("folder_type")
                    // A result without a folder type updates the label but keeps the previous
                    // folder target.
                    if (folderType != null) {
                        mFolderIdAndType = folderId to folderType
                    }
                }
            }
            124 -> if (resultCode == RESULT_OK) {
                data?.let {
                    val member = it.getParcelableExtra<Member>("PARCELABLE_MEMBER")!!
                    // Inserts the part of the member's email before the first '@', followed by a
                    // space. Members without an email insert nothing.
                    member.email?.let { email ->
                        val mentionText = email.split("@".toRegex()).dropLastWhile { part -> part.isEmpty() }.toTypedArray()[0] + " "
                        feedInputEdtx.text.insert(feedInputEdtx.selectionEnd, mentionText)
                    }
                }
            } else if (resultCode == 207) {
                feedInputEdtx.text.insert(feedInputEdtx.selectionEnd, "@notify ")
            }
            125 -> if (resultCode == RESULT_OK) {
                data?.let {
                    // Inserts the returned tag followed by a space at the cursor.
                    feedInputEdtx.text.insert(feedInputEdtx.selectionEnd, "${it.getStringExtra("tag")} ")
                }
            }
        }
    }
}
