/*
 * Starts HomeActivity with Robolectric against the stub tenant server and checks what it starts
 * and shows. Cases covered are the signed-in drawer and feed, the follower count, the Home page,
 * Profile and Knowledge base rows, sign-in through an activation link, settings signed with
 * another key, and the rooted and debuggable tips. start() records every controller for stop(),
 * which also stops the server and clears the secure stores. signedInHome sets the home-page flag
 * on both the server and the stored preference before starting. startedNames and
 * getNextStartedActivity read Robolectric's queue of started intents, and each read consumes what
 * it returns.
 */
package com.sap.jam.android.v2.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;

import com.sap.jam.android.R;
import com.sap.jam.android.common.helper.SecureStoreHelper;
import com.sap.jam.android.common.util.Intents;
import com.sap.jam.android.experiment.data.JamDataContract;
import com.sap.jam.android.experiment.service.ServiceLocator;
import com.sap.jam.android.feed.ui.HomeFeedHybridFragment;
import com.sap.jam.android.home.HomePageHybridFragment;
import com.sap.jam.android.member.profile.ProfileFragment;
import com.sap.jam.android.mdm.MDMRestrictionActivity;
import com.sap.jam.android.net.auth.Authenticator;
import com.sap.jam.android.pref.JamPref;
import com.sap.jam.android.testing.StubSession;
import com.sap.jam.android.welcome.AuthenticateActivity;
import com.sap.jam.android.welcome.DebuggerTip;
import com.sap.jam.android.welcome.RootedTip;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;

