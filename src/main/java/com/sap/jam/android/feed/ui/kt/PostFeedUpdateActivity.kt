/*
 * Lets the user write a feed post, either to their own feed or inside a group, with text and an
 * attached photo, video or document. It then either posts the text directly or hands the file to a
 * background upload service. onCreate binds the views and listeners, reads the group from the
 * launching intent and decides which attach and forum actions appear; the camera, gallery, file,
 * member and tag pickers all return through onActivityResult. Attaching a file sets
 * mFileToUploadUri and its content type, adds a preview fragment under TAG_PREVIEW_FRAGMENT and
 * slides the action icons away, and onRemoval reverses each of these steps. The Post menu item is
 * rebuilt through invalidateOptionsMenu whenever text validity, the attachment or the posting
 * state changes.
 */
package com.sap.jam.android.feed.ui.kt

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewOutlineProvider
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.forEachIndexed
import androidx.exifinterface.media.ExifInterface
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
import com.sap.jam.android.common.ui.activity.BaseActivity
import com.sap.jam.android.common.ui.dialog.SingleChoiceDialog
import com.sap.jam.android.common.ui.dialog.TextInputDialog
import com.sap.jam.android.common.util.ContentChooseUtility
import com.sap.jam.android.common.util.FileUtility
import com.sap.jam.android.common.util.JamLog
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
import com.sap.jam.android.group.content.ui.TagPickerActivity
import com.sap.jam.android.group.forum.data.ForumItemType
import com.sap.jam.android.integration.glide.GlideApp
import com.sap.jam.android.media.MediaSizeSelectionFragment
import com.sap.jam.android.media.MediaSizeSelectionListener
import com.sap.jam.android.member.ui.MemberPickerActivity
import com.sap.jam.android.net.auth.Authenticator
import com.sap.jam.android.net.okhttp.LowLevelNetworkEngine
import com.sap.jam.android.net.okhttp.RequestBodyFactory
import com.sap.jam.android.googleplay.RRCounterDelegate
import com.sap.jam.android.widget.IconTextView
import com.sap.jam.android.widget.UIComponents
import com.sap.jam.android.widget.ViewUtility
import com.pelreto.android.share.data.securedpersistency.IntentFactory
import java.io.File
import java.io.IOException
import kotlin.math.roundToInt
import okhttp3.ResponseBody
import retrofit2.Call

/**
 * Post an update, including text, photo, video, etc.
 */
