/*
 * Hosts the pending-approval web fragment and intercepts Back and Up: when the web view has moved
 * off the pending pages, it reloads the start URL instead of leaving, and only when both URLs are
 * pending pages does the default handling run.
 */
package com.sap.jam.android.group.admin;

import android.os.Bundle;
import android.view.MenuItem;

import com.sap.jam.android.R;
import com.sap.jam.android.common.ui.activity.FragmentContainerActivity;
import com.sap.jam.android.common.ui.fragment.BaseHybridFragment;

public class PendingApprovalActivity extends FragmentContainerActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.pending_approval);
    }

    // Reloads the start url unless both the current and the start url are pending-content pages;
    // returns whether the url was reloaded.
    private boolean reLoadUrl() {
        // The cast assumes content_frame holds a PendingApprovalFragment.
        PendingApprovalFragment fragment = (PendingApprovalFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
        String preUrl = fragment.getWebView().getUrl();

        String newUrl;
        // The URL extra takes precedence; otherwise SUB_URL is expanded to a full URL by
        // BaseHybridFragment.buildUrl.
        if (getIntent().hasExtra("URL")) {
            newUrl = getIntent().getStringExtra("URL");
        } else {
            newUrl = BaseHybridFragment.buildUrl(getIntent().getStringExtra("SUB_URL"));
        }

        // Both URLs must share the same marker; e.g. a current ".../pending" URL with a start URL
        // carrying only mobile_pending_content=true still triggers a reload.
        if ((preUrl.contains("/pending") && newUrl.contains("/pending")) || (preUrl.contains("mobile_pending_content=true") && newUrl.contains("mobile_pending_content=true"))) {
            return false;
        }

        fragment.getWebView().loadUrl(newUrl);
        return true;
    }

    @Override
    public void onBackPressed() {

        if (reLoadUrl()) {
            return;
        }

        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up consumes the event only when a reload happened; otherwise the default handling runs.
        if (android.R.id.home == item.getItemId() && reLoadUrl()) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
