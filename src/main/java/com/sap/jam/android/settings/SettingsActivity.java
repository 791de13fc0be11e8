/*
 * Hosts the settings screen and carries out its two destructive actions, clearing web content and
 * deactivating the device, each only after the user confirms a dialog. Clearing removes cookies,
 * web caches, web storage, the web databases and old files under the app's webview folder.
 * Deactivation first runs the same clearing, then enqueues a token-revoke request and deactivates
 * the device. The authenticator that signs the revoke request is fetched from the service locator
 * when the activity is constructed, so that service has to be registered before the activity is
 * created.
 */
package com.sap.jam.android.settings;

import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebStorage;
import android.webkit.WebView;

import com.sap.jam.android.R;
import com.sap.jam.android.common.JamApp;
import com.sap.jam.android.common.ui.activity.BaseActivity;
import com.sap.jam.android.common.ui.dialog.ConfirmDialog;
import com.sap.jam.android.common.util.Toasts;
import com.sap.jam.android.experiment.network.DefaultNetworkCallback;
import com.sap.jam.android.experiment.network.ResponseError;
import com.sap.jam.android.experiment.network.ResponseListener;
import com.sap.jam.android.experiment.network.RestAPIService;
import com.sap.jam.android.experiment.service.ServiceLocator;
import com.sap.jam.android.net.auth.Authenticator;
import com.sap.jam.android.net.auth.JamAuthenticator;

import java.io.File;

import okhttp3.ResponseBody;

public class SettingsActivity extends BaseActivity {
    /**
     * Looked up once per instance; the locator result is cast to JamAuthenticator, so a
     * registration of another Authenticator type fails with ClassCastException at construction.
     */
    private JamAuthenticator mAuthenticator;

    public SettingsActivity() {
        this.mAuthenticator = (JamAuthenticator)ServiceLocator.getService(Authenticator.class);
    }

    private void clearWebViewCache() {
        try {
            // A null callback means the outcome of the cookie removal is not reported back.
            CookieManager.getInstance().removeAllCookies(null);
            // A throwaway WebView gives access to the instance cache-clearing calls; it is
            // destroyed right after use.
            WebView webView = new WebView(this);
            webView.clearCache(true);
            webView.clearHistory();
            webView.clearFormData();
            webView.clearCache(true);
            webView.getSettings().setCacheMode(2);
            webView.destroy();
            // An exception in any of these steps is printed and swallowed, so the remaining steps
            // are skipped while the caller carries on, e.g. the cache-cleared toast still shows.
            WebStorage.getInstance().deleteAllData();
            this.deleteDatabase("webview.db");
            this.deleteDatabase("webviewCache.db");
            // The folder is a sibling of the cache dir under the app data directory; passing the
            // current time makes every entry last modified before now eligible for deletion.
            SettingsActivity.clearCacheFolder(new File(this.getCacheDir().getParent() + "/app_webview"), System.currentTimeMillis());
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    // Deletes files older than the given time, recursively; returns the number of deleted entries.
    private static int clearCacheFolder(File dir, long time) {
        int deletedCount = 0;
        // A null or non-directory argument returns 0 and deletes nothing.
        if(dir != null && dir.isDirectory()) {
            try {
                File[] files = dir.listFiles();
                int length = files.length;
                int index = 0;
                while(index < length) {
                    File child = files[index];
                    // Children are emptied before the child itself is tried, because File.delete
                    // fails on a non-empty directory; e.g. a folder holding one old file yields 1
                    // from the recursion plus 1 for the folder, total 2.
                    if(child.isDirectory()) {
                        deletedCount += SettingsActivity.clearCacheFolder(child, time);
                    }

                    // Only successful deletes are counted; entries modified at or after the given
                    // time stay.
                    if(child.lastModified() < time && child.delete()) {
                        ++deletedCount;
                    }

                    ++index;
                }
            }
            catch(Exception e) {
                // On failure the count gathered so far is returned rather than 0.
                e.printStackTrace();
                return deletedCount;
            }

            return deletedCount;
        }

        return 0;
    }

    public void onClickClearCache() {
        ConfirmDialog dialog = ConfirmDialog.create(R.string.settings_btn_clear_cache, R.string.settings_msg_clear_cache_confirmation);
        dialog.setOkCallback(new ConfirmDialog.OkCallback() {
            @Override
            public void onOkClicked() {
                SettingsActivity.this.clearWebViewCache();
                Toasts.showBottomLong(SettingsActivity.this, R.string.settings_msg_cache_cleared);
                // RESULT_OK lets the activity that started settings learn that the cache was
                // cleared; dismissing the dialog leaves the result unset.
                SettingsActivity.this.setResult(RESULT_OK);
            }
        });
        dialog.show(this.getSupportFragmentManager(), null);
    }

    public void onClickDeactivate() {
        ConfirmDialog dialog = ConfirmDialog.create(R.string.deactivate, R.string.msg_deactivate_confirm);
        dialog.setOkCallback(new ConfirmDialog.OkCallback() {
            @Override
            public void onOkClicked() {
                SettingsActivity.this.clearWebViewCache();
                // Clearing runs before logout, so local web data is gone even if the revoke
                // request later fails.
                SettingsActivity.this.performLogout();
            }
        });
        dialog.show(this.getSupportFragmentManager(), null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_settings);
        this.setTitle(R.string.settings);
    }

    private void performLogout() {
        RestAPIService restAPIService = (RestAPIService)ServiceLocator.getService("REST_API_SERVICE");
        // The header is signed for a POST to the revoke-token path under the authenticator's root
        // URI.
        String authorizationHeader = this.mAuthenticator.buildAuthorizationHeader(this.mAuthenticator.getRootUri().toString() + "/oauth/revoke_token", "POST");
        restAPIService.revokeToken(authorizationHeader).enqueue(DefaultNetworkCallback.create(new ResponseListener<ResponseBody>() {
            @Override
            public void onFailed(ResponseError responseError) {
                responseError.printLog();
            }

            @Override
            public void onSuccess(ResponseBody body) {
            }
        }));
        // The revoke request is only enqueued, so deactivation runs right away without waiting for
        // it; the listener merely logs a failure, and a failed revoke does not stop deactivation.
        JamApp.deactivateDevice();
    }
}
