/*
 * Shows one member's profile screen by merging three data sources into the same views. Two cursor
 * loaders read the member row and the member-profile row from the content provider into mMember
 * and mMemberProfile. fetchMemberDetails requests the OData member with its profile and away
 * alerts, and writes both rows into the provider on a background thread. The same method requests
 * REST details into mMemberR, the only source of email and phone. updateView redraws from
 * whichever of these fields are set, follow and unfollow adjust them locally before refetching,
 * and onDetach cancels the calls that are still pending.
 */
package com.sap.jam.android.member.profile;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import logging.Logger;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.sap.jam.android.R;
import com.sap.jam.android.common.JamApp;
import com.sap.jam.android.common.JamMobileConfig;
import com.sap.jam.android.common.data.CommonShareAction;
import com.sap.jam.android.common.helper.LifecycleWatcher;
import com.sap.jam.android.common.ui.activity.FragmentContainerActivity;
import com.sap.jam.android.common.ui.activity.QRCodeActivity;
import com.sap.jam.android.common.ui.adapter.ActionsListAdapter;
import com.sap.jam.android.common.ui.dialog.ActionsBottomSheet;
import com.sap.jam.android.common.ui.dialog.BottomSheetDialogFragment;
import com.sap.jam.android.common.ui.fragment.BaseSupportFragment;
import com.sap.jam.android.common.util.ActivityUtility;
import com.sap.jam.android.common.util.GuiUtility;
import com.sap.jam.android.common.util.StringUtility;
import com.sap.jam.android.common.util.Toasts;
import com.sap.jam.android.db.models.AwayAlert;
import com.sap.jam.android.db.models.Member;
import com.sap.jam.android.db.models.MemberProfile;
import com.sap.jam.android.db.models.MemberR;
import com.sap.jam.android.db.models.ODataCollection;
import com.sap.jam.android.experiment.data.DataConverter;
import com.sap.jam.android.experiment.data.DbOpsThread;
import com.sap.jam.android.experiment.data.JamDataContract;
import com.sap.jam.android.experiment.network.ContextResponseListener;
import com.sap.jam.android.experiment.network.DataRepository;
import com.sap.jam.android.experiment.network.DefaultNetworkCallback;
import com.sap.jam.android.experiment.network.ODataAPIService;
import com.sap.jam.android.experiment.network.ODataParamOptions;
import com.sap.jam.android.experiment.network.ResponseError;
import com.sap.jam.android.experiment.network.RestAPIService;
import com.sap.jam.android.experiment.service.ServiceLocator;
import com.sap.jam.android.member.friendship.data.FriendshipDataDelegate;
import com.sap.jam.android.member.friendship.ui.MemberFriendsActivity;
import com.sap.jam.android.member.friendship.ui.UnfollowDialogFragment;
import com.sap.jam.android.net.auth.Authenticator;
import com.sap.jam.android.net.okhttp.LowLevelNetworkEngine;
import com.sap.jam.android.net.okhttp.RequestBodyFactory;

