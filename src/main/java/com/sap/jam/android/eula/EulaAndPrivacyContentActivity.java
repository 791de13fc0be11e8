/*
 * Displays either the bundled license page or the privacy statement page in a WebView, chosen by
 * the extra_data string of the launching intent. The two static actionStart methods build that
 * intent. Only the exact value EULA selects the license, and any other value, including a missing
 * extra, shows the privacy statement. Clicked links go to an external browser, and both Back and
 * the action bar's Up arrow just finish this screen.
 */
package com.sap.jam.android.eula;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.ActionBar;

import com.sap.jam.android.R;
import com.sap.jam.android.common.ui.activity.BaseActivity;

import java.util.Objects;

public class EulaAndPrivacyContentActivity extends BaseActivity {
    private static final String TAG = "EulaAndPrivacyContentActivity";

    public static final String FilePath_EULA_Html = "file:///android_asset/License_MobileApp_JAM_28012020.html";
    public static final String FilePath_PrivacyStatement_Html = "file:///android_asset/Privacy_Statement_SAP_JAM_20220718.html";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eula_and_privacy_content);

        ActionBar actionBar = getSupportActionBar();
        // Throws at once if the theme provides no action bar, instead of failing later at
        // setDisplayHomeAsUpEnabled or setTitle.
        Objects.requireNonNull(actionBar);
        actionBar.setDisplayHomeAsUpEnabled(true);

        // show the web page
        final WebView htmlWebView = (WebView) findViewById(R.id.html_webview);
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
        if("EULA".equals(getIntent().getStringExtra("extra_data"))) {
            getSupportActionBar().setTitle(R.string.eula_title);
            htmlWebView.loadUrl(FilePath_EULA_Html);
        } else {
            getSupportActionBar().setTitle(R.string.privacy_statement);
            htmlWebView.loadUrl(FilePath_PrivacyStatement_Html);
        }
    }

    @Override
    public void onBackPressed() {
        finish(); //finish this activity only
    }

    /**
     * Routing Up through onBackPressed stops the default navigation to a declared parent activity.
     * Returning true marks the event as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    public static void actionStartEula(Context context) {
        Intent intent = new Intent(context, EulaAndPrivacyContentActivity.class);
        intent.putExtra("extra_data", "EULA");
        context.startActivity(intent);
    }
    public static void actionStartPrivacyStatement(Context context) {
        Intent intent = new Intent(context, EulaAndPrivacyContentActivity.class);
        // Any value other than EULA would select the privacy page, so this string only has to
        // differ from EULA.
        intent.putExtra("extra_data", "Privacy Statement");
        context.startActivity(intent);
    }

    public void startExternalWebBrowser(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

}
