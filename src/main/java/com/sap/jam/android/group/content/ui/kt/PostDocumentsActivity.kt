/*
 * Collects files to upload from a share intent, a view or clip intent, or a file chooser, shows
 * them in a grid, lets the user pick a target group and folder, and uploads them. The `files` list
 * drives everything: its last entry is usually an empty `ContentWrapper` placeholder for the "add
 * more" cell, and most counts subtract it. Results from the group picker (213), folder picker
 * (214) and file chooser (123) set `uuid` and `folderType`, which choose the upload endpoint, or
 * merge new files. Uploading either hands every file to `UploadMultipleFilesService` and finishes,
 * or, in QID attach mode, compresses and posts each file in turn here. The group and folder panel
 * slides away on scroll only when the grid holds more cells than fit on screen.
 */
package com.sap.jam.android.group.content.ui.kt

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.sap.jam.android.R
import com.sap.jam.android.common.AppConfig
import com.sap.jam.android.common.data.ContentItemType
import com.sap.jam.android.common.data.ContentType
import com.sap.jam.android.common.data.ContentWrapper
import com.sap.jam.android.common.helper.LifecycleWatcher
import com.sap.jam.android.common.json.Jamson
import com.sap.jam.android.common.service.UploadMultipleFilesService
import com.sap.jam.android.common.ui.activity.BaseActivity
import com.sap.jam.android.common.ui.dialog.TextInputDialog
import com.sap.jam.android.common.util.ActivityUtility
import com.sap.jam.android.common.util.ContentChooseUtility
import com.sap.jam.android.common.util.FileUtility
import com.sap.jam.android.common.util.Toasts
import com.sap.jam.android.db.models.ContentItem
import com.sap.jam.android.experiment.network.ResponseError
import com.sap.jam.android.experiment.service.ServiceLocator
import com.sap.jam.android.extension.post
import com.sap.jam.android.extension.toastStyle
import com.sap.jam.android.group.content.net.UploadContentRequest
import com.sap.jam.android.group.content.ui.FolderPickerListActivity
import com.sap.jam.android.group.content.ui.PostDocumentGridViewAdapter
import com.sap.jam.android.media.MediaSizeSelectionFragment
import com.sap.jam.android.media.MediaSizeSelectionListener
import com.sap.jam.android.net.auth.Authenticator
import com.sap.jam.android.net.okhttp.JRequest
import com.sap.jam.android.net.okhttp.LowLevelNetworkEngine
import com.sap.jam.android.net.okhttp.StringResponse
import com.sap.jam.android.v2.data.repository.GroupRepository
import com.sap.jam.android.v2.data.util.Resource
import com.sap.jam.android.v2.data.util.Status
import com.sap.jam.android.v2.data.vo.GroupV2
import com.sap.jam.android.v2.home.HomeActivity
import com.sap.jam.android.widget.UIComponents
import com.sap.jam.android.widget.rcv.RcvScrollListener

import java.io.File

import kotlin.concurrent.thread

/**
 * Serves as the click listener for the group and folder labels and receives the compression scale
 * picked in `MediaSizeSelectionFragment` through `onSizeSelected`.
 */
