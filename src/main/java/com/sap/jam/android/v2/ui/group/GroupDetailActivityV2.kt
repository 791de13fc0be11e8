/*
 * Shows one group's detail screen: the group UUID comes from the launching intent, a
 * GroupViewModel is built for it, and its LiveData feeds a data-bound layout. onResourceChanged
 * applies each Resource. It binds the group, sets the type icon, adds a landing fragment once, and
 * stores the group as a feed pin item. After that, binding.group is the shared state: pinning,
 * both bottom sheets, joining, leaving and the sub-screen launches all read it, and most cast it
 * to a non-null GroupV2, so a group must be bound first. Scroll direction in the landing web view
 * collapses or expands the header through animateScrollUp and animateScrollDown.
 */
package com.sap.jam.android.v2.ui.group

import android.app.Activity
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sap.jam.android.R
import com.sap.jam.android.betafeature.Betas
import com.sap.jam.android.common.JamMobileConfig
import com.sap.jam.android.common.json.Jamson
import com.sap.jam.android.common.ui.activity.BaseActivity
import com.sap.jam.android.common.ui.activity.FragmentContainerActivity
import com.sap.jam.android.common.ui.activity.QRCodeActivity
import com.sap.jam.android.common.ui.adapter.ActionsListAdapter
import com.sap.jam.android.common.ui.adapter.OnItemClickListener
import com.sap.jam.android.common.ui.dialog.ActionsBottomSheet
import com.sap.jam.android.common.ui.dialog.ConfirmDialog
import com.sap.jam.android.common.ui.dialog.ProgressBarDialog
import com.sap.jam.android.common.ui.fragment.BaseHybridFragment
import com.sap.jam.android.common.util.GuiUtility
import com.sap.jam.android.common.util.UrlUtility
import com.sap.jam.android.databinding.ActivityGroupDetailV2Binding
import com.sap.jam.android.db.models.ODataError
import com.sap.jam.android.experiment.network.ContextResponseListener
import com.sap.jam.android.experiment.network.DefaultNetworkCallback
import com.sap.jam.android.experiment.network.ResponseError
import com.sap.jam.android.experiment.service.ServiceLocator
import com.sap.jam.android.extension.applyJamIcons
import com.sap.jam.android.extension.appendIconToStart
import com.sap.jam.android.extension.show
import com.sap.jam.android.extension.toastStyle
import com.sap.jam.android.feed.data.FeedPinItem
import com.sap.jam.android.feed.ui.GroupFeedHybridFragment
import com.sap.jam.android.graphics.PhotoApiFactory
import com.sap.jam.android.group.accessinfo.AccessInfoActivity
import com.sap.jam.android.group.admin.PendingApprovalActivity
import com.sap.jam.android.group.admin.PendingApprovalFragment
import com.sap.jam.android.group.content.ui.ContentListActivity
import com.sap.jam.android.group.event.ui.EventsActivity
import com.sap.jam.android.group.forum.discussion.ui.DiscussionListActivity
import com.sap.jam.android.group.forum.idea.ui.IdeaListActivity
import com.sap.jam.android.group.forum.question.ui.QuestionListActivity
import com.sap.jam.android.group.forum.ui.ForumsActivity
import com.sap.jam.android.group.member.ui.GroupMembersActivity
import com.sap.jam.android.group.settings.ui.MyGroupSettingsActivity
import com.sap.jam.android.group.wall.GroupWallActivity
import com.sap.jam.android.integration.glide.GlideApp
import com.sap.jam.android.linkhandler.HybridNavigation
import com.sap.jam.android.v2.data.repository.GroupRepository
import com.sap.jam.android.v2.data.util.Resource
import com.sap.jam.android.v2.data.util.Status
import com.sap.jam.android.v2.data.viewmodel.BaseViewModelFactory
import com.sap.jam.android.v2.data.vo.GroupV2
import com.sap.jam.android.v2.room.db.JamDb
import com.sap.jam.android.v2.util.IntentEventBus
import com.sap.jam.android.widget.SIVWebView
import com.sap.jam.android.widget.SIVWebViewContainer
import com.sap.jam.android.widget.ViewUtility
import com.sap.jam.android.widget.rcv.VerticalDivider
import com.pelreto.android.share.data.securedpersistency.IntentFactory
import java.util.concurrent.TimeUnit
import okhttp3.ResponseBody
import com.pelreto.android.share.data.securedpersistency.doAsync
import logging.Logger
import com.bumptech.glide.signature.ObjectKey
import com.jakewharton.rxbinding3.view.clicks

/**
 * The activity is its own click listener, handed to the layout through binding.clickListener;
 * onClick then dispatches by view id.
 */
