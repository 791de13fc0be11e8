/*
 * Main signed-in screen: a navigation drawer whose entries each map to a fragment shown in one
 * shared container. onCreate first relaunches deep links into a fresh task, runs root and debugger
 * checks, and sends unauthenticated users to login, whose results drive the passcode flow in
 * onActivityResult. Otherwise it inflates the binding, requests signed mobile settings and calls
 * init, which builds the drawer, picks the start fragment from intent extras and observes database
 * LiveData. switchFragment creates fragments lazily and caches them by drawer position in
 * fragmentArray, with currentIndex tracking the visible one; renderDrawerItems rebuilds
 * drawerItems and moves that cache. Broadcast events registered in hopOn, and preference changes,
 * trigger resyncs, redraws or restarts of this activity.
 */
package com.sap.jam.android.v2.home

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.Html
import android.util.SparseArray
import android.view.MenuItem
import android.view.View
import android.webkit.URLUtil
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.databinding.DataBindingUtil
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.loader.app.LoaderManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.signature.ObjectKey
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.util.Base64Utils
import com.google.android.gms.common.util.Hex
import com.google.android.gms.security.ProviderInstaller
import com.google.zxing.Result
import com.sap.jam.android.R
import com.sap.jam.android.betafeature.Betas
import com.sap.jam.android.common.AppConfig
import com.sap.jam.android.common.JamApp
import com.sap.jam.android.common.JamMobileConfig
import com.sap.jam.android.common.helper.LifecycleWatcher
import com.sap.jam.android.common.helper.SecureStoreHelper
import com.sap.jam.android.common.service.GetBrandingSettingService
import com.sap.jam.android.common.stats.StatsEvent
import com.sap.jam.android.common.stats.UsageTracker
import com.sap.jam.android.common.ui.activity.BaseActivity
import com.sap.jam.android.common.ui.fragment.BaseHybridFragment
import com.sap.jam.android.common.util.FileUtility
import com.sap.jam.android.common.util.GuiUtility
import com.sap.jam.android.common.util.IntentUtility
import com.sap.jam.android.common.util.Toasts
import com.sap.jam.android.common.util.UrlUtility
import com.sap.jam.android.company.JamCompanyConfig
import com.sap.jam.android.databinding.ActivityHomeV2Binding
import com.sap.jam.android.eula.EulaAndPrivacyStatementDialogActivity
import com.sap.jam.android.experiment.data.DbOpsThread
import com.sap.jam.android.experiment.network.ResponseError
import com.sap.jam.android.experiment.network.ResponseListener
import com.sap.jam.android.experiment.service.ServiceLocator
import com.sap.jam.android.extension.isIn
import com.sap.jam.android.extension.post
import com.sap.jam.android.extension.toastStyle
import com.sap.jam.android.feed.data.FeedPinItem
import com.sap.jam.android.feed.ui.HomeFeedHybridFragment
import com.sap.jam.android.firebase.fcm.DeviceRegistrationService
import com.sap.jam.android.googleplay.RRCounterDelegate
import com.sap.jam.android.googleplay.RatingReminderActivity
import com.sap.jam.android.group.list.GroupsHybridFragment
import com.sap.jam.android.home.DrawerItem
import com.sap.jam.android.home.HomePageHybridFragment
import com.sap.jam.android.home.KnowledgeBaseHybridFragment
import com.sap.jam.android.home.PrivateMessagesHybridFragment
import com.sap.jam.android.integration.glide.GlideApp
import com.sap.jam.android.linkhandler.DeepLinkHandler
import com.sap.jam.android.linkhandler.HybridLinkParser
import com.sap.jam.android.linkhandler.HybridLinkType
import com.sap.jam.android.linkhandler.HybridNavigation
import com.sap.jam.android.mdm.MDMRestrictionActivity
import com.sap.jam.android.mdm.MdmManager
import com.sap.jam.android.member.friendship.ui.MemberFriendsActivity
import com.sap.jam.android.member.profile.ProfileFragment
import com.sap.jam.android.member.self.UpdateAvatarActivity
import com.sap.jam.android.net.auth.Authenticator
import com.sap.jam.android.net.auth.JamAuthenticator
import com.sap.jam.android.notification.NotificationsHybridFragment
import com.sap.jam.android.passcode.PasscodeHelper
import com.sap.jam.android.passcode.PasscodeSetupActivity
import com.sap.jam.android.passcode.PasscodeUnlockActivity
import com.sap.jam.android.pref.JamPref
import com.sap.jam.android.qrcode.QRCodeScannerFragment
import com.sap.jam.android.settings.JamSettings
import com.sap.jam.android.sync.SyncHelper
import com.sap.jam.android.sync.calendar.CalendarSyncManager
import com.sap.jam.android.task.TasksHybridFragment
import com.sap.jam.android.v2.data.repository.GroupRepository
import com.sap.jam.android.v2.network.RxAPIService
import com.sap.jam.android.v2.room.db.JamDb
import com.sap.jam.android.v2.room.entity.Conf
import com.sap.jam.android.v2.room.entity.RRCounter
import com.sap.jam.android.versioncheck.VersionCheckManager
import com.sap.jam.android.welcome.AuthenticateActivity
import com.sap.jam.android.welcome.DebuggerTip
import com.sap.jam.android.welcome.LoginActivity
import com.sap.jam.android.welcome.RootedTip
import com.sap.jam.android.widget.ViewUtility
import com.scottyab.aescrypt.AESCrypt
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.security.MessageDigest
import java.util.UUID
import logging.Logger
import retrofit2.HttpException

/**
 * Activity hosting the drawer and its fragments; it also listens for shared-preference changes,
 * which can restart it, and receives the async security-provider install callbacks.
 */
