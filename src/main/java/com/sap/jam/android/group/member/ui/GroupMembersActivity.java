/*
 * Shows a group's members in a list fed by a local content provider: membership pages come from an
 * OData service, are written to the database on a background thread, and reach the list through a
 * CursorLoader. onCreate reads the group id, type and the caller's role from intent extras, sets
 * up the list, starts the loader and requests the first page. Later pages are fetched from the
 * stored next-page link as the user scrolls. Admins long-press a row to pick a role action on
 * mCurrentMembership, and each success edits the matching local row instead of reloading.
 */
package com.sap.jam.android.group.member.ui;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListPopupWindow;
import android.widget.ListView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.sap.jam.android.R;
import com.sap.jam.android.common.JamMobileConfig;
import com.sap.jam.android.common.json.Jamson;
import com.sap.jam.android.common.ui.activity.BaseActivity;
import com.sap.jam.android.common.ui.dialog.ConfirmDialog;
import com.sap.jam.android.common.ui.dialog.ProgressBarDialog;
import com.sap.jam.android.common.util.Toasts;
import com.sap.jam.android.common.util.UrlUtility;
import com.sap.jam.android.db.models.GroupMembership;
import com.sap.jam.android.db.models.Member;
import com.sap.jam.android.db.models.ODataCollection;
import com.sap.jam.android.db.models.ODataError;
import com.sap.jam.android.experiment.data.DataConverter;
import com.sap.jam.android.experiment.data.DbOpsThread;
import com.sap.jam.android.experiment.data.JamDataContract.GroupMembershipEntry;
import com.sap.jam.android.experiment.data.JamDataContract.MemberEntry;
import com.sap.jam.android.experiment.network.ContextResponseListener;
import com.sap.jam.android.experiment.network.DefaultNetworkCallback;
import com.sap.jam.android.experiment.network.ODataParamOptions;
import com.sap.jam.android.experiment.network.ResponseError;
import com.sap.jam.android.experiment.service.ServiceLocator;
import com.sap.jam.android.group.member.data.RoleMembershipAction;
import com.sap.jam.android.member.profile.ProfileFragment;
import com.sap.jam.android.member.ui.InviteMemberActivity;
import com.sap.jam.android.net.okhttp.ThreadSwitcher;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * Acts as both the loader callback for the membership cursor and the adapter's tap and long-press
 * listener.
 */