class PostFeedUpdateActivity : BaseActivity(), PostImagePreviewFragment.Callback,
    PostDocumentPreviewFragment.Callback, MediaSizeSelectionListener {

    companion object {
        /**
         * Tag under which both handleImageOrVideo and handleDocument add the attachment preview,
         * so onRemoval and onClickRename can look it up again.
         */
        const val TAG_PREVIEW_FRAGMENT = "TAG_PREVIEW_FRAGMENT"
        /**
         * Action icon size in pixels, computed once when the class loads; actionsOut slides each
         * icon right by three times this value.
         */
        private val ACTION_ICON_SIZE = ViewUtility.pxFromDp(ViewUtility.dpFromDimen(R.dimen.feed_input_medium_icon_size))
        /**
         * Duration in milliseconds of the icon slide animations, also used as the delay before the
         * media size picker appears.
         */
        const val ANIMATION_TIME_SHORT = 250L

        // Followers count of the current user, cached for the @notify member picker
        private var sFollowersCount: Int? = null
    }

    /**
     * UUID of the target group, read from the GROUP_UUID extra; null means a post to the user's
     * own feed, which also selects the request paths without a group prefix.
     */
    private var mGroupId: String? = null
    private var mGroup: Group? = null
    /**
     * True from the moment a text post is sent until it fails; while it is set,
     * onCreateOptionsMenu shows a progress view in the Post item.
     */
    private var mIsPosting = false
    /**
     * Whether the input holds non-blank text; the TextWatcher keeps it current, and together with
     * an attachment it decides whether Post is enabled.
     */
    private var mValidTextContent = false
    /**
     * Attachment chosen by the user, or null for a text-only post; validateInputAndSubmit branches
     * on it.
     */
    private var mFileToUploadUri: Uri? = null
    /**
     * Content type derived from the attachment's MIME type, or OCTET when nothing is attached; it
     * selects the compress service or the plain upload service and the toast text.
     */
    private var mFileToUploadContentType = ContentType.OCTET
    /**
     * Output URI handed to the camera for request 114; onActivityResult reads it back because the
     * captured photo is written there instead of being returned in the result intent.
     */
    var mNewPhotoTempUri: Uri? = null
    /**
     * Pending followers-count request, kept so onDestroy can cancel it.
     */
    private var mFollowersCall: Call<MemberProfile>? = null

    /**
     * Name set through onClickRename and sent as FILE_NAME to the plain upload service; it stays
     * null if the document was never renamed.
     */
    private var mFileName: String? = null
    lateinit var feedInputEdtx: EditText
    private lateinit var bottomActionsLyt: LinearLayout
    private lateinit var addAllListLyt: LinearLayout
    private lateinit var atMentionTxv: TextView
    private lateinit var addTagTxv: TextView
    private lateinit var addPhotoTxv: TextView
    private lateinit var addVideoTxv: TextView
    private lateinit var addDocumentTxv: TextView
    private lateinit var addPhotoListIconTxv: IconTextView
    private lateinit var addPhotoListTxv: TextView
    private lateinit var addVideoListIconTxv: IconTextView
    private lateinit var addVideoListTxv: TextView
    private lateinit var addDocumentListIconTxv: IconTextView
    private lateinit var addDocumentListTxv: TextView
    private lateinit var avatar: ImageView
    private lateinit var memberNameTxv: TextView
    private lateinit var addQIDLyt: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_post_feed_update)
        // Views are bound with !!, so a layout that lacks any of these ids fails here at once
        // instead of later inside a listener.
        feedInputEdtx = findViewById<EditText>(R.id.feed_input_edtx)!!
        bottomActionsLyt = findViewById<LinearLayout>(R.id.feed_action_lyt)!!
        addAllListLyt = findViewById<LinearLayout>(R.id.lyt_add_list)!!
        atMentionTxv = findViewById<TextView>(R.id.add_mention_txv)!!
        addTagTxv = findViewById<TextView>(R.id.add_tag_txv)!!
        addPhotoTxv = findViewById<TextView>(R.id.add_photo_txv)!!
        addVideoTxv = findViewById<TextView>(R.id.add_video_txv)!!
        addDocumentTxv = findViewById<TextView>(R.id.add_document_txv)!!
        addPhotoListIconTxv = findViewById<IconTextView>(R.id.add_photo_list_icon_txv)!!
        addPhotoListTxv = findViewById<TextView>(R.id.add_photo_list_txv)!!
        addVideoListIconTxv = findViewById<IconTextView>(R.id.add_video_list_icon_txv)!!
        addVideoListTxv = findViewById<TextView>(R.id.add_video_list_txv)!!
        addDocumentListIconTxv = findViewById<IconTextView>(R.id.add_document_list_icon_txv)!!
        addDocumentListTxv = findViewById<TextView>(R.id.add_document_list_txv)!!
        avatar = findViewById<ImageView>(R.id.member_avatar)!!
        memberNameTxv = findViewById<TextView>(R.id.member_name_txv)!!
        addQIDLyt = findViewById<LinearLayout>(R.id.add_q_i_d_lyt)!!
        setTitle(R.string.feed_input_post_title)
        mGroupId = intent.getStringExtra("GROUP_UUID")
        if (mGroupId != null) {
            feedInputEdtx.setHint(R.string.feed_input_hint_with_group)
        }

        // avatar
        GlideApp.with(this)
                .load(FileUtility.getImageCacheDir().absolutePath + "/member_profile.jpg")
                .override(ViewUtility.pxFromDp(56).toInt())
                .signature(ObjectKey(System.currentTimeMillis()))
                .placeholder(R.drawable.ic_default_avatar)
                .error(R.drawable.ic_default_avatar)
                .circleCrop()
                .into(avatar)
        memberNameTxv.text = JamMobileConfig.getSelfFullName()
        // View elevation
        bottomActionsLyt.elevation = ViewUtility.pxFromDp(8).toFloat()
        // BOUNDS outlines let the elevation cast a shadow along the rectangular bounds of the
        // bottom bar and of the add list.
        bottomActionsLyt.outlineProvider = ViewOutlineProvider.BOUNDS
        addAllListLyt.elevation = ViewUtility.pxFromDp(12).toFloat()
        addAllListLyt.outlineProvider = ViewOutlineProvider.BOUNDS

        // Logic about keyboard and add-all list display
        feedInputEdtx.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // Typing takes priority over the add-all list, so the list is hidden as soon as
                // the input gains focus.
                if (addAllListLyt.visibility == View.VISIBLE) {
                    addAllListLyt.hide()
                }
            }
        }
        // Tapping the empty area around the input focuses it and raises the keyboard.
        findViewById<View>(R.id.feed_input_outside_lyt)!!.setOnClickListener {
            showSoftInput()
            feedInputEdtx.requestFocus()
        }

        // @ and # automatic selection should be handled.
        feedInputEdtx.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
            // The menu is refreshed only when validity flips, for example from "" to "a" or from "
            // x" back to " ", not on every keystroke.
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                val previousContentIsValid = mValidTextContent
                mValidTextContent = !(charSequence == null || charSequence.isBlank())
                if (mValidTextContent != previousContentIsValid) {
                    invalidateOptionsMenu()
                }
                // Only a single inserted character (before 0, count 1) is checked, so pasting
                // "@bob" (count 4) or deleting never opens a picker. Example: with "hi " in the
                // field, typing '@' gives start 3; the character at index 2 is a space, so
                // atMention runs. Typing '@' directly after "hi" does not open it.
                if (charSequence != null && before == 0 && count == 1) {
                    if (start == 0 || charSequence[start - 1] == ' ') {
                        if (charSequence[start] == '@') {
                            atMention()
                        } else if (charSequence[start] == '#') {
                            addHashTag()
                        }
                    }
                }
            }

            override fun afterTextChanged(editable: Editable?) {}
        })


        // Click listeners
        atMentionTxv.setOnClickListener {
            // Inserting through the editable fires onTextChanged with before == 0 and count == 1,
            // so the button opens the member picker just like typing '@' after a space does;
            // after any other character the picker is opened here directly.
            val mentionPos = feedInputEdtx.selectionEnd
            feedInputEdtx.text.insert(mentionPos, "@")
            if (mentionPos > 0 && feedInputEdtx.text[mentionPos - 1] != ' ') {
                atMention()
            }
        }
        addTagTxv.setOnClickListener {
            // The '#' goes through the TextWatcher, which opens the tag picker only when the '#'
            // starts the text or follows a space.
            feedInputEdtx.text.insert(feedInputEdtx.selectionEnd, "#")
        }
        addPhotoTxv.setOnClickListener {
            // Choice 0 takes a new photo with the camera and choice 1 picks an existing image;
            // their results return under request codes 114 and 116.
            val dialog = SingleChoiceDialog.create(R.array.feed_update_picture_source_choice, R.array.media_source_choice_icons, R.layout.item_single_choice)
            dialog.setOnChoiceSelectedListener { index ->
                when (index) {
                    0 -> checkOrRequestPermission(101) {
                        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        if (cameraIntent.resolveActivity(packageManager) != null) {
                            // If the temp file cannot be created, the capture is silently
                            // abandoned.
                            val newPhotoTempFile: File = try {
                                FileUtility.createImageFile()
                            } catch (e: IOException) {
                                return@checkOrRequestPermission
                            }
                            // Store tempUri for later use
                            mNewPhotoTempUri = FileUtility.getUriForFile(newPhotoTempFile)
                            // Every activity able to handle the capture intent gets read and write
                            // access to the temp URI, because whichever camera app handles it must
                            // write the photo there.
                            val resInfoList = JamApp.getAppContext().packageManager.queryIntentActivities(cameraIntent, android.content.pm.PackageManager.MATCH_DEFAULT_ONLY)
                            for (resolveInfo in resInfoList) {
                                val packageName = resolveInfo.activityInfo.packageName
                                applicationContext.grantUriPermission(packageName, mNewPhotoTempUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            }
                            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mNewPhotoTempUri)

                            // Launch the camera with a short delay
                            post(500L) {
                                startActivityForResult(cameraIntent, 114)
                                LifecycleWatcher.setLaunchedThirdPartyApp(true)
                            }
                        } else {
                            toastStyle(R.string.feed_input_no_camera_on_device)
                        }
                    }
                    1 -> {
                        // The picked image comes back as the result intent's data under request
                        // 116, a code shared with video picks.
                        val openImagesIntent = ContentChooseUtility.getChooseSingleTypeFileIntent(mimeType = "image/*")
                        if (openImagesIntent.resolveActivity(packageManager) != null) {
                            startActivityForResult(openImagesIntent, 116)
                            LifecycleWatcher.setLaunchedThirdPartyApp(true)
                        } else {
                            toastStyle(R.string.general_fail_device_not_support)
                        }
                    }
                }
            }
            dialog.show(supportFragmentManager, null)
        }
        addVideoTxv.setOnClickListener {
            // Same structure as the photo chooser: a recording returns under 115 and a pick under
            // 116.
            val dialog = SingleChoiceDialog.create(R.array.feed_update_video_source_choice, R.array.media_source_choice_icons, R.layout.item_single_choice)
            dialog.setOnChoiceSelectedListener { index ->
                when (index) {
                    0 -> checkOrRequestPermission(101) {
                        val cameraIntent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
                        if (cameraIntent.resolveActivity(packageManager) != null) {
                            // Launch the camera with a short delay
                            post(500L) {
                                startActivityForResult(cameraIntent, 115)
                                LifecycleWatcher.setLaunchedThirdPartyApp(true)
                            }
                        } else {
                            toastStyle(R.string.feed_input_no_video_recorder_on_device)
                        }
                    }
                    1 -> {
                        val openVideosIntent = ContentChooseUtility.getChooseSingleTypeFileIntent(mimeType = "video/*")
                        if (openVideosIntent.resolveActivity(packageManager) != null) {
                            startActivityForResult(openVideosIntent, 116)
                            LifecycleWatcher.setLaunchedThirdPartyApp(true)
                        } else {
                            toastStyle(R.string.general_fail_device_not_support)
                        }
                    }
                }
            }
            dialog.show(supportFragmentManager, (5).toString() + "_post_video")
        }
        addDocumentTxv.setOnClickListener {
            // The general file chooser returns under 121; onActivityResult still routes images and
            // videos chosen there to the image preview.
            startActivityForResult(ContentChooseUtility.getChooseFilesIntent(false), 121)
            LifecycleWatcher.setLaunchedThirdPartyApp(true)
        }
        // Entries in the add-all list reuse the bottom bar buttons' click handlers, so both paths
        // behave the same.
        addPhotoListIconTxv.setOnClickListener { addPhotoTxv.performClick() }
        addPhotoListTxv.setOnClickListener { addPhotoTxv.performClick() }
        addVideoListIconTxv.setOnClickListener { addVideoTxv.performClick() }
        addVideoListTxv.setOnClickListener { addVideoTxv.performClick() }
        addDocumentListIconTxv.setOnClickListener { addDocumentTxv.performClick() }
        addDocumentListTxv.setOnClickListener { addDocumentTxv.performClick() }
        // Without a group the forum shortcuts are hidden and every upload action keeps its layout
        // default.
        if (mGroupId == null) {
            addQIDLyt.hide()

            // The followers count is fetched only while the companion value is still null, and
            // that value outlives this activity instance, so later launches skip the request after
            // one success; limited users never trigger it.
            if (Betas.AT_AT_NOTIFY_ANDROID_CLOB_1808.isEnabled && sFollowersCount == null && !JamMobileConfig.isLimitedJamUser()) {
                val oDataAPIService = ServiceLocator.getService("ODATA_API_SERVICE") as ODataAPIService
                mFollowersCall = oDataAPIService.memberProfile(JamMobileConfig.getSelfId(),
                        ODataParamOptions()
                                .setSelect("FollowersCount")
                                .buildParamsMap())
                if (mFollowersCall != null) {
                    mFollowersCall!!.enqueue(DefaultNetworkCallback.create(object : ContextResponseListener<MemberProfile>(this) {
                        override fun onSuccess(data: MemberProfile) {
                            // Stored in the companion so atMention can offer @notify with this
                            // count, also on later launches.
                            sFollowersCount = data.followersCount
                        }
                    }))
                }
            }
        } else {
            // A group UUID requires the group extra as well; the !! and the cast fail if it is
            // absent or not a Group.
            val group = intent.getParcelableExtra<Parcelable>("PARCELABLE_GROUP_DETAIL")!! as Group
            mGroup = group
            // Depending on permission to initialize those add content list
            when {
                // Readonly groups get no forum shortcuts, and uploads only for admins. In limited
                // groups, admins get shortcuts, plus uploads if contents are visible, while others
                // get neither. Full groups show shortcuts and allow uploads if canPostFile agrees.
                // If no branch matches, the layout defaults stay.
                group.isReadonly() -> {
                    addQIDLyt.hide()
                    setUploadFileEnabled(group.isAdmin)
                }
                group.isLimited() -> {
                    if (group.isAdmin) {
                        addQIDLyt.show()
                        setUploadFileEnabled(group.contentsVisible)
                    } else {
                        addQIDLyt.hide()
                        setUploadFileEnabled(false)
                    }
                }
                group.isFull() -> {
                    addQIDLyt.show()
                    setUploadFileEnabled(group.canPostFile(true, group.isAdmin))
                }
            }

            // QID list
            if (addQIDLyt.visibility == View.VISIBLE) {
                // Children of the forum layout are read in pairs by index: 0–1 question, 2–3 idea,
                // 4–5 discussion; each pair is shown only if the group allows that type. A child
                // beyond index 5 stays as laid out and returns a null type when clicked.
                addQIDLyt.forEachIndexed{
                    index, v ->
                    when (index) {
                        0, 1 -> v.setVisible(group.questionsVisible)
                        2, 3 -> v.setVisible(group.ideasVisible)
                        4, 5 -> v.setVisible(group.discussionsVisible)
                    }
                    v.setOnClickListener {
                        val itemType = when (index) {
                            0, 1 -> ForumItemType.QUESTION
                            2, 3 -> ForumItemType.IDEA
                            4, 5 -> ForumItemType.DISCUSSION
                            else -> null
                        }
                        // Choosing a forum type posts nothing here; it ends the activity with
                        // RESULT_OK and the FORUM_ITEM_TYPE extra for the caller to act on.
                        setResult(Activity.RESULT_OK, Intent().putExtra("FORUM_ITEM_TYPE", itemType))
                        finish()
                    }
                }

            }
        }
    }

    /**
     * Opens the tag picker; the chosen tag comes back under request 125 and is inserted at the
     * cursor.
     */
    private fun addHashTag() {
        IntentFactory.startActivityForResult(this, TagPickerActivity::class.java, 125)
    }

    private fun atMention() {
        if (Betas.AT_AT_NOTIFY_ANDROID_CLOB_1808.isEnabled) {
            val groupId = mGroupId
            if (groupId == null) {
                IntentFactory.startActivityForResult(this, MemberPickerActivity::class.java, 124,
                        "GROUP_UUID" to groupId, "CAN_NOTIFY_ALL" to true, "NOTIFY_COUNT" to (sFollowersCount ?: 0))
            } else {
                val group = mGroup
                if (group != null) {
                    // Only group admins may notify all when the group disables @notify
                    if (group.disableAtNotify && !group.isAdmin) {
                        IntentFactory.startActivityForResult(this, MemberPickerActivity::class.java, 124,
                                "GROUP_UUID" to groupId, "CAN_NOTIFY_ALL" to false)
                    } else {
                        IntentFactory.startActivityForResult(this, MemberPickerActivity::class.java, 124,
                                "GROUP_UUID" to groupId, "CAN_NOTIFY_ALL" to true, "NOTIFY_COUNT" to group.membersCount - 1)
                    }
                }
            }
        } else {
            IntentFactory.startActivityForResult(this, MemberPickerActivity::class.java, 124, "GROUP_UUID" to mGroupId)
        }
    }

    /**
     * Shows or hides every upload entry point in both the bottom bar and the add-all list, keeping
     * the two in step.
     */
    private fun setUploadFileEnabled(enabled: Boolean) {
        addPhotoTxv.setVisible(enabled)
        addVideoTxv.setVisible(enabled)
        addDocumentTxv.setVisible(enabled)
        addPhotoListTxv.setVisible(enabled)
        addPhotoListIconTxv.setVisible(enabled)
        addVideoListTxv.setVisible(enabled)
        addVideoListIconTxv.setVisible(enabled)
        addDocumentListTxv.setVisible(enabled)
        addDocumentListIconTxv.setVisible(enabled)
    }

    /**
     * Rebuilt after each invalidateOptionsMenu call. Post is enabled by non-blank text or by an
     * attachment, so a photo alone can be posted; while a text post is in flight the item shows an
     * indeterminate progress view.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_feed_input_post_page, menu)

        val postItem = menu!!.findItem(R.id.post_post)
        postItem.isEnabled = mValidTextContent || mFileToUploadUri != null
        if (mIsPosting) {
            postItem.setActionView(R.layout.layout_action_btn_indeterminate_progress)
            postItem.expandActionView()
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.post_post) {
            validateInputAndSubmit()
            true
        } else super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        // Cancels the pending followers request, if any, before the activity is destroyed.
        mFollowersCall?.let { LowLevelNetworkEngine.cancelSilently(it) }
        super.onDestroy()
    }

    /*
     * Input validation should be considered both as a client-sided and server-sided issue.
     * This method only do limited validation job.
     */
    private fun validateInputAndSubmit() {
        // The attachment is read once, so the null check and all later uses see the same value.
        val fileUri = mFileToUploadUri
        if (fileUri == null) { // Only update comment, just do the posting. No validation will be done.
            val text = feedInputEdtx.text.toString()
            // The post is marked in flight first, so the rebuilt menu shows progress.
            mIsPosting = true
            invalidateOptionsMenu()

            // Example: group id g1 gives the path Groups('g1')/FeedEntries; without a group the
            // path is FeedEntries.
            val oDataFragmentPath = if (mGroupId == null) "FeedEntries" else "Groups('" + mGroupId + "')/FeedEntries"
            val service = getODataAPIService()
            // If getODataAPIService returns null, no request is made.
            service?.post(oDataFragmentPath, RequestBodyFactory.createFromMap(mapOf("Text" to text)))?.enqueue(DefaultNetworkCallback(object : ContextResponseListener<ResponseBody>(this) {
                override fun onSuccess(data: ResponseBody?) {
                    this@PostFeedUpdateActivity.toastStyle(R.string.general_submitted, false, true)
                    setResult(Activity.RESULT_OK)
                    // A successful post increases RRCounterDelegate's count, and a failed one
                    // resets it.
                    RRCounterDelegate.increaseCount()
                    finish()
                }

                override fun onFailed(error: ResponseError) {
                    // After the base handler has processed the error, the posting state is cleared
                    // and Post is enabled again so the user can retry.
                    super.onFailed(error)
                    mIsPosting = false
                    invalidateOptionsMenu()
                    feedInputEdtx.isEnabled = true
                    RRCounterDelegate.resetCount()
                }
            }))
            return
        }

        // Files that are neither images nor compressible videos are uploaded with the medium size divider.
        val isPreviewOrCompressionStill = mFileToUploadContentType.isImage || compatibleForVideoCompression(fileUri)

        // In this case the size picker is skipped and the upload starts at once with divider 3;
        // that divider reaches the compress service only when the content type is image or video.
        if (!isPreviewOrCompressionStill) {
            compressAndUpload(fileUri, 3)
            return
        }
        // A progress dialog that cannot be dismissed covers the file size lookup, which runs on a
        // worker thread.
        val dialog = UIComponents.createProgressDialog(this)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setMessage(getString(if (FileUtility.isVideo(fileUri)) R.string.feed_input_post_generating_preview else R.string.feed_input_post_compression_calculating))
        dialog.show()
        Thread {
            val originalFileSize = FileUtility.inferFileSizeFrom(fileUri)

            // Let the user choose the size of the compressed media
            post(ANIMATION_TIME_SHORT) {
                dialog.dismiss()
                // Offers a quarter, half, three quarters and the full size. Example: 8,000,000
                // bytes gives 2,000,000, 4,000,000, 6,000,000 and 8,000,000; Long division
                // truncates, so 10 bytes gives 2, 5, 6 and 10.
                MediaSizeSelectionFragment.createInstance(R.string.feed_input_size_choose_media, longArrayOf(originalFileSize / 4, originalFileSize / 2, (originalFileSize / 4) * 3, originalFileSize), fileUri).show(supportFragmentManager, null)
            }
        }.start()
    }

    /**
     * Callback from the size picker; the chosen value becomes the compression divider. It requires
     * mFileToUploadUri to still be set.
     */
    override fun onSizeSelected(size: Int) {
        // dismissed
        if (size == -1) return
        compressAndUpload(mFileToUploadUri!!, size)
    }


    /**
     * Does not upload the file itself. It resolves a local file path on a worker thread, then
     * builds the upload URL and starts a service with it, so the transfer continues after this
     * activity finishes right afterwards.
     */
    private fun compressAndUpload(fileToUploadUri: Uri, compressionDivider: Int) {
        val dialog: ProgressDialog = UIComponents.createProgressDialog(this)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setMessage(getString(R.string.general_on_it_now))
        dialog.show()
        Thread {
            val realPath = FileUtility.getLocalPathWithFallback(fileToUploadUri)
            // Both services receive a file URI string built from the resolved local path.
            val fileUriString = Uri.fromFile(File(realPath)).toString()
            post {
                dialog.dismiss()
                val uploadApiUrl: Uri
                val comment = feedInputEdtx.text.toString()
                val serverName = ServiceLocator.getService(Authenticator::class.java).serverName
                // Uploads go over HTTPS to the CDN host configured for the signed-in server.
                val baseUrl = Uri.parse("https://" + AppConfig.getCdnHost(serverName))
                // The post text travels as the comment query parameter, escaped for OData and then
                // URL-encoded by appendQueryParameter. Example: group g1 gives
                // api/v1/OData/Groups('g1')/ContentItems?comment=...
                uploadApiUrl = if (mGroupId != null) {
                    baseUrl.buildUpon()
                            .appendEncodedPath("api/v1/OData/Groups('" + mGroupId + "')" + "/ContentItems")
                            .appendQueryParameter("comment", UrlUtility.escapeODataString(comment))
                            .build()
                } else {
                    baseUrl.buildUpon()
                            .appendEncodedPath("api/v1/OData/ContentItems")
                            .appendQueryParameter("comment", UrlUtility.escapeODataString(comment))
                            .build()
                }
                // Images and videos go to the compress service along with the divider; any other
                // type goes to the plain upload service along with the optional renamed file name.
                val uploadService = if (mFileToUploadContentType.isVideo || mFileToUploadContentType.isImage) {
                    Intent(this, CompressFileBeforeUploadService::class.java)
                            .putExtra("FILE_URI", fileUriString)
                            .putExtra("COMPRESS_SIZE", compressionDivider)
                            .putExtra("API_URL", uploadApiUrl.toString())
                } else {
                    Intent(this, UploadFileWithUrlService::class.java)
                            .putExtra("FILE_URI", fileUriString)
                            .putExtra("API_URL", uploadApiUrl.toString())
                            .putExtra("FILE_NAME", mFileName)
                }

                startService(uploadService)
                toastStyle(if (mFileToUploadContentType.isVideo) R.string.feed_input_toast_upload_video_hint else if (mFileToUploadContentType.isImage) R.string.feed_input_toast_upload_picture_hint else R.string.feed_input_toast_upload_file_hint)
                finish()
            }
        }.start()
    }

    /**
     * Called by the document preview to rename the file; the chosen name is also kept in mFileName
     * for the upload.
     */
    override fun onClickRename(oldName: String) {
        val dialog = TextInputDialog.create(R.string.general_rename_title, R.string.general_rename) { rootView ->
            // Select the file name without its extension
            val dotIndex = oldName.lastIndexOf('.')
            val bottomEdtx = rootView.findViewById<View>(R.id.edtx_input_bottom) as EditText
            bottomEdtx.setText(oldName, TextView.BufferType.EDITABLE)
            // Example: report.pdf has its dot at index 6, so "report" is preselected and typing
            // replaces only the base name; a name without a dot is selected whole.
            if (dotIndex >= 0) {
                bottomEdtx.setSelection(0, dotIndex)
            } else {
                bottomEdtx.selectAll()
            }
        }
        dialog.setOnOkCallback { name ->
            val previewFragment = supportFragmentManager.findFragmentByTag(TAG_PREVIEW_FRAGMENT)
            // The rename is applied only while the preview is a document preview; otherwise the
            // new name is dropped.
            if (previewFragment is PostDocumentPreviewFragment) {
                previewFragment.changeFileName(name!!)
                mFileName = name
            }
        }
        dialog.show(supportFragmentManager, null)
    }

    /**
     * Slides each IconTextView in the bottom bar right by three icon widths once an attachment is
     * shown. translationXBy is relative, so a second call moves the icons further still.
     */
    private fun actionsOut() {
        val container = bottomActionsLyt
        var index = 0
        val upperBound = container.childCount
        while (index < upperBound) {
            val child = container.getChildAt(index)
            if (child is IconTextView) {
                child.animate().setDuration(ANIMATION_TIME_SHORT)
                        .setInterpolator(AccelerateDecelerateInterpolator())
                        .translationXBy(ACTION_ICON_SIZE * 3)
                        .start()
            }
            ++index
        }
    }

    /**
     * Returns the icons to their resting place; the absolute translationX(0) undoes any number of
     * actionsOut calls at once.
     */
    private fun actionsIn() {
        val container = bottomActionsLyt
        var index = 0
        val upperBound = container.childCount
        while (index < upperBound) {
            val child = container.getChildAt(index)
            if (child is IconTextView) {
                child.animate().setDuration(ANIMATION_TIME_SHORT)
                        .setInterpolator(AccelerateDecelerateInterpolator())
                        .translationX(0f)
                        .start()
            }
            ++index
        }
    }


    /**
     * Called by either preview when the attachment is removed: resets the state to a text-only
     * post and removes the preview. A preview must be present under TAG_PREVIEW_FRAGMENT, because
     * the lookup is asserted non-null.
     */
    override fun onRemoval() {
        mFileToUploadUri = null
        mFileToUploadContentType = ContentType.OCTET
        mFileName = null
        val transaction = supportFragmentManager.beginTransaction()
        val preview = supportFragmentManager.findFragmentByTag(TAG_PREVIEW_FRAGMENT)
        transaction.remove(preview!!)
        transaction.commit()
        actionsIn()
        invalidateOptionsMenu()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every returning picker first hides the add-all list.
        if (addAllListLyt.visibility == View.VISIBLE) {
            addAllListLyt.hide()
        }
        when (requestCode) {
            // Photo taken with the camera
            114 -> if (resultCode == Activity.RESULT_OK) {
                // The camera wrote to mNewPhotoTempUri, so that URI, not the result intent, is
                // added to the gallery and previewed.
                if (mNewPhotoTempUri != null) {
                    FileUtility.galleryAddPic(this, mNewPhotoTempUri!!)
                    handleImageOrVideo(mNewPhotoTempUri!!)
                }
            }
            // Video recorded, or photo/video chosen
            115, 116 -> if (resultCode == Activity.RESULT_OK && data != null) {
                // Recorded and picked media arrive as the result intent's data URI.
                val fileToUploadUri = data.data
                handleImageOrVideo(fileToUploadUri!!)
            }
            // File chosen
            121 -> if (resultCode == Activity.RESULT_OK && data != null) {
                val fileToUploadUri = data.data
                // Images and videos chosen through the file picker still get the image preview;
                // every other type gets the document preview.
                if (FileUtility.isImage(fileToUploadUri) || FileUtility.isVideo(fileToUploadUri)) {
                    handleImageOrVideo(fileToUploadUri!!)
                } else {
                    if (fileToUploadUri != null) {
                        handleDocument(fileToUploadUri)
                    }
                }
            }
            // Member picker
            124 -> if (resultCode == Activity.RESULT_OK && data != null) {
                val member = data.getParcelableExtra<Member?>("PARCELABLE_MEMBER")
                if (member?.email != null) {
                    // DO NOT remove the blank space at the end
                    val mentionNameInText = member.email.split("@".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0] + " "
                    // Inserts the part of the e-mail before its first '@', followed by a space;
                    // the '@' that opened the picker is already in the text.
                    feedInputEdtx.text.insert(feedInputEdtx.selectionEnd, mentionNameInText)
                }
            } else if (resultCode == 207) {
                // A result code of 207 from the member picker inserts the literal @notify mention
                // instead of a member.
                feedInputEdtx.text.insert(feedInputEdtx.selectionEnd, "@notify ")
            }
            // Tag picker
            125 -> if (resultCode == Activity.RESULT_OK && data != null) {
                val hashTag = data.getStringExtra("tag")
                // A space follows the tag, the same way mentions are inserted.
                feedInputEdtx.text.insert(feedInputEdtx.selectionEnd, "$hashTag ")
            }
        }
    }

    /**
     * Records the attachment, then sizes the image preview so that the media keeps its aspect
     * ratio at full display width.
     */
    private fun handleImageOrVideo(fileToUploadUri: Uri) {
        mFileToUploadUri = fileToUploadUri
        mFileToUploadContentType = ContentType.from(FileUtility.getType(fileToUploadUri))

        // Compute the original image ratio so that the whole image is shown in the preview.
        var radio = 4f / 3
        try {
            if (mFileToUploadContentType.isVideo) {
                radio = 4f / 3
            } else {
                val bitmapOptions = BitmapFactory.Options()
                // Decoding bounds only fills outWidth and outHeight without allocating the bitmap.
                bitmapOptions.inJustDecodeBounds = true
                val pfd = this.contentResolver.openFileDescriptor(mFileToUploadUri!!, "r")
                pfd!!.use { BitmapFactory.decodeFileDescriptor(it.fileDescriptor, null, bitmapOptions) }
                val rotation: Int
                val filePath = FileUtility.getLocalPath(fileToUploadUri)
                // Without a local path no EXIF data is read, and the image is treated as
                // unrotated.
                rotation = if (filePath != null) ExifInterface(filePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL) else 0
                // Sideways EXIF orientations swap width and height. Example: a 4000×3000 photo
                // gives 4000/3000 ≈ 1.33; if tagged as rotated by 90 or 270 degrees it gives 0.75.
                radio = if (rotation == ExifInterface.ORIENTATION_ROTATE_90 || rotation == ExifInterface.ORIENTATION_ROTATE_270) {
                    bitmapOptions.outHeight * 1f / bitmapOptions.outWidth
                } else {
                    bitmapOptions.outWidth * 1f / bitmapOptions.outHeight
                }
            }
        } catch (e: IOException) {
            JamLog.e(this@PostFeedUpdateActivity, e)
            // If the file cannot be read, the preview falls back to a square.
            radio = 1f
        }
        val displayWidth = ViewUtility.getDisplayMetrics(this@PostFeedUpdateActivity).widthPixels
        // The preview height is the display width divided by the ratio: on a display 1080 pixels
        // wide, 1.33 gives 810, 0.75 gives 1440, and a video's fixed 4/3 gives 810.
        val previewFragment = PostImagePreviewFragment.createInstance(mFileToUploadUri!!, (displayWidth / radio).roundToInt())
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(R.id.feed_preview_container, previewFragment, TAG_PREVIEW_FRAGMENT)
        transaction.commit()
        // Each attachment slides the action icons away and refreshes the menu, which enables Post
        // even without text.
        actionsOut()
        invalidateOptionsMenu()
    }

    /**
     * Same flow as handleImageOrVideo, but with a document preview and no size computation; the
     * rename callback later acts on this preview.
     */
    private fun handleDocument(fileToUploadUri: Uri) {
        mFileToUploadUri = fileToUploadUri
        mFileToUploadContentType = ContentType.from(FileUtility.getType(fileToUploadUri))
        val previewFragment = PostDocumentPreviewFragment.createInstance(mFileToUploadUri!!)
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(R.id.feed_preview_container, previewFragment, TAG_PREVIEW_FRAGMENT)
        transaction.commit()
        actionsOut()
        invalidateOptionsMenu()
    }
}
