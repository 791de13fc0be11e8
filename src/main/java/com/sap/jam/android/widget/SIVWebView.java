/*
 * Loads pages into a video-capable WebView, merging a set of query parameters into each navigation
 * and adding extra headers. loadUrl(String) points the url at the authenticator's root host,
 * merges mUrlParamsMap and moves a '#' location segment behind the query. It then either signs the
 * request with an Authorization header or, in hybrid single-use-token mode, loads with the session
 * or a token param, or fetches a token first and reloads. mBaseUrl keeps the last normalized url
 * without params, so reload(), saveState and restoreState can replay it.
 */
package com.sap.jam.android.widget;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.webkit.CookieManager;
import android.webkit.WebBackForwardList;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.sap.jam.android.common.AppConfig;
import com.sap.jam.android.common.JamMobileConfig;
import com.sap.jam.android.common.helper.SessionManager;
import com.sap.jam.android.common.util.StringUtility;
import com.sap.jam.android.common.util.UrlUtility;
import com.sap.jam.android.experiment.service.ServiceLocator;
import com.sap.jam.android.net.auth.Authenticator;
import com.sap.jam.android.net.auth.JamAuthenticator;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import logging.Logger;

public class SIVWebView extends VideoEnabledWebView {
    private static final String BASE_URL = "base_url";
    private static final String DEFAULT_ENCODING = "UTF-8";
    private static final String TAG = "SIVWebView";
    private static final String JAM_MOBILE_PARAM = "jam_mobile";
    private static final String LOAD_STATE = "load_state";
    /**
     * Query parameter for the hybrid-login token; loadUrl(String) removes it from mUrlParamsMap
     * after loading, so it is sent with one load.
     */
    public static final String SINGLE_USE_TOKEN_KEY = "single_use_token";
    private static final String SIV_KEY = "show_item_only";

    /**
     * Set by mockIt(); both loadUrl overloads serve a static mock page instead of the url only
     * when AppConfig.debug() is also true.
     */
    private static boolean sIsMock = false;
    /**
     * Matches from a '#' up to the last '?' after it, which lets handleLocationTag move that
     * segment to the end.
     */
    private static Pattern urlLocationPattern = Pattern.compile("#.*(?=\\?)");

    static {
        // setWebContentsDebuggingEnabled is static and process-wide, so this runs once when the
        // class loads and applies to every WebView in the app.
        if (AppConfig.webContentsDebuggingEnabled()) {
            WebView.setWebContentsDebuggingEnabled(true);
            Logger.tag(TAG).debug("===EnableWebViewDebugging===");
        }
    }

    /**
     * False by default, so onTouchEvent consumes every touch until setTouchEnabled(true) is
     * called.
     */
    private boolean mTouchEnabled;
    private boolean mIsLoaded;
    private boolean mScrollEventBlocked;
    /**
     * Normalized url without merged params; it stays null until a load, setBaseUrl or restoreState
     * sets it, and while it is null reload() does nothing.
     */
    private String mBaseUrl;
    private Map<String, String> mUrlParamsMap;
    private LoadStatusListener mLoadStatusListener;
    private OnScrollListener mOnScrollListener;
    private GestureDetector mDetector;
    /**
     * loadUrl(String, Map) replaces this field with the caller's map, so after any two-arg load it
     * may be a different object.
     */
    private Map<String, String> mAdditionalHttpHeaders;

    private Authenticator mAuthenticator;

    public SIVWebView(Context context) {
        super(context);
        init(context);
    }

    public SIVWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SIVWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Signs mBaseUrl as a GET and stores the result under Authorization, replacing any earlier
     * value. It uses the Authenticator service located at call time, and falls back to the
     * secure-store builder when that service is not available.
     */
    private void assignOauthHeader() {
        if (null == mAdditionalHttpHeaders) {
            mAdditionalHttpHeaders = new HashMap<>();
        }
        Authenticator authenticator = ServiceLocator.getService(Authenticator.class);
        String oauthHeader;
        if (authenticator.isAvailable()) {
            oauthHeader = authenticator.buildAuthorizationHeader(mBaseUrl, "GET");
        } else {
            oauthHeader = JamAuthenticator.buildAuthorizationHeaderFromSecureStore(mBaseUrl, "GET");
        }
        mAdditionalHttpHeaders.put("Authorization", oauthHeader);
    }

    /**
     * Needs no view instance; it takes the platform default user agent for the application context
     * and appends a fixed JamMobile suffix.
     */
    public static String getUserAgent(Context context) {
        StringBuilder sb = new StringBuilder();
        String ua = WebSettings.getDefaultUserAgent(context.getApplicationContext());
        sb.append(ua);

        // Append the mobile identifier to the UA.
        sb.append(" JamMobile/1.24.18");
        return sb.toString();
    }

