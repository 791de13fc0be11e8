/*
 * Drives a first sign-in from a launch link against a stub server whose policy requires a
 * passcode. The home screen starts sign-in, receives its result, and then starts the passcode
 * setup screen. The passcode is typed and confirmed there, and the setup result is fed back to the
 * home screen. Results between activities are handed over by hand with receiveResult, in the order
 * the home screen started them. The case ends by checking that the user store opens only with the
 * chosen passcode.
 */
package com.sap.jam.android.passcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.sap.jam.android.R;
import com.sap.jam.android.common.helper.SecureStoreHelper;
import com.sap.jam.android.testing.StubSession;
import com.sap.jam.android.v2.home.HomeActivity;
import com.sap.jam.android.welcome.AuthenticateActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** After the first sign-in a server that requires a passcode gets one set up on the setup screen. */
@RunWith(RobolectricTestRunner.class)
public class PasscodeSetupTest {
    /**
     * Every activity built through start is recorded here so stop can close each of them.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    private StubSession session;

    /** Closes the screens and deletes the stores, which live in static state that outlasts the test. */
    @After
    public void stop() {
        started.forEach(ActivityController::close);
        // The session is only assigned inside the case, so it can still be null if the case fails
        // before that.
        if (session != null) {
            session.stop();
        }
        SecureStoreHelper.clearJamSecureStores();
    }

    @Test
    public void firstSignInSetsUpTheRequiredPasscodeAndOpensTheUserStore() throws Exception {
        session = StubSession.startSignedOut();
        session.server.setPasscodePolicy(true, false);
        // The launch link carries the server, the company and a single-use token issued by the
        // stub server.
        Uri link = Uri.parse("sapjam://launch?server=" + session.server.serverName() + "&company="
                + session.server.companyName() + "&token=" + session.server.issueSingleUseToken());
        // A browsable VIEW intent makes the home screen behave as if the link had been tapped. It
        // then starts another home screen, which is built on the next line.
        HomeActivity tapped = start(HomeActivity.class,
                new Intent(Intent.ACTION_VIEW, link).addCategory(Intent.CATEGORY_BROWSABLE));
        HomeActivity home = start(HomeActivity.class, shadowOf(tapped).getNextStartedActivity());
        Intent signIn = shadowOf(home).getNextStartedActivity();
        AuthenticateActivity authenticate = start(AuthenticateActivity.class, signIn);
        session.allowOnAuthorizePage(authenticate, false);
        StubSession.waitFor("the sign-in to finish", authenticate::isFinishing);
        // Built activities do not deliver results to each other, so the sign-in result is passed
        // to the home screen by hand.
        shadowOf(home).receiveResult(signIn, shadowOf(authenticate).getResultCode(), shadowOf(authenticate).getResultIntent());

        Intent setup = shadowOf(home).getNextStartedActivity();
        assertEquals(PasscodeSetupActivity.class.getName(), setup.getComponent().getClassName());
        // The setup screen must be started in its first-time stage.
        assertEquals(PasscodeSetupActivity.STAGE_FIRST_TIME_SETUP,
                setup.getStringExtra("com.sap.jam.android.extras.EXTRA_PASSCODE_SETUP_STAGE"));
        PasscodeSetupActivity screen = start(PasscodeSetupActivity.class, setup);

        // the server's policy (no digit three times in a row) holds while the user types
        EditText field = screen.findViewById(R.id.passcode_edit_text);
        field.setText("1112");
        // The field keeps only "11": the third 1 breaks the rule, so it and everything typed after
        // it are dropped, and the error text is shown.
        assertEquals("11", field.getText().toString());
        assertEquals(screen.getString(R.string.alert_passcode_has_repetitive_numbers),
                ((TextView) screen.findViewById(R.id.passcode_error_text)).getText().toString());

        // The first entry sets the passcode and the second confirms it; both must match.
        enter(screen, "246813");
        enter(screen, "246813");
        // no fingerprint sensor: the switch stays hidden
        assertFalse(screen.findViewById(R.id.passcode_fingerprint_switch).isShown());
        // Finishing the fingerprint step ends setup, which is why the screen is finishing right
        // afterwards.
        screen.findViewById(R.id.passcode_fingerprint_action).performClick();
        assertTrue(screen.isFinishing());
        shadowOf(home).receiveResult(setup, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());

        // Once setup succeeds, the home screen restarts itself.
        Intent restart = shadowOf(home).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(PasscodeHelper.isPasscodeTurnedOn());
        assertTrue(SecureStoreHelper.isUserStoreOpen());
        SecureStoreHelper.lockUserStore();
        // After locking, a different passcode must fail and the one set must succeed, which shows
        // the user store is opened with the passcode.
        assertFalse(SecureStoreHelper.unlockUserStoreWithPassword("135792"));
        assertTrue(SecureStoreHelper.unlockUserStoreWithPassword("246813"));
    }

    /** Types the passcode and lets the screen take it (it answers 200 ms later, then shakes or resets). */
    static void enter(Activity screen, String passcode) {
        ((EditText) screen.findViewById(R.id.passcode_edit_text)).setText(passcode);
        // Idling one second covers the screen's 200 ms reply and the shake or reset that follows
        // it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        started.add(controller);
        // Runs create, start and resume before returning the activity.
        return controller.setup().get();
    }
}
