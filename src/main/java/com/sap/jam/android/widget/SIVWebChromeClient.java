/*
 * Forwards page-load progress and file-chooser requests from the WebView to callbacks the host
 * registers. Its other behavior is inherited from VideoEnabledWebChromeClient. Either callback may
 * be left unset, and then that event is not passed on.
 */
package com.sap.jam.android.widget;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class SIVWebChromeClient extends VideoEnabledWebChromeClient {

    private FileChooserCallback fileChooserCallback;
    private ProgressChangeCallback progressChangeCallback;

    public SIVWebChromeClient() {
    }

    public SIVWebChromeClient(View activityNonVideoView, ViewGroup activityVideoView, View loadingView, VideoEnabledWebView webView) {
        super(activityNonVideoView, activityVideoView, loadingView, webView);
    }

    public void setProgressChangeCallback(ProgressChangeCallback callback) {
        this.progressChangeCallback = callback;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (progressChangeCallback != null) progressChangeCallback.onProgressChanged(view, newProgress);
    }

    public interface ProgressChangeCallback {
        void onProgressChanged(WebView view, int newProgress);
    }

    public void setFileChooserCallback(FileChooserCallback fileChooserCallback) {
        this.fileChooserCallback = fileChooserCallback;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        if (fileChooserCallback != null) fileChooserCallback.onSIVFileChooser(webView, filePathCallback, fileChooserParams);
        return true;
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        // This form carries a single-Uri callback plus an accept type and a capture hint, and goes
        // to the matching overload of FileChooserCallback.
        if (fileChooserCallback != null) fileChooserCallback.onSIVFileChooser(uploadFile, acceptType, capture);
    }

    public interface FileChooserCallback {
        void onSIVFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture);

        void onSIVFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);
    }
}
