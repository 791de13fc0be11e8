/*
 * Opens the member-friends screen for the signed-in user against a stub server and checks the list
 * the server fills. The followers case reads the first row's name. The following case first has
 * the server follow m1002 and then taps that row's follow button, which brings up the unfollow
 * dialog. Each case lays out the list by hand, because the list has no rows to read until it has
 * been measured and laid out.
 */
package com.sap.jam.android.member.friendship.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sap.jam.android.R;
import com.sap.jam.android.experiment.data.JamDataContract;
import com.sap.jam.android.experiment.network.ODataAPIService;
import com.sap.jam.android.experiment.service.ServiceLocator;
import com.sap.jam.android.net.okhttp.RequestBodyFactory;
import com.sap.jam.android.testing.StubSession;

import java.io.IOException;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The followers list shows who follows the member, as the server has it. */
@RunWith(RobolectricTestRunner.class)
public class MemberFriendsTest {
    /**
     * Replaced for each case in signIn and stopped in stop, so no stub server outlives its case.
     */
    private StubSession session;

    @Before
    public void signIn() throws IOException {
        session = StubSession.start();
    }

    @After
    public void stop() {
        session.stop();
    }

    @Test
    public void followersListShowsTheFollower() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemberFriendsActivity.class)
                .putExtra("FRIENDSHIP_TYPE", "FRIENDSHIP_FOLLOWER")
                .putExtra("member_uuid", session.server.userId());
        MemberFriendsActivity activity = Robolectric.buildActivity(MemberFriendsActivity.class, intent).setup().get();
        // Waits for the followers rows of the user's own id to exist before the list is read.
        StubSession.awaitRows(JamDataContract.MemberFriendshipEntry.followersOf(session.server.userId()));
        RecyclerView list = activity.findViewById(R.id.rcv_member_friends);

        // The adapter can be unset or empty until the data arrives, so both are checked before any
        // row is read.
        StubSession.waitFor("the followers", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // The list has no child views until it is measured and laid out, so without these two
        // calls getChildAt(0) would be null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        TextView name = list.getChildAt(0).findViewById(R.id.txv_full_name);
        assertEquals("Blake Lee", name.getText().toString());
    }

    /** The user's own following list with Blake in it; the follow is made on the server first. */
    private ActivityController<MemberFriendsActivity> openOwnFollowing() throws IOException {
        String self = session.server.userId();
        ODataAPIService service = (ODataAPIService) ServiceLocator.getService("ODATA_API_SERVICE");
        // Creates the follow on the server through the OData service before the screen opens, so
        // the following list has m1002 (Blake Lee) in it.
        service.followMember(self, RequestBodyFactory.createFromMap(Map.of("uri", "Members('m1002')"))).execute();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemberFriendsActivity.class)
                .putExtra("FRIENDSHIP_TYPE", "FRIENDSHIP_FOLLOWING")
                .putExtra("member_uuid", self);
        ActivityController<MemberFriendsActivity> controller = Robolectric.buildActivity(MemberFriendsActivity.class, intent).setup();
        StubSession.awaitRows(JamDataContract.MemberFriendshipEntry.followingOf(self));
        RecyclerView list = controller.get().findViewById(R.id.rcv_member_friends);
        StubSession.waitFor("the followed member", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Tapping the follow button of an already-followed row shows the dialog found under the
        // "UnfollowDialog" tag.
        list.getChildAt(0).findViewById(R.id.btn_follow).performClick();
        // Runs the main looper's pending work so that the dialog fragment is shown before the
        // caller looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static UnfollowDialogFragment unfollowDialog(MemberFriendsActivity activity) {
        // Looks the dialog up by tag each time, because recreating the activity replaces the
        // fragment instance.
        return (UnfollowDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("UnfollowDialog");
    }

    @Test
    public void undoOfAnUnfollowFollowsAgainOnTheServer() throws IOException {
        MemberFriendsActivity activity = openOwnFollowing().get();
        ((AlertDialog) unfollowDialog(activity).getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        String self = session.server.userId();
        // Confirming only starts the unfollow, so the server is polled until m1002 is no longer
        // followed.
        StubSession.waitFor("the unfollow", () -> !session.server.follows(self, "m1002"));
        // The undo action appears in the snackbar only after the unfollow has gone through, so it
        // is awaited before being tapped.
        StubSession.waitFor("the undo action", () -> activity.findViewById(com.google.android.material.R.id.snackbar_action) != null);

        activity.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        // Undo counts as working only once the server follows m1002 again.
        StubSession.waitFor("the follow again", () -> session.server.follows(self, "m1002"));
    }

    @Test
    public void unfollowDialogKeepsItsMemberWhenTheScreenIsRebuilt() throws IOException {
        ActivityController<MemberFriendsActivity> controller = openOwnFollowing();
        // Destroys and rebuilds the activity, as happens on rotation; the fragment manager
        // restores the dialog, and the member name must come back with it.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        TextView name = unfollowDialog(controller.get()).getDialog().findViewById(R.id.txv_member_full_name);
        assertEquals("Blake Lee", name.getText().toString());
    }
}
