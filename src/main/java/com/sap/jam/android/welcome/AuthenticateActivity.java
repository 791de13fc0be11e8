/*
 * Runs a three-legged OAuth 1.0a sign-in inside a WebView. onCreate hands the launching intent to
 * checkIntent, which picks the server either directly or through a check_domain call answered by
 * CheckDomainCallback. requestToken then fetches a request token and loads the authorize page. The
 * WebViewClient catches the app callback URL and stores token and verifier in mAuthenticator, and
 * accessToken trades them for an access token. syncMobileSettings then saves the authenticator and
 * finishes with result 200. mAuthenticator carries server, company and token values between these
 * steps, so they must run in that order; network failures along the way lead to a retry dialog or
 * to finish.
 */
package com.sap.jam.android.welcome;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;

import com.sap.jam.android.R;
import com.sap.jam.android.common.AppConfig;
import com.sap.jam.android.common.JamMobileConfig;
import com.sap.jam.android.common.helper.SessionManager;
import com.sap.jam.android.common.ui.activity.BaseActivity;
import com.sap.jam.android.common.util.GuiUtility;
import com.sap.jam.android.common.util.JamLog;
import com.sap.jam.android.common.util.StringUtility;
import com.sap.jam.android.common.util.Toasts;
import com.sap.jam.android.common.util.UrlUtility;
import com.sap.jam.android.experiment.network.ResponseError;
import com.sap.jam.android.experiment.network.ResponseListener;
import com.sap.jam.android.experiment.network.RestAPIService;
import com.sap.jam.android.experiment.service.ServiceLocator;
import com.sap.jam.android.net.auth.JamAuthenticator;
import com.sap.jam.android.oauth.OAuthCore;
import com.sap.jam.android.pref.JamPref;
import com.sap.jam.android.settings.JamSettings;
import com.sap.jam.android.widget.LoadingPanel;
import com.sap.jam.android.widget.SIVWebView;
import com.sap.jam.android.widget.UIComponents;

import java.io.IOException;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A Web based authenticate screen.
 */
public class AuthenticateActivity extends BaseActivity implements LoadingPanel.OnReloadListener {
    private static final String TAG = "AuthenticateActivity";

