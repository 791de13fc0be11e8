/*
 * Relays WebViewClient events to a single Callback and casts each WebView to SIVWebView, so it
 * must only be attached to SIVWebView instances. The request-based overloads defer to
 * WebViewClient's own defaults, which lead into the String-based forms overridden here.
 */
package com.sap.jam.android.widget;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class SIVWebViewClient extends WebViewClient {

    private Callback callback;

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        if (callback != null) callback.onReceivedHttpError((SIVWebView) view, request, errorResponse);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (callback != null) callback.onPageStarted((SIVWebView) view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (callback != null) callback.onPageFinished((SIVWebView) view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // With no callback this returns false, which lets WebView load the url itself.
        return callback != null && callback.shouldOverrideUrlLoading((SIVWebView) view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // WebViewClient's default turns the request into its url string and calls the overload
        // above, so the Callback decides both forms.
        return super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (callback != null) callback.onReceivedError((SIVWebView) view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // The platform default forwards only main-frame errors to the four-argument overload, so
        // subresource failures never reach the Callback.
        super.onReceivedError(view, request, error);
    }

    public interface Callback {
        boolean shouldOverrideUrlLoading(SIVWebView view, String url);

        void onPageStarted(SIVWebView view, String url, Bitmap favicon);

        void onPageFinished(SIVWebView view, String url);

        void onReceivedError(SIVWebView view, int errorCode, String description, String failingUrl);

        void onReceivedHttpError(SIVWebView view, WebResourceRequest request, WebResourceResponse errorResponse);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