class PostDocumentsActivity :
    BaseActivity(), View.OnClickListener, MediaSizeSelectionListener {

    lateinit var postDocumentRootView: ConstraintLayout

    private lateinit var postDocumentGridView: RecyclerView
    lateinit var postDocumentGridViewLyt: LinearLayout
    lateinit var groupAndFolderWrapperLyt: ConstraintLayout
    private lateinit var folderIcon: ImageView

    private lateinit var groupNameTextView: TextView
    private lateinit var folderNameTextView: TextView

    private var postDocumentGridViewAdapter: PostDocumentGridViewAdapter? = null
    /**
     * Files chosen for upload, passed to the adapter when the grid is built; rebuilt as a new list
     * by `addFilesToUpload` when it is not merging. Real files come first and the placeholder,
     * when present, is the last entry.
     */
    private var files: MutableList<ContentWrapper>? = null
    /**
     * Wrappers handled in the current in-activity upload: successes and files that no longer
     * exist. Reset when each upload starts and compared with `numFilesToUpload()` at the end.
     */
    var filesUploadProcessed: MutableList<ContentWrapper>? = null

    private var progressDialog: ProgressDialog? = null
    private var feedShareItem: MenuItem? = null
    /**
     * Stays null until a group is bound or picked; it gates the share button and the folder
     * picker.
     */
    private var chosenGroupUuid: String? = null
    private var chosenGroupName: String? = null

    private var scrollListener: RcvScrollListener? = null

    private val authenticator = ServiceLocator.getService(Authenticator::class.java)

    private var fromGroupFeed = false
    private var fromQIDAttach = false
    private var fromSharing = false

    private var canCreateFolder = false

    /**
     * Null means upload to the group's own content, with `uuid` holding the group id; otherwise
     * `uuid` is a folder id and this string is sent as its FolderType.
     */
    var folderType: String? = null
    var uuid: String? = null
    var postFileRequest: JRequest? = null
    /**
     * Both heights are measured once, after the first layout pass. `gridViewLytHeight` is the root
     * height, and this value is that height minus the group and folder panel.
     */
    var gridViewLytHeightWithPicker: Int = 0
    var gridViewLytHeight: Int = 0

    public override fun onCreate(b: Bundle?) {
        super.onCreate(b)

        setContentView(R.layout.activity_document_upload)

        postDocumentRootView = this.findViewById<View>(R.id.postDocumentRootView) as ConstraintLayout
        postDocumentGridView = this.findViewById<View>(R.id.postDocumentGridView) as RecyclerView
        postDocumentGridViewLyt = this.findViewById<View>(R.id.postDocumentGridViewLyt) as LinearLayout
        groupAndFolderWrapperLyt = this.findViewById<View>(R.id.groupAndFolderWrapperLyt) as ConstraintLayout
        folderIcon = this.findViewById<View>(R.id.folderIcon) as ImageView

        groupNameTextView = this.findViewById<View>(R.id.groupNameTextView) as TextView
        folderNameTextView = this.findViewById<View>(R.id.folderNameTextView) as TextView

        // `initialize` fills `files`, so it has to run before `initViews`, which hands that list
        // to the adapter.
        initialize()
        initViews()
    }

    /**
     * A user who is not signed in is sent to the home screen and this activity finishes. Otherwise
     * the flags are read from the intent and the file list is rebuilt from scratch.
     */
    private fun initialize() {
        if (!authenticator.isAuthenticated) {
            jumpToHomeActivity()
        } else {
            fromGroupFeed = intent.getBooleanExtra("from_group_feed", false)
            fromQIDAttach = intent.getBooleanExtra("FROM_QID_ATTACH", false)
            val action = intent.action
            // Only these two actions read files from `EXTRA_STREAM`; any other action takes `data`
            // or `clipData` instead.
            fromSharing = "android.intent.action.SEND" == action ||
                    "android.intent.action.SEND_MULTIPLE" == action
            addFilesToUpload(intent, false)

            if (fromGroupFeed)
                initViewFromGroupFeed()
        }
    }

    private fun initViewFromGroupFeed() {
        //Group feed should always use public folder
        val groupUUID = intent.getStringExtra("GROUP_UUID").toString()
        // The group comes from cache, and the observer binds it through `bindGroupResource` for as
        // long as this activity's lifecycle allows.
        val groupV2ListliveData = GroupRepository.loadGroupFromCache(groupUUID)
        groupV2ListliveData.observe(this) { resource -> bindGroupResource(this, resource) }
    }

    /**
     * Builds the adapter and grid, wires the labels, and after the first layout sizes the grid so
     * it ends above the group and folder panel.
     */
    private fun initViews() {
        var gridViewColumn = GRID_VIEW_COLUMN

        updateFolderTypeIcon()

        postDocumentGridViewAdapter = PostDocumentGridViewAdapter(this, files, fromQIDAttach)
        postDocumentGridViewAdapter?.run {
            setOnEventListener(object : PostDocumentGridViewAdapter.OnEventListener {
                override fun onAddMoreFiles() {
                    jumpToChooseContents()
                }

                override fun onItemClick(file: ContentWrapper, documentFileNameTxv: TextView) {
                    renameFile(file, documentFileNameTxv)
                }

                override fun onRemoveFile() {
                    // After a removal the list may have dropped below the limit with no "add more"
                    // cell, so a placeholder is appended. For example, 10 real files (no
                    // placeholder) minus one leaves 9, and a placeholder is added.
                    if (!placeHolderExists() && canAddMoreFile()) {
                        files!!.add(ContentWrapper())
                        postDocumentGridViewAdapter!!.notifyItemInserted(files!!.size - 1)
                        postDocumentGridViewAdapter!!.notifyItemRangeChanged(files!!.size - 1, files!!.size)
                    }
                    setupScrollListener()
                    setupShareButton()
                }
            })
            // A single-file adapter gets one column; otherwise `GRID_VIEW_COLUMN` (2) is used.
            if (isUsedForSingleFile) {
                gridViewColumn = 1
            }
        }

        val layoutManager = GridLayoutManager(this, gridViewColumn)
        postDocumentGridView.layoutManager = layoutManager
        postDocumentGridView.adapter = postDocumentGridViewAdapter

        // A group feed has its group fixed by `initViewFromGroupFeed`, so the group label is not
        // clickable there.
        if (fromGroupFeed)
            groupNameTextView.isClickable = false
        else
            groupNameTextView.setOnClickListener(this)

        folderNameTextView.setOnClickListener(this)

        progressDialog = UIComponents.createProgressDialog(this)
        progressDialog!!.setCancelable(false)

        val rootView = window.decorView.rootView

        // Views have no height until laid out. The listener removes itself so the heights are
        // captured only from the first layout.
        rootView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                gridViewLytHeight = postDocumentRootView.height
                gridViewLytHeightWithPicker = gridViewLytHeight - groupAndFolderWrapperLyt.height
                postDocumentGridViewLyt.layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, gridViewLytHeightWithPicker)
                setupScrollListener()
            }
        })
    }

    /**
     * QID attach mode never hides the panel. In any other mode the scroll listener is attached
     * only when the entries, placeholder included, exceed the full rows that fit. For example, a
     * root of 1200 px and a cell of 350 px give floor(3.43) = 3 rows, or 6 cells, so 7 entries
     * attach it. Otherwise the panel is shown and the listener removed.
     */
    internal fun setupScrollListener(){
        if (fromQIDAttach) {
            return
        }

        if (scrollListener == null) {
            // Created once and reused, so repeated calls add or remove the same instance.
            scrollListener = object : RcvScrollListener() {
                override fun onScrollUp() {
                    showGroupAndFolderChooser()
                }

                override fun onScrollDown() {
                    hideGroupAndFolderChooser()
                }

                // When scrolling stops, the panel is moved only if the grid's height does not
                // already match the target state, which avoids rerunning the animation.
                override fun onScrolledSettled(isScrolledUp: Boolean) {
                    if (isScrolledUp) {
                        if (postDocumentGridViewLyt.height != gridViewLytHeightWithPicker) {
                            showGroupAndFolderChooser()
                        }
                    } else if (postDocumentGridViewLyt.height != gridViewLytHeight) {
                        hideGroupAndFolderChooser()
                    }
                }
            }
        }

        val postWrapperHeight =
                findViewById<View>(R.id.add_photo_document_view)!!.height.toFloat()
        val numMaxRow = Math.floor((gridViewLytHeight / postWrapperHeight).toDouble()).toInt()
        // The comparison always uses `GRID_VIEW_COLUMN`, even when the grid was built with one
        // column.
        if (files!!.size > numMaxRow * GRID_VIEW_COLUMN) {
            postDocumentGridView.addOnScrollListener(scrollListener!!)
        }else{
            showGroupAndFolderChooser()
            postDocumentGridView.removeOnScrollListener(scrollListener!!)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_feed_share, menu)

        // `setupShareButton` dereferences this item with `!!`, so the menu has to exist before any
        // path that calls it.
        feedShareItem = menu?.findItem(R.id.menu_feed_upload)
        feedShareItem?.title = getString(R.string.post)

        setupShareButton()
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * For image and video batches, the total size is computed off the main thread and then offered
     * as four compression targets. For example, 8,000,000 bytes gives 2,000,000, 4,000,000,
     * 6,000,000 and 8,000,000. Integer division happens before the multiply in the third value, so
     * a size of 10 gives 2 × 3 = 6. Any other mix uploads straight away.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.menu_feed_upload) {
            if (isImageAndVideoOnly) {
                val progressDialog = UIComponents.createProgressDialog(this)
                progressDialog.setCancelable(false)
                progressDialog.setCanceledOnTouchOutside(false)
                progressDialog.setMessage(this.getString(R.string.preparing))
                progressDialog.show()
                thread {
                    val fileSize = calculateFileSize()
                    val context: Activity? = this
                    context?.post(250L) {
                        progressDialog.dismiss()
                        // The chosen scale comes back through `onSizeSelected`, which starts the
                        // upload.
                        val fileSizeArray = longArrayOf(
                                fileSize / 4, fileSize / 2, fileSize / 4 * 3, fileSize
                        )
                        MediaSizeSelectionFragment.createInstance(
                                R.string.upload,
                                fileSizeArray, null
                        ).show(supportFragmentManager, null)
                    }
                }

                true
            } else {
                // 3: upload in original size
                uploadDocument(3, !fromQIDAttach)
                true
            }
        } else super.onOptionsItemSelected(item)

    }

    /**
     * An empty list counts as media only, so it still takes the size-selection path.
     */
    private val isImageAndVideoOnly: Boolean
        get() {
            if (files!!.isEmpty()) return true

            for (file in files!!) {
                // Placeholder is used to alert user to add more document for upload
                // Just ignore it for this case
                if (!file.isImage && !file.isVideo && !file.isPlaceholder) return false
            }
            return true
        }

    /**
     * Sums the sizes that `FileUtility` infers from each real file's URI; the placeholder has no
     * URI and is filtered out first.
     */
    private fun calculateFileSize(): Long {

        var totalSize = files!!
                .filter { !it.isPlaceholder }
                .map {
                    FileUtility.inferFileSizeFrom(it.uri!!)
                }
                .sum()
        return totalSize
    }

    /**
     * The grid is stretched at once, and the panel slides down by its own height over 500 ms,
     * speeding up as it goes.
     */
    private fun hideGroupAndFolderChooser() {
        postDocumentGridViewLyt.layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT)
        groupAndFolderWrapperLyt.animate().translationY(groupAndFolderWrapperLyt.height.toFloat())
                .setDuration(500).setInterpolator(AccelerateInterpolator(2f))
    }

    private fun showGroupAndFolderChooser() {
        // The grid is shortened only in the end action, once the panel has slid back into place.
        groupAndFolderWrapperLyt.animate().translationY(0f).setDuration(500)
                .setInterpolator(DecelerateInterpolator(2f)).withEndAction { applyChooserGridHeight() }
    }

    private fun applyChooserGridHeight() {
        //set the layout parameters dynamically
        postDocumentGridViewLyt.layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, gridViewLytHeightWithPicker)
    }

    /**
     * `setIntent` must come first so that `initialize` reads the new extras. The chosen group is
     * cleared, the grid rebuilt and the menu invalidated so the share button is recomputed.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        initialize()
        chosenGroupUuid = null
        initViews()
        invalidateOptionsMenu()
    }

    /**
     * Returns false for a missing file or for one the list already holds by `equals`, so callers
     * count only real insertions.
     */
    private fun addFileIfExists(uri: Uri?, insertPosition: Int): Boolean {
        val newFile = ContentWrapper(uri)
        return if (newFile.isFileExists && !files!!.contains(newFile)) {
            files!!.add(insertPosition, newFile)
            true
        } else {
            false
        }
    }

    /**
     * When merging a chooser result, new files go just before the trailing placeholder. For
     * example, 3 files plus a placeholder (size 4) give insert position 3; two new files land at 3
     * and 4, and the placeholder moves to 5. Without merging, the list starts empty at position 0.
     */
    private fun addFilesToUpload(intent: Intent, shouldUpdateDirectly: Boolean) {
        var insertPosition = 0
        if (shouldUpdateDirectly) {
            insertPosition = files!!.size - 1
        } else {
            files = ArrayList()
        }
        var addedFile = 0
        var hitUploadLimit = false
        // Share intents are read only on the first fill; chooser results always take the `data` or
        // `clipData` branch.
        if (fromSharing && !shouldUpdateDirectly) {
            if (Intent.ACTION_SEND_MULTIPLE == intent.action) {
                val uris = intent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)
                if (uris != null) for (uri in uris) {
                    // Once the limit is reached, the loop keeps going but only records
                    // `hitUploadLimit`, so the toast can report how many files were actually
                    // taken.
                    if (canAddMoreFile()) {
                        if (addFileIfExists(uri, insertPosition + addedFile)) {
                            ++addedFile
                        }
                    } else hitUploadLimit = true
                }
            } else {
                val uri = intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
                addFileIfExists(uri, insertPosition)
            }
        } else {
            val uri = intent.data
            val clipData = intent.clipData
            // QID attach mode ignores `clipData` and takes at most the single `data` URI.
            if (!fromQIDAttach && clipData != null) {
                for (i in 0 until clipData.itemCount) {
                    if (canAddMoreFile()) {
                        if (addFileIfExists(clipData.getItemAt(i).uri, insertPosition + addedFile)) {
                            ++addedFile
                        }
                    } else hitUploadLimit = true
                }
            } else if (addFileIfExists(uri, insertPosition)) {
                addedFile++
            }
        }
        // A placeholder is appended only when there is room for another file and none is present.
        if (!fromQIDAttach && files!!.size < MAX_FILES_TO_UPLOAD && !placeHolderExists()) {
            files!!.add(ContentWrapper())
        }
        if (shouldUpdateDirectly) {
            // Merging can push the list to 11 entries. For example, 9 files plus a placeholder,
            // plus one new file, makes 11, so the last entry (the placeholder) is dropped.
            postDocumentGridViewAdapter!!.notifyItemRangeInserted(insertPosition, addedFile)
            if (files!!.size > MAX_FILES_TO_UPLOAD) postDocumentGridViewAdapter!!.removeItem(files!![files!!.size - 1])
            setupScrollListener()
            setupShareButton()
        }
        if (hitUploadLimit) {
            // The format gets the limit and the count actually added.
            val msg = getString(R.string.selected_x_files)
            Toasts.showBottomShort(this, String.format(msg, MAX_FILES_TO_UPLOAD, addedFile))
        }
    }

    /**
     * Counts real files: zero for a null list, and one less than the size when a placeholder ends
     * it.
     */
    private fun numFilesToUpload(): Int {
        if (files == null) return 0
        return if (placeHolderExists()) files!!.size - 1 else files!!.size
    }

    private fun placeHolderExists(): Boolean {
        // Only the last position is checked, since that is the only place the code ever puts a
        // placeholder.
        return files != null && files!!.size > 0 && files!![files!!.size - 1].isPlaceholder
    }

    /**
     * Never true in QID attach mode; otherwise true while real files number under 10. `files` must
     * already be set.
     */
    private fun canAddMoreFile(): Boolean {
        if (fromQIDAttach) {
            return false
        }
        val numFilesShouldUpload = (if (placeHolderExists()) files!!.size - 1 else files!!.size)
        return numFilesShouldUpload < MAX_FILES_TO_UPLOAD
    }

    private fun jumpToChooseContents() {
        val intent = ContentChooseUtility.getChooseFilesIntent(true)
        if (intent.resolveActivity(packageManager) != null) {
            // The result comes back in `onActivityResult` as request 123 and is merged with
            // `addFilesToUpload(data, true)`.
            startActivityForResult(intent, 123)
            LifecycleWatcher.setLaunchedThirdPartyApp(true)
        } else {
            Toasts.showBottomShort(this, R.string.no_third_party_app_can_handle_it)
        }
    }

    private fun jumpToHomeActivity() {
        startActivity(Intent(this, HomeActivity::class.java))
        finish()
    }

    private fun jumpToSelectFolder(groupUuid: String, canCreateFolder: Boolean) {
        val intent = Intent(this, FolderPickerListActivity::class.java)
        intent.putExtra("GROUP_UUID", groupUuid)
        intent.putExtra("CAN_CREATE_FOLDER", canCreateFolder)
        // In QID attach mode the picker is told to offer public folders only.
        intent.putExtra("public_folder_only", fromQIDAttach)
        startActivityForResult(intent, 214)
    }

    private fun jumpToSelectGroup() {
        val intent = ActivityUtility.intentForGroupPicker(this)
        startActivityForResult(intent, 213)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.groupNameTextView -> {
                jumpToSelectGroup()
            }
            // Tapping the folder label does nothing until a group has been chosen.
            R.id.folderNameTextView -> if (chosenGroupUuid != null) {
                jumpToSelectFolder(chosenGroupUuid!!, canCreateFolder)
            }
        }
    }

    private fun setupShareButton() {
        val bGroupSelected = chosenGroupUuid != null
        // In QID attach mode there is no placeholder, so exactly one entry is needed. Elsewhere
        // more than one entry means at least one real file alongside the placeholder.
        val bFilesNotEmpty = files != null && if (fromQIDAttach) files!!.size == 1 else files!!.size > 1
        feedShareItem!!.isEnabled = bGroupSelected && bFilesNotEmpty
    }

    private fun renameFile(fileToRename: ContentWrapper, documentFileNameTxv: TextView) {

        // The setup lambda pre-fills and pre-selects the current name, and OK writes the new name
        // to both the wrapper and the grid label.
        TextInputDialog.create(R.string.rename, R.string.rename_file_hint, { dialog ->
            prepareRenameField(fileToRename, dialog)
        }).apply {
            setOnOkCallback { newFileName -> applyRename(fileToRename, documentFileNameTxv, newFileName) }
        }.show(supportFragmentManager, null)
    }

    /**
     * When `saveVideoLocally` is true, the file URIs and names are resolved off the main thread,
     * handed to `UploadMultipleFilesService` along with the compression size and endpoint, and the
     * activity finishes without setting a result. Otherwise the files upload one by one in this
     * activity.
     */
    private fun uploadDocument(compressedSpaceLimit: Int, saveVideoLocally: Boolean) {
        if (saveVideoLocally) {
            val dialog = UIComponents.createProgressDialog(this)
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            dialog.setMessage(this.getString(R.string.preparing))
            dialog.show()
            thread {
                val videoUris = files!!.filter { !it.isPlaceholder }.map {
                    val localPath: String? = FileUtility.getLocalPathWithFallback(it.uri!!)
                    if (null != localPath)
                        Uri.fromFile(File(localPath)).toString()
                    else
                        it.uri.toString()
                }.toTypedArray()
                val fileNames = files!!.filter { !it.isPlaceholder }.map {
                    it.fileName
                }.toTypedArray()
                val activity: Activity? = this
                activity?.post {
                    dialog.dismiss()

                    val sbsDomain = ServiceLocator.getService(Authenticator::class.java).serverName
                    val baseUri = Uri.parse("https://" + AppConfig.getCdnHost(sbsDomain))
                    // The endpoint is built on the CDN host for the signed-in server:
                    // `Groups('uuid')/ContentItems` when no folder is chosen, else
                    // `Folders(Id='uuid',FolderType='type')/ContentItems`.
                    val apiForUpload = if (null == folderType) baseUri.buildUpon().appendEncodedPath("api/v1/OData/Groups('" +
                            uuid + "')/ContentItems").build() else
                        baseUri!!.buildUpon().appendEncodedPath(
                                "api/v1/OData/Folders(Id='" +
                                        uuid + "',FolderType='" +
                                        folderType + "')/ContentItems").build()
                    startService(Intent(this, UploadMultipleFilesService::class.java)
                            .putExtra("FILE_URIS", videoUris)
                            .putExtra("COMPRESS_SIZE", compressedSpaceLimit)
                            .putExtra("API_URL", apiForUpload.toString())
                            .putExtra("FILE_NAMES", fileNames)
                    )

                    activity?.toastStyle(R.string.visit_share_later)
                    finish()
                }
            }
            return
        }

        invalidateOptionsMenu()
        progressDialog!!.show()
        feedShareItem!!.isEnabled = false
        // A fresh list for each attempt, so the final count reflects only this run.
        filesUploadProcessed = ArrayList()
        uploadNextDocumentInList(files!!.listIterator(), compressedSpaceLimit)
    }

    /**
     * Walks the list recursively through one shared iterator, so each step starts only after the
     * previous one has finished. The placeholder is skipped. An existing file is compressed on a
     * worker thread and posted from the UI thread, and success or failure both move on. A missing
     * file is counted as processed without a request.
     */
    internal fun uploadNextDocumentInList(iterator: ListIterator<ContentWrapper>, compressedSpaceLimit: Int) {

        if (iterator.hasNext()) {
            val currentUploadIndex = iterator.nextIndex()
            var fileToUpload = iterator.next()
            if (fileToUpload.isPlaceholder) {
                uploadNextDocumentInList(iterator, compressedSpaceLimit)
            } else if (fileToUpload.isFileExists) {
                thread {
                    val tmpName = fileToUpload.fileName
                    // Compression yields a new wrapper around a local file, so the original
                    // display name saved in `tmpName` is copied back before the request is built.
                    // Files that are neither image nor video keep their wrapper.
                    if (fileToUpload.isVideo) {
                        val tmpWrapper = ContentWrapper(Uri.fromFile(
                                FileUtility.compressVideoSync(
                                        fileToUpload.uri!!,
                                        compressedSpaceLimit)))
                        fileToUpload = tmpWrapper
                    } else if (fileToUpload.isImage) {
                        val tmpWrapper = ContentWrapper(Uri.fromFile(
                                FileUtility.compressImageSync(
                                        fileToUpload.uri!!,
                                        compressedSpaceLimit)))
                        fileToUpload = tmpWrapper
                    }
                    fileToUpload.fileName = tmpName
                    runOnUiThread {
                        postFileRequest =
                                if (null == folderType)
                                    UploadContentRequest.createUploadToGroupRequest(uuid, "", fileToUpload) else
                                    UploadContentRequest.createUploadToFolderRequest(uuid, folderType, "", fileToUpload)

                        LowLevelNetworkEngine.post(postFileRequest, object : StringResponse() {
                            // The response is parsed as an OData `ContentItem` and attached to the
                            // wrapper, so it can be returned to the caller later.
                            override fun onSuccess(responseData: String) {
                                val item = ServiceLocator.getService(Jamson::class.java).odataFromJson(responseData, ContentItem::class.java)
                                fileToUpload.contentItem = item
                                filesUploadProcessed!!.add(fileToUpload)
                                uploadNextDocumentInList(iterator, compressedSpaceLimit)
                            }

                            override fun onFail(error: ResponseError) {
                                // A failed file is not added to `filesUploadProcessed`, so the
                                // final count falls short and the error branch runs.
                                super.onFail(error)
                                uploadNextDocumentInList(iterator, compressedSpaceLimit)
                            }
                        })
                    }
                }

                // Set as soon as the worker starts, so it shows the position of the file now being
                // prepared. For example, the third entry of 5 real files shows 3 of 5.
                progressDialog!!.setMessage(getString(R.string.preparing_image_count,
                        currentUploadIndex + 1, numFilesToUpload()))
            } else {
                filesUploadProcessed!!.add(fileToUpload)
                uploadNextDocumentInList(iterator, compressedSpaceLimit)
            }
        } else {
            progressDialog!!.dismiss()

            // Success only when every real file was processed. In that case the content items are
            // returned to the caller and the activity finishes.
            if (filesUploadProcessed!!.size == numFilesToUpload()) {
                Toasts.showTopLong(this, R.string.uploaded_file)
                setResult(Activity.RESULT_OK, buildUploadedContentItemsReturnData(filesUploadProcessed!!))
                finish()
            } else {
                // Each processed wrapper is passed to the adapter's `removeItem` before the list
                // is cleared, and posting is enabled again.
                for (file in filesUploadProcessed!!)
                    postDocumentGridViewAdapter!!.removeItem(file)
                filesUploadProcessed!!.clear()
                setupShareButton()
                feedShareItem!!.isEnabled = true
                showError()
            }
        }
    }

    /**
     * One entry per processed file; a file recorded because it was missing adds a null
     * `contentItem`. Folder uploads also carry the folder id and whether its type is
     * "PrivateFolder".
     */
    private fun buildUploadedContentItemsReturnData(filesUploadProcessed: List<ContentWrapper>): Intent {
        val contentItemList = ArrayList<ContentItem?>()
        for (file in filesUploadProcessed) {
            contentItemList.add(file.contentItem)
        }
        val returnIntent = Intent()
                .putParcelableArrayListExtra("PARCELABLE_ARRAY_CONTENT_ITEMS", contentItemList)
        if (folderType != null) {
            returnIntent.putExtra("FOLDER_UUID", uuid)
            returnIntent.putExtra("IS_PRIVATE_FOLDER", "PrivateFolder" == folderType)
        }
        return returnIntent
    }

    private fun showError() {
        Toasts.showCenterLong(this, R.string.cant_upload_try_again)
    }

    /**
     * Only `RESULT_OK` changes state. Cancelling the group picker just refreshes the share button.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // group picker
                213 -> {
                    chosenGroupUuid = data?.getStringExtra("GROUP_UUID")
                    chosenGroupName = data?.getStringExtra("GROUP_NAME")
                    // Defaults to true both when the extra is absent and when `data` is null.
                    canCreateFolder = data?.getBooleanExtra("CAN_CREATE_FOLDER", true) ?: true
                    setupShareButton()
                    if (chosenGroupUuid != null) {
                        // Picking a group resets the target to that group's own content, so any
                        // folder chosen earlier is dropped.
                        uuid = chosenGroupUuid
                        folderNameTextView.isClickable = true
                        groupNameTextView.text = chosenGroupName
                        folderNameTextView.text = this.resources.getString(R.string.content)
                        folderType = null
                    }
                    updateFolderTypeIcon()
                }
                // folder picker
                214 -> {
                    val folderName = data?.getStringExtra("folder_name")
                    // After this, `uuid` holds the folder id rather than the group id, and
                    // together with `folderType` it selects the folder endpoint.
                    uuid = data?.getStringExtra("uuid")
                    folderType = data?.getStringExtra("folder_type")
                    folderNameTextView.text = folderName
                    updateFolderTypeIcon()
                }
                // files chosen to add
                123 -> if (data != null) {
                    addFilesToUpload(data, true)
                }
            }
        } else if (resultCode == Activity.RESULT_CANCELED && requestCode == 213) {
            setupShareButton()
        }
    }

    /**
     * A null folder type shows the public folder icon; otherwise the icon is looked up from the
     * folder type string.
     */
    private fun updateFolderTypeIcon() {
        val type: ContentType
        if (folderType == null) {
            type = ContentType.PUBLIC_FOLDER
        } else {
            type = ContentType.from(ContentItemType.from(folderType!!))
        }
        type.render(folderIcon)
    }

    override fun onSizeSelected(scale: Int) {
        // -1: selection canceled
        if (scale != -1) {
            uploadDocument(scale, !fromQIDAttach)
        }
    }

    companion object {

        /**
         * Counts real files only; the placeholder is not included.
         */
        const val MAX_FILES_TO_UPLOAD = 10
        const val GRID_VIEW_COLUMN = 2

        /**
         * Selects only the base name so typing keeps the extension. For example, "report.pdf" has
         * its last dot at index 6, so characters 0–6, "report", are selected. A name with no dot
         * is fully selected.
         */
        private fun prepareRenameField(file: ContentWrapper, dialog: View) {
            val oldFileName = file.fileName!!
            val nameWithoutExtIndex = oldFileName.lastIndexOf('.')

            val editText = dialog.findViewById<View>(R.id.edit_text) as EditText
            editText.setText(oldFileName, TextView.BufferType.EDITABLE)
            if (nameWithoutExtIndex >= 0) {
                editText.setSelection(0, nameWithoutExtIndex)
            } else {
                editText.selectAll()
            }
        }

        /**
         * Binds only a `SUCCESS` resource that has data, treating that data as a `GroupV2`. It
         * sets the same group fields as a group-picker result, removes the group label's compound
         * drawables and resets the folder to the group's public content.
         */
        private fun bindGroupResource(postDocumentsActivity: PostDocumentsActivity,
                                      bindGroupResource: Resource<*>) {
            if (bindGroupResource.status == Status.SUCCESS) {
                bindGroupResource.data?.run {
                    var group = bindGroupResource.data as GroupV2
                    with(postDocumentsActivity) {
                        chosenGroupUuid = group.id
                        chosenGroupName = group.name
                        uuid = chosenGroupUuid
                        canCreateFolder = group.canCreateFolder(true)
                        groupNameTextView.text = chosenGroupName
                        groupNameTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                        folderNameTextView.text = resources.getString(R.string.content)
                        ContentType.PUBLIC_FOLDER.render(folderIcon)
                    }
                }
            }
        }

        /**
         * The new name, even a null one, is written to both the wrapper used for upload and the
         * visible label.
         */
        private fun applyRename(file: ContentWrapper, documentFileNameTxv: TextView, newFileName: String?) {
            file.fileName = newFileName
            documentFileNameTxv.text = newFileName
        }
    }
}
