/*
 * Checks LoginActivity's activation flow against a signed-out stub session. The credential button
 * first routes through EulaActivity, whose document is a bundled asset holding the license text.
 * Only after acceptance does the same button show the credential fragment in place. Once the EULA
 * is marked accepted, entering the stub server's domain and pressing next opens the quick-activate
 * page as a VIEW intent. A company id with a doubled dot keeps next disabled.
 */
package com.sap.jam.android.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import com.sap.jam.android.R;
import com.sap.jam.android.eula.EulaActivity;
import com.sap.jam.android.testing.StubSession;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.TenantServer;

/** The EULA gate on the activation buttons, and activation by company domain. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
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
    public void activationShowsTheEulaUntilItIsAccepted() throws IOException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        login.findViewById(R.id.login_activate_credential).performClick();
        // Before acceptance the click starts EulaActivity and puts no fragment in login_container.
        Intent eula = shadowOf(login).getNextStartedActivity();
        assertEquals(EulaActivity.class.getName(), eula.getComponent().getClassName());
        assertNull(login.getSupportFragmentManager().findFragmentById(R.id.login_container));

        EulaActivity eulaActivity = Robolectric.buildActivity(EulaActivity.class, eula).setup().get();
        String document = shadowOf((WebView) eulaActivity.findViewById(R.id.html_webview)).getLastLoadedUrl();
        assertTrue(document, document.startsWith("file:///android_asset/"));
        try (InputStream asset = eulaActivity.getAssets().open(document.substring("file:///android_asset/".length()))) {
            assertTrue(new String(asset.readAllBytes(), StandardCharsets.UTF_8).contains("License Agreement"));
        }
        eulaActivity.findViewById(R.id.accept_button).performClick();
        // Accepting finishes the EULA screen. Because the next click starts no activity, the
        // acceptance must have been remembered.
        assertTrue(eulaActivity.isFinishing());

        login.findViewById(R.id.login_activate_credential).performClick();
        // Idling the main looper commits the fragment transaction that the second click posts.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(login.getSupportFragmentManager().findFragmentById(R.id.login_container)
                instanceof LoginActivity.LoginWithCredentialFragment);
    }

    @Test
    public void activationByDomainOpensTheActivationPage() {
        // Records acceptance up front, so the click goes straight to the credential fragment
        // instead of starting EulaActivity.
        EulaActivity.markEulaAccepted();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_activate_credential).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) login.findViewById(R.id.login_company_domain_edtx)).setText(server.serverName());
        login.findViewById(R.id.login_next_btn).performClick();
        Intent browser = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://" + server.serverName() + "/profile/quick_activate?mobile_activate=true",
                browser.getDataString());
    }

    @Test
    public void presetDomainWithInvalidCompanyIdCannotGoOn() {
        EulaActivity.markEulaAccepted();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_activate_credential).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) login.findViewById(R.id.login_company_domain_edtx)).setText(server.serverName());
        EditText companyId = login.findViewById(R.id.login_company_id_edtx);
        // With a domain entered, "acme..example" disables next and "acme.example" enables it. Each
        // state is read right after setText, so the test relies on validation running on the text
        // change itself.
        companyId.setText("acme..example");
        assertFalse(login.findViewById(R.id.login_next_btn).isEnabled());
        companyId.setText("acme.example");
        assertTrue(login.findViewById(R.id.login_next_btn).isEnabled());
    }
}
