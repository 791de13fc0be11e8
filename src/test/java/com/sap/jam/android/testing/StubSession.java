package com.sap.jam.android.testing;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import com.sap.jam.android.common.AppConfig;
import com.sap.jam.android.experiment.service.ServiceLocator;
import com.sap.jam.android.net.auth.Authenticator;
import com.sap.jam.android.net.auth.JamAuthenticator;
import com.sap.jam.android.pref.JamPref;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import stubserver.TenantServer;

/**
 * The app signed in to the stub tenant server: the server runs at localhost:3000 (the app's local
 * scope), the authenticator holds an access token the server issued, the signed-in user's profile
 * is stored as the mobile settings sync stores it, and the app has its signature.
 */
public final class StubSession {
    private static StubSession current;

    public final TenantServer server;

    private StubSession(TenantServer server) {
        this.server = server;
    }

    public static StubSession start() throws IOException {
        // the local database's key comes from the app's signature, which an installed app always has
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .signatures = new Signature[]{new Signature("0a1b2c")};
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
        current = new StubSession(server);
        return current;
    }

    public void stop() {
        server.stop();
    }

    /**
     * Waits until each content URI has rows, then tells its observers. On a device a change to a
     * table reaches the observers of its rows too; Robolectric's resolver tells only those at or
     * above the changed URI, so a loader of one row would not hear of the table's insert.
     */
    public static void awaitRows(Uri... uris) {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        for (Uri uri : uris) {
            waitFor("rows at " + uri, () -> {
                try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
                    return cursor != null && cursor.getCount() > 0;
                }
            });
            resolver.notifyChange(uri, null);
        }
    }

    /** Runs the main looper until the condition holds; fails after ten seconds, naming the requests the server got. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting for " + what + (current == null ? "" : "; server got " + current.server.requests()));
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