/** The launcher's start path: the home shell, an activation link, the device checks; the drawer's Home page and Profile rows; its knowledge-base row; its header's follower count opens the followers. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private final List<ActivityController<?>> started = new ArrayList<>();
    /**
     * Stays null in the tip tests, which start no session, so stop() checks it.
     */
    private StubSession session;

    /** Closes the screens, so that none of them still hears the app's events in the next test. */
    @After
    public void stop() {
        started.forEach(ActivityController::close);
        if (session != null) {
            session.stop();
        }
        SecureStoreHelper.clearJamSecureStores(); // the synced settings, so that the next start begins without them
    }

    @Test
    public void signedInStartShowsTheDrawerAndTheFeed() throws Exception {
        HomeActivity home = signedInHome(false);

        Map<String, View> rows = StubSession.drawerRows(home);
        // drawerRows returns a LinkedHashMap filled in layout order, so this also checks the
        // order. signedInHome(false) runs with the home page off, and no Home page row is listed.
        assertEquals(Arrays.asList("Feed", "Groups", "Notifications", "Profile", "Tasks", "QR code", "Settings"),
                new ArrayList<>(rows.keySet()));
        assertTrue(rows.get("Feed").isSelected());
        assertTrue(shownFragment(home) instanceof HomeFeedHybridFragment);

        // the header shows the user's follower count as the server has it (Blake Lee follows the
        // user), and a touch on it opens the followers list
        assertTrue(session.server.follows("m1002", session.server.userId()));
        // Passing false opens the drawer without animation, so the header is open at once.
        home.binding.drawerLyt.openDrawer(GravityCompat.START, false);
        // Waits for the user's profile rows, then notifies that URI's observers, so a loader of
        // the single row hears of the insert.
        StubSession.awaitRows(JamDataContract.MemberProfileEntry.memberProfileUri(session.server.userId()));
        TextView followers = home.findViewById(R.id.following_count_txv); // where updateFollowCount writes the followers
        // The server has exactly one follower of the user, checked above, so the text is expected
        // to read "1 Followers".
        StubSession.waitFor("the follower count", () -> "1 Followers".contentEquals(followers.getText()));
        // Empties home's queue of started intents, so the next read below returns the screen the
        // tap starts.
        startedNames(home); // past the screens the start opened
        StubSession.tap(followers);
        // The screen the tap started is told to list followers through its FRIENDSHIP_TYPE extra.
        assertEquals("FRIENDSHIP_FOLLOWER", shadowOf(home).getNextStartedActivity().getStringExtra("FRIENDSHIP_TYPE"));
    }

    /** The Home page row shows the company's home page, not the feed. */
    @Test
    public void homePageRowShowsTheHomePage() throws Exception {
        HomeActivity home = signedInHome(true);
        // The row exists only because signedInHome(true) turned the home page on. The main looper
        // then runs the switch of fragments.
        StubSession.drawerRows(home).get("Home page").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownFragment(home) instanceof HomePageHybridFragment);
        // The title is set to the row's label.
        assertEquals("Home page", home.getTitle().toString());
    }

    /** The Profile row shows the user's own profile. */
    @Test
    public void profileRowShowsTheOwnProfile() throws Exception {
        HomeActivity home = signedInHome(false);
        StubSession.drawerRows(home).get("Profile").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment profile = shownFragment(home);
        assertTrue(profile instanceof ProfileFragment);
        // Waits for the user's member row, then notifies that URI's observers, so the profile's
        // loader sees it.
        StubSession.awaitRows(JamDataContract.MemberEntry.memberUri(session.server.userId()));
        TextView name = profile.requireView().findViewById(R.id.full_name_txv);
        // "Alex Doe" equals the first and last name StubSession.start() stores.
        StubSession.waitFor("the user's name", () -> "Alex Doe".contentEquals(name.getText()));
    }

    /** After a restart, before the next settings sync, the knowledge-base row comes from the stored settings. */
    @Test
    public void knowledgeBaseRowStaysAfterARestart() throws Exception {
        session = StubSession.start();
        session.server.setPasscodePolicy(false, true);
        // Both flags are changed while holding the server's monitor, since the running server
        // reads this settings object.
        synchronized (session.server) {
            session.server.mobileSettings().addProperty("is_employee_self_service_available", true);
            session.server.mobileSettings().addProperty("is_company_wide_kb_enabled", true);
        }
        HomeActivity home = start(HomeActivity.class, null);
        // The wait lets the first start sync the settings and store them.
        StubSession.waitFor("the mobile settings", () -> home.binding.getIsLoadingFinished());

        // Closing the first screen and stopping the server leaves the second start no settings to
        // fetch, so the Knowledge base row can only come from what the first start stored.
        started.forEach(ActivityController::close);
        started.clear();
        session.stop();
        assertTrue(StubSession.drawerRows(start(HomeActivity.class, null)).containsKey("Knowledge base"));
    }

    @Test
    public void activationLinkSignsIn() throws Exception {
        session = StubSession.startSignedOut();
        session.server.setPasscodePolicy(false, true);
        // The link names the server, the company and a single-use token the server just issued.
        Uri link = Uri.parse("sapjam://launch?server=" + session.server.serverName() + "&company="
                + session.server.companyName() + "&token=" + session.server.issueSingleUseToken());
        HomeActivity tapped = start(HomeActivity.class,
                new Intent(Intent.ACTION_VIEW, link).addCategory(Intent.CATEGORY_BROWSABLE));
        // The screen opened from the link finishes at once, having started a relaunch of itself.
        assertTrue(tapped.isFinishing());

        Intent relaunch = shadowOf(tapped).getNextStartedActivity();
        HomeActivity home = start(HomeActivity.class, relaunch);
        // The relaunched home, not signed in yet, starts the sign-in screen for the server named
        // in the link.
        Intent signIn = shadowOf(home).getNextStartedActivity();
        assertEquals(AuthenticateActivity.class.getName(), signIn.getComponent().getClassName());
        assertEquals(session.server.serverName(), signIn.getStringExtra(Intents.EXTRA_SERVER));

        AuthenticateActivity authenticate = start(AuthenticateActivity.class, signIn);
        // false means no email or password: the page's single-use token signs the user in.
        session.allowOnAuthorizePage(authenticate, false);
        StubSession.waitFor("the sign-in to finish", authenticate::isFinishing);
        // The sign-in's result is handed back to home by hand, because Robolectric does not route
        // it.
        shadowOf(home).receiveResult(signIn, shadowOf(authenticate).getResultCode(), shadowOf(authenticate).getResultIntent());

        assertTrue(ServiceLocator.getService(Authenticator.class).isAuthenticated());
        Intent signedIn = shadowOf(home).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), signedIn.getComponent().getClassName());
        // The default true makes a missing extra fail too. It passes only when home says outright
        // that no passcode is needed.
        assertFalse(signedIn.getBooleanExtra(HomeActivity.EXTRA_NEED_PASSCODE, true));
    }

    @Test
    public void settingsSignedWithAnotherKeyRestrictTheApp() throws Exception {
        session = StubSession.start();
        session.server.setPasscodePolicy(false, true);
        // A start while the server signs with this key must not open the restriction screen. The
        // fresh start after the key changes must open it.
        session.server.setSettingsSignatureKey("AES_KEY_PLACEHOLDER");
        HomeActivity signed = start(HomeActivity.class, null);
        StubSession.waitFor("the mobile settings", () -> signed.binding.getIsLoadingFinished());
        assertFalse(startedNames(signed).contains(MDMRestrictionActivity.class.getName()));

        session.server.setSettingsSignatureKey("another key");
        HomeActivity forged = start(HomeActivity.class, null);
        StubSession.waitFor("the mobile settings", () -> forged.binding.getIsLoadingFinished());
        assertTrue(startedNames(forged).contains(MDMRestrictionActivity.class.getName()));
    }

    private static List<String> startedNames(Activity activity) {
        List<String> names = new ArrayList<>();
        // Reads until the queue is empty. Implicit intents are listed by their action, because
        // they have no component.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            names.add(next.getComponent() == null ? next.getAction() : next.getComponent().getClassName());
        }
        return names;
    }

    @Test
    public void rootedDeviceGetsTheRootedTip() {
        // The device-check tests start no session, and the tip must be the first screen the start
        // opens.
        ShadowBuild.setTags("test-keys");
        assertTip(RootedTip.class, R.id.rooted_tip_text, R.string.rooted_tip_message);
    }

    @Test
    public void debuggableAppGetsTheDebuggerTip() {
        // Marks the app debuggable through the flags of the application info the running app
        // reports.
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        assertTip(DebuggerTip.class, R.id.debugger_tip_text, R.string.debugger_tip_message);
    }

    private void assertTip(Class<? extends Activity> tipType, int textId, int messageId) {
        HomeActivity home = start(HomeActivity.class, null);
        // The first intent started must open the tip screen.
        Intent shown = shadowOf(home).getNextStartedActivity();
        assertEquals(tipType.getName(), shown.getComponent().getClassName());
        Activity tip = start(tipType, shown);
        // The tip is started from the captured intent, and its text view must show the expected
        // message.
        assertEquals(tip.getString(messageId), ((TextView) tip.findViewById(textId)).getText().toString());
    }

    private HomeActivity signedInHome(boolean homePageAvailable) throws Exception {
        session = StubSession.start();
        session.server.setPasscodePolicy(false, true);
        // Holds the server's monitor for the same reason as in the knowledge-base test.
        synchronized (session.server) {
            session.server.mobileSettings().addProperty("is_home_page_available", homePageAvailable);
        }
        JamPref.write(JamPref.IS_HOME_PAGE_AVAILABLE, homePageAvailable); // as an earlier start's sync stored it
        HomeActivity home = start(HomeActivity.class, null);
        StubSession.waitFor("the mobile settings", () -> home.binding.getIsLoadingFinished());
        return home;
    }

    /** The one screen of the drawer's content area that is not hidden. */
    private static Fragment shownFragment(HomeActivity home) {
        // The fragments placed in the content area that are hidden are left out, so exactly one
        // must remain.
        List<Fragment> shown = home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getId() == R.id.fullscreen_fragment && !f.isHidden()).collect(Collectors.toList());
        assertEquals(1, shown.size());
        return shown.get(0);
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // Registered before setup, as in start() elsewhere, so stop() closes it even if setup
        // throws.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        started.add(controller);
        return controller.setup().get();
    }
}
