/*
 * Hosts the article page in the hybrid web view with its toolbar hidden, and turns links that
 * point back at the start page into an in-place reload plus a call to the registered reload
 * callback.
 */
package com.sap.jam.android.group.article.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.sap.jam.android.common.ui.fragment.BaseHybridFragment;
import com.sap.jam.android.linkhandler.HybridLinkParser;

import java.util.Objects;

public final class ArticleDetailFragment extends BaseHybridFragment {
    /**
     * Null until setArticleReloadCallback runs; onDispatch checks for that before calling it.
     */
    private ArticleReloadCallback reloadCallback;

    @Override
    public boolean onDispatch(WebView view, String url) {
        // A link back to the article itself reloads the article in place.
        if (Objects.equals(HybridLinkParser.simpleParse(url), HybridLinkParser.simpleParse(this.getStartUrl()))) {
            ArticleReloadCallback webViewReloadCallback = this.reloadCallback;
            if (webViewReloadCallback != null) {
                webViewReloadCallback.reloadArticle();
            }
            // Loading here and returning true keeps super.onDispatch from handling the link.
            this.getWebView().loadUrl(url);
            return true;
        }
        return super.onDispatch(view, url);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        this.getWebView().setUrlParam("hide_toolbar", "true");
        super.onViewCreated(view, savedInstanceState);
    }

    public final void setArticleReloadCallback(ArticleReloadCallback reloadCallback) {
        this.reloadCallback = reloadCallback;
    }

    @Override
    public boolean needRetainInstance() {
        return false;
    }

    public static interface ArticleReloadCallback {
        public void reloadArticle();
    }
}
