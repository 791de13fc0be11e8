/*
 * Base activity for the app's screens, covering window security, the passcode lock, runtime
 * permissions, toolbar and menu styling, and file picking for embedded web views. In release
 * builds onCreate secures the window; in debug builds it sets up a shake detector that opens
 * developer options. onResume starts the passcode unlock screen when the lock applies. A web view
 * file request flows through startFileChooserForWebViewContainer, then a choice dialog, a
 * permission check, a camera or gallery intent and onActivityResult, and ends in
 * handleFileChooseCallback. The companion object keeps actions queued per activity until it
 * resumes, and holds the request and result codes shared by subclasses.
 */
package com.sap.jam.android.common.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.PorterDuff
import android.hardware.Sensor
import android.hardware.SensorManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Vibrator
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.IntDef
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.google.android.material.appbar.AppBarLayout
import com.sap.jam.android.R
import com.sap.jam.android.betafeature.Betas
import com.sap.jam.android.common.AppConfig
import com.sap.jam.android.common.helper.LifecycleWatcher
import com.sap.jam.android.common.helper.SecureStoreHelper
import com.sap.jam.android.common.ui.dialog.HintMsgDialog
import com.sap.jam.android.common.ui.dialog.ProgressBarDialog
import com.sap.jam.android.common.ui.dialog.SingleChoiceDialog
import com.sap.jam.android.common.util.ActivityUtility
import com.sap.jam.android.common.util.FileUtility
import com.sap.jam.android.common.util.GuiUtility
import com.sap.jam.android.common.util.Intents
import com.sap.jam.android.common.util.StringUtility
import com.sap.jam.android.dev.Development
import com.sap.jam.android.eula.EulaActivity
import com.sap.jam.android.eula.EulaAndPrivacyContentActivity
import com.sap.jam.android.eula.EulaAndPrivacyStatementDialogActivity
import com.sap.jam.android.experiment.network.DataRepository
import com.sap.jam.android.experiment.network.ODataAPIService
import com.sap.jam.android.experiment.network.ResponseError
import com.sap.jam.android.experiment.network.RestAPIService
import com.sap.jam.android.experiment.service.ServiceLocator
import com.sap.jam.android.media.MediaSizeSelectionFragment
import com.sap.jam.android.media.MediaSizeSelectionListener
import com.sap.jam.android.net.okhttp.ThreadSwitcher
import com.sap.jam.android.passcode.PasscodeHelper
import com.sap.jam.android.passcode.PasscodeSetupActivity
import com.sap.jam.android.passcode.PasscodeUnlockActivity
import com.sap.jam.android.pref.JamPref
import com.sap.jam.android.qrcode.QRCodeInstructionActivity
import com.sap.jam.android.qrcode.QRCodeScannerActivity
import com.sap.jam.android.sensor.ShakeDetector
import com.sap.jam.android.v2.util.BusDriver
import com.sap.jam.android.v2.util.IntentEventBus
import com.sap.jam.android.welcome.AuthenticateActivity
import com.sap.jam.android.welcome.LoginActivity
import com.sap.jam.android.widget.SIVWebViewContainer
import com.sap.jam.android.widget.TintProgressBar
import io.reactivex.disposables.Disposable
import logging.Logger
import java.net.HttpURLConnection
import java.util.LinkedList

/**
 * Subclasses get a styled banner as soon as they call setContentView(int). They reach the business
 * services through getters that return null on login and QR screens. Bus subscriptions made with
 * watchIntentEvent are disposed in onDestroy.
 */
abstract class BaseActivity : AppCompatActivity(), BusDriver {
    /**
     * Set when the camera is launched for a new photo. onActivityResult with
     * REQUEST_WEBVIEW_TAKE_NEW_PHOTO reads it, either to add the image to the gallery or to delete
     * the file when the capture is cancelled.
     */
    private var mCurrentPhotoUri: Uri? = null

    /**
     * The web view whose file chooser request is still waiting for an answer. It is kept past
     * onActivityResult while a resize dialog or compression is still working, so handleMediaFiles
     * can deliver the file later.
     */
    private var mInteractingWebViewContainer: SIVWebViewContainer? = null

    /**
     * field for sensor
     */
    private var mSensorManager: SensorManager? = null
    /**
     * mSensorManager, mAccelerometer and mShakeDetector stay null except in debug builds, so the
     * registration calls in onResume and onPause do nothing elsewhere.
     */
    private var mAccelerometer: Sensor? = null
    private var mShakeDetector: ShakeDetector? = null

    /**
     * DataRepository to serve business data
     */
    private var mDataRepository: DataRepository? = null
    /**
     * Fetched from ServiceLocator on first request and cached for the life of this activity.
     */
    private var mODataAPIService: ODataAPIService? = null
    private var mRestAPIService: RestAPIService? = null

    /**
     * Only the most recent listener is kept, because each checkOrRequestPermission call replaces
     * it. Overlapping permission requests therefore report to the last caller.
     */
    private var mPermissionCheckListener: PermissionCheckListener? = null
    /**
     * Last system window insets seen, in the order left, top, right, bottom.
     */
    private val mInsets = IntArray(4)

