package com.sap.jam.android.group.admin;

import android.webkit.WebView;

import com.sap.jam.android.common.ui.fragment.BaseHybridFragment;

public final class PendingApprovalFragment extends BaseHybridFragment {

    // Overrides onDispatch() of BaseHybridFragment to load pending-content urls in this web view.
    @Override
    public boolean onDispatch(WebView view, String url) {
                // if mobile_pending_content=true or "/pending" in url, load the url directly;
                // else call the super class's method.
                boolean isUrlReloaded;
                // Pending URLs stay in this web view, so the activity's Back check still
                // recognizes them as pending content.
                if (url.contains("mobile_pending_content=true") || url.contains("/pending")) {
                    this.getWebView().loadUrl(url);
                    isUrlReloaded = true;
                } else {
                    isUrlReloaded = super.onDispatch(view, url);
                }

        return isUrlReloaded;
    }
}
