/*
 * Shows the bundled license HTML page in a WebView and keeps the acceptance state as a boolean in
 * its own private SharedPreferences file. Accept stores true and closes the screen, while decline
 * only shows a dialog, so the user stays on this screen. Links clicked in the page open in an
 * external browser instead of inside the WebView. The static read, clear and mark methods let
 * other code check or reset the flag without an instance.
 */
package com.sap.jam.android.eula;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.sap.jam.android.R;
import com.sap.jam.android.common.JamApp;
import com.sap.jam.android.common.ui.activity.BaseActivity;

public class EulaActivity extends BaseActivity {
    public static final String SP_KEY_IS_EULA_ACCEPTED = "SP_KEY_IS_EULA_ACCEPTED";

    private static final String TAG = "EulaActivity";

    private static final String EULA_SP_FILE_NAME = "EULA_ACCEPT_STATUS";
    private String mParentActivityName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eula);
        setTitle(R.string.eula_title);

        // Holds the launching activity's simple class name, as set by
        // checkEulaAndPrivacyAcceptance, and onBackPressed compares it with LoginActivity. It is
        // null when the extra is absent, and that takes the finishAffinity branch.
        mParentActivityName = getIntent().getStringExtra("extra_data");

        final WebView htmlWebView = (WebView) findViewById(R.id.html_webview);
        // Both overloads are overridden because different API levels call different ones. Each
        // returns true, so the WebView never navigates away from the license page itself.
        htmlWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // start external web browser here
                startExternalWebBrowser(url);
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
                // start external web browser here
                startExternalWebBrowser(request.getUrl().toString());
                return true;
            }
        });

        htmlWebView.getSettings().setSupportZoom(true);
        htmlWebView.getSettings().setBuiltInZoomControls(true);

        htmlWebView.loadUrl("file:///android_asset/License_MobileApp_JAM_28012020.html");

        Button declineButton = (Button)findViewById(R.id.decline_button);
        declineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining neither changes the stored flag nor leaves the screen. The cancelable
                // dialog only shows a message.
                new AlertDialog.Builder(EulaActivity.this)
                        .setMessage(R.string.eula_dialog_content_text)
                        .setCancelable(true)
                        .create().show();
            }
        });

        Button acceptButton = (Button)findViewById(R.id.accept_button);
        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is written with apply() before finish(), so the new value is already
                // visible in memory when the previous screen calls readEulaAcceptStatus again.
                markEulaAccepted();
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // handle back button here
        // if this activity is launched from LoginActivity, let's pop back to it when back key is pressed
        final boolean isLaunhcedFromLoginActivity = "LoginActivity".equals(mParentActivityName);
        // equals is called on the literal, so a null extra gives false instead of throwing.
        if (isLaunhcedFromLoginActivity) {
            finish(); //finish EulaActivity only
        } else {
            finishAffinity(); //close all activities and the app
        }
    }

    /**
     * Returns false when nothing was ever saved, so a fresh install and a call to
     * clearEulaAcceptStatus both read as not accepted.
     */
    public static boolean readEulaAcceptStatus() {
        final SharedPreferences bravo = JamApp.getAppContext().getSharedPreferences(EULA_SP_FILE_NAME, Context.MODE_PRIVATE);
        return bravo.getBoolean(SP_KEY_IS_EULA_ACCEPTED, false);
    }

    private static void saveEulaAcceptStatus(boolean isEulaAccepted) {
        final SharedPreferences bravo = JamApp.getAppContext().getSharedPreferences(EULA_SP_FILE_NAME, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = bravo.edit();
        editor.putBoolean(SP_KEY_IS_EULA_ACCEPTED, isEulaAccepted);
        editor.apply();

    }

    public static void clearEulaAcceptStatus() {
        saveEulaAcceptStatus(false);
    }

    public static void markEulaAccepted() {
        saveEulaAcceptStatus(true);
    }

    public void startExternalWebBrowser(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // If no installed app can handle the URI, startActivity throws ActivityNotFoundException.
        startActivity(intent);
    }
}
