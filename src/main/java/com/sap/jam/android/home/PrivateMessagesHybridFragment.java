package com.sap.jam.android.home;

import android.content.Context;
import android.webkit.WebView;

import com.sap.jam.android.R;
import com.sap.jam.android.common.helper.JamDownloadManger;
import com.sap.jam.android.common.ui.fragment.BaseHybridFragment;
import com.sap.jam.android.common.util.BundleFactory;
import com.sap.jam.android.linkhandler.HybridLinkParser;
import com.sap.jam.android.linkhandler.HybridLinkType;

import java.util.Locale;

/**
 * Hybrid private messages page: the list of message threads, or one thread when setThreadId gives
 * its id.
 */
public final class PrivateMessagesHybridFragment extends BaseHybridFragment {
    public PrivateMessagesHybridFragment() {
        super();
        setArguments(BundleFactory.create(R.string.private_messages, "/messages/all"));
    }

    public final void setThreadId(String threadId) {
        // A null id keeps the thread list.
        if (threadId != null) {
            setArguments(BundleFactory.create(R.string.private_messages, "/messages/" + threadId));
        }
    }

    /**
     * Goes back in the page history first; returns false when there is nothing to go back to.
     */
    public final boolean handleOnBackPressed() {
        if (getView() == null) {
            return false;
        }
        WebView webView = getWebView();
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public boolean onDispatch(WebView view, String url) {
        // Message links load in this same web view; all other links go to the base handling.
        if (HybridLinkParser.simpleParse(url).first == HybridLinkType.MESSAGES) {
            getWebView().loadUrl(url);
            return true;
        } else {
            return super.onDispatch(view, url);
        }
    }

    /**
     * Downloads a message attachment to the public Downloads folder under its file name.
     */
    public static void startPrivateMessageAttachmentDownload(Context context, String uuid, String filename, String mimeType) {
        JamDownloadManger.download(context,
                String.format(Locale.ENGLISH, "MessageAttachments('%s')/$value", uuid), filename, mimeType);
    }
}
