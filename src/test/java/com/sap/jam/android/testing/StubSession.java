package com.sap.jam.android.testing;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sap.jam.android.R;
import com.sap.jam.android.common.AppConfig;
import com.sap.jam.android.experiment.service.ServiceLocator;
import com.sap.jam.android.net.auth.Authenticator;
import com.sap.jam.android.net.auth.JamAuthenticator;
import com.sap.jam.android.pref.JamPref;
import com.sap.jam.android.v2.home.HomeActivity;
import com.sap.jam.android.welcome.AuthenticateActivity;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.robolectric.RuntimeEnvironment;

import stubserver.TenantServer;

/**
 * The stub tenant server at localhost:3000 (the app's local scope) and the app with its signature;
 * signed in by start(): the authenticator holds an access token the server issued and the user's
 * profile is stored as the mobile settings sync stores it. startSignedOut() leaves the sign-in to
 * the test, with the steps the browser or the user would take.
 */
public final class StubSession {
    private static StubSession current;

    public final TenantServer server;

    private StubSession(TenantServer server) {
        this.server = server;
    }

    public static StubSession startSignedOut() throws IOException {
        // the local database's key comes from the app's signature, which an installed app always has
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .signatures = new Signature[]{new Signature("0a1b2c")};
        // a new installation: no authenticator or network services left from an earlier start
        for (String name : new String[]{"AUTHENTICATOR", "ODATA_API_SERVICE", "REST_API_SERVICE", "RX_API_SERVICE", "DATA_REPOSITORY"}) {
            ServiceLocator.reset(name);
        }
        current = new StubSession(new TenantServer(AppConfig.consumerKey("jam_local"),
                AppConfig.consumerSecret("jam_local")).oobCallback(JamAuthenticator.JAM_APP_CALLBACK_URL).start(3000));
        return current;
    }

    public static StubSession start() throws IOException {
        TenantServer server = startSignedOut().server;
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
        return current;
    }

    /**
     * The authorize page that the sign-in WebView was asked to open is loaded, and the user allows
     * access on it (with email and password unless the page's single-use token signed them in);
     * the server's redirect to the app's callback goes to the WebView's client, as the WebView
     * would hand it over.
     */
    public void allowOnAuthorizePage(AuthenticateActivity activity, boolean withPassword) throws IOException {
        WebView webView = activity.findViewById(R.id.webView);
        waitFor("the authorize page", () -> shadowOf(webView).getLastLoadedUrl() != null);
        Uri page = Uri.parse(shadowOf(webView).getLastLoadedUrl());
        FormBody.Builder form = new FormBody.Builder().add("oauth_token", page.getQueryParameter("oauth_token"));
        if (withPassword) {
            form.add("email", server.userEmail()).add("password", server.userPassword());
        }
        OkHttpClient http = new OkHttpClient.Builder().followRedirects(false).build();
        try (Response shown = http.newCall(new Request.Builder().url(page.toString()).build()).execute()) {
            assertEquals(200, shown.code());
        }
        String callback;
        try (Response response = http.newCall(new Request.Builder()
                .url(page.buildUpon().clearQuery().build().toString()).post(form.build()).build()).execute()) {
            assertEquals(302, response.code());
            callback = response.header("Location");
        }
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, callback);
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

    /** Lays out the view's window at 1080x1920: whether the view shows there, with a size, inside the window. */
    public static boolean onScreen(View view) {
        View root = view.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && at[0] >= 0 && at[1] >= 0
                && at[0] + view.getWidth() <= 1080 && at[1] + view.getHeight() <= 1920;
    }

    /** Touches the middle of the view where it lies on a 1080x1920 screen, as a finger would. */
    public static void tap(View view) {
        assertTrue(StubSession.onScreen(view));
        View root = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The home screen drawer's rows by title, its list laid out tall enough for every row. */
    public static Map<String, View> drawerRows(HomeActivity home) {
        RecyclerView drawer = home.findViewById(R.id.mainNavItemsRcv);
        drawer.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        drawer.layout(0, 0, 600, 5000);
        Map<String, View> rows = new LinkedHashMap<>();
        for (int i = 0; i < drawer.getChildCount(); i++) {
            View row = drawer.getChildAt(i);
            rows.put(((TextView) row.findViewById(R.id.drawer_item_title)).getText().toString(), row);
        }
        return rows;
    }
}
