/*
 * Hybrid web fragment for the knowledge base. It opens /articles with universal search enabled and
 * the KB search category preselected. Knowledge-base links load inside this same web view, and
 * other links go to the base class's dispatch.
 */
package com.sap.jam.android.home;

import android.webkit.WebView;

import com.sap.jam.android.R;
import com.sap.jam.android.common.data.SearchCategory;
import com.sap.jam.android.common.ui.fragment.BaseHybridFragment;
import com.sap.jam.android.common.util.BundleFactory;
import com.sap.jam.android.linkhandler.HybridLinkParser;
import com.sap.jam.android.linkhandler.HybridLinkType;

public final class KnowledgeBaseHybridFragment extends BaseHybridFragment {
    @Override
    public SearchCategory getInitialSearchCategory() {
        return SearchCategory.KB;
    }

    public KnowledgeBaseHybridFragment() {
        super();
        final String url = "/articles";
        setArguments(BundleFactory.create(R.string.knowledge_base, url));
        mHasUniversalSearch = true;
    }

    @Override
    public boolean onDispatch(WebView view, String url) {
        // Returning true marks the link as handled, so the base dispatch never sees knowledge-base
        // links.
        if (HybridLinkParser.simpleParse(url).first == HybridLinkType.KNOWLEDGE_BASE) {
            getWebView().loadUrl(url);
            return true;
        } else {
            return super.onDispatch(view, url);
        }
    }
}
