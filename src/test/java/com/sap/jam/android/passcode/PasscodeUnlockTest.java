/*
 * Drives the home and passcode unlock screens under Robolectric against a stub session to check
 * how a locked user store is unlocked. openUnlockScreen starts the session, stores a passcode
 * policy and a passcode, locks the user store, starts the home screen, and takes the unlock
 * request that home starts. It then starts the unlock screen from that same intent. The tests type
 * passcodes with PasscodeSetupTest.enter and check the static failed count, the result handed back
 * to home, and whether the Authenticator service is still signed in. Every controller built goes
 * into started, so stop can close it, and stop also resets the static count and stores before the
 * next test.
 */
package com.sap.jam.android.passcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sap.jam.android.R;
import com.sap.jam.android.common.helper.SecureStoreHelper;
import com.sap.jam.android.experiment.service.ServiceLocator;
import com.sap.jam.android.net.auth.Authenticator;
import com.sap.jam.android.testing.StubSession;
import com.sap.jam.android.v2.home.HomeActivity;
import com.sap.jam.android.welcome.LoginActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The home screen of a user whose passcode is on asks for it, also on return from the background; the right one unlocks, too many wrong ones deactivate. */
@RunWith(RobolectricTestRunner.class)
public class PasscodeUnlockTest {
    /**
     * The passcode each test sets up, which must pass the digits-only policy that openUnlockScreen
     * stores; the tests type "135792" as the wrong passcode.
     */
    private static final String PASSCODE = "246813";

    /**
     * Holds every controller built through start, or built directly as in the background test, so
     * stop can close them all even when a test fails partway.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    private StubSession session;
    /**
     * Set by openUnlockScreen and kept so a test can hand the unlock screen's result back to home
     * through the same request intent home used.
     */
    private HomeActivity home;
    private Intent unlock;

    /** Closes the screens and deletes the stores, which live in static state that outlasts the test. */
    @After
    public void stop() {
        started.forEach(ActivityController::close);
        // The session is still null when a test failed before starting it.
        if (session != null) {
            session.stop();
        }
        // The failed count is static, so a test that ends with wrong entries would otherwise start
        // the next test with a nonzero count.
        PasscodeHelper.resetFailedCount();
        SecureStoreHelper.clearJamSecureStores();
    }

    @Test
    public void rightPasscodeUnlocksAfterAWrongOne() throws Exception {
        PasscodeUnlockActivity screen = openUnlockScreen();

        // One wrong entry keeps the screen open and raises the count from 0 to 1.
        PasscodeSetupTest.enter(screen, "135792");
        assertFalse(screen.isFinishing());
        assertEquals(1, PasscodeHelper.getFailedCount());

        // The right entry finishes the screen with RESULT_OK, opens the user store and sets the
        // count back to 0.
        PasscodeSetupTest.enter(screen, PASSCODE);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(SecureStoreHelper.isUserStoreOpen());
        assertEquals(0, PasscodeHelper.getFailedCount());
        // Home gets the OK result under its own request intent, and after an OK result it must
        // stay open.
        shadowOf(home).receiveResult(unlock, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertFalse(home.isFinishing());
    }

    @Test
    public void rotatedUnlockScreenShowsOnePasscodeField() throws Exception {
        openUnlockScreen();
        // The last controller is the unlock screen's, because start adds it after home's.
        ActivityController<?> controller = started.get(started.size() - 1);
        // Recreating the activity stands in for a rotation, and idling the looper lets the pending
        // fragment transactions run.
        controller.recreate();
        PasscodeUnlockActivity screen = (PasscodeUnlockActivity) controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one child is expected, because adding the entry fragment again on recreation
        // would leave two in the container.
        assertEquals(1, ((ViewGroup) screen.findViewById(R.id.passcode_entry_fragment_container)).getChildCount());
    }

    @Test
    public void returnFromTheBackgroundAsksForThePasscode() throws Exception {
        session = StubSession.start();
        // setupPasscode leaves the store open, so the first start of home must not ask for the
        // passcode.
        PasscodeHelper.setupPasscode(PASSCODE); // set up and open, as after the first unlock
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class);
        started.add(controller);
        controller.setup();
        // Ten milliseconds of main-looper time let the work home has posted start any screens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        assertNull(nextStarted(PasscodeUnlockActivity.class));

        // Sending home to the background for a second of looper time must lock the user store.
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(SecureStoreHelper.isUserStoreOpen());
        // Bringing home back to the foreground with the store locked must start the unlock screen.
        controller.restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        assertNotNull("the home screen asks for the passcode", nextStarted(PasscodeUnlockActivity.class));
    }