class GroupDetailActivityV2 : BaseActivity(), View.OnClickListener {
    /**
     * Nullable because getStringExtra returns null when the extra is missing. It is used for the
     * photo URL, the terms screen, the join and leave calls, and as the cache key fallback when
     * leaving.
     */
    private val groupId by lazy {
        intent.getStringExtra("GROUP_UUID")
    }
    /**
     * Obtained through the activity's view model store, so the store hands back the same instance
     * for this activity. The factory lambda runs only when the store holds none, and it reads the
     * GROUP_UUID extra directly instead of groupId.
     */
    val groupViewModel by lazy {
        ViewModelProvider(viewModelStore, BaseViewModelFactory{
            GroupViewModel(intent.getStringExtra("GROUP_UUID").toString())
        }).get(GroupViewModel::class.java)
    }
    /**
     * Keeps initializeLandingPage from adding a second fragment, because onResourceChanged reaches
     * it on every loading and success update that carries data.
     */
    private var landingPageInitialized = false
    private val groupHeaderHeight = ViewUtility.pxFromDp(144)
    /**
     * The unit of header collapse. animateScrollUp moves the header layout and landing container
     * up by twice this (96dp) and moves header1, header3 and the navigate button down by it
     * (48dp).
     */
    val groupHeaderAnimateHeightBase = ViewUtility.pxFromDp(48)
    /**
     * Assigned at the end of onCreate; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding:ActivityGroupDetailV2Binding
    /**
     * Looked up from the ServiceLocator on first use, which happens inside the doAsync blocks of
     * onResourceChanged.
     */
    val jamDb by lazy {
        ServiceLocator.getService(JamDb::class.java)
    }
    companion object{
        /**
         * These tags let onClick find a sheet that is already in the fragment manager and reuse it
         * instead of creating another instance.
         */
        const val TAG_GROUP_ACTION_SHEET_FRAGMENT = "TAG_GROUP_ACTION_SHEET_FRAGMENT"
        const val TAG_GROUP_NAVIGATION_FRAGMENT = "TAG_GROUP_NAVIGATION_FRAGMENT"
        /**
         * Duration in milliseconds for every header and floating-button animation in this class.
         */
        const val ANIMATION_TIME_SHORT = 200L
    }

    /**
     * Expands the header again: every view animated by animateScrollUp goes back to translation 0,
     * and the navigate button and photo go back to scale 1. Nothing happens while the header
     * layout already sits at 0, so repeated scroll-down callbacks do not restart the animations.
     */
    fun animateScrollDown(){
        val translationTarget = 0f
        if(binding.groupHeaderLyt.translationY != translationTarget){
            binding.groupHeaderLyt.animate()
                .setDuration(ANIMATION_TIME_SHORT)
                .translationY(translationTarget)
            binding.landingPageContainer.animate()
                .setDuration(ANIMATION_TIME_SHORT)
                .translationY(translationTarget)
            binding.header1.animate()
                .setDuration(ANIMATION_TIME_SHORT)
                .translationY(translationTarget)
            // The navigate button and the photo also need their scale reset, because the collapse
            // shrinks them.
            binding.navigateToBtn.animate()
                .setDuration(ANIMATION_TIME_SHORT)
                .translationY(translationTarget)
                .scaleX(1f)
                .scaleY(1f)
            binding.header3.animate()
                .setDuration(ANIMATION_TIME_SHORT)
                .translationY(translationTarget)
            binding.groupPhoto.animate()
                .setDuration(ANIMATION_TIME_SHORT)
                .translationY(translationTarget)
                .scaleX(1f)
                .scaleY(1f)
        }
    }

