package com.sap.jam.android.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sap.jam.android.common.AppConfig;
import com.sap.jam.android.experiment.service.ServiceLocator;
import com.sap.jam.android.net.auth.Authenticator;
import com.sap.jam.android.net.auth.JamAuthenticator;
import com.sap.jam.android.pref.JamPref;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import stubserver.TenantServer;

/**
 * The app signed in to the stub tenant server: the server runs at localhost:3000 (the app's local
 * scope), the authenticator holds an access token the server issued, and the signed-in user's
 * profile is stored as the mobile settings sync stores it.
 */
public final class StubSession {
    public final TenantServer server;

    private StubSession(TenantServer server) {
        this.server = server;
    }

    public static StubSession start() throws IOException {
        TenantServer server = new TenantServer(AppConfig.consumerKey("jam_local"),
                AppConfig.consumerSecret("jam_local")).start(3000);
        String[] token = server.issueAccessToken();
        JamAuthenticator authenticator = (JamAuthenticator) ServiceLocator.getService(Authenticator.class);
        authenticator.setServerName(server.serverName());
        authenticator.setAccessToken(token[0]);
        authenticator.setAccessTokenSecret(token[1]);
        authenticator.setAuthenticated(true);
        for (String name : new String[]{"ODATA_API_SERVICE", "REST_API_SERVICE", "RX_API_SERVICE", "DATA_REPOSITORY"}) {
            ServiceLocator.reset(name);
        }
        JamPref.write(JamPref.PROFILE_ID, server.userId());
        JamPref.write(JamPref.FIRST_NAME, "Alex");
        JamPref.write(JamPref.LAST_NAME, "Doe");
        JamPref.write(JamPref.ROLE, "member");
        return new StubSession(server);
    }

    public void stop() {
        server.stop();
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
    }
}