    @Test
    public void maxFailedAttemptsDeactivateTheDevice() throws Exception {
        PasscodeUnlockActivity screen = openUnlockScreen();

        // This loop enters every wrong passcode but the last allowed one, and after each entry the
        // count equals the loop index. If MAX_FAILED_COUNT were 5, it would make four entries and
        // leave the count at 4.
        for (int failed = 1; failed < PasscodeHelper.MAX_FAILED_COUNT; failed++) {
            PasscodeSetupTest.enter(screen, "135792");
            assertEquals(failed, PasscodeHelper.getFailedCount());
        }
        // The error text is the string formatted with the number MAX_FAILED_COUNT - 1.
        assertEquals(screen.getString(R.string.passcode_times, PasscodeHelper.MAX_FAILED_COUNT - 1),
                ((TextView) screen.findViewById(R.id.passcode_error_text)).getText().toString());
        // One attempt below the limit, the user is still signed in.
        assertTrue(ServiceLocator.getService(Authenticator.class).isAuthenticated());

        // The attempt that reaches the limit signs the user out and restarts the launcher screen
        // with FLAG_ACTIVITY_CLEAR_TASK, which drops the old task's screens.
        PasscodeSetupTest.enter(screen, "135792");
        assertFalse(ServiceLocator.getService(Authenticator.class).isAuthenticated());
        Intent launcher = nextStarted(HomeActivity.class);
        assertNotNull("the launcher screen is started again", launcher);
        assertTrue((launcher.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        // the next start is a new installation's: the login screen, with no old passcode to ask for
        start(HomeActivity.class, launcher);
        assertNotNull(nextStarted(LoginActivity.class));
        assertFalse(PasscodeHelper.isPasscodeSetup());
        assertFalse(SecureStoreHelper.isUserStoreExist());
    }

    /** A signed-in user who set a passcode comes back to the app: the user store is locked and the home screen asks for the passcode. */
    private PasscodeUnlockActivity openUnlockScreen() throws Exception {
        // The passcode is set up first (which leaves the store open) and the store is locked last,
        // so home finds it locked and asks for the passcode.
        session = StubSession.start();
        // the policy the settings sync stored (the stub server's: a passcode of digits, no repeats, no sequences)
        PasscodeHelper.updateServerRequirePasscode(true);
        PasscodeHelper.updateServerRestrictRepeatingNumbers(true);
        PasscodeHelper.updateServerRestrictSequentialNumbers(true);
        PasscodeHelper.setupPasscode(PASSCODE);
        SecureStoreHelper.lockUserStore();

        home = start(HomeActivity.class, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        // nextStarted skips any other screens that home started while it loaded.
        unlock = nextStarted(PasscodeUnlockActivity.class);
        assertNotNull("the home screen asks for the passcode", unlock);
        // The unlock screen is started from home's own intent, so it sees the same extras and the
        // result can be matched to that request.
        return start(PasscodeUnlockActivity.class, unlock);
    }

    /** The next started screen of the given type, skipping others the home screen started meanwhile. */
    private static Intent nextStarted(Class<? extends Activity> type) {
        Intent intent;
        // This loop drains the application's queue of started intents. Each intent it reads is
        // consumed, so a later call sees only later starts, and it returns null once the queue is
        // empty with no match.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // Intents with no component, such as implicit ones, are skipped.
            if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    /**
     * Builds the activity and records its controller for stop. setup() then creates, starts,
     * resumes and shows the activity before it is returned.
     */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        started.add(controller);
        return controller.setup().get();
    }
}