    /**
     * Collapses the header. With the 48dp base, the header layout and landing container slide up
     * 96dp, while header1, header3 and the navigate button move down 48dp. The photo moves down
     * 72dp and shrinks to half size, and the navigate button shrinks to 0.9.
     */
    fun animateScrollUp(){
        // A negative translation moves a view upward; a 48dp base gives -96dp here.
        val translationTarget = -(groupHeaderAnimateHeightBase*2).toFloat();
        // The collapse only starts from the fully expanded position. While an expand animation is
        // still running, the header sits between 0 and -96dp and this call does nothing.
        if(binding.groupHeaderLyt.translationY == 0f){
            binding.groupHeaderLyt.animate()
                .setDuration(ANIMATION_TIME_SHORT)
                .translationY(translationTarget)
            binding.landingPageContainer.animate()
                .setDuration(ANIMATION_TIME_SHORT)
                .translationY(translationTarget)
            binding.header1.animate()
                .setDuration(ANIMATION_TIME_SHORT)
                .translationY(groupHeaderAnimateHeightBase.toFloat())
            binding.navigateToBtn.animate()
                .setDuration(ANIMATION_TIME_SHORT)
                .translationY(groupHeaderAnimateHeightBase.toFloat())
                .scaleX(0.9f)
                .scaleY(0.9f)
            binding.header3.animate()
                .setDuration(ANIMATION_TIME_SHORT)
                .translationY(groupHeaderAnimateHeightBase.toFloat())
            binding.groupPhoto.animate()
                .setDuration(ANIMATION_TIME_SHORT)
                .translationY(ViewUtility.pxFromDp(72).toFloat())
                .scaleX(0.5f)
                .scaleY(0.5f)
        }

    }
    /**
     * Wires the layout, loads the photo, subscribes to pin taps, and observes the group last,
     * after the binding field has been assigned.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A local binding is configured first and copied into the field below; until that copy,
        // the field is still uninitialized.
        val binding = DataBindingUtil.setContentView<ActivityGroupDetailV2Binding>(this, R.layout.activity_group_detail_v2)
        binding.viewModel = groupViewModel
        binding.clickListener = this
        // Giving the binding a lifecycle owner lets layout expressions that read the view model's
        // LiveData update while this activity is active.
        binding.lifecycleOwner = this
        binding.appbar.setElevation(ViewUtility.pxFromDp(4).toFloat())
        // Each button gets a glyph from the named icon font prepended to its label.
        binding.navigateToBtn.appendIconToStart(R.font.icon_font, "&#xe1de;",false);
        binding.inviteBtn.appendIconToStart(R.font.icon_font_extra, "&#xe063;",false);
        binding.groupActionsBtn.appendIconToStart(R.font.icon_font, "&#xe05d;",false);
        val groupPhoto = binding.groupPhoto
        fetchGroupPhoto(groupPhoto)
         // throttleFirst ignores further taps within two seconds of a handled one, so a quick
         // double tap cannot send a pin request and then an unpin request.
         binding.grouPinBtn.clicks().throttleFirst(2, TimeUnit.SECONDS).subscribe {
            invertPinState()
        }
        this.binding = binding
        groupViewModel.group.observe(this, GroupObserver(this, 0))
    }

    /**
     * Loads the group photo as a 96dp square (on a 3x-density screen that is 288px per side),
     * showing default_group until it arrives. The signature is the current time, so Glide treats
     * every load as a new cache key and never reuses an earlier cached image.
     */
    private fun fetchGroupPhoto(view: ImageView) {
        var size = GuiUtility.dpToPx(this, 96);
        GlideApp.with(this)
                .load(PhotoApiFactory.groupPhotoApi(groupId, size, size))
                .signature(ObjectKey(System.currentTimeMillis()))
                .placeholder(R.drawable.default_group)
                .centerInside()
                .into(view)
    }

    /**
     * Decides which navigation entries this group offers. With the forum beta flag on, questions,
     * ideas and discussions fold into a single FORUMS entry, shown if any of the three is visible.
     * With the flag off, each appears on its own, so the two sets never appear together. Example:
     * questions visible and ideas hidden gives FORUMS with the flag on, or QUESTIONS alone with it
     * off.
     */
    private  fun canShow( group:GroupV2,  item: GroupNavigationItem):Boolean {
        return when (item) {
            GroupNavigationItem.OVERVIEW -> group.hasOverview
            GroupNavigationItem.FEED_UPDATE, GroupNavigationItem.MEMBERS -> true
            GroupNavigationItem.MESSAGES -> group.messagesVisible
            // Subgroups show for a group that has children or that is itself a child; a null or
            // empty child list counts as no children.
            GroupNavigationItem.SUBGROUPS -> !group.subGroupsIds.isNullOrEmpty() || group.parentGroupId != null
            GroupNavigationItem.CONTENT -> group.contentsVisible
            GroupNavigationItem.FORUMS -> Betas.GROUP_FORUM_TOPIC_ENHANCEMENT_ANDROID_CLOB_1804.isEnabled && (group.questionsVisible || group.ideasVisible || group.discussionsVisible)
            GroupNavigationItem.QUESTIONS -> !Betas.GROUP_FORUM_TOPIC_ENHANCEMENT_ANDROID_CLOB_1804.isEnabled && group.questionsVisible
            GroupNavigationItem.IDEAS -> !Betas.GROUP_FORUM_TOPIC_ENHANCEMENT_ANDROID_CLOB_1804.isEnabled && group.ideasVisible
            GroupNavigationItem.DISCUSSIONS -> !Betas.GROUP_FORUM_TOPIC_ENHANCEMENT_ANDROID_CLOB_1804.isEnabled && group.discussionsVisible
            GroupNavigationItem.EVENTS -> group.eventsVisible
            GroupNavigationItem.KNOWLEDGE_BASE -> group.knowledgeBaseVisible
            // Pending approval needs both a moderation policy and admin rights.
            GroupNavigationItem.PENDING_APPROVAL -> group.moderationPolicy && group.isAdmin
        }
    }

