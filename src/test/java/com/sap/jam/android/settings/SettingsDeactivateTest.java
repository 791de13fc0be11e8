/*
 * Checks that confirming the deactivate button on the settings screen signs the user out. The test
 * starts a signed-in stub session and opens the settings. It clicks the button in the preference
 * list's footer, then confirms the dialog that appears. It waits until the server has logged the
 * revoke request, then checks that the authenticator is signed out and that the home screen was
 * started with FLAG_ACTIVITY_CLEAR_TASK. nextStarted reads through Robolectric's queue of started
 * intents to find that launch.
 */
package com.sap.jam.android.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import android.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.sap.jam.android.R;
import com.sap.jam.android.experiment.service.ServiceLocator;
import com.sap.jam.android.net.auth.Authenticator;
import com.sap.jam.android.testing.StubSession;
import com.sap.jam.android.v2.home.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Deactivating on the settings screen revokes the token at the server and signs the user out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsDeactivateTest {
    /**
     * Null until the test body builds it, so stop() checks it before closing.
     */
    private ActivityController<SettingsActivity> controller;
    private StubSession session;

    @After
    public void stop() {
        if (controller != null) {
            controller.close();
        }
        // The session is null when StubSession.start() threw before assigning it, so stop() skips
        // it then.
        if (session != null) {
            session.stop();
        }
    }

    @Test
    public void confirmedDeactivateRevokesTheTokenAndSignsOut() throws Exception {
        session = StubSession.start();
        controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity settings = controller.get();

        // the footer under the preference list holds the deactivate button
        ListView list = settings.findViewById(android.R.id.list);
        // The cast holds only while the list has a footer, since ListView wraps its adapter in
        // HeaderViewListAdapter then. Footers come after the rows, so position getCount() - 1 is
        // the footer.
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
        // With a null convertView, asking the wrapping adapter for the footer position hands back
        // the footer view itself, so the button is found inside it.
        adapter.getView(adapter.getCount() - 1, null, list).findViewById(R.id.deactivate_btn).performClick();
        // The click only posts its work, so the main looper must run before the confirmation
        // fragment is in the fragment manager.
        shadowOf(Looper.getMainLooper()).idle();
        // Index 0 assumes the confirmation dialog is the settings screen's only fragment at this
        // point.
        DialogFragment confirm = (DialogFragment) settings.getSupportFragmentManager().getFragments().get(0);
        // The user is still signed in here, so the sign-out asserted below comes from confirming,
        // not from the first click.
        assertTrue(ServiceLocator.getService(Authenticator.class).isAuthenticated());

        ((AlertDialog) confirm.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // waitFor idles the main looper and polls the server's request log for up to ten seconds,
        // so the revoke can finish off the main thread.
        StubSession.waitFor("the token revoked", () -> session.server.requests().contains("POST /oauth/revoke_token"));
        assertFalse(ServiceLocator.getService(Authenticator.class).isAuthenticated());
        Intent launcher = nextStarted(HomeActivity.class);
        assertNotNull("the launcher screen is started again", launcher);
        // The flag clears the back stack, so the settings screen can't be reached again after
        // sign-out.
        assertTrue((launcher.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    /**
     * Takes intents off the application's queue until one names the given class. Intents it skips
     * are consumed and lost, and it returns null once the queue is empty.
     */
    private static Intent nextStarted(Class<? extends Activity> type) {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // Implicit intents have no component, so they are skipped instead of dereferenced.
            if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }
}
