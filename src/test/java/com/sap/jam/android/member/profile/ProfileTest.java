/*
 * Opens the profile screen in FragmentContainerActivity for member m1002 and for the signed-in
 * user, against a stub server. Each case waits for the member and member-profile rows before it
 * reads any view. Sections and external apps are checked through the intents the activity starts.
 * A fake handling app is registered for the dial and mail intents so the package manager can
 * resolve them.
 */
package com.sap.jam.android.member.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sap.jam.android.R;
import com.sap.jam.android.common.helper.SecureStoreHelper;
import com.sap.jam.android.common.ui.activity.FragmentContainerActivity;
import com.sap.jam.android.experiment.data.JamDataContract;
import com.sap.jam.android.pref.JamPref;
import com.sap.jam.android.testing.StubSession;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A colleague's profile shows their name and away alert, following them is stored on the
 * server, and each of its rows opens its section; the user's own profile offers no follow, and its
 * number and e-mail address open the dialer and the mail app.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private StubSession session;

    @Before
    public void signIn() throws IOException {
        session = StubSession.start();
    }

    @After
    public void stop() {
        session.stop();
        // The Jam secure stores are static state that outlasts each case's application, so they
        // are cleared after the session stops.
        SecureStoreHelper.clearJamSecureStores();
    }

    @Test
    public void profileShowsTheMemberAndFollowsThem() {
        JamPref.write(JamPref.IS_AWAY_ALERTS_ENABLED, true); // as the home screen stores the server's mobile settings
        Activity activity = Robolectric.buildActivity(FragmentContainerActivity.class,
                ProfileFragment.getProfileIntentForMember(RuntimeEnvironment.getApplication(), "m1002")).setup().get();
        assertFalse(activity.findViewById(R.id.follow_btn).isShown()); // no follow before the member is known
        // The screen reads from both the member row and the member-profile row, so the case waits
        // on both URIs.
        StubSession.awaitRows(JamDataContract.MemberEntry.memberUri("m1002"),
                JamDataContract.MemberProfileEntry.memberProfileUri("m1002"));
        TextView name = activity.findViewById(R.id.full_name_txv);
        StubSession.waitFor("the member's name", () -> "Blake Lee".contentEquals(name.getText()));
        ListView awayAlerts = activity.findViewById(R.id.away_alerts_lv);
        // Both visibility and an adapter count of one are required, because the list can be
        // visible before its alert is bound.
        StubSession.waitFor("the away alert", () -> awayAlerts.getVisibility() == View.VISIBLE && awayAlerts.getAdapter().getCount() == 1);

        assertTrue(activity.findViewById(R.id.follow_btn).isShown());
        activity.findViewById(R.id.follow_btn).performClick();

        // The follow goes to the server asynchronously, so the server's own record is polled
        // rather than any view state.
        StubSession.waitFor("the follow to be stored", () -> session.server.follows(session.server.userId(), "m1002"));
        assertTrue(session.server.follows(session.server.userId(), "m1002"));
    }

    @Test
    public void eachRowOpensItsSection() {
        Activity activity = Robolectric.buildActivity(FragmentContainerActivity.class,
                ProfileFragment.getProfileIntentForMember(RuntimeEnvironment.getApplication(), "m1002")).setup().get();
        StubSession.awaitRows(JamDataContract.MemberEntry.memberUri("m1002"),
                JamDataContract.MemberProfileEntry.memberProfileUri("m1002"));
        ListView rows = activity.findViewById(R.id.jam_profile_details_nav);
        // A colleague's profile has exactly three navigation rows. Waiting for that count keeps
        // the loop below from running over a partial list.
        StubSession.waitFor("the profile's rows", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 3);

        List<String> sections = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            // Passes a row view built by the adapter, and uses the position as both position and
            // id.
            rows.performItemClick(rows.getAdapter().getView(i, null, rows), i, i);
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // intent its own click started.
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(FragmentContainerActivity.class.getName(), opened.getComponent().getClassName());
            // The FRAGMENT_NAME extra names the fragment the container will host.
            sections.add(opened.getStringExtra("FRAGMENT_NAME"));
        }
        // The order matters: overview, achievements, then feed.
        assertEquals(List.of(ProfileOverviewFragment.class.getName(), ProfileAchievementFragment.class.getName(),
                ProfileFeedFragment.class.getName()), sections);
    }

    @Test
    public void ownProfileHidesFollowAndItsNumberAndAddressOpenTheirApps() {
        String self = session.server.userId();
        Activity activity = Robolectric.buildActivity(FragmentContainerActivity.class,
                ProfileFragment.getProfileIntentForMember(RuntimeEnvironment.getApplication(), self)).setup().get();
        // For the user's own id, the phone and e-mail rows are the ones that get shown.
        StubSession.awaitRows(JamDataContract.MemberEntry.memberUri(self), JamDataContract.MemberProfileEntry.memberProfileUri(self));
        TextView phone = activity.findViewById(R.id.phone_txv);
        TextView email = activity.findViewById(R.id.email_txv);
        StubSession.waitFor("the number and address", () -> phone.isShown() && email.isShown());
        assertFalse(activity.findViewById(R.id.follow_btn).isShown());

        for (TextView row : new TextView[]{phone, email}) {
            // Builds the expected intent from the text on screen, for example "tel:" plus the
            // shown number for the phone row.
            Intent expected = row == phone ? new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.getText()))
                    : new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email.getText()));
            ResolveInfo app = new ResolveInfo();
            app.activityInfo = new ActivityInfo();
            app.activityInfo.packageName = "app";
            app.activityInfo.name = "app.Main";
            // Registers a fake app for the exact expected intent, so the package manager resolves
            // it to an app.
            shadowOf(activity.getPackageManager()).addResolveInfoForIntent(expected, app);
            StubSession.tap(row);
            Intent opened = shadowOf(activity).getNextStartedActivity();
            // Only the action and data are compared, because the chooser or target component is
            // not part of the expectation.
            assertEquals(expected.getAction(), opened.getAction());
            assertEquals(expected.getData(), opened.getData());
        }
    }
}