    /**
     * Puts either the overview or the feed web fragment into landing_page_container and sets a
     * matching title. The overview is chosen only when the group has one and marks it as its
     * landing page. Both branches route the web view's scroll direction to the header animations,
     * and setting the flag at the end stops later calls from stacking a second fragment.
     */
    private fun initializeLandingPage(group:GroupV2) {
        if(group.hasOverview && group.overviewAsLanding){
            setTitle(R.string.ui5_text_overview)
            supportFragmentManager.beginTransaction().run {
                val fragment = GroupOverviewFragment.create(group.id).apply {
                    setOnViewCreatedListener(object : BaseHybridFragment.OnViewCreatedListener {
                        override fun onViewCreated(rootView: View, webView: SIVWebView, container: SIVWebViewContainer) {
                            webView.isVerticalScrollBarEnabled = false;
                            webView.setOnScrollListener(object : SIVWebView.OnScrollListener {
                                override fun onScrollDown() {
                                    animateScrollDown()
                                }

                                override fun onScrollUp() {
                                    animateScrollUp()
                                }
                            })
                        }
                    })
                }
                // The fragment is added without a tag, and commit schedules the transaction rather
                // than running it immediately.
                add(R.id.landing_page_container, fragment, null)
                commit()
            }
        }else{
            setTitle(R.string.ui5_label_feed);
            supportFragmentManager.beginTransaction().run {
                val fragment = GroupFeedHybridFragment.create(group.id).apply {
                    setOnViewCreatedListener(object : BaseHybridFragment.OnViewCreatedListener {
                        override fun onViewCreated(rootView: View, webView: SIVWebView, container: SIVWebViewContainer) {
                            webView.isVerticalScrollBarEnabled = false;
                            // Shows the feed's progress container once its view exists; the !!
                            // throws if the layout has no such view.
                            rootView.findViewById<View>(R.id.progressbar_container)!!.show();
                            webView.setOnScrollListener(object : SIVWebView.OnScrollListener{
                                override fun onScrollDown() {
                                    animateScrollDown()
                                    // The floating button is looked up on each scroll event. It
                                    // slides back to 0 only when it is shown and currently moved
                                    // away.
                                    var btn = rootView.findViewById<View>(R.id.fab_btn)!!
                                    if(btn.isShown && btn.translationY != 0f){
                                        // Scroll events on the web view are locked when the button
                                        // animation starts and unlocked in its end action.
                                        btn.animate().withStartAction{ 
                                            webView.lockScrollEvent()
                                        }
                                        .setDuration(ANIMATION_TIME_SHORT)
                                        .translationY(0f)
                                        .withEndAction{
                                            webView.unlockScrollEvent()
                                        }
                                    }
                                }

                                override fun onScrollUp() {
                                    animateScrollUp()
                                    var btn = rootView.findViewById<View>(R.id.fab_btn)!!
                                    // Hides the button only from its resting position.
                                    // translationYBy moves it relative to where it is: with the
                                    // 48dp base, that is 80 + 96 = 176dp down.
                                    if(btn.isShown && btn.translationY == 0f){
                                        btn.animate().withStartAction{
                                            webView.lockScrollEvent()
                                        }
                                        .setDuration(ANIMATION_TIME_SHORT)
                                        .translationYBy((ViewUtility.pxFromDp(80).toFloat() + (groupHeaderAnimateHeightBase * 2)))
                                        .withEndAction{
                                            webView.unlockScrollEvent()
                                        }
                                    }
                                }
                            })
                        }
                    })
                }
                add(R.id.landing_page_container, fragment, null)
                commit()
            }
        }
        landingPageInitialized = true
    }