    private String handleLocationTag(String url) {
        Matcher matcher = urlLocationPattern.matcher(url);
        if (matcher.find()) {
            String matched = matcher.group();
            url = url.replace(matched, "") + matched;
        }
        return url;
    }

    private void init(Context context) {
        mUrlParamsMap = new HashMap<>();
        // Add the SIV and jam_mobile params to url by default.
        mUrlParamsMap.put(SIV_KEY, "true");
        mUrlParamsMap.put(JAM_MOBILE_PARAM, "true");
        mAdditionalHttpHeaders = new HashMap<>();

        mDetector = new GestureDetector(context, new MyGestureListener());
        // Track down the authenticator.
        mAuthenticator = ServiceLocator.getService(Authenticator.class);

        // Enable third party cookies for the WebView.
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
    }

    /**
     * The reload merges the token in as a query parameter, which is removed again once the load is
     * issued.
     */
    private void setSingleUseTokenAndReload(String singleUseToken) {
        setUrlParam(SINGLE_USE_TOKEN_KEY, singleUseToken);
        // reload() replays mBaseUrl with the token now in mUrlParamsMap.
        reload();
        // Needed when reload() took the two-arg loadUrl path, which does not remove the token
        // itself; otherwise the token is already gone.
        removeUrlParam(SINGLE_USE_TOKEN_KEY);
    }

    public static void mockIt() {
        sIsMock = true;

    }

    public String getBaseUrl() {
        return mBaseUrl;
    }

    public String getUrlParam(String param) {
        return mUrlParamsMap.get(param);
    }

    public boolean isLoaded() {
        return mIsLoaded;
    }

    /**
     * mIsLoaded changes only here, in loadStart, reload() and restoreState, so after reload() it
     * stays false until this is called.
     */
    public void loadFinish() {
        mIsLoaded = true;

        // Trigger the callback before leaving.
        if (mLoadStatusListener != null) {
            mLoadStatusListener.onLoadFinish();
        }
    }

    public void loadStart() {
        mIsLoaded = false;

        // Trigger the callback before leaving.
        if (mLoadStatusListener != null) {
            mLoadStatusListener.onLoadStart();
        }
    }

    /**
     * Stores the raw url and keeps the caller's map object itself, so the Authorization header is
     * written into that map before it is passed on. When reached from loadUrl(String), this
     * overwrites mBaseUrl with the merged url until loadUrl(String) restores the unmerged one.
     */
    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        // [Mockup] Mockup the url load for the SIV module.
        if (AppConfig.debug() && sIsMock) {
            // The mock page gets a base url of the root uri plus "/mock", so relative links
            // resolve against that host; mBaseUrl and the headers are left unchanged.
            loadDataWithBaseURL(
                    mAuthenticator.getRootUri()
                            .toString() + "/mock",
                    "<h1>This is a mock WebView</h1>",
                    "text/html",
                    DEFAULT_ENCODING,
                    null);
            return;
        }

        mBaseUrl = url;
        mAdditionalHttpHeaders = additionalHttpHeaders;
        url = UrlUtility.urlMergeParams(url, mUrlParamsMap, DEFAULT_ENCODING);