class HomeActivity : BaseActivity()
    , SharedPreferences.OnSharedPreferenceChangeListener, ProviderInstaller.ProviderInstallListener {

    /**
     * Assigned in onCreate only after the authentication check passes, so code that can run
     * earlier tests ::binding.isInitialized before use.
     */
    lateinit var binding: ActivityHomeV2Binding
    /**
     * Created in initAfterPermissionGranted; onConfigurationChanged guards against it not yet
     * existing.
     */
    private lateinit var drawerToggle: ActionBarDrawerToggle
    /**
     * Holds the current drawer item list, the selected index and the unread badge counts.
     */
    lateinit var drawerAdapter: DrawerAdapter
    /**
     * Also serves as the LoaderManager callbacks for the self-profile loader; onDestroy wraps its
     * destroy call because it may never have been assigned.
     */
    private lateinit var drawerPresenter: DrawerPresenter
    /**
     * Becomes true at the end of initAfterPermissionGranted; getIsInitComplete below reports
     * binding.isLoadingFinished instead, which is a different flag.
     */
    var isInitComplete = false
        private set
    /**
     * Read only on a successful passcode unlock (request 123); no code here sets it to true, so
     * that branch's branding and config sync runs on each such unlock.
     */
    private var isReady = false

    /**
     * Resolved from ServiceLocator on first access, not at construction time.
     */
    private val rxApiService by lazy {
        ServiceLocator.getService(RxAPIService::class.java)
    }

    /**
     * First read in onCreate to decide between the login flow and the signed-in setup.
     */
    private val authenticator by lazy {
        ServiceLocator.getService(Authenticator::class.java)
    }

    /**
     * Source of the rating-reminder counter, the conf badge counts and the pinned feed items
     * observed in initAfterPermissionGranted.
     */
    private val jamDb by lazy {
        ServiceLocator.getService(JamDb::class.java)
    }


    /**
     * Clears synced calendar data when the user had event or task sync turned on but the freshly
     * synced mobile config no longer allows calendar sync; if both prefs are off nothing happens.
     */
    private fun checkCalendarConfig() {
        val isAnyCalendarSubsOn = (JamPref.readBoolean("sync_events_enabled")
                || JamPref.readBoolean("sync_tasks_enabled"))
        if (isAnyCalendarSubsOn) {
            if (!JamMobileConfig.isCalendarSyncEnabled()) {
                CalendarSyncManager.getInstance().clearCalendar()
            }
        }
    }

    /**
     * Runs on EVENT_COMPANY_CONFIG_CHANGED. If FEED is not in drawerItems, indexOf gives -1 and
     * the SparseArray lookup returns null, so the method returns; the same happens when the feed
     * fragment was never created.
     */
    fun checkCompanyConfig() {
        val feedFragment = fragmentArray[drawerItems.indexOf(DrawerItem.FEED)]
        if (feedFragment == null) {
            return
        }
        if (feedFragment is HomeFeedHybridFragment) {
            val fm = supportFragmentManager
            // Flushes queued fragment transactions so the feed fragment is attached before its
            // actions are updated.
            fm.executePendingTransactions()
            // Runs 100 ms later; the activity may have paused or been destroyed by then, hence the
            // two checks inside.
            post(100L) {
                if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    return@post
                }
                if (isDestroyed) {
                    return@post
                }
                feedFragment.updateFeedActionsVisibility()
            }
        }
    }

    /**
     * Reconciles the local passcode with the server policy after each mobile-config save or sync.
     * Passcode on and server bypass: turn it off and restart this activity in a cleared task
     * without a passcode prompt. Passcode on, or server not requiring one: only a forced password
     * change (request 127) may be needed. Otherwise passcode is off but required: force turning it
     * on (request 128). Both setup screens are launched as non-cancelable, and their OK results
     * restart this activity.
     */
    fun checkMobileConfig() {
        when {
            PasscodeHelper.isPasscodeTurnedOn() && PasscodeHelper.doesServerBypassPasscode() -> {
                PasscodeHelper.turnOffPasscode(PasscodeHelper.retrieveSavedPasscode())
                startActivity(Intent(this, HomeActivity::class.java)
                        .putExtra(EXTRA_NEED_PASSCODE, false)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK))
            }
            PasscodeHelper.isPasscodeTurnedOn() || !PasscodeHelper.doesServerRequirePasscode() -> {
                if (PasscodeHelper.needChangePassword()){
                    val intent = Intent(this, PasscodeSetupActivity::class.java)
                            .putExtra("com.sap.jam.android.extras.EXTRA_PASSCODE_UNLOCK_CANCELABLE", false)
                            .putExtra("com.sap.jam.android.extras.EXTRA_PASSCODE_SETUP_STAGE", PasscodeSetupActivity.STAGE_ENFORCE_CHANGE)
                    startActivityForResult(intent, 127)
                }
            }
            else -> {
                val intent = Intent(this, PasscodeSetupActivity::class.java)
                        .putExtra("com.sap.jam.android.extras.EXTRA_PASSCODE_UNLOCK_CANCELABLE", false)
                        .putExtra("com.sap.jam.android.extras.EXTRA_PASSCODE_SETUP_STAGE", PasscodeSetupActivity.STAGE_ENFORCE_TURN_ON)
                startActivityForResult(intent, 128)
            }
        }
    }

    /**
     * Reports whether the mobile-settings response has arrived, not the isInitComplete property;
     * it requires binding to be initialized.
     */
    fun getIsInitComplete(): Boolean {
        return binding.isLoadingFinished
    }

    /**
     * Null while binding is unset, for example when onCreate took the login path and returned
     * before setContentView.
     */
    private fun getDrawerLytOrNull(): DrawerLayout? {
        return if (::binding.isInitialized) binding.drawerLyt else null
    }

    /**
     * Looks up the header in the current content view, so it returns null if the layout has not
     * been set or lacks that view.
     */
    fun getHomeDrawerHeaderOrNull(): View? {
        return findViewById<View>(R.id.home_drawer_header_lyt)
    }

    /**
     * Selects the FEED entry both in the fragment container and in the adapter highlight, then
     * redraws the list so the highlight moves.
     */
    fun hackySwitchFeedFragment() {
        val feedItemPos = drawerItems.indexOf(DrawerItem.FEED)
        switchFragment(feedItemPos)
        drawerAdapter.setCurrentSelectedIndex(feedItemPos)
        drawerAdapter.notifyDataSetChanged()
    }

    private fun getMainNavItemsRcv(): RecyclerView {
        return binding.mainNavItemsRcv
    }

    /**
     * Turns a deep-link URI into a URL for DeepLinkHandler. A smart-banner URI yields its "url"
     * query parameter; a valid web URL is passed as is; a URI without a scheme gets https added.
     * It returns true only when one of these produced a non-null URL, and false for null or any
     * other URI.
     */
    private fun handleDeepLink(deepLinkUri: Uri?): Boolean {
        if (deepLinkUri == null) {
            return false
        }

        var url: String? = null
        if (UrlUtility.isValidSmartBannerUri(deepLinkUri)) {
            // Null when the parameter is missing, in which case nothing is dispatched and false is
            // returned.
            url = deepLinkUri.getQueryParameter("url")

        } else if (UrlUtility.isValidWebUrl(deepLinkUri)) {
            url = deepLinkUri.toString()

        } else if (deepLinkUri.scheme.isNullOrEmpty()) {
            url = deepLinkUri.buildUpon().scheme("https").build().toString()
        }

        if (url != null) {
            DeepLinkHandler.parseUrl(this, url)
            return true
        }
        return false
    }

    /**
     * Used only on the unauthenticated path of onCreate. Activation URIs open AuthenticateActivity
     * with the extras parsed from the URI (request 201; on cancel, onActivityResult falls back to
     * login). Smart-banner URIs show a toast and are handled as a normal deep link
     * REDIRECTION_DELAY_MILLIS (2000 ms) later. Any other URI returns false so onCreate opens
     * login.
     */
    private fun handleSmartBanner(deepLinkUri: Uri): Boolean {
        if (UrlUtility.isValidActivationUri(deepLinkUri)) {
            val activateIntent = Intent(this, AuthenticateActivity::class.java)
            activateIntent.putExtras(IntentUtility.parseQRCodeActivationUri(deepLinkUri))
            startActivityForResult(activateIntent, 201)
            return true
        }

        //when redirected from the Jam SmartBanner, we should notify user here
        if (UrlUtility.isValidSmartBannerUri(deepLinkUri)) {

            Toasts.showBottomLong(
                this,
                R.string.deeplink_smartbanner_redirection
            )

            post(REDIRECTION_DELAY_MILLIS) {
                handleDeepLink(deepLinkUri)
            }
            return true
        }
        return false
    }

    /**
     * Digests the string's bytes and appends each byte as two lowercase hex digits. Formatting a
     * Byte with %02x treats it as unsigned 8-bit, so -1 becomes "ff" and every byte adds exactly
     * two characters; SHA-256 gives 32 bytes, hence 64 characters.
     */
    private fun hashString(input: String, algorithm: String): String {
        return MessageDigest
                .getInstance(algorithm).digest(input.toByteArray())
                .fold("", { hex, it -> hex + "%02x".format(it) })
    }

    /**
     * Starts the version check, then sets up the drawer and screen, and only afterwards asks for
     * notification permission on Android 13 and later. Setup runs before the request, so it does
     * not depend on the grant.
     */
    private fun init() {
        val versionCheckManager = ServiceLocator.getService(VersionCheckManager::class.java)
        versionCheckManager.performCheck(this)
        initAfterPermissionGranted()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                != PackageManager.PERMISSION_GRANTED) {
            val permissions = arrayOf(Manifest.permission.POST_NOTIFICATIONS)
            ActivityCompat.requestPermissions(this, permissions, 1)
        }
    }


    private fun initAfterPermissionGranted() {
        // Drawer open and close events tell the presenter whether the drawer is visible; opening
        // also hides the soft keyboard.
        drawerToggle = object : ActionBarDrawerToggle(
            this, binding.drawerLyt, R.string.drawer_open, R.string.drawer_close
        ) {
            override fun onDrawerClosed(drawerView: View) {
                super.onDrawerClosed(drawerView)
                drawerPresenter.becameInvisible()
            }

            override fun onDrawerOpened(drawerView: View) {
                super.onDrawerOpened(drawerView)
                drawerPresenter.becameVisible()
                hideSoftInput()
            }
        }.apply {
            // With the built-in indicator off, the toggle uses the icon set below, and home-button
            // taps fall through to onOptionsItemSelected.
            isDrawerIndicatorEnabled = false
        }
        drawerToggle.setHomeAsUpIndicator(
            ContextCompat.getDrawable(
                this, R.drawable.ic_vector_menu_black
            )?.apply {
                // Tints the menu icon with the banner text color so it matches the customized
                // title bar.
                setColorFilter(GuiUtility.getBannerTextColor(this@HomeActivity), PorterDuff.Mode.SRC_IN)
            }
        )
        binding.drawerLyt.addDrawerListener(drawerToggle)
        // Aligns the toggle with the drawer's current open or closed state after the listener is
        // attached.
        drawerToggle.syncState()

        drawerAdapter = DrawerAdapter(this)
        drawerPresenter = DrawerPresenter()
        drawerPresenter.setViewInteractor(
            object : DrawerViewInteractor(this) {
                override fun loadAvatar() {
                    // fetch the latest photo; EVENT_IMAGE_DOWNLOAD_COMPLETE shows it when it arrives
                    super.loadAvatar()
                    val avatarIv = getHomeDrawerHeaderOrNull()
                        ?.findViewById<ImageView>(R.id.home_drawer_header_avatar_iv) ?: return
                    // Shows the cached profile image right away; the time-based signature makes
                    // Glide treat each call as a new key, so a rewritten file is read again
                    // instead of served from its cache.
                    GlideApp.with(this@HomeActivity)
                        .load(FileUtility.getImageCacheDir().absolutePath + "/member_profile.jpg")
                        .override(ViewUtility.dpFromDimen(R.dimen.drawer_avatar_size))
                        .signature(ObjectKey(System.currentTimeMillis()))
                        .error(R.drawable.ic_avatar_default)
                        .dontAnimate()
                        .circleCrop()
                        .into(avatarIv)
                }

                // Highlights the item, swaps the fragment, then closes the drawer after
                // DELAY_DRAWER_CLOSE_MILLIS (100 ms).
                override fun viewItem(drawItemPosition: Int) {
                    drawerAdapter.setCurrentSelectedIndex(drawItemPosition)
                    switchFragment(drawItemPosition)
                    binding.drawerLyt.postDelayed({ binding.drawerLyt.closeDrawers() }, DELAY_DRAWER_CLOSE_MILLIS)
                }
            })
        // Routes taps through the interactor so a tap and a programmatic viewItem follow the same
        // path.
        drawerAdapter.setOnItemClickListener { _, position ->
            drawerPresenter.viewInteractor.viewItem(position)
        }

        //init main navigation items
        getMainNavItemsRcv().adapter = drawerAdapter
        // drawerItems is empty until renderDrawerItems runs, and every indexOf lookup below
        // depends on it being filled first.
        DrawerItem.resetFilteredAndSortedList()
        renderDrawerItems()

        drawerPresenter.viewInteractor.loadAvatar()
        getHomeDrawerHeaderOrNull()?.let {
            // Opens the avatar editor for request 101; on RESULT_OK onActivityResult shows a toast
            // and reloads the avatar.
            it.findViewById<View>(R.id.home_drawer_header_avatar_lyt)!!.setOnClickListener {
                startActivityForResult(Intent(this, UpdateAvatarActivity::class.java), 101)
            }
            // Limited users get no friend buttons at all, so the listeners below are only attached
            // for full users.
            if (JamMobileConfig.isLimitedJamUser()) {
                it.findViewById<View>(R.id.home_drawer_header_btns_lyt)!!.visibility = View.GONE
            } else {
                //drawer friends btns
                it.findViewById<TextView>(R.id.home_drawer_header_my_friends_tv)!!.apply {
                    // The resource is formatted with a count of 0 and the label, then parsed as
                    // HTML.
                    this.text = Html.fromHtml(getString(
                        R.string.drawer_friends_btns,
                        0,
                        getString(R.string.home_nav_my_friends)
                    ))
                }
                it.findViewById<TextView>(R.id.home_drawer_header_find_friends_tv)!!.apply {
                    this.text = Html.fromHtml(getString(
                        R.string.drawer_friends_btns,
                        0,
                        getString(R.string.find_friends_title)
                    ))
                }
                // Opens the friends list with type FRIENDSHIP_FOLLOWER; the find-friends button
                // below passes FRIENDSHIP_FOLLOWING.
                it.findViewById<TextView>(R.id.home_drawer_header_my_friends_tv)!!.setOnClickListener {
                    launchMemberFriendsActivity("FRIENDSHIP_FOLLOWER")
                    binding.drawerLyt.postDelayed({ binding.drawerLyt.closeDrawers() }, DELAY_DRAWER_CLOSE_MILLIS)
                }
                it.findViewById<TextView>(R.id.home_drawer_header_find_friends_tv)!!.setOnClickListener {
                    launchMemberFriendsActivity("FRIENDSHIP_FOLLOWING")
                    binding.drawerLyt.postDelayed({ binding.drawerLyt.closeDrawers() }, DELAY_DRAWER_CLOSE_MILLIS)
                }
            }
        }

        // Loads the signed-in member's profile into the drawer header through the presenter's
        // loader callbacks.
        LoaderManager.getInstance(this).initLoader(DrawerPresenter.SELF_MEMBER_PROFILE_LOADER_ID, null, drawerPresenter)
        val pref = JamPref.getSp(this)
        // Lets onSharedPreferenceChanged restart the screen; the listener is unregistered in
        // onDestroy.
        pref.registerOnSharedPreferenceChangeListener(this)

        val intent = intent
        val deepLinkUri = intent.data
        // onCreate only gets here for a deep link after relaunching with DEEP_LINK_REDIRECT, so
        // the link is handled once per launch.
        handleDeepLink(deepLinkUri)

        val fromNotification = intent.getBooleanExtra("from_push_notification", false)
        val notificationType = intent.getStringExtra("push_notification_type")

        // An inbox push notification opens the NOTIFICATIONS entry, as does the notification-list
        // deep-link flag.
        val isInboxNotification = (fromNotification
                && "InboxItemCategory" == notificationType)

        // Message and message-invite notifications both go to the private messages entry.
        val isPrivateMessageNotification = (fromNotification
                && notificationType.isIn("MemberMessageCategory", "MessageInviteCategory"))

        // Defaults to the first drawer item. If the requested item is not in drawerItems, indexOf
        // yields -1, which equals the initial currentIndex, so switchFragment returns without
        // showing any fragment.
        var selectedIndex = 0
        var switchData: Map<String, String?>? = null
        if (isInboxNotification || intent.getBooleanExtra("from_deep_link_notification_list", false)) {
            selectedIndex = drawerItems.indexOf(DrawerItem.NOTIFICATIONS)
        } else if (intent.getBooleanExtra("from_deep_link_groups_list", false)) {
            selectedIndex = drawerItems.indexOf(DrawerItem.GROUPS)
        } else if (intent.getBooleanExtra("from_deep_link_home", false)) {
            selectedIndex = drawerItems.indexOf(DrawerItem.HOME_PAGE)

            // Enter here when navigating to the home, goes through a specific home page
            switchData = hashMapOf(
                "home_page_id" to intent.getStringExtra("home_page_id")
            )
        } else if (intent.getBooleanExtra("from_deep_link_knowledge_base", false)) {
            selectedIndex = drawerItems.indexOf(DrawerItem.KNOWLEDGE_BASE)
        } else if (isPrivateMessageNotification || intent.getBooleanExtra("from_deep_link_private_message", false)) {
            val threadId = intent.getStringExtra("message_thread_id")
            selectedIndex = drawerItems.indexOf(DrawerItem.PRIVATE_MSG)

            //enter here when navigating to the private messages, goes through a specific conversation
            switchData = hashMapOf(
                "message_thread_id" to threadId
            )
        }

        // Only when switchData was set (home page or private message) is the overload that passes
        // page or thread ids used; otherwise the one-argument form applies its QR permission gate.
        drawerAdapter.setCurrentSelectedIndex(selectedIndex)
        switchData?.let {
            switchFragment(selectedIndex, it)
        } ?: switchFragment(selectedIndex)

        //register to GCM
        if (!JamPref.readBoolean("gcm_registered")) {
            // make sure GMS available
            val googlePlayServicesAvailable = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this)
            // Statuses other than missing, disabled or invalid, such as an update being required,
            // still count as available, and makeGooglePlayServicesAvailable may then prompt the
            // user.
            val isGooglePlayServicesAvailable = googlePlayServicesAvailable != ConnectionResult.SERVICE_MISSING
                    && googlePlayServicesAvailable != ConnectionResult.SERVICE_DISABLED
                    && googlePlayServicesAvailable != ConnectionResult.SERVICE_INVALID
            if (isGooglePlayServicesAvailable) {
                try {
                    GoogleApiAvailability.getInstance().makeGooglePlayServicesAvailable(this)
                        .addOnSuccessListener {
                            // Device registration is queued only after Play services confirm they
                            // are usable.
                            DeviceRegistrationService.enqueueWork(this, Intent("ACTION_CREATE_REGISTRATION"))
                        }
                        .addOnFailureListener { e ->
                            Logger.errors.error(e, "GMS makeGooglePlayServicesAvailable failed; deferring FCM registration")
                        }
                } catch (e: Throwable) {
                    Logger.errors.error(e, "GMS availability check threw; continuing without broker")
                }
            }
        }

        // Calendar failures are printed and swallowed so the rest of setup still runs.
        try {
            CalendarSyncManager.getInstance().init()
            SyncHelper.triggerCalendarSync()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Opens a usage session only if none is active, so repeated creation does not start a
        // second one; onDestroy sends SESSION_END and closes it.
        if (UsageTracker.currentSessionId().isEmpty()) {
            UsageTracker.newSession()
        }
        UsageTracker.send(this, StatsEvent("SESSION_START"), StatsEvent("OPEN_APP"))

        // create the rating reminder counter and the conf entry in the background
        DbOpsThread.execute {
            jamDb.rrCounterDao().createIfNotExist(RRCounter(AppConfig.leadingMinorVersion(), 0, false))
            jamDb.confDao().createIfNotExist(Conf.createEmptyInstance(JamMobileConfig.getSelfId()))
        }

        // Shows the rating reminder once the counter reaches 20 (19 does nothing), provided the
        // beta flag is on, performance is not flagged as bad, it was not shown yet, and the
        // installer package is com.android.vending. Removing the observer keeps it to one launch
        // per activity instance.
        @Suppress("UNCHECKED_CAST")
        val rrCounterLiveData = jamDb.rrCounterDao().findByVersion(AppConfig.leadingMinorVersion()) as LiveData<RRCounter?>
        rrCounterLiveData.observe(this) { rrCounter: RRCounter? ->
            if (Betas.RATING_REMINDER_ANDROID_CLOB_1807.isEnabled()
                    && !RRCounterDelegate.isBadPerformance()
                    && rrCounter != null
                    && !rrCounter.showed
                    && rrCounter.count >= 20
                    && "com.android.vending" == packageManager.getInstallerPackageName(packageName)) {
                startActivity(Intent(this, RatingReminderActivity::class.java))
                rrCounterLiveData.removeObservers(this)
            }
        }

        // Pushes inbox and message unread counts into the drawer badges each time the conf row
        // changes.
        val countBadgesLiveData = jamDb.confDao().findCountBadges(JamMobileConfig.getSelfId())
        countBadgesLiveData.observe(this) { badges: Conf.CountBadges? ->
            if (badges != null) {
                drawerAdapter.setInboxUnreadCount(badges.inboxNotificationCount)
                drawerAdapter.setMessageThreadsUnreadCount(badges.messageNotificationCount)
            }
        }

        // Warms the group cache for every group that has a pinned home item.
        @Suppress("UNCHECKED_CAST")
        (jamDb.feedPinItemDao().getHomePinnedItems() as LiveData<List<FeedPinItem>?>).observe(this) { items: List<FeedPinItem>? ->
            if (items != null) {
                GroupRepository.preFetchGroups(items.map { it.groupId })
            }
        }

        isInitComplete = true

        // Runs last, after the drawer and start fragment are in place.
        EulaAndPrivacyStatementDialogActivity.checkEulaAndPrivacyAcceptance(this)
    }

    /**
     * Rebuilds the drawer list while keeping the same item selected. Example: old [FEED, GROUPS,
     * TASKS] with GROUPS at 1, new [HOME_PAGE, FEED, GROUPS, TASKS]: GROUPS is now at 2, the size
     * changed from 3 to 4 and 2 differs from 1, so the fragment cached at 1 moves to key 2. If the
     * selected item is gone, the highlight resets to 0 and currentIndex stays as it was.
     */
    fun renderDrawerItems() {
        // Building the list may need the encrypted user store; it is opened with the saved
        // passcode only when it exists and is closed, and the result records whether this call
        // opened it.
        val isUserStoreUnlocked = if (PasscodeHelper.isPasscodeTurnedOn() && SecureStoreHelper.isUserStoreExist()
                && !SecureStoreHelper.isUserStoreOpen()) {
            SecureStoreHelper.unlockUserStoreWithPassword(PasscodeHelper.retrieveSavedPasscode())
        } else {
            false
        }
        val oldSize = drawerItems.size
        val oldSelectedIndex = drawerAdapter.getCurrentSelectedIndex()
        // No selection maps to null, whose indexOf is -1, which leads to the reset-to-0 branch
        // below.
        val selectedItem = if (oldSelectedIndex != -1) {
            drawerItems[drawerAdapter.getCurrentSelectedIndex()]
        } else {
            null
        }
        val items = DrawerItem.filteredAndSortedList()
        drawerItems = items
        drawerAdapter.setItems(items)
        val newSelectedIndex = drawerItems.indexOf(selectedItem)
        if (newSelectedIndex != -1) {
            drawerAdapter.setCurrentSelectedIndex(newSelectedIndex)
            currentIndex = newSelectedIndex
        } else {
            drawerAdapter.setCurrentSelectedIndex(0)
        }
        // keep the cached fragment bound to the item it was created for
        if (oldSize != drawerItems.size && newSelectedIndex != oldSelectedIndex) {
            fragmentArray.put(newSelectedIndex, fragmentArray.get(oldSelectedIndex))
            fragmentArray.delete(oldSelectedIndex)
        }
        // Relocks only a store this method unlocked, leaving one that was already open untouched.
        if (isUserStoreUnlocked) {
            SecureStoreHelper.lockUserStore()
        }
    }

    /**
     * Opens the friends screen for the signed-in member with the given list type.
     */
    private fun launchMemberFriendsActivity(friendshipMenuType: String) {
        val intent = Intent(this, MemberFriendsActivity::class.java).apply {
            putExtra("FRIENDSHIP_TYPE", friendshipMenuType)
            putExtra("member_uuid", JamMobileConfig.getSelfId())
        }
        startActivity(intent)
    }

    /**
     * Asks a reflectively loaded SecurityUtils.isRooted static method first. A non-Boolean result
     * or any thrown error gives null, and the elvis operator then falls back to checking for
     * "test-keys" in the build tags or any listed su or Superuser path that exists.
     */
    private fun isDeviceRooted(): Boolean {
        return try {
            val isRooted = Class.forName("SecurityUtils")
                    .getDeclaredMethod("isRooted")
                    .invoke(null)
            if (isRooted is Boolean) isRooted
            else null
        } catch (t: Throwable) {
            null // fallback to manual detection
        } ?: (Build.TAGS != null && Build.TAGS.contains("test-keys")
                || arrayOf(
                "/system/app/Superuser.apk",
                "/sbin/su",
                "/system/bin/su",
                "/system/xbin/su",
                "/data/local/xbin/su",
                "/data/local/bin/su",
                "/system/sd/xbin/su",
                "/system/bin/failsafe/su",
                "/data/local/su"
        ).any {
            File(it).exists()
        })
    }

    /**
     * Field name searched for in /proc/self/status.
     */
    private val tracerpid = "TracerPid"
    @Throws(IOException::class)
    fun hasTracerPid(): Boolean {
        var reader: BufferedReader? = null
        try {
            reader = BufferedReader(
                InputStreamReader(
                    FileInputStream("/proc/self/status")
                ),
                1000
            )
            var line: String = reader.readLine()
            while (true) {
                if (line.length > tracerpid.length) {
                    if (line.substring(0, tracerpid.length).equals(tracerpid, ignoreCase = true)) {
                        //if TracerPid is not 0,it means that the program is under debug
                        return if (Integer.decode(
                                line.substring(tracerpid.length + 1).trim { it <= ' ' }
                            ).toInt() > 0) true else false
                    }
                }
                // next line
                line = reader.readLine()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            reader!!.close()
        }
        return false
    }

    /**
     * Kotlin's infix and binds tighter than !=, so this tests the FLAG_DEBUGGABLE bit of the
     * application flags.
     */
    fun isDebuggable(context: Context): Boolean {
        return context.applicationContext.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
    }

    /**
     * Does nothing when signed out. A successful sync re-runs the passcode and calendar checks
     * against the new config; failures are ignored.
     */
    private fun syncJamMobileConfig(isResume: Boolean) {
        if (!authenticator.isAuthenticated()) {
            return
        }
        JamMobileConfig.sync(this, isResume, object : ResponseListener<JamSettings> {
            override fun onSuccess(data: JamSettings) {
                checkMobileConfig()
                checkCalendarConfig()
            }

            override fun onFailed(error: ResponseError) {
            }
        })
    }

    /**
     * Registers handlers for app-wide broadcast events for this activity.
     */
    override fun hopOn() {
        // Returning to the foreground resyncs the config only after the first settings response
        // arrived and only when no passcode is set.
        watchIntentEvent("com.sap.jam.android.actions.EVENT_WENT_FOREGROUND") {
            if (::binding.isInitialized) {
                if (binding.isLoadingFinished && !PasscodeHelper.isPasscodeTurnedOn()) {
                    syncJamMobileConfig(true)
                }
            }
        }
        watchIntentEvent("com.sap.jam.android.actions.EVENT_WENT_BACKGROUND") {
            // Read by requirePasscodeUnlock so the next resume asks for the passcode.
            isRequirePasscodeUnlock = true
        }
        watchIntentEvent("com.sap.jam.android.actions.EVENT_MOBILE_CONFIG_UPDATED") {
            renderDrawerItems()
        }
        watchIntentEvent("com.sap.jam.android.actions.EVENT_COMPANY_CONFIG_CHANGED") {
            checkCompanyConfig()
        }
        // Reacts only to the profile image. It loads from the event's data URI, or the cached file
        // when absent, into the header avatar, and any error is logged so the event handler does
        // not throw.
        watchIntentEvent("com.sap.jam.android.actions.EVENT_IMAGE_DOWNLOAD_COMPLETE") {
            try {
                if (::binding.isInitialized && binding.isLoadingFinished && !isDestroyed) {
                    if (it.getStringExtra("IMG_FILENAME") == "member_profile.jpg") {
                        val header = findViewById<View>(R.id.home_drawer_header_lyt) ?: return@watchIntentEvent
                        val avatarIv = header.findViewById<ImageView>(R.id.home_drawer_header_avatar_iv)
                            ?: return@watchIntentEvent
                        val avatarSize = ViewUtility.dpFromDimen(R.dimen.drawer_avatar_size)
                        GlideApp.with(this)
                            .load(it.data ?: (FileUtility.getImageCacheDir().absolutePath + "/member_profile.jpg"))
                            .override(avatarSize)
                            .signature(ObjectKey(System.currentTimeMillis()))
                            .error(R.drawable.ic_avatar_default)
                            .dontAnimate()
                            .circleCrop()
                            .into(avatarIv)
                    }
                }
            } catch (e: Throwable) {
                Logger.errors.error(e, "Failed to handle EVENT_IMAGE_DOWNLOAD_COMPLETE")
            }
        }
    }

    /**
     * Dispatches results of the screens this activity starts; unknown request codes and unlisted
     * result codes are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            100 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // Reloads every hybrid fragment currently in the fragment manager, hidden ones
                    // included.
                    for (item in supportFragmentManager.fragments) {
                        if (item is BaseHybridFragment)
                            item.reload()
                    }
                }
            }
            101 -> {// avatar updated, reload it in the drawer header
                if(resultCode == Activity.RESULT_OK){
                    Toasts.showBottomShort(this, R.string.update_avatar_success)
                    drawerPresenter.viewInteractor.loadAvatar()
                }
            }
            123 -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        // Starts branding sync before the config sync; see isReady.
                        if (!isReady) {
                            //let get branding setting service syncing first
                            startService(Intent(this, GetBrandingSettingService::class.java))
                            syncJamMobileConfig(isResume = false)
                        }

                        // Assumes the unlock screen always returns data on RESULT_OK.
                        val passcode = data!!.getStringExtra(
                            "com.sap.jam.android.extras.EXTRA_PASSCODE_LATEST")
                        //double check to save the latest passcode
                        passcode?.let {
                            if(it != PasscodeHelper.retrieveSavedPasscode()){
                                PasscodeHelper.savePasscode(it)
                            }
                        }
                    }
                    // Cancelling the unlock leaves the app rather than showing unprotected
                    // content.
                    Activity.RESULT_CANCELED -> {
                        finish()
                    }
                }
            }

            200, 201 -> {// login, or QR code activation while not logged in
                // A cancelled QR activation (201) falls back to normal login (200); a cancelled
                // login finishes this activity.
                if (resultCode == Activity.RESULT_CANCELED) {
                    if (requestCode == 201) {
                        startActivityForResult(Intent(this, LoginActivity::class.java)
                                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP), 200)
                    } else {
                        finish()
                    }
                } else if (resultCode == 200) {
                    // Login reports success with result code 200. No passcode yet: either the
                    // server bypasses it, so it is set up with no code and this activity restarts,
                    // or first-time setup runs (request 129). A passcode that is on must be
                    // unlocked (request 123), cancelable only if this activity's own intent
                    // allowed it. Otherwise the activity simply restarts.
                    if (!PasscodeHelper.isPasscodeSetup()) {
                        if (PasscodeHelper.doesServerBypassPasscode()) {
                            PasscodeHelper.setupPasscode(null)
                            startActivity(Intent(this, HomeActivity::class.java)
                                    .putExtra(EXTRA_NEED_PASSCODE, false)
                                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK))
                        } else {
                            val setupIntent = Intent(this, PasscodeSetupActivity::class.java)
                            setupIntent.putExtra("com.sap.jam.android.extras.EXTRA_PASSCODE_SETUP_STAGE",
                                    PasscodeSetupActivity.STAGE_FIRST_TIME_SETUP)
                            startActivityForResult(setupIntent, 129)
                        }
                    } else if (PasscodeHelper.isPasscodeTurnedOn()) {
                        val unlockIntent = Intent(this, PasscodeUnlockActivity::class.java)
                                .putExtra("com.sap.jam.android.extras.EXTRA_PASSCODE_UNLOCK_CANCELABLE",
                                        intent.getBooleanExtra(
                                                "com.sap.jam.android.extras.EXTRA_PASSCODE_UNLOCK_CANCELABLE", false))
                        startActivityForResult(unlockIntent, 123)
                    } else {
                        startActivity(Intent(this, HomeActivity::class.java)
                                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK))
                    }
                }
            }

            // enforce change passcode, enforce turn on passcode, first time passcode setup
            127, 128, 129 -> {
                // Any completed enforced setup or change restarts this activity in a new task,
                // flagged so no passcode prompt follows.
                if (resultCode == Activity.RESULT_OK) {
                    startActivity(Intent(this, HomeActivity::class.java)
                            .putExtra(EXTRA_NEED_PASSCODE, false)
                            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK))
                }
            }
        }
    }

    /**
     * An open drawer consumes Back first, then a private-messages fragment in the container may
     * consume it to leave a conversation, and only then does the default action run.
     */
    override fun onBackPressed() {
        val drawerLyt = getDrawerLytOrNull()
        if (null != drawerLyt) {
            if (drawerLyt.isDrawerOpen(GravityCompat.START)) {
                drawerLyt.closeDrawer(GravityCompat.START)
                return
            }
        }
        val fragment = supportFragmentManager.findFragmentById(R.id.fullscreen_fragment)
        if (fragment is PrivateMessagesHybridFragment) {
            val isHandled = fragment.handleOnBackPressed()
            if (isHandled) {
                return
            }
        }
        super.onBackPressed()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The toggle is missing when onCreate returned early on the login or security paths.
        if (::drawerToggle.isInitialized) {
            drawerToggle.onConfigurationChanged(newConfig)
        }
    }

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Statuses other than missing, disabled or invalid count as available here too.
        val googlePlayServicesAvailable = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this)
        val isGooglePlayServicesAvailable = googlePlayServicesAvailable != ConnectionResult.SERVICE_MISSING
                && googlePlayServicesAvailable != ConnectionResult.SERVICE_DISABLED
                && googlePlayServicesAvailable != ConnectionResult.SERVICE_INVALID

        // Update the security provider when Google Play services is present
        if (isGooglePlayServicesAvailable) {
            try {
                // Results arrive through onProviderInstalled or onProviderInstallFailed; any error
                // is logged and startup continues.
                @Suppress("DEPRECATION")
                ProviderInstaller.installIfNeededAsync(this, this)
            } catch (e: Throwable) {
                Logger.errors.error(e, "ProviderInstaller unavailable; skipping TLS provider install")
            }
        }

        val deepLinkUri = intent.data
        if (null != deepLinkUri) {
            // The first launch with a link relaunches this activity in a cleared task carrying the
            // same data plus the DEEP_LINK_REDIRECT marker and finishes; the relaunched copy sees
            // the marker and carries on.
            if (!intent.hasExtra(DEEP_LINK_REDIRECT)) {
                Logger.tag("DeepLink").debug(deepLinkUri.toString())
                val newIntent = Intent(this, HomeActivity::class.java)
                newIntent.putExtra(DEEP_LINK_REDIRECT, true)
                newIntent.data = deepLinkUri
                newIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(newIntent)
                finish()
                return
            }
        }

        // skip the root and debugger checks on the emulator
        val model: String = Build.MODEL
        // Checks run in order: root, then a tracer PID, then the debuggable flag. The first match
        // opens a tip screen and returns before any content or binding is set.
        if (!model.contains("Android SDK built for x86")) {
            if (isDeviceRooted()) {
                Logger.tag("ROOT######").debug("we found indication of root")
                startActivity(Intent(this, RootedTip::class.java))
                return
            } else if (hasTracerPid()) {
                Logger.tag("DEBUGGER######").debug("we found indication of debugger")
                startActivity(Intent(this, DebuggerTip::class.java))
                return
            } else if (isDebuggable(this)) {
                Logger.tag("DEBUGGER######").debug("we found indication of debugger")
                startActivity(Intent(this, DebuggerTip::class.java))
                return
            }
        }

        // Signed-out users never reach binding setup; login returns to onActivityResult with
        // request 200.
        if (!authenticator.isAuthenticated()) {
            // force reset the current JamAuthenticator.
            if (authenticator is JamAuthenticator) {
                (authenticator as JamAuthenticator).reset()
            }

            //If an unauthorized user clicks on the SmartBanner link,
            //the user should first log in to the Jam mobile app before accepting the EULA/privacy.
            if (deepLinkUri == null || UrlUtility.isValidWebUrl(deepLinkUri) || !handleSmartBanner(
                    deepLinkUri
                )
            ) {
                //go to login page, then user will come back to here automatically
                startActivityForResult(Intent(this, LoginActivity::class.java), 200)
            }
            return
        }

        // With readAgain false, defaults are written only for preferences not yet set.
        PreferenceManager.setDefaultValues(this, R.xml.opt_in_settings, false)


        binding = DataBindingUtil.setContentView(this, R.layout.activity_home_v2)
        Logger.tag("PerfA").debug("BEGIN request mobileSetting - %d", JamApp.nowFromStart())
        // The random salt goes to the server, and the local signature is derived from it: encrypt
        // the salt with AESCrypt, Base64-decode the result, hex-encode it in lowercase, then hash
        // that with SHA-256 through hashString.
        val salt = UUID.randomUUID().toString()
        val encryption = AESCrypt.encrypt("AES_KEY_PLACEHOLDER", salt)
        @Suppress("DEPRECATION")
        val mobileSettingsSignature = Hex.bytesToStringUppercase(Base64Utils.decode(encryption)).lowercase()
        val localSignature = hashString(mobileSettingsSignature, "SHA-256")
        // Requests the settings for this MDM device on the IO thread and handles the result on the
        // main thread; retry(1) allows at most two attempts.
        rxApiService
                .mobileSetting(MdmManager.getMdmDeviceUuid(), salt)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retry(1L)
                .subscribe(
                        { settings: JamSettings ->
                            Logger.tag("PerfA").debug("END request mobileSetting - %d", JamApp.nowFromStart())
                            binding.isLoadingFinished = true // triggers data-binding to show the home content
                            try {
                                // When the server has not removed the signature, a mismatch opens
                                // the restriction screen in a cleared task and skips saving the
                                // settings. An exception during the check is printed and the
                                // settings are saved anyway.
                                if (!settings.isSignatureRemoved) {
                                    if (localSignature != settings.signature) {
                                        startActivity(Intent(this, MDMRestrictionActivity::class.java)
                                                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                                                        or Intent.FLAG_ACTIVITY_NEW_TASK))
                                        return@subscribe
                                    }
                                }
                            }catch (e: Throwable) {
                                e.printStackTrace()
                            }
                            JamMobileConfig.save(this, settings)

                            //must be followed by mobileConfig synced.
                            checkCalendarConfig()
                            checkMobileConfig()
                        },
                        { throwable: Throwable ->
                            if (throwable is HttpException) {
                                val response = throwable.response()
                                ResponseError.process(this, ResponseError.parse(response))
                            } else {
                                toastStyle(R.string.general_error_message)
                            }

                        }
                )

        // Runs right away without waiting for the settings response, so the drawer builds from the
        // config already stored.
        init()
        Betas.sendBetasRequest(this)

        // Deferred by 500 ms, after init has started.
        post(500L) {
            JamCompanyConfig.sync(this, null)
            //let get branding setting service syncing ahead,so the theme of title bar of the others can use the theme customized.
            startService(Intent(this, GetBrandingSettingService::class.java))
        }
    }



    /**
     * destroy is wrapped because the presenter is unset when onCreate returned early.
     */
    override fun onDestroy() {
        try {
            drawerPresenter.destroy()
        } catch (ignored: Exception) {
        }
        JamPref.getSp(this).unregisterOnSharedPreferenceChangeListener(this)

        // Closes only a session that is open, mirroring the check in initAfterPermissionGranted.
        if (UsageTracker.currentSessionId().isNotEmpty()) {
            UsageTracker.send(this, StatsEvent("SESSION_END"))
            UsageTracker.closeSession()
        }
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // With the drawer indicator disabled, the toggle does not consume the home item, so that
        // tap falls to the branch below, which opens the drawer.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true
        }

        if (item.itemId == android.R.id.home) {
            getDrawerLytOrNull()?.openDrawer(GravityCompat.START)
        } else {
            return super.onOptionsItemSelected(item)
        }

        return true
    }

    override fun onResume() {
        super.onResume()
        // Runs actions queued while the activity was not resumed, such as the restart queued by
        // onSharedPreferenceChanged.
        BaseActivity.runResumeActions(this)
    }

    /**
     * A database invalidation queues a restart to run on the next resume. Any key containing
     * "color" restarts immediately in a cleared task so the new colors apply throughout.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        if (getString(R.string.pref_is_db_invalidated) == key) {
            BaseActivity.addResumeAction(this, Runnable {
                startActivity(Intent(this, HomeActivity::class.java))
                finish()
            })
        } else if (key != null && key.contains("color")) {
            startActivity(Intent(this, HomeActivity::class.java)
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    /**
     * Required by ProviderInstallListener; both outcomes are ignored.
     */
    override fun onProviderInstallFailed(errorCode: Int, intent: Intent?) {
    }

    override fun onProviderInstalled() {
    }

    /**
     * A passcode unlock is required only when this activity has flagged it and the base class also
     * requires it.
     */
    override fun requirePasscodeUnlock(): Boolean {
        return isRequirePasscodeUnlock && super.requirePasscodeUnlock()
    }

    override fun setTitle(title: CharSequence?) {
        // A title equal to the home_nav_jam string is cleared instead of shown.
        if (getString(R.string.home_nav_jam) == title) {
            super.setTitle(null)
        } else {
            super.setTitle(title)
        }
    }

    /**
     * The QR scanner entry first goes through permission request 101 and switches only once the
     * callback runs; other entries switch at once.
     */
    fun switchFragment(drawItemPosition: Int) {
        if (drawItemPosition == drawerItems.indexOf(DrawerItem.SCAN_QR_CODE)) {
            checkOrRequestPermission(101) {
                switchFragment(drawItemPosition, emptyMap())
            }
        } else {
            switchFragment(drawItemPosition, emptyMap())
        }
    }

    /**
     * Does nothing if the position is already shown. A missing fragment is created from whichever
     * drawer item sits at that position now and cached under it, with null cached for positions
     * that match no item. Its TITLE argument is both the window title and the fragment tag: an
     * existing tag means show and hide only, otherwise the fragment is added with that tag.
     * currentIndex moves only when a fragment exists.
     */
    fun switchFragment(drawItemPosition: Int, switchData: Map<String, String?>) {
        // Hides the previous fragment, if any, and shows the cached one in a single transaction;
        // committing allowing state loss lets the switch happen after state is saved.
        fun showFragment(position: Int) {
            val transaction = supportFragmentManager.beginTransaction()
            if (currentIndex != -1) {
                transaction.hide(fragmentArray[currentIndex])
            }
            transaction.show(fragmentArray[position])
            transaction.commitAllowingStateLoss()
        }

        if (currentIndex == drawItemPosition) {
            return  //do nothing
        }
        var fragment = fragmentArray[drawItemPosition]
        if (null == fragment) {
            fragment = when (drawItemPosition) {
                drawerItems.indexOf(DrawerItem.HOME_PAGE) -> HomePageHybridFragment()
                drawerItems.indexOf(DrawerItem.FEED) -> HomeFeedHybridFragment()
                drawerItems.indexOf(DrawerItem.PROFILE) -> ProfileFragment.newInstance(JamMobileConfig.getSelfId())
                drawerItems.indexOf(DrawerItem.GROUPS) -> GroupsHybridFragment()
                drawerItems.indexOf(DrawerItem.NOTIFICATIONS) -> NotificationsHybridFragment()
                drawerItems.indexOf(DrawerItem.TASKS) -> TasksHybridFragment()
                drawerItems.indexOf(DrawerItem.PRIVATE_MSG) -> PrivateMessagesHybridFragment()
                drawerItems.indexOf(DrawerItem.KNOWLEDGE_BASE) -> KnowledgeBaseHybridFragment()
                // Each scan is classified by HybridLinkParser. It is accepted when handled and
                // either internal or a valid URL. External links ask first, showing the company
                // name preference or, failing that, the app name; internal links navigate in-app.
                // Rejected scans, or a declined dialog, resume the camera preview.
                drawerItems.indexOf(DrawerItem.SCAN_QR_CODE) -> QRCodeScannerFragment.newInstance { result: Result ->
                    val url = Uri.parse(result.text).toString()
                    val scannerFragment = supportFragmentManager.findFragmentById(R.id.fullscreen_fragment)
                    val parsedLink = HybridLinkParser.parse(url)
                    if (parsedLink.first != HybridLinkType.NOT_HANDLED
                            && (parsedLink.first != HybridLinkType.EXTERNAL || URLUtil.isValidUrl(url))) {
                        if (parsedLink.first == HybridLinkType.EXTERNAL) {
                            // ask before leaving the app for an external link
                            val appName = JamPref.getSp(this)
                                    .getString(getString(R.string.pref_company_name), getString(R.string.app_name))
                            val builder = AlertDialog.Builder(this)
                            builder.setTitle(appName).setMessage(getString(R.string.external_link_confirm_message, appName))
                            builder.setPositiveButton(android.R.string.yes) { _, _ ->
                                val viewIntent = Intent(Intent.ACTION_VIEW)
                                viewIntent.data = Uri.parse(url)
                                startActivity(viewIntent)
                                // Recorded so the lifecycle watcher knows the app was left for
                                // another app on purpose.
                                LifecycleWatcher.setLaunchedThirdPartyApp(true)
                            }.setNegativeButton(android.R.string.no) { _, _ ->
                                if (scannerFragment is QRCodeScannerFragment) {
                                    scannerFragment.resumeCameraPreview()
                                }
                            }
                            GuiUtility.applyDialogCustomColors(this, builder.create()).show()
                        } else {
                            HybridNavigation.launchLink(this, parsedLink, url)
                        }
                    } else {
                        Toasts.showBottomShort(this, R.string.qrcode_invalid)
                        if (scannerFragment is QRCodeScannerFragment) {
                            scannerFragment.resumeCameraPreview()
                        }
                    }
                }
                else -> null
            }
            fragmentArray.put(drawItemPosition, fragment)
        }
        if (null != fragment) {
            // Only private messages read a thread id and home pages a page id; other fragments
            // ignore the data.
            if (switchData.isNotEmpty()) {
                if (fragment is PrivateMessagesHybridFragment) {
                    fragment.setThreadId(switchData["message_thread_id"])
                } else if (fragment is HomePageHybridFragment) {
                    fragment.setPageId(switchData["home_page_id"])
                }
            }
            val title = fragment.arguments?.getString("TITLE")
            setTitle(title)
            if (null != supportFragmentManager.findFragmentByTag(title)) {
                showFragment(drawItemPosition)
            } else {
                val transaction = supportFragmentManager.beginTransaction()

                // hide the current fragment
                val first = currentIndex
                if (first != -1) {
                    transaction.hide(fragmentArray[first])
                }

                transaction.add(R.id.fullscreen_fragment, fragment, title)
                transaction.commitAllowingStateLoss()
            }
            currentIndex = drawItemPosition
        }
    }

    companion object {
        /**
         * Put on restarts after passcode handling to mark that no passcode prompt is needed.
         */
        const val EXTRA_NEED_PASSCODE = "EXTRA_NEED_PASSCODE"
        /**
         * Marks an intent as already relaunched by onCreate so deep links are not redirected
         * twice.
         */
        const val DEEP_LINK_REDIRECT = "DEEP_LINK_REDIRECT"

        const val DELAY_DRAWER_CLOSE_MILLIS = 100L
        const val REDIRECTION_DELAY_MILLIS = 2000L
    }

    /**
     * Holds -1 until the first fragment is shown; only switchFragment and renderDrawerItems change
     * it.
     */
    var currentIndex = -1//借用,激活状态下选中哪个RecyclerView里面的Item.用于Callback判断.
        private set
    /**
     * Keyed by drawer position, not by item, so renderDrawerItems has to move the selected entry
     * when positions shift.
     */
    private val fragmentArray = SparseArray<Fragment>()

    // whether the passcode has to be unlocked again, set when the app goes to background
    private var isRequirePasscodeUnlock = true

    /**
     * Empty until renderDrawerItems runs; every indexOf on it returns -1 before then.
     */
    private var drawerItems: List<DrawerItem> = ArrayList()

    private val AES_MODE = "AES/CBC/PKCS7Padding"
    private val CHARSET = "UTF-8"
    private val HASH_ALGORITHM = "SHA-256"
    private val IV_BYTES = byteArrayOf(0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00)
    private val CIPHER = "AES"
}