    /**
     * Flips the pin optimistically. The bound group's isPinned is toggled and rebound before the
     * request finishes, then restored if the request fails. On success, the view model refreshes
     * and a pin-changed intent is published on IntentEventBus so other listeners can react.
     */
    private fun invertPinState() {
        val originGroup = binding.group
        val originPinState = originGroup!!.isPinned
        val targetPinState = !originPinState
        // The request follows the new state: an unpinned group gets markGroupFavorite, and a
        // pinned one gets unmarkGroupFavorite. Both throw if the REST service or the group id is
        // null.
        val call = if(targetPinState) getRestAPIService()!!.markGroupFavorite(originGroup.id!!) else getRestAPIService()!!.unmarkGroupFavorite(originGroup.id!!)
        originGroup.isPinned = targetPinState
        // Reassigning binding.group rebinds the layout, so the new pin state shows at once.
        binding.group = originGroup
        call.enqueue(DefaultNetworkCallback(object : ContextResponseListener<ResponseBody>(this){
            override fun onSuccess(body: ResponseBody?) {
                groupViewModel.refresh()
                IntentEventBus.publish(Intent("com.sap.jam.android.actions.EVENT_GROUP_PIN_STATE_CHANGED"))
            }
            override fun onFailed(error: ResponseError) {
                // The listener's default failure handling runs first, then the local rollback.
                super.onFailed(error)
                originGroup.isPinned = originPinState
                binding.group = originGroup
                val pinFailedInfo: String
                // Only a 400 status produces a toast. Its text is the errors element of the
                // response JSON, or the generic internal error text if reading it throws. Other
                // statuses only roll back.
                if (error.status == 400) {
                    pinFailedInfo = try {
                        val errorJson = Jamson.getJsonRoot(error.responseString, "errors")
                        errorJson.asString
                    } catch (e: Exception) {
                        Logger.create("GroupDetailActivityV2").error(e)
                        getString(R.string.ui5_internal_error)
                    }
                    toastStyle(pinFailedInfo)
                }
            }
        }))
    }

    /**
     * Applies one group Resource to the screen. SUCCESS and LOADING with data both bind the group,
     * set the type icon, add the landing page once and store the group as a pin item. They differ
     * only for a group with terms of use: SUCCESS opens the terms screen, and LOADING just stops.
     * ERROR shows a generic toast; null data and any other status do nothing.
     */
    fun onResourceChanged(resource: Resource<*>) {
        when (resource.status) {
            Status.SUCCESS -> {
                resource.data?.let {
                    // The unchecked cast throws ClassCastException if the data is not a GroupV2.
                    val group = it as GroupV2;
                    Logger.create("GroupDetailActivityV2").info(group.toString())
                    if(group.termsOfUse != null){
                        // Returns before binding, so a group with terms of use is not shown here;
                        // the terms screen reports back under request code 205.
                        return showTermsOfUse();
                    }
                    binding.group = group
                    binding.groupTypeIcon.let {
                        // Icon choice: external gives the globe, otherwise public gives the person
                        // placeholder, otherwise the group icon. Only the external case also gets
                        // applyJamIcons.
                        it.setText(if(group.isExternal()) R.string.ui5_icon_globe else if(group.isPublic()) R.string.ui5_icon_person_placeholder else  R.string.ui5_icon_group)
                        (if(group.isExternal()) it else null)?.applyJamIcons()
                    }
                    if(!landingPageInitialized){
                        initializeLandingPage(group)
                    }
                    // The access time is stamped on the same GroupV2 instance that was just bound,
                    // then the pin item built from it is inserted inside doAsync.
                    doAsync{
                            group.accessTime = System.currentTimeMillis()
                            jamDb.feedPinItemDao().insert(FeedPinItem.createGroupFeed(group));
                    }
                }
            }
            Status.LOADING ->{
                resource.data?.let {
                    val group = it as GroupV2;
                    Logger.create("GroupDetailActivityV2").info(group.toString())
                    if(group.termsOfUse != null){
                        // While loading, a group with terms of use is neither bound nor prompted
                        // for; the prompt waits for SUCCESS.
                        return;
                    }
                    binding.group = group;
                    binding.groupTypeIcon.let {
                        it.setText(if(group.isExternal()) R.string.ui5_icon_globe else if(group.isPublic()) R.string.ui5_icon_person_placeholder else  R.string.ui5_icon_group)
                        (if(group.isExternal()) it else null)?.applyJamIcons()
                    }
                    if(!landingPageInitialized){
                        initializeLandingPage(group)
                    }
                    doAsync{
                            group.accessTime = System.currentTimeMillis()
                            jamDb.feedPinItemDao().insert(FeedPinItem.createGroupFeed(group));
                    }
                }
            }
            Status.ERROR ->{
                toastStyle(R.string.ui5_internal_error)
            }
            else -> {}
        }
    }

    /**
     * Request code 205 routes the terms screen's result back to onActivityResult.
     */
    private fun showTermsOfUse(){
        IntentFactory.launchForResult(this,AccessInfoActivity::class.java,205,Pair("GROUP_UUID",groupId));
    }