public class GroupMembersActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor>,
    GroupMembersAdapter.OnClickListener {

  /**
   * Intent extra key for the group id, read in onCreate and passed on to InviteMemberActivity
   * under the same key.
   */
  public static final String GROUP_UUID = "GROUP_UUID";
  /**
   * Intent extra key for the caller's role in this group, compared against the INTERNAL_ROLE_*
   * values; removeGroupAdmin rewrites it when the caller demotes themselves.
   */
  public static final String INTERNAL_ROLE = "internal_role";
  /**
   * When this extra is true, onCreateOptionsMenu returns before any check, so the invite item
   * stays visible.
   */
  public static final String CAN_INVITE = "can_invite";
  /**
   * Extra holding the group's invite policy, compared with the POLICY_* values.
   */
  public static final String INVITE_POLICY = "invite_policy";
  /**
   * When true, onCreate opens the invite screen right after the first load is requested.
   */
  public static final String INVITE_NOW = "invite_now";
  /**
   * When true, the invite item is hidden whatever the group type or policy.
   */
  public static final String IS_AUTO = "is_auto";
  /**
   * Role strings used both for the caller's role and for each membership's memberType in
   * onItemLongClick.
   */
  public static final String INTERNAL_ROLE_ADMIN = "admin";
  public static final String INTERNAL_ROLE_MEMBER = "member";
  public static final String INTERNAL_ROLE_PENDING = "pending";
  public static final String INTERNAL_ROLE_NON_MEMBER = "non_member";
  /**
   * Invite policy values; a policy other than followers or admins leaves the invite item visible.
   */
  public static final String POLICY_MEMBERS = "followers";
  public static final String POLICY_ADMIN = "admins";
  public static final String POLICY_ALL = "all";
  /**
   * Group types switched on when deciding invite visibility; any other type leaves the item
   * visible.
   */
  public static final String GROUP_TYPE_PUBLIC = "public_internal";
  public static final String GROUP_TYPE_PRIVATE = "private_internal";
  public static final String GROUP_TYPE_PRIVATE_EXTERNAL = "private_external";
  /**
   * Request code for the invite screen; a RESULT_OK reply reloads the first page.
   */
  public static final int REQUEST_FOR_SEARCH_MEMBER = 0;
  private static final int MEMBERS_LOADER_ID = 1;
  private String mGroupId;
  private String mGroupName;
  private String mGroupType;
  private String mInternalRole;
  ListView mMemberList;
  private View mFooter;
  private GroupMembersAdapter mGroupMembersAdapter;
  RoleMembershipManageAdapter mRoleMembershipManageAdapter;
  /**
   * Set on the first touch scroll and never cleared. ListView also calls onScroll during layout,
   * and without this flag a first page shorter than the screen would fetch the next page with no
   * user action.
   */
  private boolean mUserScrolled;
  /**
   * Next-page link from the last response; null means no further pages, and loadNextPage then does
   * nothing.
   */
  private String mUriNextPage;
  /**
   * List end position at which the last page request fired, so repeated scroll events at the same
   * end send only one request until new rows raise the total.
   */
  private int mPreLastItem;
  /**
   * Created on the first long-press and reused afterwards; only its anchor and action list change
   * per press.
   */
  private ListPopupWindow mListPopupWindow;
  /**
   * Membership last long-pressed; every role action and local update reads its memberId.
   */
  private GroupMembership mCurrentMembership;

  /**
   * Inflates with attachToRoot false because addFooterView attaches the view itself.
   */
  private View createFooterView(ListView listView) {
    LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService
        (Context.LAYOUT_INFLATER_SERVICE);
    return layoutInflater.inflate(R.layout.footer_loading_more, listView, false);
  }

  /**
   * Removes only this group's row for the current member; the list changes through the loader,
   * with no network reload.
   */
  private void deleteDbMembership() {
    DbOpsThread.execute(new Runnable() {
      @Override
      public void run() {
        ContentResolver contentResolver = getContentResolver();
        // mCurrentMembership is read when the task runs on the database thread, not when it is
        // queued.
        contentResolver.delete(
            GroupMembershipEntry.membershipWithGroupIdAndMemberId(mGroupId,
                mCurrentMembership.memberId), null, null);
      }
    });
  }

  /**
   * Parses the failed response body as an OData error and returns error.message.value, or null
   * when parsing yields null or error is absent, so callers can fall back to default failure
   * handling.
   */
  private String getODataErrorMsg(ResponseError error) {

    ODataError errorDetail = ServiceLocator.getService(Jamson.class)
        .fromJson(error.getResponseString(), ODataError.class);
    // A parsed body without error.message also yields null.
    return errorDetail == null || errorDetail.error == null || errorDetail.error.message == null
        ? null : errorDetail.error.message.value;
  }

  /**
   * The footer is added before setAdapter, which ListView required on older platform versions.
   * Long-press is enabled only when the caller's role is admin.
   */
  private void initViews() {
    mFooter = createFooterView(mMemberList);
    mFooter.findViewById(R.id.footer_progress_bar).setVisibility(View.VISIBLE);
    mMemberList.addFooterView(mFooter);
    mGroupMembersAdapter = new GroupMembersAdapter(this);
    mGroupMembersAdapter.setOnClickListener(this);
    mInternalRole = getIntent().getStringExtra(INTERNAL_ROLE);
    mGroupMembersAdapter.setLongPressEnabled(
        INTERNAL_ROLE_ADMIN.equals(mInternalRole));
    mMemberList.setAdapter(mGroupMembersAdapter);
    mMemberList.setOnScrollListener(new AbsListView.OnScrollListener() {
      @Override
      public void onScroll(AbsListView view, int firstVisibleItem,
                           int visibleItemCount, int totalItemCount) {
        if (mUserScrolled) {
          // totalItemCount includes the footer. Example: first visible 12 with 8 visible gives 20;
          // with 20 items in total and mPreLastItem not 20, the next page is requested and
          // mPreLastItem becomes 20.
          int currentLastItem = firstVisibleItem + visibleItemCount;
          if (currentLastItem == totalItemCount &&
              mPreLastItem != currentLastItem) {
            loadNextPage();
            mPreLastItem = currentLastItem;
          }
        }
      }

      @Override
      public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only a finger drag sets the flag; a fling alone, or a programmatic scroll, does not
        // enable paging.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
          mUserScrolled = true;
        }
      }

    });
  }

  /**
   * Requests the first page with Member expanded, so each membership carries the member object
   * that updateDb stores. It is called from onCreate and after a successful invite.
   */
  private void loadMembers() {
    Map<String, String> param =
        new ODataParamOptions().setExpand("Member").buildParamsMap();
    getODataAPIService().groupMemberships(mGroupId, param)
        .enqueue(DefaultNetworkCallback.create(new ContextResponseListener<
            ODataCollection<GroupMembership>>(this) {

          @Override
          public void onSuccess(ODataCollection<GroupMembership>
                                    groupMembersData) {
            mUriNextPage = groupMembersData.next;
            // A response with no next link means the group fit in one page, so the loading footer
            // is removed.
            if (mUriNextPage == null && mMemberList != null) {
              mMemberList.removeFooterView(mFooter);
            }
            // false makes updateDb delete this group's stored memberships first, so members gone
            // on the server drop out of the list.
            updateDb(groupMembersData, false);
          }

        }));
  }

  private void loadNextPage() {
    if (mUriNextPage != null) {
      getODataAPIService().groupMembershipsNextPage(mUriNextPage).
          enqueue(DefaultNetworkCallback.create(new ContextResponseListener<
              ODataCollection<GroupMembership>>(GroupMembersActivity.this) {

            @Override
            public void onSuccess(ODataCollection<GroupMembership>
                                      groupMembersData) {
              // The link is replaced by each response; a null link ends paging and removes the
              // footer.
              mUriNextPage = groupMembersData.next;
              if (mUriNextPage == null) {
                mMemberList.removeFooterView(mFooter);
              }
              // true appends this page without deleting rows from earlier pages.
              updateDb(groupMembersData, true);
            }

          }));
    }
  }

  /**
   * Runs on the database thread. On the first page it deletes the group's memberships; member rows
   * are never deleted here, only re-inserted. Member rows are written first, then membership rows.
   */
  private void updateDb(final ODataCollection<GroupMembership> data, final boolean isPaging) {
    DbOpsThread.execute(new Runnable() {
      @Override
      public void run() {
        ContentResolver contentResolver = getContentResolver();
        if (!isPaging) {
          contentResolver.delete(GroupMembershipEntry.membershipsWithGroupId(mGroupId), null, null);
        }

        List<Member> members = new ArrayList<>();
        // Each member comes from the Member expansion requested in the OData parameters.
        for (GroupMembership groupMembership : data.items) {
          members.add(groupMembership.member);
        }
        contentResolver.bulkInsert(MemberEntry.CONTENT_URI, DataConverter.convert(members,
            Member.class));
        contentResolver.bulkInsert(GroupMembershipEntry.CONTENT_URI, DataConverter.convert(data.items,
            GroupMembership.class));
      }
    });
  }

  /**
   * Only admin or member is written; any other value is ignored. The column takes the same role
   * strings that onItemLongClick switches on, so the next long-press offers actions for the new
   * role.
   */
  private void updateDbMembershipRole(final String expectedRole) {
    if (INTERNAL_ROLE_ADMIN.equals(expectedRole) || INTERNAL_ROLE_MEMBER.equals(expectedRole)) {
      DbOpsThread.execute(new Runnable() {
        @Override
        public void run() {
          ContentResolver contentResolver = getContentResolver();
          ContentValues cv = new ContentValues();
          cv.put("group_memberships_member_type", expectedRole);

          contentResolver.update(GroupMembershipEntry.membershipWithGroupIdAndMemberId(mGroupId,
                  mCurrentMembership.memberId), cv, null, null);
        }
      });
    }
  }

  /**
   * Asks for confirmation first; only OK starts the request. The progress dialog can't be
   * dismissed by the user, so it stays until the callback closes it.
   */
  public void cancelInvite() {
    final ConfirmDialog confirmDialog = ConfirmDialog.create(R.string.menu_cancel_invite,
        R.string.confirm_to_cancel_invite);
    confirmDialog.setOkCallback(new ConfirmDialog.OkCallback() {
      @Override
      public void onOkClicked() {
        final ProgressBarDialog progressBarDialog = ProgressBarDialog.create(R.string
            .menu_cancel_invite, true);
        progressBarDialog.setCancelable(false);
        progressBarDialog.setCanceledOnTouchOutside(false);
        progressBarDialog.show(getSupportFragmentManager(), null);
        // Group and member ids are escaped as OData string literals before going into the request.
        getODataAPIService().cancelInvite(UrlUtility.escapeODataString(mGroupId),
            UrlUtility.escapeODataString(mCurrentMembership.memberId)).enqueue
            (DefaultNetworkCallback.create(new ContextResponseListener<ResponseBody>(GroupMembersActivity.this) {
              @Override
              public void onFailed(ResponseError error) {
                // A server-supplied message is shown as a toast, otherwise the default handler
                // reports the error; the dialog is closed on both paths.
                String errorMsg = getODataErrorMsg(error);
                if (errorMsg == null) {
                  super.onFailed(error);
                } else {
                  Toasts.showBottomShort(GroupMembersActivity.this, errorMsg);
                }
                progressBarDialog.dismiss();
              }

              @Override
              public void onSuccess(ResponseBody response) {
                progressBarDialog.dismiss();
                Toasts.showBottomShort(GroupMembersActivity.this,
                    R.string.toast_cancel_invite_successful);
                // The pending row is deleted locally, which removes it from the list through the
                // loader.
                deleteDbMembership();
              }
            }));
      }
    });
    confirmDialog.show(getSupportFragmentManager(), null);
  }

  /**
   * Passes the group id and type; the reply comes back through onActivityResult with
   * REQUEST_FOR_SEARCH_MEMBER.
   */
  public void inviteMember() {
    Intent intent = new Intent(this, InviteMemberActivity.class);
    intent.putExtra(GROUP_UUID, mGroupId);
    intent.putExtra("group_type", mGroupType);
    startActivityForResult(intent, REQUEST_FOR_SEARCH_MEMBER);
  }

  /**
   * Unlike removal and invite cancellation, no confirmation is asked before the request.
   */
  public void makeGroupAdmin() {
    final ProgressBarDialog progressBarDialog = ProgressBarDialog.create(R.string
        .menu_make_group_admin, true);
    progressBarDialog.setCancelable(false);
    progressBarDialog.setCanceledOnTouchOutside(false);
    progressBarDialog.show(getSupportFragmentManager(), null);

    getODataAPIService().makeGroupAdmin(UrlUtility.escapeODataString(mGroupId),
        UrlUtility.escapeODataString(mCurrentMembership.memberId)).enqueue
        (DefaultNetworkCallback.create(new ContextResponseListener<ResponseBody>(this) {
          @Override
          public void onFailed(ResponseError error) {
            String errorMsg = getODataErrorMsg(error);
            if (errorMsg == null) {
              super.onFailed(error);
            } else {
              Toasts.showBottomShort(GroupMembersActivity.this, errorMsg);
            }
            progressBarDialog.dismiss();
          }

          @Override
          public void onSuccess(ResponseBody response) {
            progressBarDialog.dismiss();
            Toasts.showBottomShort(GroupMembersActivity.this,
                GroupMembersActivity.this.getString(R.string.text_made_as_admin));
            // Only the local row's role changes, so the list shows the new role with no reload.
            updateDbMembershipRole(INTERNAL_ROLE_ADMIN);
          }
        }));
  }

  /**
   * Any other request code or result is ignored; a successful invite reloads the first page, which
   * replaces the group's stored rows.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode == REQUEST_FOR_SEARCH_MEMBER) {
      if (resultCode == Activity.RESULT_OK) {
        loadMembers();
      }
    }
  }

  /**
   * mMemberList must be found before initViews. The loader starts before the network request so
   * stored rows can show while the first page is fetched.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_group_members);
    setTitle(R.string.members);
    mGroupId = getIntent().getStringExtra(GROUP_UUID);
    mGroupName = getIntent().getStringExtra("GROUP_NAME");
    mGroupType = getIntent().getStringExtra("group_type");
    mInternalRole = getIntent().getStringExtra(INTERNAL_ROLE);
    mMemberList = (ListView) findViewById(R.id.member_list);
    initViews();
    getSupportLoaderManager().initLoader(MEMBERS_LOADER_ID, null, this);
    loadMembers();
    if (getIntent().getBooleanExtra(INVITE_NOW, false)) {
      inviteMember();
    }
  }

  @Override
  public Loader<Cursor> onCreateLoader(int id, Bundle args) {
    // Selects this group's memberships ordered by member full name, ascending.
    return new CursorLoader(this, GroupMembershipEntry.membershipsWithGroupId(mGroupId)
        , null, null, null, "members_full_name asc");
  }

  /**
   * Example: in a public group with policy followers, a pending caller loses the invite item and a
   * member keeps it. In a private group only the admins policy hides it, and only from non-admins.
   */
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_group_member, menu);
    MenuItem menuItem = menu.findItem(R.id.menu_invite_member);
    if (getIntent().getBooleanExtra(CAN_INVITE, false)) {
      return super.onCreateOptionsMenu(menu);
    }

    String invitePolicy = getIntent().getStringExtra(INVITE_POLICY);
    // Hidden for auto groups, for the extranet self role, and for franchisee callers who are not
    // group admins.
    if ((getIntent().getBooleanExtra(IS_AUTO, false) ||
        "extranet".equals(JamMobileConfig.getSelfRole()) ||
        ("franchisee".equals(JamMobileConfig.getSelfRole()) &&
            !INTERNAL_ROLE_ADMIN.equals(mInternalRole)))) {
      menuItem.setVisible(false);
      invalidateOptionsMenu();
      return super.onCreateOptionsMenu(menu);
    }

    switch (mGroupType) {
      case GROUP_TYPE_PUBLIC:
        if (POLICY_ADMIN.equals(invitePolicy)) {
          if (!INTERNAL_ROLE_ADMIN.equals(mInternalRole)) {
            menuItem.setVisible(false);
            invalidateOptionsMenu();
          }
        } else if (POLICY_MEMBERS.equals(invitePolicy)) {
          if (INTERNAL_ROLE_NON_MEMBER.equals(mInternalRole) ||
              INTERNAL_ROLE_PENDING.equals(mInternalRole)) {
            menuItem.setVisible(false);
            invalidateOptionsMenu();
          }
        }
        break;
      case GROUP_TYPE_PRIVATE:
      case GROUP_TYPE_PRIVATE_EXTERNAL:
        if (POLICY_ADMIN.equals(invitePolicy)) {
          if (!INTERNAL_ROLE_ADMIN.equals(mInternalRole)) {
            menuItem.setVisible(false);
            invalidateOptionsMenu();
          }
        }
        break;
    }
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public void onItemClick(View view, GroupMembership groupMembership) {
    // A tap opens the member's profile; long-press is handled separately and only for admins.
    startActivity(ProfileFragment.getProfileIntentForMember(this, groupMembership.memberId));
  }

  @Override
  public void onItemLongClick(final View view, GroupMembership groupMembership) {
    // Stored before the popup shows because the popup's click handler runs later and reads this
    // field.
    mCurrentMembership = groupMembership;
    if (mListPopupWindow == null) {
      mListPopupWindow = new ListPopupWindow(this);
      mRoleMembershipManageAdapter = new RoleMembershipManageAdapter(this);
      mListPopupWindow.setAdapter(mRoleMembershipManageAdapter);
      mListPopupWindow.setModal(true);
      // Width 80% of the row and offset 10% centre the popup; a 1000-pixel row gives 800 wide at
      // 100 in. The sizes are set only when the popup is first created, from that row.
      mListPopupWindow.setWidth((int) (view.getWidth() * 0.8));
      mListPopupWindow.setHorizontalOffset((int) (view.getWidth() * 0.1));
      mListPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
          RoleMembershipAction action = mRoleMembershipManageAdapter.getItem(position);
          switch (action) {
            case MAKE_GROUP_ADMIN:
              makeGroupAdmin();
              break;
            case REMOVE_GROUP_ADMIN:
              removeGroupAdmin();
              break;
            case REMOVE_FROM_GROUP:
              removeFromGroup();
              break;
            case CANCEL_INVITE:
              cancelInvite();
              break;
          }
          // Dismissal is queued through ThreadSwitcher with a delay argument of 100 instead of
          // happening directly in the click handler.
          ThreadSwitcher.enqueueInUiThread(new Runnable() {
            @Override
            public void run() {
              mListPopupWindow.dismiss();
            }
          }, 100);
        }
      });
    }
    mListPopupWindow.setAnchorView(view);
    List<RoleMembershipAction> roleMembershipActions = new ArrayList<>();
    // Admin gives remove admin plus remove from group, member gives make admin plus remove,
    // pending gives make admin plus cancel invite; any other type gives an empty list.
    switch (mCurrentMembership.memberType) {
      case INTERNAL_ROLE_ADMIN:
        roleMembershipActions.add(RoleMembershipAction.REMOVE_GROUP_ADMIN);
        // if user try to change his own role, then only remove admin is allowed.
        if (!(JamMobileConfig.getSelfId().equals(mCurrentMembership.memberId))) {
          roleMembershipActions.add(RoleMembershipAction.REMOVE_FROM_GROUP);
        }
        break;
      case INTERNAL_ROLE_MEMBER:
        roleMembershipActions.add(RoleMembershipAction.MAKE_GROUP_ADMIN);
        roleMembershipActions.add(RoleMembershipAction.REMOVE_FROM_GROUP);
        break;
      case INTERNAL_ROLE_PENDING:
        roleMembershipActions.add(RoleMembershipAction.MAKE_GROUP_ADMIN);
        roleMembershipActions.add(RoleMembershipAction.CANCEL_INVITE);
        break;
      default:
        break;
    }
    // The adapter is refilled on every long-press because the actions depend on the pressed
    // member's type.
    mRoleMembershipManageAdapter.setActionItems(roleMembershipActions);
    mListPopupWindow.show();
  }

  @Override
  public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
    // Every delivered cursor is swapped in, so an empty group clears the list.
    mGroupMembersAdapter.swapCursor(cursor);
  }

  @Override
  public void onLoaderReset(Loader<Cursor> loader) {
    // Drops the adapter's cursor when the loader's data is reset.
    mGroupMembersAdapter.swapCursor(null);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Only the invite item is handled here; other items go to the base class.
    switch (item.getItemId()) {
      case R.id.menu_invite_member:
        inviteMember();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  /**
   * Confirms first; on success the local row is deleted and disappears from the list.
   */
  public void removeFromGroup() {
    final ConfirmDialog confirmDialog = ConfirmDialog.create(R.string
        .remove_from_group_dialog_title, R.string.confirm_to_cancel_invite);
    confirmDialog.setOkCallback(new ConfirmDialog.OkCallback() {
      @Override
      public void onOkClicked() {
        final ProgressBarDialog progressBarDialog = ProgressBarDialog.create(R.string
            .remove_from_group_dialog_title, true);
        progressBarDialog.setCancelable(false);
        progressBarDialog.setCanceledOnTouchOutside(false);
        progressBarDialog.show(getSupportFragmentManager(), null);
        getODataAPIService().removeFromGroup(UrlUtility.escapeODataString(mGroupId),
            UrlUtility.escapeODataString(mCurrentMembership.memberId)).enqueue
            (DefaultNetworkCallback.create(new ContextResponseListener<ResponseBody>(GroupMembersActivity.this) {
              @Override
              public void onFailed(ResponseError error) {
                String errorMsg = getODataErrorMsg(error);
                if (errorMsg == null) {
                  super.onFailed(error);
                } else {
                  Toasts.showBottomShort(GroupMembersActivity.this, errorMsg);
                }
                progressBarDialog.dismiss();
              }

              @Override
              public void onSuccess(ResponseBody response) {
                progressBarDialog.dismiss();
                Toasts.showBottomShort(GroupMembersActivity.this,
                    GroupMembersActivity.this.getString(R.string.text_removed_from_group));
                deleteDbMembership();
              }
            }));
      }
    });
    confirmDialog.show(getSupportFragmentManager(), null);
  }

  /**
   * No confirmation is asked. On success the local role becomes member, so a later long-press
   * offers make admin.
   */
  public void removeGroupAdmin() {
    final ProgressBarDialog progressBarDialog = ProgressBarDialog.create(R.string
        .menu_remove_group_admin, true);
    progressBarDialog.setCancelable(false);
    progressBarDialog.setCanceledOnTouchOutside(false);
    progressBarDialog.show(getSupportFragmentManager(), null);

    getODataAPIService().removeGroupAdmin(UrlUtility.escapeODataString(mGroupId),
        UrlUtility.escapeODataString(mCurrentMembership.memberId)).enqueue
        (DefaultNetworkCallback.create(new ContextResponseListener<ResponseBody>(this) {
          @Override
          public void onFailed(ResponseError error) {
            String errorMsg = getODataErrorMsg(error);
            if (errorMsg == null) {
              super.onFailed(error);
            } else {
              Toasts.showBottomShort(GroupMembersActivity.this, errorMsg);
            }
            progressBarDialog.dismiss();
          }

          @Override
          public void onSuccess(ResponseBody response) {
            progressBarDialog.dismiss();
            Toasts.showBottomShort(GroupMembersActivity.this,
                GroupMembersActivity.this.getString(R.string.text_admin_rights_removed));
            updateDbMembershipRole(INTERNAL_ROLE_MEMBER);
            // When the current user drops their own admin rights, the intent extra and the role
            // field are rewritten so the rebuilt menu sees "member". Long-press is turned off
            // because only admins may manage roles.
            if (JamMobileConfig.getSelfId().equals(mCurrentMembership.memberId)) {
              getIntent().putExtra(GroupMembersActivity.INTERNAL_ROLE, INTERNAL_ROLE_MEMBER);
              mInternalRole = INTERNAL_ROLE_MEMBER;
              invalidateOptionsMenu();
              mGroupMembersAdapter.setLongPressEnabled(false);
            }
          }
        }));
  }

}
