/*
 * Shows one group's detail screen, identified by the GROUP_UUID intent extra, and lets the user
 * open its sections, pin it, join or leave it, and switch between subgroups. requestFromServer
 * fetches the group, and requestMyMembership and requestPinState fetch the user's membership and
 * pin state. Each result is written to the local database on DbOpsThread. Two cursor loaders read
 * the group row and the user's membership row back into mGroup and mGroupMembership, and each load
 * calls updateUI. Pin and membership changes also go through GroupDataDelegate writes. A group
 * with terms of use first sends the user to AccessInfoActivity, and its result decides whether to
 * reload, leave or close.
 */
package com.sap.jam.android.group.detail.ui;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.signature.ObjectKey;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.sap.jam.android.R;
import com.sap.jam.android.common.JamMobileConfig;
import com.sap.jam.android.common.data.GroupNavItem;
import com.sap.jam.android.common.json.Jamson;
import com.sap.jam.android.common.ui.activity.BaseActivity;
import com.sap.jam.android.common.ui.activity.FragmentContainerActivity;
import com.sap.jam.android.common.ui.activity.QRCodeActivity;
import com.sap.jam.android.common.ui.adapter.ActionsListAdapter;
import com.sap.jam.android.common.ui.adapter.OnItemClickListener;
import com.sap.jam.android.common.ui.dialog.ActionsBottomSheet;
import com.sap.jam.android.common.ui.dialog.BottomSheetDialogFragment;
import com.sap.jam.android.common.ui.dialog.ConfirmDialog;
import com.sap.jam.android.common.ui.dialog.ProgressBarDialog;
import com.sap.jam.android.common.util.GuiUtility;
import com.sap.jam.android.common.util.JamLog;
import com.sap.jam.android.common.util.ListUtility;
import com.sap.jam.android.common.util.StringUtility;
import com.sap.jam.android.common.util.Toasts;
import com.sap.jam.android.common.util.UrlUtility;
import com.sap.jam.android.db.models.Group;
import com.sap.jam.android.db.models.GroupMembership;
import com.sap.jam.android.db.models.ODataCollection;
import com.sap.jam.android.db.models.ODataError;
import com.sap.jam.android.experiment.data.DataConverter;
import com.sap.jam.android.experiment.data.DbOpsThread;
import com.sap.jam.android.experiment.data.JamDataContract;
import com.sap.jam.android.experiment.network.ContextResponseListener;
import com.sap.jam.android.experiment.network.DefaultNetworkCallback;
import com.sap.jam.android.experiment.network.ODataParamOptions;
import com.sap.jam.android.experiment.network.ResponseError;
import com.sap.jam.android.experiment.network.RestAPIService;
import com.sap.jam.android.experiment.service.ServiceLocator;
import com.sap.jam.android.graphics.PhotoApiFactory;
import com.sap.jam.android.group.accessinfo.AccessInfoActivity;
import com.sap.jam.android.group.admin.PendingApprovalActivity;
import com.sap.jam.android.group.admin.PendingApprovalFragment;
import com.sap.jam.android.group.content.ui.ContentListActivity;
import com.sap.jam.android.group.detail.data.GroupAction;
import com.sap.jam.android.group.detail.data.GroupDataDelegate;
import com.sap.jam.android.group.detail.data.PinStatus;
import com.sap.jam.android.group.event.ui.EventsActivity;
import com.sap.jam.android.group.forum.discussion.ui.DiscussionListActivity;
import com.sap.jam.android.group.forum.idea.ui.IdeaListActivity;
import com.sap.jam.android.group.forum.question.ui.QuestionListActivity;
import com.sap.jam.android.group.forum.ui.ForumsActivity;
import com.sap.jam.android.group.member.ui.GroupMembersActivity;
import com.sap.jam.android.group.settings.ui.MyGroupSettingsActivity;
import com.sap.jam.android.group.subgroups.data.SubgroupItem;
import com.sap.jam.android.group.subgroups.ui.SubgroupsListAdapter;
import com.sap.jam.android.group.wall.GroupWallActivity;
import com.sap.jam.android.integration.glide.GlideApp;
import com.sap.jam.android.linkhandler.HybridLinkParser;
import com.sap.jam.android.linkhandler.HybridNavigation;
import com.sap.jam.android.member.data.MemberDataDelegate;
import com.sap.jam.android.net.okhttp.LowLevelNetworkEngine;
import com.sap.jam.android.v2.ui.group.GroupOverviewFragment;
import com.sap.jam.android.v2.util.IntentEventBus;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Map;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Activity whose shown state is rebuilt from the two loader results; network callbacks only write
 * data or adjust visibility, except for the terms-of-use and error paths that close the screen.
 */
