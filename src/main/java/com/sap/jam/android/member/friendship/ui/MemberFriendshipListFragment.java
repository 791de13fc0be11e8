/*
 * Shows the members that one member follows, or the members who follow that member, as a paged
 * list backed by a local content provider. fetchFriends asks the OData service for the first page.
 * On DbOpsThread it then stores the members and their profiles, clears this list type's flag on
 * the member's old friendship rows, and writes new friendship rows. The CursorLoader queries the
 * matching friendship URI, and its cursor is swapped into MemberFriendsAdapter. Scrolling to the
 * end calls loadNextPage, which follows mNextPageUri and adds rows without clearing. Follow acts
 * at once, but unfollow first opens UnfollowDialogFragment, whose callback works on the button
 * kept in mFollowBtn.
 */
package com.sap.jam.android.member.friendship.ui;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringDef;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.sap.jam.android.R;
import com.sap.jam.android.common.JamApp;
import com.sap.jam.android.common.JamMobileConfig;
import com.sap.jam.android.common.ui.fragment.BaseFragment;
import com.sap.jam.android.common.util.GuiUtility;
import com.sap.jam.android.db.models.Member;
import com.sap.jam.android.db.models.MemberFriendship;
import com.sap.jam.android.db.models.MemberProfile;
import com.sap.jam.android.db.models.ODataCollection;
import com.sap.jam.android.experiment.data.DataConverter;
import com.sap.jam.android.experiment.data.DbOpsThread;
import com.sap.jam.android.experiment.data.JamDataContract.MemberEntry;
import com.sap.jam.android.experiment.data.JamDataContract.MemberFriendshipEntry;
import com.sap.jam.android.experiment.data.JamDataContract.MemberProfileEntry;
import com.sap.jam.android.experiment.network.ContextResponseListener;
import com.sap.jam.android.experiment.network.DefaultNetworkCallback;
import com.sap.jam.android.experiment.network.ODataAPIService;
import com.sap.jam.android.experiment.network.ODataParamOptions;
import com.sap.jam.android.experiment.network.ResponseError;
import com.sap.jam.android.experiment.service.ServiceLocator;
import com.sap.jam.android.member.friendship.data.FriendshipDataDelegate;
import com.sap.jam.android.member.profile.ProfileFragment;
import com.sap.jam.android.net.okhttp.LowLevelNetworkEngine;
import com.sap.jam.android.net.okhttp.RequestBodyFactory;
import com.sap.jam.android.widget.rcv.VerticalDivider;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;