    /**
     * Handles the two screens started for a result. Code 205 is the terms screen: result 202
     * refreshes the group, and result 204 runs the after-leave steps. Code 206 is email settings:
     * the returned frequency is written into the bound group and rebound, then the group is
     * refreshed.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when(requestCode){
            205 -> {
                // Closing the terms screen with RESULT_CANCELED also closes this group.
                if(resultCode==Activity.RESULT_CANCELED){
                    finish()
                }else if(resultCode == 202){
                    groupViewModel.refresh()
                }else if(resultCode == 204){
                   leaveGroupPostActions();
                }
            }
            206 ->{
                // An OK result without data, or without the GROUP_EMAIL_FREQUENCY extra, changes
                // nothing.
                if(resultCode == Activity.RESULT_OK && data!=null){
                    val settings = data.getStringExtra("GROUP_EMAIL_FREQUENCY")
                    settings?.let {
                        // The bound group is updated in place and rebound, so the new frequency
                        // shows before the refresh returns.
                        val group = (binding.group as GroupV2).apply {
                            this.emailFrequency = settings
                        }
                        binding.group = group
                        groupViewModel.refresh()
                    }

                }
            }
        }
    }

    /**
     * Dispatches the layout's buttons. Both sheets are looked up by tag and reused if present.
     * Their content is filled inside onBindView from whatever group is bound at that moment.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.navigate_to_btn -> {
                var navFragment = supportFragmentManager.findFragmentByTag(TAG_GROUP_NAVIGATION_FRAGMENT) as GroupNavigationFragment?
                if(navFragment == null){
                    navFragment = GroupNavigationFragment();
                }
                navFragment.onBindView{
                    val toolbar: Toolbar = it.appBar!!.findViewById<Toolbar>(R.id.tool_bar)!!;
                    val fgColor = GuiUtility.getBannerTextColor(it.appBar.context);
                    val bgColor = GuiUtility.getBannerBgColor(it.appBar.context);
                    ViewCompat.setElevation(toolbar, 4f);
                    toolbar.setTitleTextColor(fgColor);
                    toolbar.setNavigationIcon(R.drawable.ic_back);
                    toolbar.navigationIcon?.setColorFilter(fgColor,PorterDuff.Mode.SRC_IN);
                    toolbar.setTitle(R.string.ui5_group_navigate_list);
                    toolbar.setNavigationOnClickListener {
                        navFragment!!.dismiss();
                    }
                    it.appBar?.setBackgroundColor(bgColor);
                    val navigation = it.groupNavList;
                    // Entries keep GroupNavigationItem's declaration order; with no bound group,
                    // the list comes out empty.
                    val items = mutableListOf<GroupNavigationItem>().also {
                        GroupNavigationItem.values().forEach { item ->
                            if( binding.group?.let { group ->
                                        canShow(group, item)
                                    } ?: false){//这里就会过滤出属于该group的item内容
                                it.add( item)
                            }
                        }
                    }
                    // Tapping an entry opens its screen first, then dismisses the sheet.
                    val adapter = GroupNavigationListAdapter(items,{
                         navigateTo(it)
                         navFragment!!.dismiss()
                     });
                     navigation.addItemDecoration(VerticalDivider(navigation.context))
                     navigation.adapter = adapter;
                }
                // Showing the sheet under its tag lets a later tap find this same instance.
                navFragment!!.show(supportFragmentManager,TAG_GROUP_NAVIGATION_FRAGMENT);
            }
            R.id.group_actions_btn -> {
                var sheetFragment = supportFragmentManager.findFragmentByTag(TAG_GROUP_ACTION_SHEET_FRAGMENT) as ActionsBottomSheet?
                if(sheetFragment == null){
                    sheetFragment = ActionsBottomSheet();
                }
                sheetFragment!!.onBindView{
                    val actionsList = it.actionsListRcView;
                    val adapter = ActionsListAdapter<GroupActionItem>(this);
                    adapter.bindOnItemClickListener(object : OnItemClickListener<GroupActionItem> {
                        override fun onItemClicked(item: GroupActionItem, position: Int) {
                            onActionClick(item)
                            sheetFragment!!.dismiss();
                        }
                    })
                    actionsList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false);
                    actionsList.adapter = adapter;
                    // Action items are filtered by isVisible against the bound group, which may be
                    // null here.
                    adapter.addItems(GroupActionItem.values().filter {
                        it.isVisible(binding.group);
                    });
                }
                sheetFragment!!.show(supportFragmentManager,TAG_GROUP_ACTION_SHEET_FRAGMENT);
            }
            R.id.invite_btn -> {
                // The invite button opens the member list with invite_now set to true.
                startMembersActivity(true)
            }
        }
    }

    /**
     * Runs one action for the bound group; the cast throws if no group has been bound yet.
     */
    private fun onActionClick(item: GroupActionItem) {
        val group = binding.group as GroupV2;
        when(item){

            GroupActionItem.GROUP_INFO -> {
                GroupInfoFragment.create(group.id!!).show(supportFragmentManager,null);
            }
            GroupActionItem.EMAIL_SETTING -> {
                // Request code 206 returns the chosen email frequency to onActivityResult.
                IntentFactory.launchForResult(this, MyGroupSettingsActivity::class.java,
                        206,Pair("GROUP_UUID", group.id), Pair("GROUP_EMAIL_FREQUENCY", group.emailFrequency));
            }
            GroupActionItem.SHARE_LINK -> {
                // Shares the group's web URL as plain text through the system chooser.
                val shareIntent = Intent(Intent.ACTION_SEND)
                        .putExtra(Intent.EXTRA_TEXT, group.webUrl)
                        .setType("text/plain");
                startActivity(Intent.createChooser(shareIntent, getString(R.string.ui5_share_title)));
            }
            GroupActionItem.QR_CODE -> {
                IntentFactory.launch(this,QRCodeActivity::class.java,Pair("GROUP_UUID",group.id));
            }
            GroupActionItem.LEAVE_GROUP -> {
                // Leaving only starts once the user confirms the dialog.
                val leaveDialog = ConfirmDialog.create(R.string.ui5_group_action_leave, R.string.ui5_leave_group_dialog_message)
                leaveDialog.setOkCallback (object : ConfirmDialog.OkCallback{
                    override fun onOkClicked() {
                        runLeaveGroup();
                    }
                })
                leaveDialog.show(supportFragmentManager,null)
            }

            GroupActionItem.JOIN_GROUP -> {
                // The progress dialog cannot be cancelled or dismissed by an outside touch; both
                // join callbacks dismiss it.
                val joinDialog = ProgressBarDialog.create(R.string.ui5_group_action_joining,true);
                joinDialog.isCancelable = false;
                joinDialog.setCanceledOnTouchOutside(false)
                joinDialog.show(supportFragmentManager,null)
                // The group id is escaped for the OData path. If no OData service is available,
                // call is null and no request is sent.
                val call = getODataAPIService()?.joinGroup(UrlUtility.escapeODataString(groupId))
                call?.enqueue(DefaultNetworkCallback(object : ContextResponseListener<ResponseBody>(this){
                    override fun onSuccess(body: ResponseBody?) {
                        joinDialog.dismiss()
                        toastStyle(R.string.ui5_message_join_group)
                        // On success the membership type becomes member locally and is rebound, so
                        // the screen changes before the refresh arrives.
                        group.groupMemberShipMemberType = "member"
                        binding.group = group
                        groupViewModel.refresh()
                    }

                    override fun onFailed(error: ResponseError) {
                        super.onFailed(error)
                        joinDialog.dismiss()
                        toastStyle(R.string.ui5_internal_error)
                    }
                }))
            }
        }
    }

