/*
 * Hosts a WebView with a loading panel and a pull-to-refresh layout, and turns the web client's
 * page events into what those views show. A page start hides or dims the content and starts the
 * panel. A page finish records the load time and shows the page. Errors and login redirects clear
 * the session and reload once before the panel asks the user to tap to retry. The retry count,
 * error flag and first-load flag are shared by these callbacks. The Context must be a
 * BaseActivity, because HTTP-error handling and file choosing cast it to one.
 */
package com.sap.jam.android.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.lifecycle.Lifecycle;

import com.sap.jam.android.R;
import com.sap.jam.android.common.helper.SessionManager;
import com.sap.jam.android.common.ui.activity.BaseActivity;
import com.sap.jam.android.common.util.JamLog;
import com.sap.jam.android.common.util.StringUtility;
import com.sap.jam.android.experiment.data.DbOpsThread;
import com.sap.jam.android.experiment.service.ServiceLocator;
import com.sap.jam.android.googleplay.RRCounterDelegate;
import com.sap.jam.android.linkhandler.OnUrlDispatchListener;
import com.sap.jam.android.pref.JamPref;
import com.sap.jam.android.v2.room.db.JamDb;
import com.sap.jam.android.v2.room.entity.HybridPerf;

public class SIVWebViewContainer extends RelativeLayout
        implements LoadingPanel.OnReloadListener, SIVWebChromeClient.FileChooserCallback, SIVWebViewClient.Callback, SIVWebChromeClient.ProgressChangeCallback {

    SIVWebView mWebView;
    LoadingPanel mLoadingPanel;
    CustomSwipeRefreshLayout mSwipeRefreshLayout;

    private Context mContext;
    /**
     * Reloads already tried since the last successful finish; at most one automatic reload is made
     * before the error panel is shown.
     */
    private int mRetryCount;
    /**
     * True until the first successful finish; while true, the page is hidden during loading and
     * faded in afterwards, rather than shown under a progress-only panel.
     */
    private boolean mInitLoad;
    /**
     * Set by any error or login redirect, and cleared at the next non-login page start; while set,
     * a page finish does not count as success.
     */
    private boolean mHasError;
    /**
     * Start time in milliseconds, taken in onPageStarted and subtracted in onPageFinished.
     */
    private long mTimeSpan;
    /**
     * When false, the swipe layout is told the child can scroll up, so a pull never starts a
     * refresh, and swipe reloads are ignored.
     */
    private boolean mEnableRefresh;
    private OnUrlDispatchListener mDispatchListener;

    /**
     * Pending file-chooser results, stored before the activity's chooser starts; either one being
     * non-null makes isFileChooseEnabled true.
     */
    public ValueCallback<Uri> mUriValueCallback;
    public ValueCallback<Uri[]> mUriValueCallBackArray;

    public SIVWebViewContainer(final Context context) {
        this(context, null);
    }

    public SIVWebViewContainer(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SIVWebViewContainer(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(final Context context) {
        mContext = context;
        mInitLoad = true;
        // Inflating into this view must come before the findViewById calls, which search the
        // inflated children.
        LayoutInflater.from(context).inflate(R.layout.view_sivwebview_container, this, true);
        mWebView = findViewById(R.id.sivWebView);
        mLoadingPanel = findViewById(R.id.loadingPanel);
        mSwipeRefreshLayout = findViewById(R.id.swipe_layout);
        mSwipeRefreshLayout.setCanChildScrollUpCallback(new WebViewSwipeCallbacks(this));
        mSwipeRefreshLayout.setOnRefreshListener(new WebViewSwipeCallbacks(this));
        setUpWebView(mWebView);
        bindWebChromeClient(new SIVWebChromeClient());

        SIVWebViewClient webViewClient = new SIVWebViewClient();
        webViewClient.setCallback(this);
        mWebView.setWebViewClient(webViewClient);

        // Tapping reload on the loading panel then calls onReload on this container.
        setReloadListener(this);
    }

    private boolean checkCanScrollUp() {
        // True when refresh is off or the page is scrolled down by any amount, so a pull refreshes
        // only at the very top; scrollY 0 with refresh on gives false.
        return !mEnableRefresh || mWebView.getScrollY() > 0;
    }

    /**
     * These static entry points let the swipe callbacks reach the private checks through the
     * container they were given.
     */
    public static boolean canChildScrollUp(SIVWebViewContainer container) {
        return container.checkCanScrollUp();
    }

    private void reloadIfEnabled() {
        if (mEnableRefresh) {
            mWebView.reload();
        }
    }

    public static void refreshWebView(SIVWebViewContainer container) {
        container.reloadIfEnabled();
    }

    private void checkPageResult(SIVWebView webView, String url, String result) {
        String teapot = "You do not have permission to access this resource.";
        String resultStr = result.replace("\"", "").replace("\\n", "");
        if (resultStr.equals(teapot)) {
            mHasError = true;
            sessionFailed();
            webView.reload();
        } else {
            successFinishLoading(webView, url);
        }
    }

    public static void prepareForFadeIn(SIVWebView webView) {
        showWebView(webView);
    }

    private static void showWebView(SIVWebView webView) {
        webView.setVisibility(VISIBLE);
        webView.setAlpha(0f);
    }

    /**
     * Clears the session cookie and writes 0 to the stored token response time; called before
     * reloading on a login redirect or a 4xx page response.
     */
    private void sessionFailed() {
        SessionManager.clearCookie();
        JamPref.write("last_su_token_response_time", 0L);
    }

    /**
     * Shows the panel's failed state; an active pull-to-refresh is stopped and the swipe disabled,
     * which leaves the panel as the way to retry.
     */
    private void showTapToReloadError() {
        mLoadingPanel.fail();
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
            mSwipeRefreshLayout.setEnabled(false);
        }
        RRCounterDelegate.resetCount();
    }

    private void successFinishLoading(SIVWebView webView, String url) {
        // Skipped while mHasError is set, so a page that finishes after an error keeps the error
        // state and the retry count.
        if (!mHasError) {
            mRetryCount = 0;
            mLoadingPanel.success();
            // Later loads and pulls only stop the spinner; the first load also re-enables swipe
            // and fades the hidden page from alpha 0 to 1 over 1000 ms.
            if (!mInitLoad || mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            } else {
                mSwipeRefreshLayout.setEnabled(true);
                webView.animate().withStartAction(() -> prepareForFadeIn(webView)).setDuration(1000)
                        .alpha(1f);
            }
            webView.loadFinish();
            if (mInitLoad) {
                mInitLoad = false;
            }
            SessionManager.updateSessionInfo(url);
        }
    }

    public void bindWebChromeClient(SIVWebChromeClient webChromeClient) {
        webChromeClient.setProgressChangeCallback(this);
        webChromeClient.setFileChooserCallback(this);
        // Fullscreen video support is copied from the client before it is installed, so binding a
        // new client also updates the WebView.
        mWebView.setEnabledVideoFullscreen(webChromeClient.isEnabledVideoFullscreen());
        mWebView.setWebChromeClient(webChromeClient);
    }

    public SIVWebView getWebView() {
        return mWebView;
    }

    public boolean isFileChooseEnabled() {
        return mUriValueCallback != null || mUriValueCallBackArray != null;
    }

    @Override
    public void onPageFinished(SIVWebView webView, String url) {
        // Time since onPageStarted; a start at 1000 ms and a finish at 3500 ms give 2500 ms, which
        // is logged and stored with the url on DbOpsThread.
        long delta = System.currentTimeMillis() - mTimeSpan;
        JamLog.i(mContext, "onPageFinished->url:" + url + " time:" + delta);
        webView.setTouchEnabled(true);
        DbOpsThread.execute(() -> ServiceLocator.getService(JamDb.class).hybridPerfDao()
                .insert(new HybridPerf(System.currentTimeMillis(), delta, url)));
        successFinishLoading(webView, url);
    }

    @Override
    public void onPageStarted(SIVWebView webView, String url, Bitmap favicon) {
        JamLog.i(mContext, "onPageStarted->url:" + url);
        mTimeSpan = System.currentTimeMillis();
        // Touch stays blocked from page start until onPageFinished turns it back on.
        webView.setTouchEnabled(false);
        // A redirect to a login or login-help page is treated as an ended session: the cookie is
        // cleared and the page reloaded instead of being shown.
        if (!url.contains("/auth/login") && !url.contains("/auth/request_login_help")) {
            mHasError = false;
            webView.loadStart();
            // On the first load with no pull in progress, the page is hidden and the full loading
            // layout shown; otherwise only progress appears over the current content.
            if (!mInitLoad || mSwipeRefreshLayout.isRefreshing()) {
                mLoadingPanel.setLayoutOption(LoadingPanel.LAYOUT_PROGRESS_ONLY);
            } else {
                mSwipeRefreshLayout.setEnabled(false);
                webView.setVisibility(GONE);
                mLoadingPanel.setLayoutOption(LoadingPanel.LAYOUT_DEFAULT);
            }
            mLoadingPanel.startLoading();
        } else {
            mHasError = true;
            sessionFailed();
            webView.reload();
        }
    }

    @Override
    public void onProgressChanged(final WebView view, final int newProgress) {
        // Square-root scaling moves the bar faster early on: 25 shows as 50 and 64 as 80, while 0
        // and 100 stay the same.
        int progress = (int) (Math.sqrt(newProgress) * 10D);
        mLoadingPanel.setLoadingProgress(progress);
    }

    @Override
    public void onReceivedError(SIVWebView webView, int errorCode, String description, String failingUrl) {
        JamLog.w(mContext, "onReceivedError->url:" + failingUrl + " errorCode:" + errorCode + " description"
                + description);
        mHasError = true;
        // The first error triggers one reload; a second error before any successful finish shows
        // the tap-to-reload error.
        if (mRetryCount == 0) {
            mRetryCount++;
            webView.reload();
        } else {
            showTapToReloadError();
        }
    }

    @Override
    public void onReceivedHttpError(SIVWebView webView, WebResourceRequest request, WebResourceResponse errorResponse) {
        JamLog.w(mContext,
                "onReceivedHttpError->webUrl:" + webView.getUrl() + "\nrequestUrl:" + request.getUrl() + "\nhttpError:"
                        + errorResponse.getStatusCode());
        // Errors are acted on only while the activity is at least RESUMED; otherwise they are only
        // logged.
        if (((BaseActivity) mContext).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            handleHttpErrors(webView, request, errorResponse);
        }
    }

    private void handleHttpErrors(SIVWebView webView, WebResourceRequest request, WebResourceResponse errorResponse) {
        // Only a main-frame GET whose URL equals the current page counts, so failed sub-resources
        // are ignored.
        if (request.isForMainFrame() && "GET".equals(request.getMethod()) && webView.getUrl().equals(
                request.getUrl().toString())) {
            mHasError = true;
            // A first 4xx is treated as a session problem and retried once after sessionFailed; a
            // 5xx or any repeat shows the error panel, so 401 then 401 reloads once and then
            // fails.
            if (mRetryCount == 0 && errorResponse.getStatusCode() >= 400 && errorResponse.getStatusCode() < 500) {
                sessionFailed();
                mRetryCount++;
                webView.reload();
            } else {
                showTapToReloadError();
            }
        }
    }

    @Override
    public void onReload() {
        mWebView.reload();
    }

    @Override
    public void onSIVFileChooser(final ValueCallback<Uri> valueCallback,
            final String acceptType, final String capture) {
        mUriValueCallback = valueCallback;
        ((BaseActivity) mContext).startFileChooserForWebViewContainer(acceptType, this);
    }

    @Override
    public void onSIVFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
            WebChromeClient.FileChooserParams params) {
        mUriValueCallBackArray = filePathCallback;

        // The accept types array is turned into one string by StringUtility before it goes to the
        // activity.
        String acceptTypes = StringUtility.buildAcceptType(params.getAcceptTypes());

        ((BaseActivity) mContext).startFileChooserForWebViewContainer(acceptTypes, this);
    }

    public void setDispatchListener(final OnUrlDispatchListener dispatchListener) {
        mDispatchListener = dispatchListener;
    }

    public void setEnableRefresh(final boolean enableRefresh) {
        mEnableRefresh = enableRefresh;
    }

    public void setReloadListener(final LoadingPanel.OnReloadListener listener) {
        mLoadingPanel.setOnReloadListener(listener);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void setUpWebView(final WebView webView) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUserAgentString(SIVWebView.getUserAgent(mContext));
    }

    @Override
    public boolean shouldOverrideUrlLoading(SIVWebView webView, String url) {
        JamLog.d(mContext, "shouldOverrideUrlLoading->url:" + url);
        // Login URLs are reported as handled, so they are not loaded; other URLs go to the
        // dispatch listener if one is set, and load normally when it declines.
        if (url.contains("/auth/login") || url.contains("/auth/request_login_help")) {
            return true;
        }
        if (mDispatchListener != null && mDispatchListener.onDispatch(webView, url)) {
            return true;
        }
        return false;
    }
}
