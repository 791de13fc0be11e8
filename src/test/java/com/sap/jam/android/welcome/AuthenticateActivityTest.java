/*
 * Runs AuthenticateActivity against a signed-out stub session. With the server and company in the
 * intent, approval on the authorize page should finish the screen with result 200. It should also
 * mark the ServiceLocator authenticator as signed in and store the server name and a non-empty
 * access token in JamPref. With no extras, the screen should finish at once with the
 * no_token_error toast, and no request should reach the server.
 */
package com.sap.jam.android.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.sap.jam.android.R;
import com.sap.jam.android.common.util.Intents;
import com.sap.jam.android.experiment.service.ServiceLocator;
import com.sap.jam.android.net.auth.JamAuthenticator;
import com.sap.jam.android.pref.JamPref;
import com.sap.jam.android.testing.StubSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.TenantServer;

/** The OAuth sign-in screen against the stub tenant server. */
@RunWith(RobolectricTestRunner.class)
public class AuthenticateActivityTest {
    private StubSession session;
    private TenantServer server;

    @Before
    public void startServer() throws Exception {
        session = StubSession.startSignedOut();
        server = session.server;
    }

    @After
    public void stopServer() {
        session.stop();
    }

    @Test
    public void signInWithPasswordStoresTheTokens() throws Exception {
        AuthenticateActivity activity = Robolectric.buildActivity(AuthenticateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AuthenticateActivity.class)
                        .putExtra(Intents.EXTRA_SERVER, server.serverName())
                        .putExtra(Intents.EXTRA_COMPANY, server.companyName())).setup().get();

        // Approval on the authorize page is driven through the stub session; the test then waits
        // until the activity is finishing.
        session.allowOnAuthorizePage(activity, true);
        StubSession.waitFor("the sign-in to finish", activity::isFinishing);

        assertEquals(200, shadowOf(activity).getResultCode());
        JamAuthenticator authenticator = (JamAuthenticator) ServiceLocator.getService("AUTHENTICATOR");
        assertTrue(authenticator.isAuthenticated());
        assertTrue(JamPref.readBoolean("is_authenticated"));
        assertEquals(server.serverName(), JamPref.readString("server_name"));
        assertFalse(JamPref.readString("access_token").isEmpty());
        // the stored tokens sign requests the server accepts
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("GET /api/v2/jam_mobile/settings")));
    }

    @Test
    public void activationWithoutServerIsRefused() {
        // Built with no intent, so neither the server nor the company extra is present.
        AuthenticateActivity activity = Robolectric.buildActivity(AuthenticateActivity.class).setup().get();

        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.no_token_error), latestToast());
        // The refusal comes before any network call, so the server's request log stays empty.
        assertTrue(server.requests().isEmpty());
    }

    /** The text of the app's own toast view. */
    private static String latestToast() {
        // The toast uses the app's own view, so its text is read from that view's R.id.text. For a
        // toast with no custom view, getView() would be null and this line would throw.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
    }
}