public final class MemberFriendshipListFragment extends BaseFragment implements
        LoaderManager.LoaderCallbacks<Cursor>,
        MemberFriendsAdapter.OnClickFriendHandler,
        UnfollowDialogFragment.Callback {

    public static final String ARG_FRIENDSHIP_TYPE = "ARG_FRIENDSHIP_TYPE";

    public static final String ARG_MEMBER_ID = "ARG_MEMBER_ID";

    public static final String FRIENDSHIP_FOLLOWING = "FRIENDSHIP_FOLLOWING";

    public static final String FRIENDSHIP_FOLLOWERS = "FRIENDSHIP_FOLLOWER";

    /**
     * Only the two constants pass the compile-time check. Any other value makes onCreateLoader
     * return null and fetchFriends return without a request.
     */
    @FriendshipType
    private String mFriendshipType;

    private MemberFriendsAdapter mMemberFriendsAdapter;

    TextView mEmptyHintTxv;

    RecyclerView mFriendsListRcv;

    /**
     * Link to the next page from the latest response. Null means no further page, which stops
     * loadNextPage and hides the adapter footer.
     */
    private String mNextPageUri;

    private String mMemberId;

    /**
     * The row button whose unfollow is being confirmed. unfollowMember sets it before the dialog
     * opens, and onClickUnfollow and its response callbacks read it back. While it is null,
     * onClickUnfollow does nothing.
     */
    private Button mFollowBtn;

    /**
     * Holds whichever page request was sent last, so each new page request replaces the earlier
     * reference.
     */
    private Call<ODataCollection<Member>> mFriendsCall;

    private Call<ResponseBody> mFollowMemberCall;

    private Call<ResponseBody> mUnfollowMemberCall;

    public static MemberFriendshipListFragment newInstance(String memberId, @FriendshipType String friendshipType) {
        MemberFriendshipListFragment friendsFragment = new MemberFriendshipListFragment();

        Bundle arguments = new Bundle();
        arguments.putString(ARG_MEMBER_ID, memberId);
        arguments.putString(ARG_FRIENDSHIP_TYPE, friendshipType);
        friendsFragment.setArguments(arguments);

        return friendsFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();

        // getArguments is assumed non-null, so the fragment has to be built through newInstance.
        mMemberId = arguments.getString(ARG_MEMBER_ID);
        mFriendshipType = arguments.getString(ARG_FRIENDSHIP_TYPE);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        final View view = getView();

        if (view != null) {
            // These views exist only after onCreateView has inflated lay_member_list.
            mFriendsListRcv = view.findViewById(R.id.rcv_member_friends);
            mEmptyHintTxv = view.findViewById(R.id.txv_msg_empty);
        }

        if (FRIENDSHIP_FOLLOWING.equals(mFriendshipType)) {
            mEmptyHintTxv.setText(R.string.msg_not_following_someone);
        } else if (FRIENDSHIP_FOLLOWERS.equals(mFriendshipType)) {
            mEmptyHintTxv.setText(R.string.msg_not_followed_by_anyone);
        }

        // The adapter is given the empty-hint view along with the click handler.
        mMemberFriendsAdapter = new MemberFriendsAdapter(getActivity(), this, mEmptyHintTxv);

        mFriendsListRcv.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        mFriendsListRcv.addItemDecoration(new VerticalDivider(getActivity()));
        mFriendsListRcv.setAdapter(mMemberFriendsAdapter);
        mFriendsListRcv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager
                        layoutManager = (LinearLayoutManager) mFriendsListRcv.getLayoutManager();

                // With 20 rows, the last index is 19, so showing position 19 (or beyond) meets the
                // test below. This check runs on every scroll event, not once.
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

                // Load the next page once the end of the list is reached
                if (lastVisibleItemPosition >= mMemberFriendsAdapter.getItemCount() - 1) {
                    loadNextPage();
                }
            }
        });

        // The loader shows rows already stored locally while fetchFriends asks the server for
        // fresh ones.
        getLoaderManager().initLoader(0, null, this);
        fetchFriends();
    }

    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lay_member_list, container, false);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        Uri targetUri = null;

        // mFriendshipType must not be null here, because a switch on a null String throws
        // NullPointerException.
        switch (mFriendshipType) {
            case FRIENDSHIP_FOLLOWING:
                targetUri = MemberFriendshipEntry.followingOf(mMemberId);
                break;
            case FRIENDSHIP_FOLLOWERS:
                targetUri = MemberFriendshipEntry.followersOf(mMemberId);
                break;
        }

        if (targetUri == null) {
            return null;
        }

        return new CursorLoader(getActivity(), targetUri, null, null, null, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        mMemberFriendsAdapter.swapCursor(data);
        // The footer stays on only while a further page is known. The response handlers set
        // mNextPageUri before queuing the database write, so a cursor delivered after that write
        // sees the new value.
        mMemberFriendsAdapter.setFooterEnabled(mNextPageUri != null);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        mMemberFriendsAdapter.swapCursor(null);
    }

    @Override
    public void onDetach() {
        // Stops the page, follow and unfollow requests that may still be in flight before the
        // fragment detaches.
        LowLevelNetworkEngine.cancelSilently(mFriendsCall);
        LowLevelNetworkEngine.cancelSilently(mFollowMemberCall);
        LowLevelNetworkEngine.cancelSilently(mUnfollowMemberCall);

        super.onDetach();
    }

    @Override
    public void onClick(Member friend, MemberFriendsAdapter.FriendViewHolder friendViewHolder) {
        Intent intent = ProfileFragment.getProfileIntentForMember(getActivity(), friend.id);
        startActivity(intent);
    }

    @Override
    public void onToggleFollow(Member friend, Button followBtn) {
        // The member's current isFollowing flag picks the path. Following goes to the confirmation
        // dialog first; not following sends the follow request at once, with no confirmation.
        if (friend.isFollowing) {
            unfollowMember(followBtn, friend);
        } else {
            followMember(followBtn, friend);
        }
    }

    @Override
    public void onClickUnfollow(Member unfollowTarget) {
        if (mFollowBtn != null) {
            final Member member = unfollowTarget;

            // self is true only when the list is the current user's own following list. There the
            // button shows the following text and is disabled, and an undo snackbar is offered. In
            // any other list, the button switches to the follow text with colour style 2.
            boolean self = JamMobileConfig.getSelfId().equals(mMemberId) && FRIENDSHIP_FOLLOWING.equals(mFriendshipType);
            // The button stays unclickable until the request ends. Only the failure path makes it
            // clickable again.
            mFollowBtn.setClickable(false);
            if (self) {
                mFollowBtn.setText(R.string.txt_follow_bnt_following);
                mFollowBtn.setEnabled(false);
            } else {
                mFollowBtn.setText(R.string.txt_unfollow_bnt_follow);
                GuiUtility.toggleColorStyle(getActivity(), mFollowBtn, 2);
            }
            final boolean isSelf = self;

            ODataAPIService service = (ODataAPIService) ServiceLocator.getService("ODATA_API_SERVICE");
            // The unfollow is always sent for the current user, not for mMemberId, because the
            // list may belong to another member.
            mUnfollowMemberCall = service.unfollowMember(JamMobileConfig.getSelfId(), member.id);
            mUnfollowMemberCall.enqueue(DefaultNetworkCallback.create(new ContextResponseListener<ResponseBody>(getActivity()) {
                @Override
                public void onFailed(ResponseError error) {
                    super.onFailed(error);
                    // The button is read through getFollowBtn, which gives mFollowBtn as it is
                    // when the response arrives, not when the request was sent.
                    getFollowBtn(MemberFriendshipListFragment.this).setClickable(true);
                    getFollowBtn(MemberFriendshipListFragment.this).setText(R.string.txt_follow_bnt_follow);
                    GuiUtility.toggleGreyStyle(MemberFriendshipListFragment.this.getActivity(),
                            getFollowBtn(MemberFriendshipListFragment.this), true);
                }

                @Override
                public void onSuccess(ResponseBody data) {
                    final Snackbar snackbar;
                    boolean shouldShowSnackBar = isSelf;
                    if (shouldShowSnackBar) {
                        // Duration 0 is Snackbar.LENGTH_LONG.
                        snackbar = Snackbar.make(mFriendsListRcv,
                                MemberFriendshipListFragment.this.getString(R.string.msg_members_removed, member.fullName), 0);
                        View.OnClickListener undoListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Follows again on the server, and at once in the local list.
                                followMember(getFollowBtn(MemberFriendshipListFragment.this), member);
                                DbOpsThread.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Same local write as a successful follow, so the member
                                        // is marked as followed again right away.
                                        FriendshipDataDelegate.updateFriendship(JamApp.getAppContext(),
                                                JamMobileConfig.getSelfId(), member.id, -1, true);
                                    }
                                });
                            }
                        };

                        // Attach the undo action to the snackbar
                        snackbar.setAction(snackbar.getContext().getText(R.string.action_text_undo), undoListener);

                        snackbar.show();
                    }
                    // Runs whether or not the snackbar was shown, and marks the member as no
                    // longer followed. It is queued during onSuccess, so it comes before any undo
                    // click can queue its true write.
                    DbOpsThread.execute(new Runnable() {
                        @Override
                        public void run() {
                            FriendshipDataDelegate.updateFriendship(JamApp.getAppContext(),
                                    JamMobileConfig.getSelfId(), member.id, -1, false);
                        }
                    });
                }
            }));
        }
    }

    /**
     * Used both by the follow toggle and by the undo action. While the request is pending, the
     * button is unclickable with the follow text and the grey style. Failure restores the
     * unfollow-follow text with colour style 2. Success makes the button clickable again, shows a
     * short snackbar (-1 is Snackbar.LENGTH_SHORT) and only then writes the local row.
     */
    private void followMember(Button followBtn, Member target) {
        final Button button = followBtn;
        final Member member = target;
        button.setClickable(false);
        button.setText(R.string.txt_follow_bnt_follow);
        GuiUtility.toggleGreyStyle(getActivity(), button, true);

        ODataAPIService service = (ODataAPIService) ServiceLocator.getService("ODATA_API_SERVICE");

        HashMap<String, String> map = new HashMap<>();
        // The body names the target as an OData key path, for example id "abc" becomes
        // Members('abc').
        map.put("uri", "Members('" + member.id + "')");

        // The follow is made by the current user, whatever member owns this list.
        mFollowMemberCall = service.followMember(JamMobileConfig.getSelfId(), RequestBodyFactory.createFromMap(map));
        mFollowMemberCall.enqueue(DefaultNetworkCallback.create(new ContextResponseListener<ResponseBody>(getActivity()) {
            @Override
            public void onFailed(ResponseError error) {
                super.onFailed(error);
                button.setClickable(true);
                button.setText(R.string.txt_unfollow_bnt_follow);
                GuiUtility.toggleColorStyle(MemberFriendshipListFragment.this.getActivity(), button, 2);
            }

            @Override
            public void onSuccess(ResponseBody data) {
                button.setClickable(true);
                Snackbar.make(mFriendsListRcv,
                        MemberFriendshipListFragment.this.getString(R.string.msg_members_added, member.fullName), -1).show();
                DbOpsThread.execute(new Runnable() {
                    @Override
                    public void run() {
                        FriendshipDataDelegate.updateFriendship(JamApp.getAppContext(),
                                JamMobileConfig.getSelfId(), member.id, -1, true);
                    }
                });
            }
        }));
    }

    private void unfollowMember(Button followBtn, Member target) {
        // Kept for onClickUnfollow, which runs only after the user confirms. Cancelling the dialog
        // leaves this field set.
        mFollowBtn = followBtn;

        UnfollowDialogFragment.newInstance(target, this).show(getFragmentManager(), "UnfollowDialog");
    }

    private void fetchFriends() {
        ODataAPIService service = (ODataAPIService) ServiceLocator.getService("ODATA_API_SERVICE");

        // Expanding MemberProfile brings the profile inside each member, which saveMembers needs
        // to fill the profile table.
        ODataParamOptions optionsMap = new ODataParamOptions().setExpand("MemberProfile");

        switch (mFriendshipType) {
            case FRIENDSHIP_FOLLOWERS:
                mFriendsCall = service.memberFollowers(mMemberId, optionsMap.buildParamsMap());
                break;
            case FRIENDSHIP_FOLLOWING:
                mFriendsCall = service.memberFollowing(mMemberId, optionsMap.buildParamsMap());
                break;
            default:
                return;
        }

        mFriendsCall.enqueue(DefaultNetworkCallback.create(new ContextResponseListener<ODataCollection<Member>>(getActivity()) {
            @Override
            public void onSuccess(final ODataCollection<Member> data) {
                // Only the first page decides the empty hint; later pages never change it.
                mEmptyHintTxv.setVisibility(data.items.size() > 0 ? View.GONE : View.VISIBLE);

                mNextPageUri = data.next;
                DbOpsThread.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Order matters. Members are saved first. Then this list type's flag is
                        // cleared on all of mMemberId's rows, and the rows for this page are
                        // written with the flag set. For example, if A and B were followed and the
                        // server now returns B and C, A loses the flag while B and C have it.
                        // Members on later pages stay unflagged until their page loads.
                        saveMembers(data.items);
                        resetFriendshipsOf(mMemberId);

                        saveMemberFriendships(buildMemberFriendships(data.items));
                    }
                });
            }
        }));
    }

    private void loadNextPage() {
        // Without a next link, nothing is requested. Rows from each page are added to the earlier
        // ones and nothing is cleared.
        if (mNextPageUri != null) {
            ODataAPIService service = (ODataAPIService) ServiceLocator.getService("ODATA_API_SERVICE");
            mFriendsCall = service.membersPagination(mNextPageUri);
            mFriendsCall.enqueue(DefaultNetworkCallback.create(new ContextResponseListener<ODataCollection<Member>>(getActivity()) {
                @Override
                public void onSuccess(final ODataCollection<Member> data) {
                    mNextPageUri = data.next;
                    DbOpsThread.execute(new Runnable() {
                        @Override
                        public void run() {
                            saveMembers(data.items);
                            saveMemberFriendships(buildMemberFriendships(data.items));
                        }
                    });
                }
            }));
        }

    }

    private List<MemberFriendship> buildMemberFriendships(List<Member> members) {

        List<MemberFriendship> memberFriendships = new ArrayList<>();

        // Only the flag for this list type is "true"; the other is null. For a following list of
        // member M with members X and Y, this gives (M, X, "true", null) and (M, Y, "true", null).
        String isFollowing = mFriendshipType.equals(FRIENDSHIP_FOLLOWING) ? "true" : null;
        String isFollowedBy = mFriendshipType.equals(FRIENDSHIP_FOLLOWERS) ? "true" : null;

        for (Member member : members) {
            MemberFriendship memberFriendship = new MemberFriendship(mMemberId, member.id, isFollowing, isFollowedBy);
            memberFriendships.add(memberFriendship);
        }

        return memberFriendships;
    }

    /**
     * Runs on DbOpsThread, so it uses the app context: the fragment may be gone by then. Members and
     * their profiles go to two tables, both taken from the same list.
     */
    private void saveMembers(List<Member> members) {

        ContentResolver cr = JamApp.getAppContext().getContentResolver();
        cr.bulkInsert(MemberEntry.CONTENT_URI, DataConverter.convert(members, Member.class));

        // Profiles are converted from the same members, so they come from the MemberProfile data
        // expanded into each member.
        List<MemberProfile> memberProfiles = DataConverter.convert(members, Member.class, MemberProfile.class);
        cr.bulkInsert(MemberProfileEntry.CONTENT_URI, DataConverter.convert(memberProfiles, MemberProfile.class));
    }

    private void saveMemberFriendships(List<MemberFriendship> friendships) {
        JamApp.getAppContext()
                .getContentResolver()
                .bulkInsert(MemberFriendshipEntry.CONTENT_URI, DataConverter.convert(friendships, MemberFriendship.class));
    }

    private void resetFriendshipsOf(String memberId) {
        ContentValues values = new ContentValues();

        // Only the column for this list type is nulled, so the other relationship flag on the same
        // rows is kept.
        switch (mFriendshipType) {
            case FRIENDSHIP_FOLLOWING:
                values.put("member_friendships_is_following", (String) null);
                break;
            case FRIENDSHIP_FOLLOWERS:
                values.put("member_friendships_is_followed_by", (String) null);
                break;
            default:
                return;
        }

        // With no selection, the update covers every row under friendshipsOf(memberId).
        JamApp.getAppContext().getContentResolver().update(MemberFriendshipEntry.friendshipsOf(memberId), values, null, null);
    }

    /**
     * Source retention means only lint and the IDE check it; at run time any string can still
     * reach mFriendshipType.
     */
    @StringDef({
            FRIENDSHIP_FOLLOWING,
            FRIENDSHIP_FOLLOWERS
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface FriendshipType {

    }

    /**
     * Static accessors give outside code, such as the anonymous callbacks above, reach to private
     * fields and methods. Each one just forwards to the fragment passed in.
     */
    public static Button getFollowBtn(MemberFriendshipListFragment fragment){
        return fragment.mFollowBtn;
    }

    public static MemberFriendsAdapter getMemberFriendsAdapter(MemberFriendshipListFragment fragment){
        return fragment.mMemberFriendsAdapter;
    }

    public static String getMemberId(MemberFriendshipListFragment fragment){
        return fragment.mMemberId;
    }

    public static void setNextPageUri(MemberFriendshipListFragment fragment, String uri){
        fragment.mNextPageUri = uri;
    }

    public static List buildMemberFriendshipsOf(MemberFriendshipListFragment fragment, List members){
        return fragment.buildMemberFriendships(members);
    }

    public static void loadNextPageOf(MemberFriendshipListFragment fragment){
        fragment.loadNextPage();
    }

    public static void resetFriendshipsOfMember(MemberFriendshipListFragment fragment, String memberId){
        fragment.resetFriendshipsOf(memberId);
    }

    public static void saveMemberFriendshipsOf(MemberFriendshipListFragment fragment, List friendships){
        fragment.saveMemberFriendships(friendships);
    }

    public static void saveMembersOf(MemberFriendshipListFragment fragment, List members){
        fragment.saveMembers(members);
    }
}
