package com.sap.jam.android.oauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;

import com.sap.jam.android.common.AppConfig;
import com.sap.jam.android.common.util.UrlUtility;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.TenantServer;

/**
 * The OAuth 1.0a sign-in as the app signs it (OAuthCore, with the local scope's consumer key and
 * secret), against the stub tenant server over HTTPS: request token, the user allowing access on
 * the authorize page, access token, then a call signed with the access token.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OAuthSignInTest {
    private static final String CALLBACK = "https://app.invalid/callback";

    private final String key = AppConfig.consumerKey("jam_local");
    private final String secret = AppConfig.consumerSecret("jam_local");
    private final OkHttpClient http = new OkHttpClient.Builder().followRedirects(false).build();
    private TenantServer server;
    private String root;

    @Before
    public void startServer() throws IOException {
        server = new TenantServer(key, secret).oobCallback(CALLBACK).start(0);
        root = "https://" + server.serverName();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void signedSignInGivesAnAccessTokenTheServerAccepts() throws IOException {
        Map<String, String> requestToken = UrlUtility.getQueryMap(post("/oauth/request_token",
                OAuthCore.oAuthAuthorization(root + "/oauth/request_token", "POST", key, secret, null, null, "oob", null, null)));
        assertEquals("true", requestToken.get("oauth_callback_confirmed"));

        // the authorize page's form, posted as the sign-in WebView would
        String location;
        try (Response page = http.newCall(new Request.Builder().url(root + "/c/" + server.companyName() + "/oauth/authorize")
                .post(new FormBody.Builder().add("oauth_token", requestToken.get("oauth_token"))
                        .add("email", server.userEmail()).add("password", server.userPassword()).build())
                .build()).execute()) {
            assertEquals(302, page.code());
            location = page.header("Location");
        }
        assertTrue(location, location.startsWith(CALLBACK + "?"));
        Uri callback = Uri.parse(location);

        Map<String, String> accessToken = UrlUtility.getQueryMap(post("/oauth/access_token",
                OAuthCore.oAuthAuthorization(root + "/oauth/access_token", "POST", key, secret,
                        callback.getQueryParameter("oauth_token"), requestToken.get("oauth_token_secret"),
                        null, callback.getQueryParameter("oauth_verifier"), null)));

        String self = root + "/api/v1/OData/Self?$expand=MemberProfile";
        try (Response response = http.newCall(new Request.Builder().url(self).header("Authorization",
                OAuthCore.oAuthAuthorization(self, "GET", key, secret, accessToken.get("oauth_token"),
                        accessToken.get("oauth_token_secret"), null)).build()).execute()) {
            assertEquals(200, response.code());
            assertTrue(response.body().string().contains("\"Id\":\"" + server.userId() + "\""));
        }
    }

    @Test
    public void requestSignedWithAnotherSecretIsRefused() throws IOException {
        String header = OAuthCore.oAuthAuthorization(root + "/oauth/request_token", "POST", key, secret + "x",
                null, null, "oob", null, null);
        try (Response response = http.newCall(request("/oauth/request_token", header)).execute()) {
            assertEquals(401, response.code());
            assertEquals("oauth_problem=signature_invalid", response.body().string());
        }
    }

    private String post(String path, String authorization) throws IOException {
        try (Response response = http.newCall(request(path, authorization)).execute()) {
            assertEquals(200, response.code());
            return response.body().string();
        }
    }

    private Request request(String path, String authorization) {
        return new Request.Builder().url(root + path).header("Authorization", authorization)
                .post(RequestBody.create(null, new byte[0])).build();
    }
}
