package com.sap.jam.android.welcome;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.webkit.WebView;

import com.sap.jam.android.R;
import com.sap.jam.android.common.AppConfig;
import com.sap.jam.android.net.auth.JamAuthenticator;
import com.sap.jam.android.testing.StubSession;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import stubserver.TenantServer;

/**
 * The stub tenant server at the app's local server (localhost:3000, the jam_local scope), not signed
 * in yet, and the steps of the sign-in that the browser or the user would take.
 */
public final class StubTenant {
    public static final int PORT = 3000;

    private StubTenant() {
    }

    public static TenantServer start() throws IOException {
        return new TenantServer(AppConfig.consumerKey("jam_local"), AppConfig.consumerSecret("jam_local"))
                .oobCallback(JamAuthenticator.JAM_APP_CALLBACK_URL).start(PORT);
    }

    /**
     * The authorize page that the sign-in WebView was asked to open is loaded, and the user allows
     * access on it (with email and password unless the page's single-use token signed them in);
     * the server's redirect to the app's callback goes to the WebView's client, as the WebView
     * would hand it over.
     */
    public static void allowOnAuthorizePage(AuthenticateActivity activity, TenantServer server, boolean withPassword)
            throws IOException {
        WebView webView = activity.findViewById(R.id.webView);
        StubSession.waitFor("the authorize page", () -> shadowOf(webView).getLastLoadedUrl() != null);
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
}