        // Attach the OAuth header unless hybrid single-use-token login is enabled.
        if (!JamMobileConfig.isHybridSutEnabled()) {
            assignOauthHeader();
        }
        super.loadUrl(url, additionalHttpHeaders);
    }

    public void lockScrollEvent() {
        mScrollEventBlocked = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With touch disabled, the event is reported as consumed without reaching WebView, so the
        // page neither scrolls nor receives taps.
        if (mTouchEnabled) {
            mDetector.onTouchEvent(event);
            return super.onTouchEvent(event);
        } else {
            return true;
        }
    }

    @Override
    public void reload() {
        // null means no url loaded before.
        if (mBaseUrl == null) {
            return;
        }

        mIsLoaded = false;

        // After a non-hybrid load this map holds Authorization, so the replay goes through the
        // two-arg loadUrl with mBaseUrl as stored. That path skips the root-host rewrite and the
        // location move of loadUrl(String).
        if (null != mAdditionalHttpHeaders && mAdditionalHttpHeaders.size() > 0) {
            loadUrl(mBaseUrl, mAdditionalHttpHeaders);
        } else {
            loadUrl(mBaseUrl);
        }
    }

    public SIVWebView removeUrlParam(String paramName) {
        mUrlParamsMap.remove(paramName);
        return this;
    }

    @Override
    public WebBackForwardList restoreState(Bundle inState) {
        // Reads back what saveState wrote; a bundle without BASE_URL leaves mBaseUrl null, and
        // reload() then does nothing.
        mIsLoaded = inState.getBoolean(LOAD_STATE);
        mBaseUrl = inState.getString(BASE_URL);
        return super.restoreState(inState);
    }

    @Override
    public WebBackForwardList saveState(Bundle outState) {
        outState.putBoolean(LOAD_STATE, mIsLoaded);
        outState.putString(BASE_URL, mBaseUrl);
        return super.saveState(outState);
    }

    /**
     * Writes into whichever map mAdditionalHttpHeaders holds now. reload() passes this same map
     * back, but a later loadUrl(String, Map) with another map replaces it.
     */
    public SIVWebView setAcceptLanguage(String acceptLanguage) {
        // Update the existing mAdditionalHttpHeaders.
        mAdditionalHttpHeaders.put("Accept-Language", acceptLanguage);
        return this;
    }

    public void setBaseUrl(String mBaseUrl) {
        this.mBaseUrl = mBaseUrl;
    }

    public void setLoadStatusListener(LoadStatusListener listener) {
        mLoadStatusListener = listener;
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.mOnScrollListener = onScrollListener;
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.mTouchEnabled = touchEnabled;
    }

    public SIVWebView setUrlParam(String paramName, String paramValue) {
        mUrlParamsMap.put(paramName, paramValue);
        return this;
    }

    public SIVWebView setUrlParams(Map<String, String> params) {
        mUrlParamsMap.putAll(params);
        return this;
    }

    public void unlockScrollEvent() {
        mScrollEventBlocked = false;
    }

    public interface LoadStatusListener {
        default void onLoadFinish() {
        }

        default void onLoadStart() {
        }
    }

    public interface OnScrollListener {
        void onScrollDown();

        void onScrollUp();
    }

    /**
     * GestureDetector gives a positive distanceY when the finger moves up. totalY sums it across
     * events, fires a callback each time it passes 50 pixels either way, and then starts over.
     */
    public class MyGestureListener extends GestureDetector.SimpleOnGestureListener {

        private float totalY;

        private MyGestureListener() {
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (!mScrollEventBlocked && mOnScrollListener != null) {
                // Three upward moves of 20 px give 20, 40 and 60, so onScrollUp fires on the third
                // and totalY resets to 0; nothing resets it between gestures.
                totalY += distanceY;

                if (totalY > 50) {
                    mOnScrollListener.onScrollUp();
                    totalY = 0;
                } else if (totalY < -50) {
                    mOnScrollListener.onScrollDown();
                    totalY = 0;
                }
            }
            return true;
        }
    }

    @Override
    public void loadUrl(String url) {

        // javascript: urls run in the current page as given, with no params merged and mBaseUrl
        // left as it was.
        if (url.startsWith("javascript:")) {
            super.loadUrl(url);
            return;
        }

        // [Mockup] Mockup the url load for the SIV module.
        if (AppConfig.debug() && sIsMock) {
            loadDataWithBaseURL(
                    mAuthenticator.getRootUri()
                            .toString() + "/mock",
                    "<h1>This is a mock WebView</h1>",
                    "text/html",
                    DEFAULT_ENCODING,
                    null);
            return;
        }

        // Ensure the url uses the current root authority.
        if (url.startsWith("/")) {
            // A relative path such as "/feed" becomes the root uri plus "/feed".
            url = mAuthenticator.getRootUri()
                    .toString() + url;
        }
        Uri uri = Uri.parse(url);
        url = uri.buildUpon()
                .encodedAuthority(mAuthenticator.getRootUri()
                        .getAuthority())
                .build()
                .toString();

        mBaseUrl = url;
        String baseUrl = url;

        if (!JamMobileConfig.isHybridSutEnabled()) {
            url = UrlUtility.urlMergeParams(url, mUrlParamsMap, DEFAULT_ENCODING);
            loadUrl(handleLocationTag(url), mAdditionalHttpHeaders);
            // The two-arg loadUrl overwrote mBaseUrl with the merged url, so the normalized url
            // without params is put back for reload() and saveState.
            mBaseUrl = baseUrl;
            removeUrlParam(SINGLE_USE_TOKEN_KEY);
        } else if (SessionManager.isSessionValid() || !StringUtility.isEmpty(getUrlParam(SINGLE_USE_TOKEN_KEY))) {
            url = UrlUtility.urlMergeParams(url, mUrlParamsMap, DEFAULT_ENCODING);
            if (!mAdditionalHttpHeaders.isEmpty()) {
                loadUrl(handleLocationTag(url), mAdditionalHttpHeaders);
            } else {
                super.loadUrl(handleLocationTag(url));
            }
            mBaseUrl = baseUrl;
            removeUrlParam(SINGLE_USE_TOKEN_KEY);
        } else {
            // Request a single-use token first if there is no valid session or token.
            SessionManager.getSingleUseToken(getContext(), singleUseToken -> setSingleUseTokenAndReload(singleUseToken));
        }
    }
}