import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class ProfileFragment extends BaseSupportFragment implements LoaderManager.LoaderCallbacks<Cursor>, AdapterView.OnItemClickListener, UnfollowDialogFragment.Callback
{
    /**
     * Loader ids that onCreateLoader and onLoadFinished switch on; the two values must stay
     * distinct or one loader's cursor would be converted into the other's model.
     */
    private static final int MEMBER_LOADER_ID = 0;
    private static final int MEMBER_PROFILE_LOADER_ID = 1;
    /**
     * Key for the action sheet in the activity's fragment manager, used both to look up an
     * existing sheet and to show a new one.
     */
    private static final String TAG_PROFILE_ACTION_SHEET_FRAGMENT = "ProfileFragment:TAG_PROFILE_ACTION_SHEET_FRAGMENT";

    /**
     * Read from the arguments in onCreate; it keys both loader URIs, every fetch, the photo
     * request and the own-profile check in updateAwayAlerts.
     */
    private String mMemberId;
    /**
     * Set only by the member loader, so it stays null until the first row arrives; the follow
     * toggle, navigation clicks and the friends screen all dereference it.
     */
    private Member mMember;
    /**
     * Result of the REST member call; email and phone are read only from here.
     */
    private MemberR mMemberR;
    /**
     * Obtained lazily by the first fetchMemberDetails, which onActivityCreated runs before
     * onDetach can use it to cancel requests tagged with this fragment.
     */
    private DataRepository mDataRepository;
    /**
     * Created in onActivityCreated; updateView pushes each loaded member into it.
     */
    private ProfileLandingAdapter mProfileLandingAdapter;
    /**
     * Set by the profile loader; follow and unfollow change followersCount in place before the
     * refetch.
     */
    private MemberProfile mMemberProfile;

    /**
     * Each call is kept in a field so onDetach can cancel it; a new call replaces the old
     * reference, so only the latest one of each kind is cancelled.
     */
    private Call<MemberR> mMemberRCall;
    private Call<ResponseBody> mFollowMemberCall;
    private Call<ResponseBody> mUnfollowMemberCall;

    /**
     * Bound in onViewCreated; click listeners are attached to them later in onActivityCreated, and
     * only for users who are not limited.
     */
    LinearLayout mFollowDetails;
    Button mFollowBtn;
    RelativeLayout mFollowLyt;
    TextView mFollowersTxv;
    TextView mFollowingTxv;
    ListView mNavList;
    LinearLayout mEmailLyt;
    LinearLayout mPhoneLyt;
    LinearLayout mAddressLyt;

    /**
     * onCreate reads "PROFILE_ID" back from these arguments, so the fragment needs a bundle with
     * that key. "TITLE" gets the localized overview string.
     */
    public static ProfileFragment newInstance(String memberId)
    {
        ProfileFragment profileFragment = new ProfileFragment();

        Bundle args = new Bundle();
        args.putString("TITLE", 
            JamApp.getAppContext().getString(R.string.jam_profile_overview));
        args.putString("PROFILE_ID", memberId);

        profileFragment.setArguments(args);

        return profileFragment;
    }

    /**
     * Builds an intent for the container activity that names this class under "FRAGMENT_NAME" and
     * carries the same "PROFILE_ID" and "TITLE" keys that newInstance uses.
     */
    public static Intent getProfileIntentForMember(Context context, String memberId)
    {
        Intent intent = new Intent(context, FragmentContainerActivity.class);
        intent.putExtra("PROFILE_ID", memberId);
        intent.putExtra("FRAGMENT_NAME", ProfileFragment.class.getName());
        intent.putExtra("TITLE", 
            JamApp.getAppContext().getString(R.string.jam_profile_overview));

        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // getArguments() must be non-null here, which newInstance guarantees.
        mMemberId = getArguments().getString("PROFILE_ID");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Passes false for attachToRoot because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_jam_profile, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        mFollowDetails = (LinearLayout) view.findViewById(R.id.follow_details);
        mFollowBtn = (Button) view.findViewById(R.id.follow_btn);
        mFollowLyt = (RelativeLayout) view.findViewById(R.id.jam_profile_follow_rl);
        mFollowersTxv = (TextView) view.findViewById(R.id.followers_txv);
        mFollowingTxv = (TextView) view.findViewById(R.id.following_txv);
        mNavList = (ListView) view.findViewById(R.id.jam_profile_details_nav);
        mEmailLyt = (LinearLayout) view.findViewById(R.id.email_lyt);
        mPhoneLyt = (LinearLayout) view.findViewById(R.id.phone_lyt);
        mAddressLyt = (LinearLayout) view.findViewById(R.id.address_lyt);
    }

    /**
     * Each of these two passes its own type string to the friends screen for the viewed member;
     * mMember must already be loaded.
     */
    void openFollowers(View view)
    {
        launchMemberFriendsActivity("FRIENDSHIP_FOLLOWER");
    }

    void openFollowing(View view)
    {
        launchMemberFriendsActivity("FRIENDSHIP_FOLLOWING");
    }

    /**
     * If the member is already followed, a confirmation dialog is shown and its callback,
     * onClickUnfollow on this fragment, performs the request. Otherwise followMember runs straight
     * away on the clicked button. mMember must be loaded before the button is pressed.
     */
    void onFollowToggle(View view)
    {
        if(mMember.isFollowing)
        {
            UnfollowDialogFragment.newInstance(mMember, this).show(
                    getActivity().getSupportFragmentManager(), "UnfollowDialog");
        }
        else
        {
            followMember(view);
        }
    }

    /**
     * Builds a mailto: URI from the first email address. ACTION_SENDTO with mailto only offers
     * mail apps, and resolveActivity returning null means no such app is installed, in which case
     * the click does nothing instead of throwing ActivityNotFoundException.
     */
    void sendEmail(View view)
    {
        Intent emailIntent = new Intent(
                android.content.Intent.ACTION_SENDTO, Uri.parse("mailto:"
                + mMemberR.emailAddresses.get(0).address));
        if (emailIntent.resolveActivity(requireActivity().getPackageManager()) != null)
        {
            startActivity(emailIntent);
            LifecycleWatcher.setLaunchedThirdPartyApp(true);
        }
    }

    /**
     * Guards against a missing REST result and a null or empty number list; for example, a member
     * with zero phone numbers makes the click a no-op. Only the first number is dialled.
     */
    void dialPhone(View view)
    {
        if(mMemberR != null && mMemberR.phoneNumbers != null && mMemberR.phoneNumbers.size() > 0)
        {
            Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(
                    "tel:"+ mMemberR.phoneNumbers.get(0).number));

            if (phoneIntent.resolveActivity(requireActivity().getPackageManager()) != null)
            {
                startActivity(phoneIntent);
                LifecycleWatcher.setLaunchedThirdPartyApp(true);
            }
        }
    }

    /**
     * Hands the profile's address string to the map helper and records the external launch with
     * LifecycleWatcher, as the email and phone handlers do.
     */
    void openAddress(View view)
    {
        ActivityUtility.startMapWithLocation(requireActivity(), mMemberProfile.address);
        LifecycleWatcher.setLaunchedThirdPartyApp(true);
    }

    /**
     * Request code 112 is matched in onActivityResult, which refetches on RESULT_OK. The page URL
     * is the authenticator root URI followed by "/member_absences/list".
     */
    void manageAwayAlerts(View view)
    {
        startActivityForResult(ManageAwayAlertsFragment.Companion.getManageAwayAlertsIntent(requireActivity(),
            ServiceLocator.getService(Authenticator.class).getRootUri().toString() +
                "/member_absences/list"), 112);
    }

    /**
     * Starts two independent requests: OData for the member, profile and away alerts, and REST for
     * the contact details. It runs from onActivityCreated, onResume, onHiddenChanged, after a
     * follow or unfollow, and after the away-alerts screen returns OK, so the first display
     * triggers it twice.
     */
    private void fetchMemberDetails(String id)
    {
        // The repository is looked up only once and then reused, so the tag that onDetach cancels
        // by refers to the same instance.
        if (mDataRepository == null)
        {
            mDataRepository = (DataRepository) ServiceLocator.getService(
                "DATA_REPOSITORY");
        }

        // get member and member profile from oData
        mDataRepository.tag(this).member(id,
            new ODataParamOptions().setExpand("MemberProfile,AwayAlerts"),
            new ContextResponseListener<Member>(requireActivity())
            {
                // Provider inserts must not run on the main thread, so storing is pushed to
                // DbOpsThread; the away-alert UI update comes back through runOnUiThread in
                // storeMember.
                @Override
                public void onSuccess(Member data)
                {
                    // store member data, then refresh away alerts on the UI thread
                    DbOpsThread.execute(() -> storeMember(data));
                }
            });

        // get member extra details from REST
        mMemberRCall = ((RestAPIService) ServiceLocator.getService(
            "REST_API_SERVICE")).member(id);
        // The call object is kept in mMemberRCall so onDetach can cancel it; each fetch overwrites
        // the previous reference.
        mMemberRCall.enqueue(
            DefaultNetworkCallback.create(new ContextResponseListener<MemberR>(requireActivity())
            {
                @Override
                public void onSuccess(MemberR data)
                {
                    // An earlier call answered after the view is gone has no row to refresh.
                    if (getView() == null)
                    {
                        return;
                    }
                    // Email is not drawn here. It appears only on the next updateView, which runs
                    // when a loader delivers or a follow state changes.
                    mMemberR = data;
                    // For example, an empty phoneNumbers list hides the phone row, so stale
                    // numbers from a previous response disappear.
                    if(mMemberR.phoneNumbers != null && mMemberR.phoneNumbers.size() > 0)
                    {
                        ((TextView)getView().findViewById(R.id.phone_txv)).setText(
                                mMemberR.phoneNumbers.get(0).number);
                        mPhoneLyt.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        mPhoneLyt.setVisibility(View.GONE);
                    }
                }
            }));
    }

    /**
     * Runs on DbOpsThread. It inserts the member row and the member-profile row, each converted by
     * DataConverter, into the provider that the two loaders read. Away alerts are not stored and
     * reach the UI only through this network result.
     */
    void storeMember(Member member)
    {
        ContentResolver contentResolver = JamApp.getAppContext().getContentResolver();
        contentResolver.insert(JamDataContract.MemberEntry.CONTENT_URI,
                DataConverter.convert(member, Member.class));

        contentResolver.insert(JamDataContract.MemberProfileEntry.CONTENT_URI,
                DataConverter.convert(member.memberProfile, MemberProfile.class));

        // After onDetach calls cancel(this), the result arriving on the worker thread skips the UI
        // update.
        if (!mDataRepository.isCancelled(this))
        {
            requireActivity().runOnUiThread(() -> updateAwayAlerts(member.awayAlerts));
        }
    }

    /**
     * Hides all away-alert views first so that state from an earlier response does not linger,
     * then rebuilds them only when the feature is enabled. Anyone's alerts are listed. On one's
     * own profile, a link-coloured entry opens the manage screen. Example: own profile with no
     * alerts shows the divider and the manage button, while the list stays hidden.
     */
    void updateAwayAlerts(ODataCollection<AwayAlert> collection)
    {
        resetAwayAlertVisibility();
        // False for a null collection, null items or zero items; all three are treated as no
        // alerts.
        boolean hasAlerts = collection != null && collection.items != null &&
            collection.items.size() > 0;

        if(JamMobileConfig.isAwayAlertsEnabled())
        {
            if(hasAlerts)
            {
                getView().findViewById(R.id.profile_divider).setVisibility(View.VISIBLE);
                getView().findViewById(R.id.away_alert_view_alert_btn).setVisibility(View.VISIBLE);
                getView().findViewById(R.id.away_alerts_lv).setVisibility(View.VISIBLE);
                ((ListView)getView().findViewById(R.id.away_alerts_lv)).setAdapter(
                    new ProfileAwayAlertAdapter(requireActivity(),
                        collection.items));
            }

            // Calling equals on the self id makes a null mMemberId simply compare unequal.
            if(JamMobileConfig.getSelfId().equals(mMemberId))
            {
                getView().findViewById(R.id.profile_divider).setVisibility(View.VISIBLE);

                View awayAlertsView;
                if(hasAlerts)
                {
                    ImageView iconView = (ImageView)getView().findViewById(R.id.away_alert_icon);
                    iconView.setVisibility(View.VISIBLE);
                    // Both the icon and the status text take the theme's link colour so the entry
                    // reads as tappable.
                    DrawableCompat.setTintList(iconView.getDrawable(), ColorStateList.valueOf(
                            GuiUtility.getLinkColor(requireActivity())));

                    ((TextView)getView().findViewById(R.id.away_alert_view_status_txv)).setTextColor(
                            GuiUtility.getLinkColor(requireActivity()));
                    awayAlertsView = getView().findViewById(R.id.away_alert_view_alert_btn);
                }
                else
                {
                    ImageView iconView = (ImageView)getView().findViewById(R.id.away_alerts_ibtn_img);
                    iconView.setVisibility(View.VISIBLE);
                    DrawableCompat.setTintList(iconView.getDrawable(), ColorStateList.valueOf(
                            GuiUtility.getLinkColor(requireActivity())));

                    ((TextView)getView().findViewById(R.id.away_alerts_ibtn_txv)).setTextColor(
                            GuiUtility.getLinkColor(requireActivity()));

                    awayAlertsView = getView().findViewById(R.id.manage_away_alerts_ibtn);
                }

                awayAlertsView.setVisibility(View.VISIBLE);
                // Whichever view was chosen above opens the manage screen, which then leads to a
                // refetch through request code 112.
                awayAlertsView.setOnClickListener(v ->
                {
                    manageAwayAlerts(v);
                });
            }
        }
    }

    /**
     * Hides the divider, both buttons, the icon and the list. Any Throwable, for example a
     * NullPointerException when getView() returns null, is caught and only logged, so callers
     * continue.
     */
    private void resetAwayAlertVisibility()
    {
        try
        {
            getView().findViewById(R.id.profile_divider).setVisibility(View.GONE);
            getView().findViewById(R.id.away_alert_view_alert_btn).setVisibility(View.GONE);
            getView().findViewById(R.id.away_alert_icon).setVisibility(View.GONE);
            getView().findViewById(R.id.manage_away_alerts_ibtn).setVisibility(View.GONE);
            getView().findViewById(R.id.away_alerts_lv).setVisibility(View.GONE);
        }
        catch(Throwable throwable)
        {
            Logger.INSTANCE.reportDebugError(throwable);
        }
    }

    /**
     * Called after each loader delivers and after a follow state change. Each section checks its
     * own field, so the screen renders partially when only some sources have arrived; for example,
     * the email row stays hidden until mMemberR is set.
     */
    private void updateView()
    {
        if (mMember != null)
        {
            // The name replaces the placeholder only when it is non-empty; otherwise the
            // placeholder remains.
            if (!StringUtility.isEmpty(mMember.fullName))
            {
                getView().findViewById(R.id.profile_photo_placeholder_edp_rl).setVisibility(
                        View.GONE);
                TextView fullNameView = getView().findViewById(R.id.full_name_txv);
                fullNameView.setText(mMember.fullName);
                fullNameView.setVisibility(View.VISIBLE);
            }

            if (mMemberR != null && mMemberR.emailAddresses != null &&
                    mMemberR.emailAddresses.size() > 0)
            {
                ((TextView) getView().findViewById(R.id.email_txv)).setText(
                        mMemberR.emailAddresses.get(0).address);
                mEmailLyt.setVisibility(View.VISIBLE);
            }
            else
            {
                mEmailLyt.setVisibility(View.GONE);
            }

            // A user is limited if the app user is limited or the viewed member has a limited
            // role; either one hides all follow UI.
            boolean isLimitedUser = JamMobileConfig.isLimitedJamUser() ||
                mMember.isLimitedRoleUser();

            mFollowDetails.setVisibility(isLimitedUser ? View.GONE : View.VISIBLE);
            mFollowLyt.setVisibility(isLimitedUser ? View.GONE : View.VISIBLE);

            // On one's own profile the follow layout is hidden again even though it was made
            // visible just above, so this check must come after the limited-user visibility lines.
            if (!JamMobileConfig.getSelfId().equals(mMember.id))
            {
                // Label and style mirror isFollowing: grey "following" when followed, coloured
                // "follow" when not.
                if (mMember.isFollowing)
                {
                    mFollowBtn.setText(getString(R.string.profile_following));
                    GuiUtility.toggleGreyStyle(requireActivity(), mFollowBtn,
                        false);
                }
                else
                {
                    mFollowBtn.setText(getString(R.string.profile_follow));
                    GuiUtility.toggleColorStyle(requireActivity(), mFollowBtn, 0);
                }
            }
            else
            {
                mFollowLyt.setVisibility(View.GONE);
            }

            // Pushes the member to the navigation list adapter on every redraw.
            mProfileLandingAdapter.updateList(mMember);
        }

        if(mMemberProfile != null)
        {
            // An empty or null address hides the address row.
            if (!StringUtility.isEmpty(mMemberProfile.address))
            {
                ((TextView) getView().findViewById(R.id.address_txv)).setText(
                        mMemberProfile.address);
                mAddressLyt.setVisibility(View.VISIBLE);
            }
            else
            {
                mAddressLyt.setVisibility(View.GONE);
            }

            // The same HTML format resource serves both counters, filled with a count and a
            // localized label; Html.fromHtml renders the markup in it.
            mFollowersTxv.setText(Html.fromHtml(getString(
                    R.string.jam_profile_followers_html,
                    mMemberProfile.followersCount, getString(R.string.profile_followers))));
            mFollowingTxv.setText(Html.fromHtml(getString(
                    R.string.jam_profile_followers_html,
                    mMemberProfile.followingCount, getString(R.string.profile_following))));
        }
    }

    /**
     * Runs after onViewCreated, so the bound views exist. It sets up the navigation list, wires
     * click handlers and the options menu only for users who are not limited, starts both loaders,
     * then starts the network fetch.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        mProfileLandingAdapter = new ProfileLandingAdapter(requireActivity());
        mNavList.setAdapter(mProfileLandingAdapter);

        mNavList.setOnItemClickListener(this);

        if (!JamMobileConfig.isLimitedJamUser())
        {
            mFollowersTxv.setOnClickListener(this::openFollowers);
            mFollowingTxv.setOnClickListener(this::openFollowing);
            mFollowBtn.setOnClickListener(this::onFollowToggle);
            mEmailLyt.setOnClickListener(this::sendEmail);
            mPhoneLyt.setOnClickListener(this::dialPhone);
            mAddressLyt.setOnClickListener(this::openAddress);

            setHasOptionsMenu(true);
        }


        // kick off the loaders
        getLoaderManager().initLoader(MEMBER_LOADER_ID, null, this);
        // initLoader reconnects to an existing loader with the same id after a configuration
        // change instead of creating a new one.
        getLoaderManager().initLoader(MEMBER_PROFILE_LOADER_ID, null, this);

        // kick off the data fetch
        fetchMemberDetails(mMemberId);
    }

    /**
     * On every resume the 96 by 96 profile photo is requested again and the member data is
     * refetched, so edits made elsewhere show up.
     */
    @Override
    public void onResume()
    {
        super.onResume();

        ImageView photoView = getView().findViewById(R.id.profile_photo_edp_img);

        GuiUtility.fetchProfilePhoto(requireActivity(), photoView, mMemberId,
            96, 96, true);

        fetchMemberDetails(mMemberId);
    }

    /**
     * A fragment that becomes visible again refetches; hiding it does nothing.
     */
    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);

        if(!hidden)
        {
            fetchMemberDetails(mMemberId);
        }
    }

    /**
     * Cancels the three pending calls and all repository requests tagged with this fragment before
     * detaching, so callbacks stop touching a fragment that is going away.
     */
    @Override
    public void onDetach()
    {
        LowLevelNetworkEngine.cancelSilently(mMemberRCall);
        LowLevelNetworkEngine.cancelSilently(mFollowMemberCall);
        LowLevelNetworkEngine.cancelSilently(mUnfollowMemberCall);

        mDataRepository.cancel(this);

        super.onDetach();
    }

    // LOADERS /////////////////////////////////////////////////////////////////////////////////////
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args)
    {
        // Both loaders query a URI built from mMemberId with null projection, selection and sort
        // order, which returns every column of that member's row.
        switch(id)
        {
            case MEMBER_LOADER_ID :
                return new CursorLoader(requireActivity(),
                        JamDataContract.MemberEntry.memberUri(mMemberId),
                        null,
                        null,
                        null,
                        null);
            case MEMBER_PROFILE_LOADER_ID :
                return new CursorLoader(requireActivity(),
                        JamDataContract.MemberProfileEntry.memberProfileUri(mMemberId),
                        null,
                        null,
                        null,
                        null);
            default:
                // Only the two declared ids are valid; any other id throws.
                throw new IllegalArgumentException("Unsupported loader id: " + id);
        }
    }

    /**
     * An empty cursor, for which moveToFirst returns false, leaves the previous model and the
     * views unchanged; either loader triggers a full updateView.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor)
    {
        switch(loader.getId())
        {
            case MEMBER_LOADER_ID:
                if (cursor != null && cursor.moveToFirst())
                {
                    mMember = DataConverter.convertFromCursor(cursor, Member.class);
                    updateView();
                }
                break;
            case MEMBER_PROFILE_LOADER_ID:
                if (cursor != null && cursor.moveToFirst())
                {
                    mMemberProfile = DataConverter.convertFromCursor(cursor, MemberProfile.class);
                    updateView();
                }
                break;
            default:
                break;
        }
    }

    /**
     * This class keeps only converted models, never a cursor, so nothing has to be released on
     * reset.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader)
    {

    }

    // ITEM CLICK FOR LISTVIEW /////////////////////////////////////////////////////////////////////
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Matches the clicked item's text against the string array's entries 0, 1 and 2, so the
        // array's order must match these branches. Each branch builds a container intent with a
        // sub-URL built from mMember.id.
        Intent intent = null;

        String clickedItem = parent.getAdapter().getItem(position).toString();
        String allNavigations[] = requireActivity().getResources().getStringArray(
            R.array.jam_profile_nav_items);
        if (clickedItem.equals(allNavigations[0])) // Overview
        {
            intent = new Intent(requireActivity(), FragmentContainerActivity.class);
            // hide_feed=true asks for the wall page without its feed.
            intent.putExtra("SUB_URL", "/profile/wall/" + mMember.id +
                "?hide_feed=true");
            intent.putExtra("FRAGMENT_NAME", ProfileOverviewFragment.class.getName());
            intent.putExtra("TITLE", getString(R.string.jam_profile_overview));
        }
        else if (clickedItem.equals(allNavigations[1])) // Achievements
        {
            intent = new Intent(requireActivity(), FragmentContainerActivity.class);
            intent.putExtra("SUB_URL", "/profile/gamification/" + mMember.id);
            // Only the achievements screen also receives "PROFILE_ID".
            intent.putExtra("PROFILE_ID", mMember.id);
            intent.putExtra("FRAGMENT_NAME", ProfileAchievementFragment.class.getName());
            intent.putExtra("TITLE", getString(R.string.jam_profile_achievements));
        }
        else if (clickedItem.equals(allNavigations[2])) // Activities
        {
            intent = new Intent(requireActivity(), FragmentContainerActivity.class);
            // The feed widget URL asks for three items of type profile for this member.
            intent.putExtra("SUB_URL",
                    "/widget/v1/feed?auth=oauth&post_mode=hidden&num_items=3&type=profile&member_id=" + mMember.id);
            intent.putExtra("FRAGMENT_NAME", ProfileFeedFragment.class.getName());
            intent.putExtra("TITLE", getString(R.string.jam_feed_recent_activities));
        }

        startActivity(intent);
    }

    // REQUEST FOR FOLLOWING A MEMBER //////////////////////////////////////////////////////////////
    private void followMember(View v)
    {
        // The button is disabled and hidden, and a progress view is shown while the request runs;
        // both callbacks restore them.
        v.setClickable(false);
        v.setVisibility(View.INVISIBLE);

        View loadingView = getView().findViewById(R.id.follow_progress);
        loadingView.setVisibility(View.VISIBLE);

        ODataAPIService oDataAPIService = (ODataAPIService)ServiceLocator.getService(
            "ODATA_API_SERVICE");

        // The request body names the followed member as the OData entity Members('id').
        HashMap params = new HashMap<>();
        params.put("uri", "Members('" + mMember.id + "')");

        // The self id is the member who does the following.
        mFollowMemberCall = oDataAPIService.followMember(JamMobileConfig.getSelfId(),
                RequestBodyFactory.createFromMap(params));

        mFollowMemberCall.enqueue(
            DefaultNetworkCallback.create(new ContextResponseListener<ResponseBody>(requireActivity())
            {
                @Override
                public void onSuccess(ResponseBody data)
                {
                    // After a successful follow, the flag and the follower count are changed
                    // locally and redrawn at once, then refetched to agree with the server. The
                    // count from before the change is captured for the friendship update; for
                    // example, 5 is recorded and 6 is displayed.
                    mMember.isFollowing = true;
                    int oldFollowerCount = mMemberProfile.followersCount;
                    mMemberProfile.followersCount++;
                    updateView();

                    fetchMemberDetails(mMemberId);

                    v.setClickable(true);
                    v.setVisibility(View.VISIBLE);
                    loadingView.setVisibility(View.GONE);

                    // Runs on DbOpsThread; requireActivity() is evaluated there, when the task
                    // runs.
                    DbOpsThread.execute(() -> FriendshipDataDelegate.updateFriendship(requireActivity(),
                            JamMobileConfig.getSelfId(), mMemberId, oldFollowerCount, true));
                }

                @Override
                public void onFailed(ResponseError error)
                {
                    // On failure the counts are left as they were and only the button and spinner
                    // are restored.
                    super.onFailed(error);

                    v.setClickable(true);
                    v.setVisibility(View.VISIBLE);
                    loadingView.setVisibility(View.GONE);
                }
            }));
    }

    // UNFOLLOW DIALOG FRAGMENT CALLBACK ///////////////////////////////////////////////////////////
    @Override
    public void onClickUnfollow(Member member)
    {
        // The label is switched to "follow" before the request; onFailed puts back "following" and
        // the grey style.
        mFollowBtn.setClickable(false);
        mFollowBtn.setText(R.string.profile_follow);
        GuiUtility.toggleColorStyle(requireActivity(), mFollowBtn, 0);
        mFollowBtn.setVisibility(View.INVISIBLE);
        View loadingView = getView().findViewById(R.id.follow_progress);
        loadingView.setVisibility(View.VISIBLE);

        ODataAPIService oDataApiService = (ODataAPIService) ServiceLocator.getService(
                "ODATA_API_SERVICE");
        // Uses the member handed over by the dialog, while success updates mMember.
        mUnfollowMemberCall = oDataApiService.unfollowMember(JamMobileConfig.getSelfId(),
                member.id);

        mUnfollowMemberCall.enqueue(
            DefaultNetworkCallback.create(new ContextResponseListener<ResponseBody>(requireActivity()) {
                @Override
                public void onFailed(ResponseError error)
                {
                    super.onFailed(error);

                    mFollowBtn.setClickable(true);
                    mFollowBtn.setText(R.string.profile_following);
                    GuiUtility.toggleGreyStyle(requireActivity(), mFollowBtn, true);
                    mFollowBtn.setVisibility(View.VISIBLE);
                    loadingView.setVisibility(View.GONE);
                }

                @Override
                public void onSuccess(ResponseBody data)
                {
                    // Mirrors the follow path: for example, a count of 6 is recorded as the old
                    // value and 5 is displayed.
                    mMember.isFollowing = false;
                    int oldFollowerCount = mMemberProfile.followersCount;
                    mMemberProfile.followersCount--;
                    updateView();
                    fetchMemberDetails(mMemberId);
                    mFollowBtn.setClickable(true);
                    mFollowBtn.setVisibility(View.VISIBLE);
                    loadingView.setVisibility(View.GONE);

                    DbOpsThread.execute(() -> FriendshipDataDelegate.updateFriendship(requireActivity(),
                            JamMobileConfig.getSelfId(), member.id, oldFollowerCount, false));
                }
            }));
    }

    // OPTIONS MENU ////////////////////////////////////////////////////////////////////////////////
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        // Reached only when setHasOptionsMenu(true) was called, which is only for users who are
        // not limited.
        inflater.inflate(R.menu.menu_userprofile, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The share item opens the action sheet; other items fall through to the superclass.
        switch (item.getItemId())
        {
            case R.id.action_share:
                toggleActionSheet();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    /**
     * Looks up an existing sheet by tag and builds and wires a new one only when none is found;
     * either way it is then shown under the same tag.
     */
    private void toggleActionSheet()
    {
        ActionsBottomSheet actionsBottomSheet = (ActionsBottomSheet)requireActivity()
                .getSupportFragmentManager().findFragmentByTag(TAG_PROFILE_ACTION_SHEET_FRAGMENT);

        if(actionsBottomSheet == null)
        {
            actionsBottomSheet = new ActionsBottomSheet();
            // actionsBottomSheet is reassigned above, so it cannot be captured by the anonymous
            // class; this final copy can.
            final ActionsBottomSheet finalActionsBottomSheet = actionsBottomSheet;

            actionsBottomSheet.setBottomSheetDelegate(new BottomSheetDialogFragment.BottomSheetDelegate<ActionsBottomSheet.ViewHolder>()
            {
                // Maps the action string to the share-link or QR handler; any other action is
                // ignored.
                void onActionClicked(ActionsBottomSheet actionsBottomSheet, final CommonShareAction action)
                {
                    switch(action.getAction())
                    {
                        case "SHARE_LINK":
                            triggerShareLink();
                            break;
                        case "QR_CODE":
                            triggerQr();
                            break;
                    }
                }

                @Override
                public void onSetup(BottomSheetBehavior bottomSheetBehavior)
                {

                }

                @Override
                public void onBindView(ActionsBottomSheet.ViewHolder viewHolder)
                {
                    // Builds the list each time the sheet binds its view; a tapped item runs its
                    // action and then dismisses the sheet.
                    final RecyclerView actionsListView = viewHolder.getActionsListRcView();
                    ActionsListAdapter<CommonShareAction> listAdapter = new ActionsListAdapter<>(
                            requireActivity());

                    listAdapter.bindOnItemClickListener((action, position) -> {
                        onActionClicked(finalActionsBottomSheet, action);
                        finalActionsBottomSheet.dismiss();
                    });
                                       
                    actionsListView.setLayoutManager(new LinearLayoutManager(
                            requireActivity(),
                            RecyclerView.VERTICAL,
                            false));

                    actionsListView.setAdapter(listAdapter);

                    // The sheet lists whatever actions CommonShareAction.asList returns, after the
                    // adapter is attached.
                    listAdapter.addItems(CommonShareAction.asList());
                }
            });
        }

        actionsBottomSheet.show(requireActivity().getSupportFragmentManager(),
                TAG_PROFILE_ACTION_SHEET_FRAGMENT);
    }

    /**
     * Without a loaded member an error toast is shown instead of opening the QR screen; the member
     * object itself is passed as the extra.
     */
    private void triggerQr()
    {
        if(mMember == null)
        {
            Toasts.showTopLong(getContext(), R.string.jam_common_error);
            return;
        }

        Intent intent = new Intent(requireActivity(), QRCodeActivity.class);
        intent.putExtra("qr_shareable_item", mMember);
        startActivity(intent);
    }

    /**
     * Shares the member's web URL as plain text through a chooser titled with the share string; a
     * null member shows the same error toast as the QR action.
     */
    private void triggerShareLink()
    {
        if(mMember == null)
        {
            Toasts.showTopLong(getContext(), R.string.jam_common_error);
            return;
        }

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, mMember.webUrl);
        sendIntent.setType("text/plain");
        LifecycleWatcher.setLaunchedThirdPartyApp(true);
        startActivity(Intent.createChooser(sendIntent, getResources().getText(R.string.share_to)));
    }

    /**
     * Only request code 112, from manageAwayAlerts, is handled, and only RESULT_OK refetches;
     * other codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        switch(requestCode)
        {
            case 112:
                if(resultCode == Activity.RESULT_OK)
                {
                    fetchMemberDetails(mMemberId);
                }
                break;
        }
    }

    /**
     * Passes the follower or following type together with the viewed member's id under
     * "member_uuid"; mMember must be non-null.
     */
    private void launchMemberFriendsActivity(String type)
    {
        Intent memberFriendsActivity = new Intent(requireActivity(), MemberFriendsActivity.class);
        memberFriendsActivity.putExtra("FRIENDSHIP_TYPE", type);
        memberFriendsActivity.putExtra("member_uuid", mMember.id);
        startActivity(memberFriendsActivity);
    }
}