    /**
     * Deletes the current user's membership in this group behind a non-cancelable progress dialog.
     * Success hands off to leaveGroupPostActions. Failure shows the OData error message from the
     * response, or the generic error text if parsing throws or the message is missing.
     */
    private fun runLeaveGroup() {
        val dialog = ProgressBarDialog.create(R.string.ui5_group_action_leave, true)
        dialog.isCancelable = false
        dialog.setCanceledOnTouchOutside(false)
        dialog.show(supportFragmentManager, null)
        val call = getODataAPIService()?.deleteGroupMembership(groupId.toString(), JamMobileConfig.getSelfId())
        call?.enqueue(DefaultNetworkCallback(object : ContextResponseListener<ResponseBody>(this) {

            override fun onSuccess(body: ResponseBody?) {
                dialog.dismiss()
                leaveGroupPostActions()
            }

            override fun onFailed(error: ResponseError) {
                super.onFailed(error)
                dialog.dismiss()
                val odataError = try {
                    ServiceLocator.getService(Jamson::class.java).fromJson(error.responseString, ODataError::class.java)
                } catch (e: Exception) {
                    Logger.create("GroupDetailActivityV2").error(e)
                    null
                }
                // The chain yields null if the parse failed or any level of the error body is
                // missing.
                val message = odataError?.error?.message?.value
                if (null != message) {
                    toastStyle(message)
                } else {
                    toastStyle(R.string.ui5_internal_error)
                }
            }
        }))
    }

    /**
     * Shared by the leave flow in runLeaveGroup and by the terms screen's result 204.
     */
    internal fun leaveGroupPostActions() {
        val group = binding.group as GroupV2?
        toastStyle(R.string.ui5_message_leave_group)
        // Private groups, groups with terms of use, and groups never bound are dropped from the
        // cache and the screen closes. Any other group stays open and is shown as "non_member".
        if (group == null || group.isPrivate() || group.termsOfUse != null) {
            (group?.id ?: groupId)?.let { GroupRepository.removeGroupFromCache(it) }
            finish()
        } else {
            group.groupMemberShipMemberType = "non_member"
            binding.group = group
            groupViewModel.refresh()
        }
    }