    /**
     * Subscriptions made by watchIntentEvent. hopOff disposes and empties the set.
     */
    private val eventDisposables by lazy { HashSet<Disposable>() }

    @SuppressLint("MissingPermission")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE stops screenshots and screen recording of every activity in release builds.
        if (AppConfig.buildType().contains("release")) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        } else if (AppConfig.debug() && !javaClass.isAnnotationPresent(Development::class.java)) {
            // Only debug builds set this up, and only for activities not annotated with
            // Development, so the developer screen can't be reopened from itself. The listener is
            // registered in onResume and removed in onPause.
            mSensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
            mAccelerometer = mSensorManager!!.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
            mShakeDetector =
                ShakeDetector().apply {
                    // The detector reports a running shake count. Once the count is above its
                    // sensibility the device vibrates for 500 ms and the developer activity opens;
                    // lower counts only log a hint.
                    addOnShakeListener { count ->
                        if (count > mShakeDetector!!.sensibility) {
                            val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                            vibrator.vibrate(500)
                            ActivityUtility.startDevActivity(this@BaseActivity)
                        } else {
                            Logger.tag(TAG).debug("Shake more to enable debug options")
                        }
                    }
                }
        }
        // Opens the event bus session. onDestroy closes it with hopOff.
        hopOn()
        setOrientation()
    }

    /***
     * set true when activity is in protrait or landscape screen mode, set false to make activity just allow
     * portrait mode.
     */
    private fun setOrientation() {
        try {
            val resources: Resources = resources
            // When the resource is false, the activity is locked to portrait. Any failure, such as
            // a missing resource, is printed and the orientation is left as it was.
            if (!resources.getBoolean(R.bool.support_default_orientation)) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        // Cancels any repository requests tagged with this activity, so their results don't arrive
        // after it is gone.
        mDataRepository?.cancel(this)
        mShakeDetector = null
        hopOff()
        // Drops queued resume actions so the static map doesn't keep the destroyed activity alive.
        synchronized(BaseActivity) { sResumeActions.remove(this) }
        super.onDestroy()
    }

    /**
     * True when the passcode feature is on and either the launching intent asked for an unlock or
     * the secure user store exists but is closed. The store case never applies to the unlock,
     * setup, login, authenticate and QR screens, so the lock cannot block its own flow.
     * Development-annotated and EULA screens are excluded in both cases. Subclasses may override
     * this.
     */
    open fun requirePasscodeUnlock(): Boolean {
        return PasscodeHelper.isPasscodeTurnedOn() &&
            (
                intent.getBooleanExtra(Intents.EXTRA_PASSCODE_NEED_UNLOCK, false) ||
                    (
                        SecureStoreHelper.isUserStoreExist() &&
                            !SecureStoreHelper.isUserStoreOpen() &&
                            this !is PasscodeUnlockActivity &&
                            this !is PasscodeSetupActivity &&
                            this !is LoginActivity &&
                            this !is AuthenticateActivity &&
                            this !is QRCodeInstructionActivity &&
                            this !is QRCodeScannerActivity
                        )
                ) &&
            !javaClass.isAnnotationPresent(Development::class.java) &&
            this !is EulaAndPrivacyContentActivity &&
            this !is EulaAndPrivacyStatementDialogActivity &&
            this !is EulaActivity
    }

    override fun onResume() {
        super.onResume()
        if (requirePasscodeUnlock()) {
            // The unlock screen is started through a Handler with a 1 ms delay, which runs it
            // after onResume returns. REORDER_TO_FRONT brings an existing unlock activity forward
            // instead of stacking another one. Whether it can be cancelled is copied from this
            // activity's intent.
            Handler().postDelayed({
                startActivityForResult(
                    Intent(this, PasscodeUnlockActivity::class.java)
                        .setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                        .putExtra(
                            Intents.EXTRA_PASSCODE_UNLOCK_CANCELABLE,
                            intent.getBooleanExtra(
                                Intents.EXTRA_PASSCODE_UNLOCK_CANCELABLE,
                                false,
                            ),
                        ),
                    REQUEST_PASSCODE_UNLOCK,
                )
            }, 1)
        }
        // The one-off unlock request is consumed here, so a later resume decides only from the
        // state of the store.
        intent.removeExtra(Intents.EXTRA_PASSCODE_NEED_UNLOCK)
        // mSensorManager is null outside debug builds, so this registers nothing there.
        mSensorManager?.registerListener(
            mShakeDetector,
            mAccelerometer,
            SensorManager.SENSOR_DELAY_UI,
        )
    }

    override fun onPause() {
        // Unregistered while paused so the accelerometer doesn't keep reporting in the background.
        mSensorManager?.unregisterListener(mShakeDetector)
        super.onPause()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first result decides the outcome; for the calendar group that is READ_CALENDAR.
        // Empty results, as delivered when the request is interrupted, count as denied.
        mPermissionCheckListener?.let { listener ->
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                listener.onPermissionGranted(requestCode)
            } else {
                listener.onPermissionDenied(requestCode)
            }
        }
    }

    /**
     * Lambda form for callers that only care about a grant. A denial falls through to the
     * interface's default, which does nothing.
     */
    fun checkOrRequestPermission(
        @PermissionCode requestCode: Int,
        permissionGranted: (Int) -> Unit,
    ) {
        checkOrRequestPermission(
            requestCode,
            object : PermissionCheckListener {
                override fun onPermissionGranted(requestCode: Int) {
                    permissionGranted(requestCode)
                }
            },
        )
    }

    /**
     * Maps the request code to its permission set. If every permission is already held,
     * onPermissionGranted runs at once, before this method returns. Otherwise the whole set is
     * requested and the answer arrives later through onRequestPermissionsResult. An unknown code
     * is denied immediately.
     */
    fun checkOrRequestPermission(
        @PermissionCode requestCode: Int,
        listener: PermissionCheckListener,
    ) {
        mPermissionCheckListener = listener
        val permissions: Array<String> =
            when (requestCode) {
                PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE -> arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                PERMISSIONS_REQUEST_CAMERA -> arrayOf(Manifest.permission.CAMERA)
                PERMISSIONS_REQUEST_CALENDAR -> arrayOf(
                    Manifest.permission.READ_CALENDAR,
                    Manifest.permission.WRITE_CALENDAR,
                )
                else -> {
                    Logger.tag(TAG).i("Unhandled permission requestCode: $requestCode")
                    listener.onPermissionDenied(requestCode)
                    return
                }
            }
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(this@BaseActivity, permission) !=
                PackageManager.PERMISSION_GRANTED
            ) {
                // Tells LifecycleWatcher that the system permission dialog is about to take the
                // foreground.
                LifecycleWatcher.setLaunchedThirdPartyApp(true)
                // The full set is requested even when only one permission is missing, so the
                // results line up with the order of the array.
                ActivityCompat.requestPermissions(this, permissions, requestCode)
                return
            }
        }
        listener.onPermissionGranted(requestCode)
    }

    /**
     * Does nothing when no view has focus, because a window token is needed.
     */
    fun hideSoftInput() {
        currentFocus?.let { view ->
            (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(
                    view.windowToken,
                    InputMethodManager.HIDE_NOT_ALWAYS,
                )
        }
    }

    fun showSoftInput() {
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .showSoftInput(currentFocus, 0)
    }

    fun startFileChooserForWebViewContainer(
        type: String,
        webViewContainer: SIVWebViewContainer,
    ) {
        mInteractingWebViewContainer = webViewContainer
        if (StringUtility.isEmpty(type)) {
            GuiUtility.chooseExisting(this, "*/*")
        } else if (type.contains("image")) {
            postPhoto()
        } else if (type.contains("video")) {
            postVideo()
        } else if (Betas.MESSAGES_ATTACHMENT_ANDROID_BB5_1902.isEnabled() &&
            type.contains("*/*")
        ) {
            postAttachment()
        } else {
            handleFileChooseCallback(null)
            mInteractingWebViewContainer = null
        }
    }

    fun postPhoto() {
        // The dialog reports -1 when cancelled, 0 for the camera and 1 for the gallery.
        val dialog = SingleChoiceDialog.create(R.array.post_photo_choice_list, R.array.camera_and_gallery_icons, R.layout.single_choice_item)
        dialog.setOnChoiceSelectedListener { choice: Int ->
            when (choice) {
                // dialog cancelled
                -1 -> {
                    // The web view is answered only if it still expects a file, so a callback
                    // isn't delivered twice.
                    if (mInteractingWebViewContainer!!.isFileChooseEnabled()) {
                        handleFileChooseCallback(null)
                        mInteractingWebViewContainer = null
                    }
                }
                0 -> takeNewPhotoForPosting()
                1 -> GuiUtility.chooseExisting(this, "image/*")
                else -> {
                }
            }
        }
        dialog.show(supportFragmentManager, null)
    }

    /**
     * The camera writes to the uri that GuiUtility.takeNewPhoto returns. That uri is kept because
     * the result intent is not read for photos.
     */
    private fun takeNewPhotoForPosting() {
        val callback = object : PermissionCheckListener {
            override fun onPermissionGranted(requestCode: Int) {
                mCurrentPhotoUri = GuiUtility.takeNewPhoto(this@BaseActivity)
            }

            override fun onPermissionDenied(requestCode: Int) {
                // On denial the web view gets an empty answer. The container stays set, and the
                // next onActivityResult clears it.
                if (mInteractingWebViewContainer!!.isFileChooseEnabled()) {
                    handleFileChooseCallback(null)
                }
            }
        }
        checkOrRequestPermission(PERMISSIONS_REQUEST_CAMERA, callback)
    }

    fun postVideo() {
        // Same choice codes as postPhoto: -1 cancelled, 0 record, 1 pick from gallery.
        val dialog = SingleChoiceDialog.create(R.array.post_video_choice_list, R.array.camera_and_gallery_icons, R.layout.single_choice_item)
        dialog.setOnChoiceSelectedListener { choice: Int ->
            when (choice) {
                // dialog cancelled
                -1 -> {
                    if (mInteractingWebViewContainer!!.isFileChooseEnabled()) {
                        handleFileChooseCallback(null)
                        mInteractingWebViewContainer = null
                    }
                }
                0 -> takeNewVideoForPosting()
                1 -> GuiUtility.chooseExisting(this, "video/*")
                else -> {
                }
            }
        }
        dialog.show(supportFragmentManager, null)
    }

    fun postAttachment() {
        // Choices are 0 new photo, 1 new video and 2 any existing file. -1 means cancelled.
        val dialog = SingleChoiceDialog.create(R.array.post_file_choice_list, R.array.post_file_choice_list_icons, R.layout.single_choice_item)
        dialog.setOnChoiceSelectedListener { choice: Int ->
            when (choice) {
                // dialog cancelled
                -1 -> {
                    if (mInteractingWebViewContainer!!.isFileChooseEnabled()) {
                        handleFileChooseCallback(null)
                        mInteractingWebViewContainer = null
                    }
                }
                0 -> takeNewPhotoForPosting()
                1 -> takeNewVideoForPosting()
                2 -> GuiUtility.chooseExisting(this, "*/*")
                else -> {
                }
            }
        }
        dialog.show(supportFragmentManager, null)
    }

    private fun takeNewVideoForPosting() {
        val callback = object : PermissionCheckListener {
            override fun onPermissionGranted(requestCode: Int) {
                // Unlike photos, the recorded video comes back as the data uri of the result
                // intent, handled under REQUEST_WEBVIEW_TAKE_NEW_VIDEO.
                GuiUtility.takeNewVideo(this@BaseActivity)
            }

            override fun onPermissionDenied(requestCode: Int) {
                if (mInteractingWebViewContainer!!.isFileChooseEnabled()) {
                    handleFileChooseCallback(null)
                }
            }
        }
        checkOrRequestPermission(PERMISSIONS_REQUEST_CAMERA, callback)
    }

    /**
     * Low profile only dims the system bars. Passing false clears every system UI flag.
     */
    fun toggleImmersive(immersive: Boolean) {
        val decorView = window.decorView
        if (immersive) {
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LOW_PROFILE
        } else {
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
        }
    }

    /**
     * Passing true hides the navigation and status bars. Passing false clears every flag, so both
     * bars show again.
     */
    fun toggleStatusBarAndNavigation(visible: Boolean) {
        val decorView = window.decorView
        if (visible) {
            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN
        } else {
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
        }
    }

    /**
     * Tints the toolbar title, subtitle, overflow icon and navigation icon, and colours the app
     * bar background. The toolbar must have a navigation icon by now; setUpMainBanner enables
     * home-as-up before calling this. Either view is skipped if the layout lacks its id.
     */
    fun applyColor(backgroundColor: Int, textColor: Int) {
        val toolbar = findViewById<Toolbar?>(R.id.toolbar)
        if (toolbar != null) {
            toolbar.setTitleTextColor(textColor)
            toolbar.setSubtitleTextColor(textColor)
            var drawable = toolbar.overflowIcon
            if (drawable != null) {
                drawable = GuiUtility.setTint(drawable, textColor)
                toolbar.overflowIcon = drawable
            }
            val navigationIcon = toolbar.navigationIcon!!
            navigationIcon.setColorFilter(textColor, PorterDuff.Mode.SRC_IN)
        }
        val abl = findViewById<AppBarLayout?>(R.id.abl)
        abl?.setBackgroundColor(backgroundColor)
    }

    /**
     * Removes the home and up affordances, for screens the user must not leave that way.
     */
    fun lockActionBar() {
        val supportActionBar = supportActionBar
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowHomeEnabled(false)
            supportActionBar.setDisplayHomeAsUpEnabled(false)
            supportActionBar.setHomeButtonEnabled(false)
        }
    }

    /**
     * Offers four target sizes: a quarter, half, three quarters and the full inferred size. With
     * 1001 bytes, unitLen is 250 after integer division, giving 250, 500, 750 and 1001. The
     * selected index comes back as code, and -1 answers the web view with no file.
     */
    private fun handleMediaFiles(uriFile: Uri) {
        val rawLength = FileUtility.inferFileSizeFrom(uriFile)
        val unitLen = rawLength / 4
        val sizeSelector = MediaSizeSelectionFragment.createInstance(
            R.string.resize_options_msg,
            longArrayOf(unitLen, rawLength / 2, 3 * unitLen, rawLength),
            uriFile,
        )
        sizeSelector.setMediaSizeSelectionListener(
            object : MediaSizeSelectionListener {
                override fun onSizeSelected(code: Int) {
                    // -1 means the selection was cancelled, 3 keeps the original size
                    if (code != -1) {
                        // Code 3 keeps the original size, so no progress dialog is shown. The file
                        // still goes through compressMediaFileSync.
                        val dialog = ProgressBarDialog.create(R.string.progress_msg, true)
                        if (code != 3) {
                            dialog.isCancelable = false
                            dialog.setCanceledOnTouchOutside(false)
                            dialog.show(supportFragmentManager, null)
                        }

                        // Compression blocks, so it runs on a new thread. The dialog is dismissed
                        // through the UI thread queue, while the web view callback is invoked
                        // directly from this worker thread.
                        Thread {
                            val type = FileUtility.getType(uriFile)!!
                            val compressedFile = FileUtility.compressMediaFileSync(uriFile, code, type)
                            ThreadSwitcher.enqueueInUiThread {
                                if (code != 3) {
                                    dialog.dismiss()
                                }
                            }
                            handleFileChooseCallback(Uri.fromFile(compressedFile))
                        }.start()
                    } else {
                        handleFileChooseCallback(null)
                    }
                }
            },
        )
        sizeSelector.show(supportFragmentManager, null)
    }

    /**
     * True only for videos whose local file name ends in ".mp4". Only these are offered for
     * resizing; other videos are passed on unchanged.
     */
    fun compatibleForVideoCompression(fileUri: Uri): Boolean {
        val localFileName = FileUtility.getLocalFileName(fileUri)
        return FileUtility.isVideo(fileUri) &&
            localFileName != null &&
            localFileName.endsWith(".mp4")
    }

    /**
     * Sends the result to the waiting web view: a one-element array for a file, an empty array for
     * none. It does nothing without a container or callback, and it never clears
     * mInteractingWebViewContainer itself.
     */
    private fun handleFileChooseCallback(uri: Uri?) {
        if (mInteractingWebViewContainer == null) {
            return
        }
        if (mInteractingWebViewContainer!!.mUriValueCallBackArray != null) {
            if (uri != null) {
                mInteractingWebViewContainer!!.mUriValueCallBackArray!!.onReceiveValue(arrayOf(uri))
            } else {
                mInteractingWebViewContainer!!.mUriValueCallBackArray!!.onReceiveValue(arrayOf())
            }
        }
    }

    /**
     * The cast is unchecked, so a wrong T only fails with ClassCastException where the result is
     * used.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : Fragment> findFragmentByTag(tag: String): T? =
        supportFragmentManager.findFragmentByTag(tag) as T?

    open fun setUpMainBanner() {
        // The insets are fixed before the toolbar becomes the action bar, so the app bar gets its
        // top padding. The title comes from the intent extra, else from the stored name
        // preference, else from the app name.
        fixWindowInsets()
        val toolbar = findViewById<Toolbar?>(R.id.toolbar)
        if (toolbar != null) {
            ViewCompat.setElevation(toolbar, 4.0f)
            setSupportActionBar(toolbar)
            val supportActionBar = supportActionBar
            if (supportActionBar != null) {
                supportActionBar.setDisplayHomeAsUpEnabled(true)
            }
        }
        applyColor(GuiUtility.getBannerBgColor(this), GuiUtility.getBannerTextColor(this))
        title = if (intent.hasExtra(Intents.EXTRA_ACTIVITY_TITLE)) {
            intent.getStringExtra(Intents.EXTRA_ACTIVITY_TITLE)
        } else {
            JamPref.getSp(this).getString(getString(R.string.key_name), getString(R.string.app_name))
        }
    }

    fun fixWindowInsets() {
        // Pad the app bar by the top inset and pass the remaining insets on
        val contentView = window.decorView.findViewById<View>(android.R.id.content) as ViewGroup
        // The listener runs on every inset pass and overwrites mInsets. With insets (0, 63, 0,
        // 126) the app bar gets a top padding of 63, and the content receives (0, 0, 0, 126), so
        // the top inset isn't applied twice. Without an app bar the insets pass through unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(contentView) { _, insets ->
            mInsets[0] = insets.systemWindowInsetLeft
            mInsets[1] = insets.systemWindowInsetTop
            mInsets[2] = insets.systemWindowInsetRight
            mInsets[3] = insets.systemWindowInsetBottom
            val abl = findViewById<AppBarLayout?>(R.id.abl)
            if (abl != null) {
                abl.setPadding(0, mInsets[1], 0, 0)
                return@setOnApplyWindowInsetsListener insets.replaceSystemWindowInsets(
                    mInsets[0],
                    0,
                    mInsets[2],
                    mInsets[3],
                )
            }
            insets
        }
    }

    /**
     * directReturn marks flows that end later through handleMediaFiles. There the container must
     * survive this method; in every other case it is dropped at the end.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        var directReturn = false
        when (resultCode) {
            RESULT_OK -> {
                when (requestCode) {
                    REQUEST_WEBVIEW_TAKE_NEW_VIDEO, REQUEST_WEBVIEW_CHOOSE_EXISTING_MEDIA -> {
                        var uri: Uri? = null
                        if (data != null) {
                            uri = data.data
                        }
                        if (uri != null) {
                            // Images and mp4 videos go through the size selector. Any other file
                            // goes to the web view as it is.
                            if (FileUtility.isImage(uri) || compatibleForVideoCompression(uri)) {
                                handleMediaFiles(uri)
                                directReturn = true
                            } else {
                                handleFileChooseCallback(uri)
                            }
                        } else {
                            handleFileChooseCallback(null)
                        }
                    }
                    REQUEST_WEBVIEW_TAKE_NEW_PHOTO -> {
                        // The result intent is ignored here because the camera wrote to the uri
                        // saved before launch. If that uri is missing, the web view gets no
                        // answer.
                        val photoUri = mCurrentPhotoUri
                        if (photoUri != null) {
                            FileUtility.galleryAddPic(this, photoUri)
                            handleMediaFiles(photoUri)
                        }
                        directReturn = true
                    }
                }
            }
            RESULT_CANCELED -> {
                when (requestCode) {
                    REQUEST_WEBVIEW_TAKE_NEW_PHOTO -> {
                        // A cancelled capture leaves a placeholder file at the saved uri, so it is
                        // deleted. The uri must have been set by takeNewPhotoForPosting.
                        FileUtility.deleteFile(mCurrentPhotoUri!!)
                        mCurrentPhotoUri = null
                        handleFileChooseCallback(null)
                    }
                    REQUEST_WEBVIEW_TAKE_NEW_VIDEO, REQUEST_WEBVIEW_CHOOSE_EXISTING_MEDIA -> {
                        handleFileChooseCallback(null)
                    }
                }
            }
            else -> Logger.tag(TAG).debug("Unhandled requestCode: $requestCode")
        }
        // Every other outcome, including result codes this method doesn't handle, releases the web
        // view container.
        if (!directReturn) {
            mInteractingWebViewContainer = null
        }
    }

    /**
     * Hook for subclasses. It runs after the layout is inflated and the banner is set up.
     */
    open fun bindViews() {
        // Start binding views after content set
    }

    /**
     * Only this overload sets up the banner and calls bindViews. The View-based setContentView
     * overloads skip both.
     */
    override fun setContentView(layoutResId: Int) {
        super.setContentView(layoutResId)
        setUpMainBanner()
        bindViews()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Each time the menu is created, its colour is reset to the banner text colour, replacing
        // any earlier setMenuColor value.
        mMenuColor = GuiUtility.getBannerTextColor(this)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home or up button finishes this activity instead of navigating to a parent.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        } else {
            return super.onOptionsItemSelected(item)
        }
    }

    /**
     * Applies the menu color to the menu items once the menu is prepared.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val result = super.onPrepareOptionsMenu(menu)
        renderColorMenu(menu, mMenuColor)
        return result
    }

    /**
     * Icons and TintProgressBar action views are tinted right away; mutate keeps shared drawables
     * untouched. Text-only items have views only after the ActionMenuView lays them out, so their
     * ids are collected and recoloured in a posted runnable.
     */
    private fun renderColorMenu(menu: Menu, color: Int) {
        // tint action views and icons, remembering the item ids for the text items
        val ids = IntArray(menu.size())
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            ids[i] = item.itemId
            val actionView = item.actionView
            if (actionView is TintProgressBar) {
                actionView.setTintColor(color)
            }
            val icon = item.icon
            if (icon != null) {
                icon.mutate()
                icon.setColorFilter(color, PorterDuff.Mode.SRC_IN)
            }
        }
        val toolbar = findViewById<Toolbar?>(R.id.toolbar)
        if (toolbar != null) {
            var i = 0
            val len = toolbar.childCount
            while (i < len) {
                val child = toolbar.getChildAt(i)
                if (child is ActionMenuView) {
                    // we need to wait for action menu created
                    child.post {
                        for (id in ids) {
                            val view = findViewById<View?>(id)
                            if (view is TextView) {
                                view.setTextColor(color)
                            }
                        }
                    }
                }
                i++
            }
        }
    }

    /**
     * Clearing translucency and enabling system bar backgrounds is what lets statusBarColor take
     * effect.
     */
    fun setStatusBarColor(color: Int) {
        val window = window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = color
    }

    fun setStatusBarColorResource(@ColorRes color: Int) {
        setStatusBarColor(ContextCompat.getColor(this, color))
    }

    /**
     * Calls to the platform method are sent to the support library version, so the AppCompat menu
     * is rebuilt.
     */
    override fun invalidateOptionsMenu() {
        super.supportInvalidateOptionsMenu()
    }

    /**
     * Acts only on a ResponseError with status 404. The tag check keeps a second dialog from
     * stacking, and OK finishes the activity.
     */
    fun showItemNotFoundError(error: Any) {
        if (error is ResponseError && error.status == HttpURLConnection.HTTP_NOT_FOUND &&
            supportFragmentManager.findFragmentByTag(TAG_ITEM_NOT_FOUND_DIALOG) == null
        ) {
            HintMsgDialog.create(R.string.msg_cannot_be_found, R.string.content_not_found_error)
                .run {
                    setOkCallback { finish() }
                    show(supportFragmentManager, TAG_ITEM_NOT_FOUND_DIALOG)
                }
        }
    }

    /**
     * Shows a maintenance dialog for 503 that can't be dismissed, only while the activity is
     * resumed and none is already shown. It returns false whenever no dialog was shown, including
     * when one is already on screen, so the caller must handle the error itself.
     */
    fun handleUnexpectedHttpError(responseError: ResponseError): Boolean {
        if (responseError.status == HttpURLConnection.HTTP_UNAVAILABLE &&
            supportFragmentManager.findFragmentByTag(TAG_JAM_UNDER_MAINTENANCE_DIALOG) == null &&
            lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
        ) {
            HintMsgDialog.create(R.string.app_name, R.string.msg_jam_is_updating).run {
                isCancelable = false
                setOkCallback { finish() }
                show(supportFragmentManager, TAG_JAM_UNDER_MAINTENANCE_DIALOG)
            }
            return true
        }
        return false
    }

    /**
     * Returns null on screens where checkServiceAvailability refuses the service. The cast throws
     * if the locator holds a different type under this key.
     */
    fun getDataRepository(): DataRepository? {
        if (checkServiceAvailability("DATA_REPOSITORY")) {
            if (mDataRepository == null) {
                mDataRepository =
                    ServiceLocator.getService("DATA_REPOSITORY") as DataRepository
            }
            return mDataRepository
        }
        return null
    }

    fun getODataAPIService(): ODataAPIService? {
        if (checkServiceAvailability("ODATA_API_SERVICE")) {
            if (mODataAPIService == null) {
                mODataAPIService =
                    ServiceLocator.getService("ODATA_API_SERVICE") as ODataAPIService
            }
            return mODataAPIService
        }
        return null
    }

    fun getRestAPIService(): RestAPIService? {
        if (checkServiceAvailability("REST_API_SERVICE")) {
            if (mRestAPIService == null) {
                mRestAPIService = ServiceLocator.getService("REST_API_SERVICE") as RestAPIService
            }
            return mRestAPIService
        }
        return null
    }

    /**
     * The data repository is unavailable on the login, authenticate and QR screens. The two API
     * services are unavailable on the login and QR screens, so AuthenticateActivity can call APIs
     * without the repository. Unknown keys return false and are logged.
     */
    private fun checkServiceAvailability(serviceType: String): Boolean {
        var avail = false
        when (serviceType) {
            "DATA_REPOSITORY" -> avail = (
                this !is LoginActivity &&
                    this !is AuthenticateActivity &&
                    this !is QRCodeInstructionActivity &&
                    this !is QRCodeScannerActivity
                ).also {
                if (!it) {
                    Logger.tag(toString()).error("$serviceType is not available here!")
                }
            }
            "ODATA_API_SERVICE",
            "REST_API_SERVICE",
            -> avail = (
                this !is LoginActivity &&
                    this !is QRCodeInstructionActivity &&
                    this !is QRCodeScannerActivity
                ).also {
                if (!it) {
                    Logger.tag(toString()).error("$serviceType is not available here!")
                }
            }
            else -> Logger.tag(toString()).i("Unknown serviceType: $serviceType")
        }
        return avail
    }

    /**
     * Each subscription receives every bus event and calls onEvent only when the intent's action
     * equals eventAction; a null action never matches.
     */
    override fun watchIntentEvent(eventAction: String, onEvent: (Intent) -> Unit) {
        eventDisposables.add(
            IntentEventBus.subscribe {
                when (eventAction) {
                    it.action -> onEvent(it)
                }
            },
        )
    }

    /**
     * Disposes every subscription, then empties the set, so calling it again does nothing.
     */
    override fun hopOff() = eventDisposables.forEach {
        it.dispose()
    }.also { eventDisposables.clear() }

    /**
     * Empty by default. onCreate calls it, so subclasses that override it are called once the base
     * setup is done.
     */
    override fun hopOn() {}

    /**
     * onPermissionDenied has a default that does nothing, so callers only need to handle a grant.
     */
    interface PermissionCheckListener {
        fun onPermissionGranted(requestCode: Int)

        fun onPermissionDenied(requestCode: Int) {
            // do nothing
        }
    }

    /**
     * Lets lint reject request codes that checkOrRequestPermission has no permission set for.
     */
    @IntDef(
        PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE,
        PERMISSIONS_REQUEST_CAMERA,
        PERMISSIONS_REQUEST_CALENDAR,
    )
    @Retention(AnnotationRetention.SOURCE)
    annotation class PermissionCode

    /**
     * True if some installed activity can handle the intent.
     */
    fun resolveActivity(intent: Intent): Boolean = intent.resolveActivity(packageManager) != null

    /**
     * Colour for menu icons and texts. onCreateOptionsMenu resets it to the banner text colour.
     */
    private var mMenuColor = 0

    /**
     * Takes effect on the next onPrepareOptionsMenu; call invalidateOptionsMenu to see it right
     * away.
     */
    fun setMenuColor(color: Int) {
        mMenuColor = color
    }

    companion object {
        private val TAG = BaseActivity::class.java.simpleName

        /**
         * Actions waiting for each activity to resume, in the order they were added.
         */
        private val sResumeActions = HashMap<BaseActivity, LinkedList<Runnable>>()

        /**
         * Runs the action at once on the UI thread if the target is already resumed. Otherwise it
         * is queued until runResumeActions is called for the target; onDestroy throws away
         * anything still queued.
         */
        @JvmStatic
        @Synchronized
        fun addResumeAction(target: BaseActivity, runnable: Runnable) {
            if (target.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                target.runOnUiThread(runnable)
            } else if (sResumeActions.containsKey(target)) {
                sResumeActions[target]!!.add(runnable)
            } else {
                sResumeActions[target] = LinkedList<Runnable>().apply { add(runnable) }
            }
        }

        /**
         * Queues the target's pending actions on the UI thread in order, then forgets them, so
         * each action runs only once.
         */
        @JvmStatic
        @Synchronized
        fun runResumeActions(target: BaseActivity) {
            if (sResumeActions.containsKey(target)) {
                sResumeActions[target]!!.forEach { ThreadSwitcher.enqueueInUiThread(it) }
                sResumeActions.remove(target)
            }
        }

        // request codes
        const val REQUEST_CODE_SETTING = 100
        const val REQUEST_CODE_UPDATE_AVATAR = 101
        const val REQUEST_CONTENT_DETAIL = 102
        const val REQUEST_CHOOSE_FOLDER = 104
        const val REQUEST_POST_QID_NOTIFY = 105
        const val REQUEST_POST_QID_ATTACH = 106
        const val REQUEST_CHOOSE_DOCUMENT = 107
        const val REQUEST_TASK_EDIT = 108
        const val REQUEST_ADD_FORUM_ITEM = 110
        const val REQUEST_ADD_CONTENT_COMMENT = 111
        const val REQUEST_CHOOSE_SINGLE_FILE = 112
        const val REQUEST_FEED_POST_ACTIVITY = 113
        const val REQUEST_FEED_TAKE_NEW_PHOTO = 114
        const val REQUEST_FEED_TAKE_NEW_VIDEO = 115
        const val REQUEST_FEED_CHOOSE_EXISTING_MEDIA = 116
        const val REQUEST_FEED_UPLOAD_MEDIA_ACTIVITY = 117
        const val REQUEST_FEED_POST_IDEA_ACTIVITY = 118
        const val REQUEST_FEED_POST_QUESTION_ACTIVITY = 119
        const val REQUEST_FEED_POST_DISCUSSION_ACTIVITY = 120
        const val REQUEST_FEED_CHOOSE_FILE = 121

        const val REQUEST_FEED_POST_CONTENT = 122
        const val REQUEST_PASSCODE_UNLOCK = 123
        const val REQUEST_POST_DOCUMENT_ADD_MORE_FILES = 123

        const val REQUEST_SELECT_MEMBER = 124
        const val REQUEST_VERIFY_TURN_OFF_PASSCODE = 125
        const val REQUEST_ADD_TAG = 125
        const val REQUEST_EDIT_MIRROR_PERMISSION = 126
        const val REQUEST_START_CHANGE_PASSCODE = 127
        const val REQUEST_START_TURN_ON_PASSCODE = 128
        const val REQUEST_INIT_SETUP_PASSCODE = 129
        const val REQUEST_VERIFY_TOGGLE_FINGERPRINT = 130
        const val REQUEST_AUTH_ACTIVITY = 201

        const val REQ_EVENT_DETAIL = 205
        const val REQ_ADD_EVENT = 206

        const val REQUEST_ACCEPT_EULA = 215

        const val REQUEST_LOGIN_ACTIVITY = 200
        const val REQUEST_QR_CODE_INSTRUCTION = 202
        const val REQUEST_QR_CODE_SCAN = 203
        const val REQUEST_TOU_ACTIVITY = 205
        const val REQUEST_MY_GROUP_SETTINGS = 206
        const val REQUEST_SELECT_GROUP = 213
        const val REQUEST_SELECT_FOLDER = 214
        /**
         * The three request codes that onActivityResult handles for web view file picking.
         */
        const val REQUEST_WEBVIEW_TAKE_NEW_PHOTO = 210
        const val REQUEST_WEBVIEW_TAKE_NEW_VIDEO = 211
        const val REQUEST_WEBVIEW_CHOOSE_EXISTING_MEDIA = 212

        /**
         * Result codes, compared against resultCode rather than requestCode.
         */
        const val RESULT_DELETED = 100
        const val RESULT_MOVED = 101
        const val RESULT_AUTHENTICATED = 200
        const val RESULT_DEACTIVATED = 201
        const val RESULT_TOU_ACCEPTED = 202
        const val RESULT_TOU_DONE = 203
        const val RESULT_TOU_LEAVE_GROUP = 204
        const val RESULT_SELECT_NOTIFY_ALL = 207
        const val RESULT_ACCEPT_EULA = 215

        /**
         * Copies of the platform values, so companion code and Java callers can name them through
         * BaseActivity.
         */
        const val RESULT_CANCELED = Activity.RESULT_CANCELED
        const val RESULT_OK = Activity.RESULT_OK

        /**
         * Permission request codes. Only checkOrRequestPermission and onRequestPermissionsResult
         * use them, never onActivityResult.
         */
        const val PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 100
        const val PERMISSIONS_REQUEST_CAMERA = 101
        const val PERMISSIONS_REQUEST_CALENDAR = 102

        /**
         * Fragment tags used to tell whether the dialog is already showing before another one is
         * added.
         */
        private const val TAG_JAM_UNDER_MAINTENANCE_DIALOG = "TAG_JAM_UNDER_MAINTENANCE_DIALOG"
        private const val TAG_ITEM_NOT_FOUND_DIALOG = "TAG_ITEM_NOT_FOUND_DIALOG"
    }
}
