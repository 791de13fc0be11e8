/*
 * Hybrid web fragment for the home page. It starts at /home/ and can be pointed at a specific page
 * through setPageId. Links that the parser classifies as home-page links load inside this same web
 * view, and the base class dispatches all other links.
 */
package com.sap.jam.android.home;

import android.webkit.WebView;

import com.sap.jam.android.R;
import com.sap.jam.android.common.ui.fragment.BaseHybridFragment;
import com.sap.jam.android.common.util.BundleFactory;
import com.sap.jam.android.linkhandler.HybridLinkParser;
import com.sap.jam.android.linkhandler.HybridLinkType;

public final class HomePageHybridFragment extends BaseHybridFragment {
    public HomePageHybridFragment() {
        super();
        final String url = "/home/";
        setArguments(BundleFactory.create(R.string.home, url));
    }

    /**
     * Replaces the start arguments, so id abc gives /home//abc. A null id keeps the current URL.
     */
    public final void setPageId(String pageId) {
        if (pageId != null) {
            final String url = "/home//" + pageId;
            setArguments(BundleFactory.create(R.string.home, url));
        }
    }

    @Override
    public boolean onDispatch(WebView view, String url) {
        // Returning true marks the link as handled, so the base dispatch never sees home-page
        // links.
        if (HybridLinkParser.simpleParse(url).first == HybridLinkType.HOME_PAGE) {
            getWebView().loadUrl(url);
            return true;
        } else {
            return super.onDispatch(view, url);
        }
    }
}