    /**
     * Opens the screen for one navigation entry using the bound group's id. OVERVIEW and
     * FEED_UPDATE trade places with the landing page: each launches only when it is not the one
     * already in the landing container. Picking the current landing entry therefore does nothing.
     */
    internal fun navigateTo(item: GroupNavigationItem) {
        val group = binding.group as GroupV2
        when (item) {
            GroupNavigationItem.OVERVIEW -> if (!(group.hasOverview && group.overviewAsLanding)) {
                IntentFactory.launch(this, FragmentContainerActivity::class.java,
                        Pair("TITLE", getString(R.string.ui5_text_overview)), Pair("SUB_URL", GroupOverviewFragment.baseUrl(group.id)),
                        Pair("FRAGMENT_NAME", GroupOverviewFragment::class.java.name))
            }
            GroupNavigationItem.FEED_UPDATE -> if (group.hasOverview && group.overviewAsLanding) {
                IntentFactory.launch(this,GroupWallActivity::class.java,
                        Pair("GROUP_UUID", group.id), Pair("GROUP_NAME", group.name))
            }
            GroupNavigationItem.MEMBERS -> startMembersActivity()
            GroupNavigationItem.MESSAGES -> HybridNavigation.launchPrivateMessages(this, "/groups/" + group.id + "/messages")
            GroupNavigationItem.SUBGROUPS -> IntentFactory.launch(this,SubgroupsActivity::class.java,
                    Pair("GROUP_UUID", group.id))
            GroupNavigationItem.CONTENT -> IntentFactory.launch(this, ContentListActivity::class.java,
                    Pair("GROUP_UUID", group.id), Pair("GROUP_NAME", group.name), Pair("from_hybrid", true))
            GroupNavigationItem.FORUMS -> IntentFactory.launch(this, ForumsActivity::class.java,
                    Pair("GROUP_UUID", group.id))
            // The idea, question and discussion lists all receive canPostQID() under the same
            // extra key.
            GroupNavigationItem.IDEAS -> IntentFactory.launch(this, IdeaListActivity::class.java,
                    Pair("GROUP_UUID", group.id), Pair("com.sap.jam.android.extras.EXTRA_GROUP_CAN_POST_QID", group.canPostQID()))
            GroupNavigationItem.QUESTIONS -> IntentFactory.launch(this, QuestionListActivity::class.java,
                    Pair("GROUP_UUID", group.id), Pair("com.sap.jam.android.extras.EXTRA_GROUP_CAN_POST_QID", group.canPostQID()))
            GroupNavigationItem.DISCUSSIONS -> IntentFactory.launch(this, DiscussionListActivity::class.java,
                    Pair("GROUP_UUID", group.id), Pair("com.sap.jam.android.extras.EXTRA_GROUP_CAN_POST_QID", group.canPostQID()))
            // Events get both the group id and the group's events path.
            GroupNavigationItem.EVENTS -> IntentFactory.launch(this, EventsActivity::class.java,
                    Pair("GROUP_UUID", group.id), Pair("URL", "/groups/" + group.id + "/events"))
            GroupNavigationItem.KNOWLEDGE_BASE -> HybridNavigation.launchGroupKnowledgeBase(this, "/groups/" + group.id + "/articles")
            // Pending approval opens with the group's pending path and the name of
            // PendingApprovalFragment.
            GroupNavigationItem.PENDING_APPROVAL -> IntentFactory.launch(this, PendingApprovalActivity::class.java,
                    Pair("SUB_URL", "/groups/" + group.id + "/pending"),
                    Pair("FRAGMENT_NAME", PendingApprovalFragment::class.java.name))
            else -> {
            }
        }
    }

    /**
     * Starts the member list with the group's id, type, name, membership type and invite
     * permission. shouldTriggerInvite travels as invite_now: true from the invite button, false
     * from the navigation entry.
     */
    fun startMembersActivity(shouldTriggerInvite: Boolean = false) {
        val group = binding.group as GroupV2
        // Typed as Pair<String, Any?> so the mixed values can be spread into the vararg launch
        // call.
        val extras = arrayOf<Pair<String, Any?>>(
                "GROUP_UUID" to group.id,
                "group_type" to group.groupType,
                "GROUP_NAME" to group.name,
                "internal_role" to group.groupMemberShipMemberType,
                "can_invite" to group.canInvite,
                "invite_now" to shouldTriggerInvite
        )
        IntentFactory.launch(this,GroupMembersActivity::class.java,*extras)
    }
}