    /**
     * Shared with CheckDomainCallback, which reads it directly; it holds the server, the company
     * and each token pair between the request, authorize and access steps.
     */
    final JamAuthenticator mAuthenticator = (JamAuthenticator) ServiceLocator.getService("AUTHENTICATOR");
    private LoadingPanel mLoadingPanel;
    private WebView mWebView;
    private ProgressDialog mProgressDialog;
    private OkHttpClient mOkHttpClient;
    /**
     * Taken from the launching intent; when non-empty it is appended to the authorize URL as
     * single_use_token.
     */
    private String mSingleUseToken;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void bindViews() {
        // Cookies are cleared before any page is configured or loaded, and cleared again after a
        // successful sign-in in syncMobileSettings.
        SessionManager.clearCookie();

        mWebView = findViewById(R.id.webView);
        WebSettings webSettings = mWebView.getSettings();
        // JavaScript is turned on for the sign-in pages; the SuppressLint annotation above
        // silences the lint warning for this call.
        webSettings.setJavaScriptEnabled(true);
        String customUserAgent = SIVWebView.getUserAgent(this);
        webSettings.setUserAgentString(customUserAgent);

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // square root makes the bar advance faster at the start
                int progress = (int) (10 * Math.sqrt(newProgress));
                mLoadingPanel.setLoadingProgress(progress);
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            // Per-load flag: reset in onPageStarted and set in onReceivedError, so onPageFinished
            // reveals the page only when that load did not fail.
            private boolean error;
            private boolean needLoadingPanel = true;

            @Override
            public void onPageFinished(WebView view, String url) {
                if (!error) {
                    mLoadingPanel.success();
                    // Fades the WebView back in over one second from the alpha of 0 set in
                    // onPageStarted.
                    view.animate().setDuration(1000).alpha(1).start();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                JamLog.i("Authenticate WebView url", url);
                error = false;
                // Once a URL ending in /oauth/authorize starts, the flag stays false for this
                // client's lifetime, so that page and every later one load without hiding the
                // WebView or starting the loading panel.
                if (url.endsWith("/oauth/authorize")) {
                    needLoadingPanel = false;
                }
                if (needLoadingPanel) {
                    view.setAlpha(0);
                    mLoadingPanel
                            .setLayoutOption(0)
                            .startLoading();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                JamLog.i(this, "onReceivedError->url:" + failingUrl + " errorCode:"
                        + errorCode + " description" + description);
                // Stops onPageFinished from marking the panel successful for this load.
                error = true;
                mLoadingPanel.fail();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The callback URL is never loaded: its query carries oauth_token and
                // oauth_verifier from the authorize step, which are stored before accessToken
                // runs, and returning true tells the WebView the load is handled.
                if (url.startsWith(JamAuthenticator.JAM_APP_CALLBACK_URL)) {
                    String queryString = Uri.parse(url).getQuery();
                    JamLog.d("callback queryString", queryString);
                    Map<String, String> queryMap = UrlUtility.getQueryMap(queryString);
                    mAuthenticator.setRequestToken(queryMap.get("oauth_token"));
                    mAuthenticator.setRequestVerifier(queryMap.get("oauth_verifier"));
                    accessToken();
                    return true;
                }

                return super.shouldOverrideUrlLoading(view, url);
            }

        });

        mLoadingPanel = findViewById(R.id.loadingPanel);
        // The panel's reload action goes to onReload, which restarts at the request-token step
        // rather than the domain check.
        mLoadingPanel.setOnReloadListener(this);

        mProgressDialog = UIComponents.createProgressDialog(this);
        // Not cancelable, so the user cannot dismiss it while the access token and settings
        // requests are pending; each outcome of those requests dismisses it.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage(getResources().getString(R.string.sign_in_loading_dialog_message));

        findViewById(R.id.webView_container).setBackgroundResource(R.color.primary_background);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authenticate);
        setTitle(R.string.authenticate);
        // The intent decides the server and company, so no request is made until checkIntent has
        // run.
        checkIntent(getIntent());
    }

    @Override
    public void onReload() {
        requestToken();
    }

    void checkIntent(Intent intent) {
        // Without a server there is nothing to sign in to: a short toast is shown and the activity
        // finishes before any network call.
        if (!intent.hasExtra("com.sap.jam.android.extras.EXTRA_SERVER")) {
            Toasts.showBottomShort(this, R.string.no_token_error);
            finish();
            return;
        }

        final String server = intent.getStringExtra("com.sap.jam.android.extras.EXTRA_SERVER");
        String company = intent.getStringExtra("com.sap.jam.android.extras.EXTRA_COMPANY");
        // The company extra may be absent; when StringUtility.isEmpty reports the name empty, the
        // c/company path segments are left out of the authorize URL.
        mAuthenticator.setCompanyName(company);

        // The three API service entries are reset before the server name changes below.
        ServiceLocator.reset("REST_API_SERVICE");
        ServiceLocator.reset("RX_API_SERVICE");
        ServiceLocator.reset("ODATA_API_SERVICE");
        mSingleUseToken = intent.getStringExtra("com.sap.jam.android.extras.EXTRA_SINGLE_USE_TOKEN");

        // Servers in AppConfig.allServers, preset company domains and the literal localhost are
        // used as given, with any stored generic_domain preference removed; any other host must
        // first be confirmed through its check_domain endpoint.
        if (AppConfig.allServers().contains(server) || JamAuthenticator.isPresetCompanyDomain(server) || "localhost".equals(server)) {
            JamPref.removeString("generic_domain");
            mAuthenticator.setServerName(server);
            mAuthenticator.save();

            requestToken();
        } else {
            // generic jam server domain
            final String checkDomainApi = "https://" + server + "/api/v2/jam_mobile/check_domain";
            // The client is created once and reused, since a retry from CheckDomainCallback calls
            // checkIntent again with the same intent.
            if (mOkHttpClient == null) {
                mOkHttpClient = new OkHttpClient();
            }
            // enqueue runs the call off the main thread; CheckDomainCallback switches back to the
            // UI thread before showing dialogs or calling requestToken.
            mOkHttpClient.newCall(
                    new Request.Builder()
                            .url(checkDomainApi)
                            .build()
            ).enqueue(new CheckDomainCallback(this, intent, server));
        }
    }

    /**
     * First OAuth leg: signs a POST to the root URI's /oauth/request_token with only the consumer
     * key and secret and the out-of-band callback value oob, then waits for the server's token.
     */
    void requestToken() {
        // Layout option 2 is used for this request, while page loads in the WebView use option 0.
        mLoadingPanel
                .setLayoutOption(2)
                .startLoading();

        String authorization = OAuthCore.oAuthAuthorization(
                mAuthenticator.getRootUri().toString() + "/oauth/request_token",
                "POST",
                mAuthenticator.getConsumerKey(),
                mAuthenticator.getConsumerSecret(),
                null,
                null,
                "oob",
                null,
                null);
        getRestAPIService().requestToken(authorization).enqueue(
                new Callback<ResponseBody>() {
                    @Override
                    public void onFailure(@NonNull Call<ResponseBody> call, @NonNull final Throwable t) {
                        // A retry dialog is shown only while the activity is at least RESUMED;
                        // otherwise the activity finishes without asking.
                        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                            showRetryWhenFail(t);
                        } else {
                            finish();
                        }
                    }

                    @Override
                    public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                        // Canceled calls are ignored in both branches; a non-2xx reply such as 500
                        // becomes an IOException with message HTTP 500 and is handled like a
                        // network failure.
                        if (!call.isCanceled() && response.isSuccessful()) {
                            try {
                                String s = response.body().string();
                                Map<String, String> queryMap = UrlUtility.getQueryMap(s);
                                String callback_confirmed = queryMap.get("oauth_callback_confirmed");
                                // The token secret is stored because the access-token request must
                                // be signed with it; if the server does not confirm the callback,
                                // nothing further happens.
                                if (callback_confirmed.equalsIgnoreCase("true")) {
                                    mAuthenticator.setRequestTokenSecret(queryMap.get("oauth_token_secret"));
                                    mWebView.loadUrl(buildAuthorizeUrl(queryMap.get("oauth_token")));
                                }
                            } catch (IOException e) {
                                onFailure(call, e);
                            }
                        } else if (!call.isCanceled()) {
                            onFailure(call, new IOException("HTTP " + response.code()));
                        }
                    }
                });
    }

    /**
     * Builds root/c/company/oauth/authorize?oauth_token=value; for example company abc and token
     * t1 give root/c/abc/oauth/authorize?oauth_token=t1, and a non-empty single-use token adds a
     * single_use_token parameter.
     */
    private String buildAuthorizeUrl(String oauth_token) {
        Uri.Builder builder = mAuthenticator.getRootUri().buildUpon();
        if (!StringUtility.isEmpty(mAuthenticator.getCompanyName())) {
            builder.appendPath("c")
                    .appendPath(mAuthenticator.getCompanyName());
        }
        builder.appendPath("oauth")
                .appendPath("authorize")
                .appendQueryParameter("oauth_token", oauth_token);

        if (!StringUtility.isEmpty(mSingleUseToken)) {
            builder.appendQueryParameter("single_use_token", mSingleUseToken);
        }
        return builder.build().toString();
    }

    /**
     * Third OAuth leg: signs a POST to /oauth/access_token with the request token, its secret and
     * the verifier from the callback URL, all stored on mAuthenticator by earlier steps.
     */
    private void accessToken() {
        mProgressDialog.show();

        String authorization = OAuthCore.oAuthAuthorization(
                mAuthenticator.getRootUri().toString() + "/oauth/access_token",
                "POST",
                mAuthenticator.getConsumerKey(),
                mAuthenticator.getConsumerSecret(),
                mAuthenticator.getRequestToken(),
                mAuthenticator.getRequestTokenSecret(),
                null,
                mAuthenticator.getRequestVerifier(),
                null);

        ((RestAPIService) ServiceLocator.getService("REST_API_SERVICE")).accessToken(authorization)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                        // A failure, including a non-2xx reply or an unreadable body, only
                        // dismisses the progress dialog; no retry is offered and the WebView stays
                        // as it was.
                        mProgressDialog.dismiss();
                    }

                    @Override
                    public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                        if (!response.isSuccessful()) {
                            onFailure(call, new IOException("HTTP " + response.code()));
                            return;
                        }
                        try {
                            String bodyString = response.body().string();
                            // The authenticated flag is set before the access token and secret are
                            // parsed from the form-encoded body.
                            mAuthenticator.setAuthenticated(true);

                            Map<String, String> queryMap = UrlUtility.getQueryMap(bodyString);

                            mAuthenticator.setAccessToken(queryMap.get("oauth_token"));
                            mAuthenticator.setAccessTokenSecret(queryMap.get("oauth_token_secret"));
                            // The token pair is only persisted later, by save in the success
                            // branch of syncMobileSettings.
                            syncMobileSettings();
                        } catch (IOException e) {
                            onFailure(call, e);
                        }
                    }
                });
    }

    /**
     * Sign-in counts as complete only after the mobile settings sync succeeds with the new tokens.
     */
    private void syncMobileSettings() {
        JamMobileConfig.sync(this, false, true, new ResponseListener<JamSettings>() {
            @Override
            public void onFailed(ResponseError error) {
                mProgressDialog.dismiss();
                Toasts.showBottomLong(AuthenticateActivity.this, R.string.mobile_settings_sync_failed);
                // Any failure shows a toast, but only a 403 status finishes the activity; other
                // failures leave the user on this screen.
                if (error.getStatus() == 403) {
                    finish();
                }
            }

            @Override
            public void onSuccess(JamSettings mobileSettings) {
                mProgressDialog.dismiss();
                // This save is what persists the access token pair set in accessToken.
                mAuthenticator.save();
                SessionManager.clearCookie();
                navigateBackToHome();
            }
        });
    }

    private void navigateBackToHome() {
        // The caller receives the literal result code 200, not Activity.RESULT_OK, so it must
        // compare against 200; cancelling from the retry dialog gives RESULT_CANCELED instead.
        setResult(200);
        finish();
    }

    private void showRetryWhenFail(Object error) {
        // The default retry restarts at the request-token step.
        showRetryWhenFail(error, AuthenticateActivity.this::requestToken);
    }

    /**
     * Shared with CheckDomainCallback, which passes a retry that runs checkIntent again; the
     * dialog is not cancelable, so the user must pick Retry or Cancel, and Cancel ends the
     * activity with RESULT_CANCELED.
     */
    void showRetryWhenFail(Object error, Runnable retryAction) {
        AlertDialog networkErrorDialog = UIComponents.createAlertDialogBuilder(this)
                .setCancelable(false)
                .setMessage(R.string.oops_error)
                .setNegativeButton(R.string.cancel, this::cancelAndFinish)
                .setPositiveButton(R.string.retry, (dialog, which) -> retryAction.run())
                .create();
        // Button colors are set in the show listener because AlertDialog only creates its buttons
        // once the dialog is shown.
        networkErrorDialog.setOnShowListener(d -> {
            int linkColor = GuiUtility.getLinkColor(AuthenticateActivity.this);
            networkErrorDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(linkColor);
            networkErrorDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(linkColor);
            networkErrorDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(linkColor);
        });
        networkErrorDialog.show();
    }

    private void cancelAndFinish(DialogInterface dialog, int which) {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

}