@Deprecated
public class GroupDetailActivity extends BaseActivity
		implements LoaderManager.LoaderCallbacks<Cursor>, OnItemClickListener<GroupNavItem> {

	public static final String TAG = GroupDetailActivity.class.getSimpleName();
	/**
	 * Fragment tag used to find an already added action sheet, so toggleActionSheet reuses it
	 * instead of stacking a second one.
	 */
	private static final String TAG_GROUP_ACTION_SHEET_FRAGMENT = TAG + ":TAG_GROUP_ACTION_SHEET_FRAGMENT";

	/**
	 * Read once in onCreate; every request, loader selection and launched screen uses it, so a
	 * missing extra leaves the screen unloaded.
	 */
	private String mGroupUuid;

	View mLoadingProgress;
	View mGroupDetailView;
	ImageButton mGroupPinBtn;
	ImageView mGroupPhoto;
	TextView mGroupNameTxv;
	TextView mMemberCountTxv;
	TextView mGroupDescriptionTxv;
	ImageView mGroupTypeIcon;
	TextView mGroupTypeTxv;
	Button mMembershipButton;
	ProgressBar mMembershipLoadingProgress;
	View mMembershipLayout;

	RecyclerView mNavItemsRecyclerView;

	private GroupNavItemAdapter mGroupNavItemAdapter;

	/**
	 * Starts as an empty object rather than null, so canJoin, canLeave and the nav-item filters
	 * can run before the loaders deliver; onLoadFinished replaces it whole.
	 */
	private Group mGroup = new Group();
	/**
	 * Same rule as mGroup: an empty default until the membership loader finds a row for this group
	 * and the current user.
	 */
	private GroupMembership mGroupMembership = new GroupMembership();

	/**
	 * Loader ids that onCreateLoader and onLoadFinished switch on; each id maps to exactly one
	 * query.
	 */
	private static final int LOADER_ID_GROUP = 0;
	private static final int LOADER_ID_GROUP_MEMBERSHIP = 1;

	/**
	 * Picks which menu onCreateOptionsMenu inflates; it becomes true only after the server returns
	 * a group with no terms of use.
	 */
	private boolean mGroupDataLoaded = false;
	/**
	 * Keeps repeated server results from opening the terms-of-use screen twice; onActivityResult
	 * clears it when that screen returns.
	 */
	private boolean mIsTOUPopup = false;
	/**
	 * The four call fields hold only the latest call of each kind, and onDestroy cancels whatever
	 * they hold.
	 */
	private Call<GroupMembership> mMembershipCall;
	private Call<ResponseBody> mChangeGroupMembershipCall;
	private Call<PinStatus> mPinStatusCall;
	private Call<ResponseBody> mChangPinStateCall;
	View mSubgroupsView;
	TextView mSubgroupsIcon;
	View mSubgroupsCardView;
	/**
	 * Built lazily once the subgroup anchor has been laid out, because its width is copied from
	 * that anchor.
	 */
	private ListPopupWindow mSubgroupsListPopupWindow;
	private SubgroupsListAdapter mSubgroupsListAdapter;

	private void fetchGroupPhoto() {
		// 128 dp converted to pixels and requested as both width and height of the group photo.
		int photoSize = GuiUtility.dpToPx(this, 128);
		GlideApp.with(this)
				.load(PhotoApiFactory.groupPhotoApi(mGroupUuid, photoSize, photoSize))
				.signature(new ObjectKey(System.currentTimeMillis()))
				.placeholder(R.drawable.ic_group_normal)
				.centerInside()
				.into(mGroupPhoto);
	}

	/**
	 * The parent group always comes first; with no subgroups collection, the result holds that
	 * single entry.
	 */
	private List<SubgroupItem> generateSubgroupsData(Group group) {
		ArrayList<SubgroupItem> result = new ArrayList<>();
		result.add(SubgroupItem.parentGroup(group));
		if (group.subgroups != null) {
			for (Group item : group.subgroups.items) {
				result.add(SubgroupItem.createSubgroup(item));
			}
		}
		return result;
	}

	private void initializeSubgroupsPopupWindow(final Group group) {
		// Only the first call builds the popup; later calls leave the existing popup and its items
		// unchanged, even for a different group.
		if (mSubgroupsListPopupWindow == null) {
			mSubgroupsListPopupWindow = new ListPopupWindow(this);
			mSubgroupsListAdapter = new SubgroupsListAdapter(this);
			mSubgroupsListPopupWindow.setAdapter(mSubgroupsListAdapter);

			mSubgroupsListPopupWindow.setAnchorView(mSubgroupsView);
			mSubgroupsListPopupWindow.setModal(true);
			// The width is taken once, here, so the anchor must already be measured;
			// updateSubgroups calls this from a layout listener for that reason.
			mSubgroupsListPopupWindow.setWidth(mSubgroupsView.getWidth());
			//noinspection ConstantConditions
			mSubgroupsListPopupWindow.setOnItemClickListener((parent, view, position, id) -> {
				SubgroupItem subgroupItem = mSubgroupsListAdapter.getItem(position);
				mSubgroupsListPopupWindow.dismiss();
				// Entries with a URL open a fragment container listing all subgroups; entries
				// without one open their group, except the group already shown.
				if (subgroupItem.getUrl() != null) {
					Intent intent = new Intent(this, FragmentContainerActivity.class);
					intent.putExtra("TITLE", getString(R.string.title_all_subgroups));
					intent.putExtra("SUB_URL", subgroupItem.getUrl());
					intent.putExtra("FRAGMENT_NAME", GroupOverviewFragment.class.getName());
					startActivity(intent);
				} else {
					if (!subgroupItem.getGroup().getId().equals(mGroup.getId())) {
						HybridNavigation.launchGroup(this, subgroupItem.getGroup().getId());
					}
				}
			});
			// When the shown group is a subgroup, the list is built from its parent, so it shows
			// the parent followed by the siblings, including this group.
			final Group finalParent = group.parentGroup != null ? group.parentGroup : group;
			mSubgroupsListAdapter.setSubgroupItems(generateSubgroupsData(finalParent));
		}
	}

	private void updateSubgroups(final Group group) {
		// Without a parent group the card is only shown for visible, non-empty subgroups
		if (group.parentGroup == null) {
			if (!group.subgroupsVisible) {
				return;
			}
			ODataCollection<Group> subgroups = group.subgroups;
			// An empty collection hides the card the same way a missing one does; with a parent
			// group, neither check applies and the card is always shown.
			if (subgroups == null || subgroups.items.size() <= 0) {
				return;
			}
		}
		mSubgroupsCardView.setVisibility(View.VISIBLE);
		// The popup takes the anchor's width, so wait for the layout pass
		mSubgroupsView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				initializeSubgroupsPopupWindow(group);
				// The listener removes itself after its first run, so the popup setup is attempted
				// once per updateSubgroups call.
				mSubgroupsView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			}
		});
		mSubgroupsView.setOnClickListener(this::subgroupsClicked);
	}

	@Override
	public void bindViews() {
		// Runs from setContentView, so the views are looked up here before they are used.
		mLoadingProgress = findViewById(R.id.progress);
		mGroupDetailView = findViewById(R.id.detail);
		mGroupPinBtn = findViewById(R.id.group_pin_btn);
		mGroupPhoto = findViewById(R.id.cover_photo);
		mGroupNameTxv = findViewById(R.id.name);
		mMemberCountTxv = findViewById(R.id.member_count);
		mGroupDescriptionTxv = findViewById(R.id.description);
		mGroupTypeIcon = findViewById(R.id.group_type_icon);
		mGroupTypeTxv = findViewById(R.id.group_type);
		mMembershipButton = findViewById(R.id.btn_membership);
		mMembershipLoadingProgress = findViewById(R.id.progress_membership);
		mMembershipLayout = findViewById(R.id.membership_layout);
		mNavItemsRecyclerView = findViewById(R.id.rc_group_navigation_items);
		mSubgroupsCardView = findViewById(R.id.card_subgroups);
		mSubgroupsView = findViewById(R.id.subgroups_list);
		mSubgroupsIcon = findViewById(R.id.subgroups);
		// The activity itself receives navigation item clicks through onItemClicked.
		mGroupNavItemAdapter = new GroupNavItemAdapter(this);
		mGroupNavItemAdapter.setOnItemClickListener(this);
		mNavItemsRecyclerView.setNestedScrollingEnabled(false);
		mNavItemsRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		mNavItemsRecyclerView.setAdapter(mGroupNavItemAdapter);
		mGroupPinBtn.setOnClickListener(this::pinClicked);
		mMemberCountTxv.setOnClickListener(this::membersClicked);
		// Stays disabled until updateUI sees a group type and a positive member count, so an
		// unloaded group cannot open the members screen.
		mMemberCountTxv.setEnabled(false);
	}

	private void invertPinState() {
		// The target state is the opposite of the locally stored flag, so it follows whatever the
		// pin loader or requestPinState last wrote.
		final boolean expectedPinState = !mGroup.pinned;
		RestAPIService restAPIService = getRestAPIService();
		mChangPinStateCall = expectedPinState
				? restAPIService.markGroupFavorite(mGroupUuid)
				: restAPIService.unmarkGroupFavorite(mGroupUuid);


		// The local state is written before the request, so the change shows at once; onFailed
		// writes the old value back if the server rejects it.
		GroupDataDelegate.updateGroupPinState(this, mGroup, expectedPinState);
		mChangPinStateCall.enqueue(DefaultNetworkCallback.create(new ContextResponseListener<ResponseBody>(GroupDetailActivity.this, true) {
			@Override
			public void onFailed(ResponseError re) {
				// Recover from failure state
				GroupDataDelegate.updateGroupPinState(GroupDetailActivity.this, mGroup, !expectedPinState);

				// For a 400 response, the toast text is read from the "errors" root of the body;
				// if parsing throws, the generic error text stays.
				if (re.getStatus() == 400) {
					String message = getString(R.string.err_generic);
					String resp = re.getResponseString();
					Jamson jamson = ServiceLocator.getService(Jamson.class);
					try {
						message = jamson.getJsonRoot(resp, "errors").getAsString();
					} catch (Exception e) {
						JamLog.e(TAG, "", e);
					}

					Toasts.showCenterShort(GroupDetailActivity.this, message);
				} else {
					super.onFailed(re);
				}
			}

			@Override
			public void onSuccess(ResponseBody responseBody) {
				// Other listeners are told through IntentEventBus only after the server confirms
				// the change.
				IntentEventBus.publish(new Intent("com.sap.jam.android.actions.EVENT_GROUP_PIN_STATE_CHANGED"));
			}
		}));
	}

	private void joinGroup() {
		// A non-cancelable progress dialog blocks further input until the join request finishes
		// either way.
		final ProgressBarDialog progressBarDialog = ProgressBarDialog.create(R.string.join_group_message, true);
		progressBarDialog.setCancelable(false);
		progressBarDialog.setCanceledOnTouchOutside(false);
		progressBarDialog.show(getSupportFragmentManager(), null);

		// The UUID is escaped as an OData string literal before it goes into the join request.
		mChangeGroupMembershipCall = getODataAPIService().joinGroup(UrlUtility.escapeODataString(mGroupUuid));
		mChangeGroupMembershipCall.enqueue(DefaultNetworkCallback.create(new ContextResponseListener<ResponseBody>(this) {
			@Override
			public void onFailed(ResponseError re) {
				super.onFailed(re);
				progressBarDialog.dismiss();
				Toasts.showBottomShort(GroupDetailActivity.this, R.string.err_generic);
			}

			@Override
			public void onSuccess(ResponseBody responseBody) {
				progressBarDialog.dismiss();
				Toasts.showBottomShort(GroupDetailActivity.this, R.string.you_joined_group);
				// After a successful join, a member row for the current user is written off the
				// main thread, which the membership loader query matches.
				DbOpsThread.execute(() -> addGroupMember());
			}

			private void addGroupMember() {
				GroupMembership newboy = GroupMembership.groupMember(mGroupUuid, JamMobileConfig.getSelfId());
				GroupDataDelegate.addGroupMembership(getCtx(), newboy);
			}
		}));
	}

	/**
	 * Bound as a method reference in bindViews; the view argument is ignored.
	 */
	void pinClicked(@SuppressWarnings("unused") View pinBtn) {
		invertPinState();
	}

	void membersClicked(@SuppressWarnings("unused") View memberCount) {
		showMembers();
	}

	/**
	 * Called only from background runnables, because these helpers write to the database.
	 */
	void deleteGroup() {
		GroupDataDelegate.deleteGroup(this, mGroupUuid);
	}

	void addNonMembership() {
		GroupMembership nonMember = GroupMembership.nonMember(mGroupUuid, JamMobileConfig.getSelfId());
		GroupDataDelegate.addGroupMembership(this, nonMember);
	}

	void saveGroupAfterResult() {
		GroupDataDelegate.saveOrUpdateGroup(this, mGroup, true);
	}

	/**
	 * Leaving takes priority over joining; leaving needs a confirmation dialog, joining starts at
	 * once, and when neither is allowed nothing happens. The action sheet passes null because the
	 * view is not used.
	 */
	public void onClickJoin(@SuppressWarnings("unused") View v) {
		if (mGroup.canLeave(mGroupMembership.memberType)) {
			ConfirmDialog confirmLeaveDialog = ConfirmDialog.create(R.string.leave_group_title, R.string.leave_group_message);
			confirmLeaveDialog.setOkCallback(() -> leaveGroup());
			confirmLeaveDialog.show(getSupportFragmentManager(), null);
		} else if (mGroup.canJoin(mGroupMembership.memberType)) {
			joinGroup();
		}
	}

	/**
	 * Shows the popup that initializeSubgroupsPopupWindow builds after the anchor's layout pass.
	 */
	void subgroupsClicked(@SuppressWarnings("unused") View view) {
		//noinspection ConstantConditions
		mSubgroupsListPopupWindow.show();
	}

	private boolean isNavItemVisible(GroupNavItem item) {
		return item.isVisible(mGroup, mGroupMembership);
	}

	private void launchOverview(String groupUuid) {
		// appendPath encodes each segment, so the UUID is escaped inside the about-page path.
		final String aboutPageSubUrl = new Uri.Builder()
				.appendPath("groups")
				.appendPath("about_page")
				.appendPath(groupUuid)
				.toString();

		Intent i = new Intent(this, FragmentContainerActivity.class);
		i.putExtra("TITLE", getString(R.string.title_group_about_page));
		i.putExtra("SUB_URL", aboutPageSubUrl);
		i.putExtra("FRAGMENT_NAME", GroupOverviewFragment.class.getName());
		startActivity(i);
	}

	private void leaveGroup() {
		// Uses the same blocking, non-cancelable dialog pattern as joinGroup.
		final ProgressBarDialog progressBarDialog = ProgressBarDialog.create(R.string.leave_group_title, true);
		progressBarDialog.setCancelable(false);
		progressBarDialog.setCanceledOnTouchOutside(false);
		progressBarDialog.show(getSupportFragmentManager(), null);

		mChangeGroupMembershipCall = getODataAPIService().deleteGroupMembership(mGroupUuid, JamMobileConfig.getSelfId());
		mChangeGroupMembershipCall.enqueue(DefaultNetworkCallback.create(new ContextResponseListener<ResponseBody>(GroupDetailActivity.this) {
			@Override
			public void onFailed(ResponseError re) {
				progressBarDialog.dismiss();

				Jamson jamson = ServiceLocator.getService(Jamson.class);

				// The server's OData error message is preferred; if the body fails to parse or has
				// no message, the default failure handling runs and a generic toast shows.
				ODataError errorOData = null;
				try {
					errorOData = jamson.fromJson(re.getResponseString(), ODataError.class);
				} catch (Exception e) {
					JamLog.e(TAG, "", e);
				}
				if (errorOData != null && errorOData.error != null && errorOData.error.message != null) {
					Toasts.showBottomShort(GroupDetailActivity.this, errorOData.error.message.value);
				} else {
					super.onFailed(re);
					Toasts.showBottomShort(GroupDetailActivity.this, R.string.err_generic);
				}
			}

			@Override
			public void onSuccess(ResponseBody responseBody) {
				progressBarDialog.dismiss();
				// Local cleanup happens only after the server confirms the membership was deleted.
				leaveGroupPostActions();
			}
		}));
	}

	/**
	 * Also reached from the terms-of-use screen's result, so it must not depend on a leave request
	 * having run.
	 */
	private void leaveGroupPostActions() {
		// The button is enabled again after a leave.
		mMembershipButton.setEnabled(true);
		Toasts.showBottomShort(GroupDetailActivity.this, R.string.you_left_group);
		// A non-member row replaces the user's membership locally, so the membership loader sees
		// the new state.
		DbOpsThread.execute(() -> addNonMembership());
		// Private groups and groups with terms of use are also removed from the local database,
		// and the screen closes.
		if (mGroup.isPrivateGroup() || mGroup.termsOfUse != null) {
			DbOpsThread.execute(() -> deleteGroup());
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_groups_details);
		setTitle(R.string.title_group);

		mGroupUuid = getIntent().getStringExtra("GROUP_UUID");
		// Without a group UUID, no loader or request starts and the screen stays in its loading
		// state.
		if (mGroupUuid == null) {
			return;
		}

		// Loaders start before the network request, so any locally stored copy can fill the screen
		// while the server copy is fetched.
		getSupportLoaderManager().initLoader(LOADER_ID_GROUP, null, this);
		getSupportLoaderManager().initLoader(LOADER_ID_GROUP_MEMBERSHIP, null, this);

		requestFromServer();

		fetchGroupPhoto();

		mMemberCountTxv.setTextColor(GuiUtility.getLinkColor(this));
		// The member count is styled as a link because bindViews makes it open the members screen.
		mMemberCountTxv.setPaintFlags(mMemberCountTxv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// A reduced menu is used while loading; requestFromServer calls invalidateOptionsMenu
		// after setting mGroupDataLoaded, which re-inflates the full one.
		getMenuInflater().inflate(mGroupDataLoaded ? R.menu.menu_activity_group_details : R.menu.menu_activity_group_details_loading, menu);
		return super.onCreateOptionsMenu(menu);
	}

	private void triggerQr() {
		Intent intent = new Intent(this, QRCodeActivity.class);
		intent.putExtra("qr_shareable_item", mGroup);
		startActivity(intent);
	}

	@Override
	public void onDestroy() {
		// Repository requests were tagged with this activity in requestFromServer, which lets them
		// be cancelled here together with the four stored calls.
		getDataRepository().cancel(this);
		LowLevelNetworkEngine.cancelSilently(mMembershipCall);
		LowLevelNetworkEngine.cancelSilently(mChangeGroupMembershipCall);
		LowLevelNetworkEngine.cancelSilently(mPinStatusCall);
		LowLevelNetworkEngine.cancelSilently(mChangPinStateCall);
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only this menu item is handled here; every item still goes on to the base class.
		if (R.id.filter_strem_posts_btn == item.getItemId()) {
			toggleActionSheet();
		}
		return super.onOptionsItemSelected(item);
	}

	private void toggleActionSheet() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		ActionsBottomSheet actionsDialog = (ActionsBottomSheet) fragmentManager.findFragmentByTag(TAG_GROUP_ACTION_SHEET_FRAGMENT);
		// Only a newly created sheet gets a delegate; a sheet found by tag is shown again as it
		// is.
		if (actionsDialog == null) {
			actionsDialog = new ActionsBottomSheet();
			final ActionsBottomSheet finalActionsBottomSheet = actionsDialog;
			actionsDialog.setBottomSheetDelegate(new BottomSheetDialogFragment.BottomSheetDelegate<ActionsBottomSheet.ViewHolder>() {
				@Override
				public void onBindView(ActionsBottomSheet.ViewHolder viewHolder) {
					RecyclerView actionsListRcView = viewHolder.getActionsListRcView();
					ActionsListAdapter actionsListAdapter = new ActionsListAdapter<GroupAction>(GroupDetailActivity.this);
					// The chosen action runs first, and then the sheet is dismissed, even for an
					// action string with no case.
					actionsListAdapter.bindOnItemClickListener((OnItemClickListener<GroupAction>) (itemData, position) -> {
						switch (itemData.getAction()) {

							case "SHARE_LINK":
								triggerShareLink();
								break;
							case "QR_CODE":
								triggerQr();
								break;
							// Join and leave both go through onClickJoin, which decides from the
							// current membership which one applies.
							case "JOIN_GROUP":
								onClickJoin(null);
								break;
							case "LEAVE_GROUP":
								onClickJoin(null);
								break;
						}
						finalActionsBottomSheet.dismiss();
					});
					actionsListRcView.setLayoutManager(new LinearLayoutManager(GroupDetailActivity.this, LinearLayoutManager.VERTICAL, false));
					actionsListRcView.setAdapter(actionsListAdapter);
					// Actions are filtered against the group and membership as they are when the
					// sheet binds, so they can differ from what is shown later.
					actionsListAdapter.addItems(ListUtility.select(GroupAction.asList(), this::isVisible));
				}

				private boolean isVisible(GroupAction action) {
					return action.isVisible(mGroup, mGroupMembership);
				}

				@Override
				public void onSetup(BottomSheetBehavior bottomSheetBehavior) {

				}
			});
		}
		actionsDialog.show(getSupportFragmentManager(), TAG_GROUP_ACTION_SHEET_FRAGMENT);
	}

	private void triggerShareLink() {
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_TEXT, mGroup.buildShareUri());
		sendIntent.setType("text/plain");
		startActivity(Intent.createChooser(sendIntent, getResources().getText(R.string.dlg_share_link)));
	}

	private void requestFromServer() {
		// Subgroups and the parent's subgroups are expanded with only their id, name and type
		// selected, which is enough for the subgroup popup entries.
		ODataParamOptions odataParamOptions = new ODataParamOptions()
				.setExpand("SubGroups,ParentGroup/SubGroups")
				.setSelect("*,ParentGroup/Id,ParentGroup/Name,ParentGroup/GroupType,ParentGroup/SubGroups/Id,ParentGroup/SubGroups/Name,ParentGroup/SubGroups/GroupType,SubGroups/Id,SubGroups/Name,SubGroups/GroupType");

		// Tagged with the activity so onDestroy can cancel it through the data repository.
		getDataRepository().tag(this).group(mGroupUuid, odataParamOptions, new ContextResponseListener<Group>(this) {
			@Override
			public void onFailed(ResponseError re) {
				// A 403 sends the user to the request-access page and a 404 shows a toast; both
				// close this screen, and other errors use the default handling.
				if (re.getStatus() == 403) {
					final String requestAccessSubUrl = "/groups/request_access/" + mGroupUuid;
					HybridNavigation.launchSimpleLink(GroupDetailActivity.this, HybridLinkParser.simpleParse(requestAccessSubUrl), requestAccessSubUrl);
					finish();
				} else if (re.getStatus() == 404) {
					Toasts.showBottomLong(GroupDetailActivity.this, R.string.no_group_available);
					finish();
				} else {
					super.onFailed(re);
				}
			}

			@Override
			public void onSuccess(final Group group) {
				// The group is saved off the main thread; the group loader then supplies the copy
				// that updateUI shows.
				DbOpsThread.execute(new Runnable() {
					@Override
					public void run() {
						saveGroup(group);
					}

					private void saveGroup(Group group) {
						GroupDataDelegate.saveOrUpdateGroup(getCtx(), group, true);
					}
				});
				// Membership and pin requests, the full menu and the subgroup card are reached
				// only for a group with no terms of use; otherwise the terms screen opens once.
				if (group.termsOfUse == null) {
					requestMyMembership();
					requestPinState();

					mGroupDataLoaded = true;
					invalidateOptionsMenu();
					mLoadingProgress.setVisibility(View.GONE);
					mGroupDetailView.setVisibility(View.VISIBLE);

					updateSubgroups(group);
				} else {
					if (!mIsTOUPopup) {
						showTermsOfUse();
						mIsTOUPopup = true;
					}
				}
			}

		});
	}

	private void requestMyMembership() {
		// The member is expanded so its record can be stored together with the membership.
		Map<String, String> paramsMap = new ODataParamOptions()
				.setExpand("Member")
				.buildParamsMap();

		mMembershipCall = getODataAPIService().groupMembership(mGroupUuid, JamMobileConfig.getSelfId(), paramsMap);
		mMembershipCall.enqueue(DefaultNetworkCallback.create(new ContextResponseListener<GroupMembership>(this) {
			@Override
			public void onSuccess(final GroupMembership groupMembership) {
				DbOpsThread.execute(new Runnable() {
					@Override
					public void run() {
						saveMembership(groupMembership);
					}

					private void saveMembership(GroupMembership groupMembership) {
						MemberDataDelegate.addMember(getCtx(), groupMembership.member);
						GroupDataDelegate.addGroupMembership(getCtx(), groupMembership);
					}
				});
			}

			@Override
			public void onFailed(ResponseError re) {
				// A 404 means the user has no membership, so a non-member row is stored; the
				// loader then has a row for the membership views to use.
				if (re.getStatus() == 404) {
					DbOpsThread.execute(new Runnable() {
						@Override
						public void run() {
							GroupDataDelegate.addGroupMembership(getCtx(),
									GroupMembership.nonMember(mGroupUuid, JamMobileConfig.getSelfId()));
						}
					});
				} else {
					super.onFailed(re);
				}
			}
		}));
	}

	private void requestPinState() {
		mPinStatusCall = getRestAPIService().isGroupPinned(mGroupUuid);
		mPinStatusCall.enqueue(DefaultNetworkCallback.create(new ContextResponseListener<PinStatus>(this) {
			@Override
			public void onFailed(ResponseError re) {
				super.onFailed(re);
			}

			@Override
			public void onSuccess(PinStatus pinStatus) {
				// The local pin state is rewritten only when the server disagrees with it.
				if (pinStatus.isPinned != mGroup.pinned) {
					GroupDataDelegate.updateGroupPinState(GroupDetailActivity.this, mGroup, pinStatus.isPinned);
				}
			}
		}));
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		switch (id) {
			case LOADER_ID_GROUP:
				// The group loader reads one group row by UUID.
				return new CursorLoader(this, JamDataContract.GroupEntry.groupUri(mGroupUuid), null, null, null, null);

			case LOADER_ID_GROUP_MEMBERSHIP:
				// The membership loader matches both the group id and the current user's id, so at
				// most the first matching row is used.
				return new CursorLoader(this, JamDataContract.GroupMembershipEntry.CONTENT_URI, null,
						"group_memberships_group_id = ? AND group_memberships_member_id = ?",
						new String[]{mGroupUuid, JamMobileConfig.getSelfId()},
						null);

			// Only the two ids above are ever passed to initLoader, so this branch is not reached
			// from this class.
			default:
				return null;
		}
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		switch (loader.getId()) {
			case LOADER_ID_GROUP:
				// An empty cursor leaves the previous object in place; with no row, the screen is
				// not updated.
				if (data != null && data.moveToFirst()) {
					mGroup = DataConverter.convertFromCursor(data, Group.class);

					// A non-empty terms-of-use text keeps the UI hidden; the terms flow in
					// requestFromServer handles that group instead.
					if (mGroup.termsOfUse != null && mGroup.termsOfUse.length() != 0) {
						break;
					}
					updateUI();
				}
				break;

			case LOADER_ID_GROUP_MEMBERSHIP:
				if (data != null && data.moveToFirst()) {
					// Either loader can finish first, so updateUI may run once with the other
					// object still the empty default.
					mGroupMembership = DataConverter.convertFromCursor(data, GroupMembership.class);
					updateUI();
				}
				break;
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
	}

	private void updateMembershipView() {
		mMembershipButton.setVisibility(View.GONE);
		mMembershipLoadingProgress.setVisibility(View.VISIBLE);
		// The button is reset to enabled on every refresh.
		mMembershipButton.setEnabled(true);

		// The membership area is shown only when the user can join; otherwise the whole area is
		// hidden.
		if (mGroup.canJoin(mGroupMembership.memberType)) {
			mMembershipLayout.setVisibility(View.VISIBLE);
			mMembershipButton.setText(R.string.join_group_message);
			mMembershipButton.setVisibility(View.VISIBLE);
			mMembershipLoadingProgress.setVisibility(View.GONE);

			GuiUtility.toggleColorStyle(GroupDetailActivity.this, mMembershipButton, 0);
		} else {
			mMembershipLayout.setVisibility(View.GONE);
		}
	}

	private void updateUI() {
		mGroupNameTxv.setText(mGroup.name);
		// A missing group type or a zero count leaves the member text and its enabled state as
		// they were.
		if (mGroup.groupType != null && mGroup.membersCount > 0) {
			mMemberCountTxv.setEnabled(true);
			mMemberCountTxv.setText(getString(R.string.occupancy_format2, mGroup.membersCount));
		}

		if (StringUtility.isEmpty(mGroup.description)) {
			mGroupDescriptionTxv.setVisibility(View.GONE);
		} else {
			mGroupDescriptionTxv.setVisibility(View.VISIBLE);
			mGroupDescriptionTxv.setText(mGroup.description);
		}

		// External is checked before public and private; a group matching none of them keeps the
		// previous icon and text.
		if (mGroup.isExternalGroup()) {
			mGroupTypeIcon.setImageResource(R.drawable.ic_group_external);
			mGroupTypeTxv.setText(R.string.group_type_external);
		} else if (mGroup.isPublicGroup()) {
			mGroupTypeIcon.setImageResource(R.drawable.ic_group_public);
			mGroupTypeTxv.setText(R.string.group_type_public);
		} else if (mGroup.isPrivateGroup()) {
			mGroupTypeIcon.setImageResource(R.drawable.ic_group_private);
			mGroupTypeTxv.setText(R.string.group_type_private);
		}

		updateMembershipView();

		// Navigation items are filtered against the current group and membership, so this list
		// changes whenever either loader delivers.
		final List<GroupNavItem> navItems = ListUtility.select(GroupNavItem.values(), this::isNavItemVisible);
		mGroupNavItemAdapter.setNavItems(navItems);

		mGroupPinBtn.setVisibility(View.VISIBLE);
		mGroupPinBtn.setImageResource(R.drawable.selector_card_btn_pin);
		// A pinned group gets the accent color from GuiUtility, and an unpinned one gets the
		// accent color resource.
		mGroupPinBtn.setBackgroundColor(mGroup.pinned ? GuiUtility.getAccentColor(this) : ContextCompat.getColor(this, R.color.accent));


		mLoadingProgress.setVisibility(View.GONE);
		mGroupDetailView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onItemClicked(GroupNavItem itemData, int position) {
		// Every destination receives the group UUID in some form; questions, ideas and discussions
		// also pass whether the group allows posting of that content.
		switch (itemData) {
			case OVERVIEW:
				launchOverview(mGroupUuid);
				break;
			case FEED_UPDATES:
				Intent wallIntent = new Intent(GroupDetailActivity.this, GroupWallActivity.class);
				wallIntent.putExtra("GROUP_UUID", mGroupUuid);
				wallIntent.putExtra("GROUP_NAME", mGroup.name);
				startActivity(wallIntent);
				break;
			case CONTENT:
				Intent groupCardsIntent = new Intent(GroupDetailActivity.this, ContentListActivity.class);
				groupCardsIntent.putExtra("GROUP_UUID", mGroupUuid);
				groupCardsIntent.putExtra("GROUP_NAME", mGroup.name);
				groupCardsIntent.putExtra("PARCELABLE_GROUP_DETAIL", mGroup);
				startActivity(groupCardsIntent);
				break;
			case FORUMS:
				startActivity(new Intent(GroupDetailActivity.this, ForumsActivity.class).putExtra("GROUP_UUID", mGroupUuid));
				break;
			case QUESTIONS:
				Intent questionIntent = new Intent(GroupDetailActivity.this, QuestionListActivity.class);
				questionIntent.putExtra("GROUP_UUID", mGroupUuid);
				questionIntent.putExtra("com.sap.jam.android.extras.EXTRA_GROUP_CAN_POST_QID", mGroup.canPostQID());
				startActivity(questionIntent);
				break;
			case IDEAS:
				Intent ideaIntent = new Intent(GroupDetailActivity.this, IdeaListActivity.class);
				ideaIntent.putExtra("GROUP_UUID", mGroupUuid);
				ideaIntent.putExtra("com.sap.jam.android.extras.EXTRA_GROUP_CAN_POST_QID", mGroup.canPostQID());
				startActivity(ideaIntent);
				break;
			case DISCUSSIONS:
				Intent discussionIntent = new Intent(GroupDetailActivity.this, DiscussionListActivity.class);
				discussionIntent.putExtra("GROUP_UUID", mGroupUuid);
				discussionIntent.putExtra("com.sap.jam.android.extras.EXTRA_GROUP_CAN_POST_QID", mGroup.canPostQID());
				startActivity(discussionIntent);
				break;
			case EVENTS:
				String url = "/groups/" + mGroupUuid + "/events";
				Intent eventIntent = new Intent(GroupDetailActivity.this, EventsActivity.class);
				eventIntent.putExtra("GROUP_UUID", mGroupUuid);
				eventIntent.putExtra("URL", url);
				startActivity(eventIntent);
				break;
			case KNOWLEDGE_BASE:
				// Knowledge base and messages are opened as hybrid pages from paths relative to
				// the group.
				HybridNavigation.launchGroupKnowledgeBase(this, "/groups/" + mGroupUuid + "/articles");
				break;
			case MESSAGES:
				HybridNavigation.launchPrivateMessages(this, "/groups/" + mGroupUuid + "/messages");
				break;
			case MEMBERS:
				// Goes to the same screen as tapping the member count.
				showMembers();
				break;
			case PENDING_APPROVAL:
				// The pending approval screen receives a path and the name of the fragment it
				// should host.
				String subUrl = "/groups/" + mGroupUuid + "/pending";
				Intent i = new Intent(this, PendingApprovalActivity.class);
				i.putExtra("SUB_URL", subUrl);
				i.putExtra("FRAGMENT_NAME", PendingApprovalFragment.class.getName());
				startActivity(i);
				break;
			case MY_GROUP_SETTINGS:
				Intent groupSettingsIntent = new Intent(GroupDetailActivity.this, MyGroupSettingsActivity.class);
				groupSettingsIntent.putExtra("GROUP_UUID", mGroupUuid);
				// The current email frequency is passed in so the settings screen can show it; a
				// changed value comes back through onActivityResult.
				groupSettingsIntent.putExtra("GROUP_EMAIL_FREQUENCY", mGroup.emailFrequency);
				// 206: group settings request
				startActivityForResult(groupSettingsIntent, 206);
				break;
		}
	}

	private void showMembers() {
		Intent intent = new Intent(this, GroupMembersActivity.class);
		intent.putExtra("GROUP_UUID", mGroupUuid);
		// The members screen gets the user's membership type as the role, along with the group's
		// type, invite policy and auto flag, from whatever the loaders last delivered.
		intent.putExtra("group_type", mGroup.groupType);
		intent.putExtra("GROUP_NAME", mGroup.name);
		intent.putExtra("internal_role", mGroupMembership.memberType);
		intent.putExtra("invite_policy", mGroup.invitePolicy);
		intent.putExtra("is_auto", mGroup.autoGroup);
		startActivity(intent);
	}

	private void showTermsOfUse() {
		Intent intent = new Intent(GroupDetailActivity.this, AccessInfoActivity.class);
		// The result comes back through onActivityResult under the same request code.
		intent.putExtra("GROUP_UUID", mGroupUuid);
		// 205: terms of use request
		startActivityForResult(intent, 205);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 205:
				// The flag is cleared for every result, so a later server response can open the
				// terms screen again.
				mIsTOUPopup = false;
				switch (resultCode) {
					// A result code of 0, which is Activity.RESULT_CANCELED, closes this screen.
					case 0:
						finish();
						break;
					case 202:
						// The local terms are cleared before the group is requested again.
						mGroup.termsOfUse = null;
						requestFromServer();
						break;
					case 204:
						// Runs the same local cleanup as a confirmed leave, which can delete the
						// local group and close the screen.
						leaveGroupPostActions();
						break;
				}
				break;
			case 206:
				// Only a RESULT_OK reply that carries a frequency changes the group; the updated
				// group is saved on the database thread.
				if (resultCode == RESULT_OK) {
					String groupEmailFrequency = data.getStringExtra("GROUP_EMAIL_FREQUENCY");
					if (groupEmailFrequency != null) {
						mGroup.emailFrequency = groupEmailFrequency;
						DbOpsThread.execute(new Runnable() {
							@Override
							public void run() {
								saveGroupAfterResult();
							}
						});
					}
				}
				break;
		}
	}
}
