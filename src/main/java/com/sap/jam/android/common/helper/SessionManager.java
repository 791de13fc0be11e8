/*
 * Manages the WebView session by checking the "_ct_session" cookie and a last-success timestamp
 * kept in preferences, and fetches single-use tokens over REST, publishing them through liveSUT.
 * getSingleUseToken either hands out a valid cached token or observes liveSUT and starts
 * requestSingleUseToken. The request clears all cookies, allows one call in flight through
 * isSUTRequesting, and posts the token, or null on failure, into liveSUT. A delivered token is
 * consumed by setting liveSUT back to null.
 */
package com.sap.jam.android.common.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.CookieManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.LiveData;

import logging.Logger;

import com.sap.jam.android.common.JamApp;
import com.sap.jam.android.common.util.JamLog;
import com.sap.jam.android.common.util.UrlUtility;
import com.sap.jam.android.experiment.SingleUseToken;
import com.sap.jam.android.experiment.network.ContextResponseListener;
import com.sap.jam.android.experiment.network.DefaultNetworkCallback;
import com.sap.jam.android.experiment.network.ResponseError;
import com.sap.jam.android.experiment.network.RestAPIService;
import com.sap.jam.android.experiment.service.ServiceLocator;
import com.sap.jam.android.net.auth.Authenticator;
import com.sap.jam.android.pref.JamPref;

import java.util.concurrent.TimeUnit;

import retrofit2.Call;

/**
 * SessionManager
 *
 * Manages status of the web session
 */

public final class SessionManager {

    public final static SessionManager INSTANCE = new SessionManager();

    private static final String CT_SESSION = "_ct_session";
    private static final String LAST_SESSION_TIMESTAMP = "last_su_token_response_time";

    /**
     * These two flags are shared by every caller and are read and written by getSingleUseToken and
     * the request callbacks.
     */
    private static boolean isSUTRequesting = false;

    private static boolean isSUTRequestFailed = false;

    /**
     * Session lifetime in seconds, 1800 by default; isSessionValid converts it to milliseconds.
     */
    private static long expiryTime = TimeUnit.MINUTES.toSeconds(30);

    private static final MutableLiveData<SingleUseToken> liveSUT = new MutableLiveData<>();

    private SessionManager() {}

    public static void getSingleUseToken(final Context context, final TokenListener listener) {
        final LiveData<SingleUseToken> liveData = liveSUT;
        SingleUseToken sut = liveData.getValue();
        // A cached valid token is handed out once and then cleared, so a second call makes a new
        // request.
        if(sut != null && sut.isValid()){
            listener.onTokenFetched(sut.getId());
            liveSUT.setValue(null);
        }else {
            // Must be called on the main thread. A null or invalid value makes the observer
            // request again, unless the last request failed; then the observer is removed.
            isSUTRequestFailed = false;
            liveData.observeForever(new Observer<SingleUseToken>() {
                @Override
                public void onChanged(@Nullable SingleUseToken token) {
                    if(token != null && token.isValid()){
                        listener.onTokenFetched(token.getId());
                        // The observer is removed before the value is cleared. Any other observer
                        // still registered then receives that null and requests again.
                        liveData.removeObserver(this);
                        liveSUT.setValue(null);
                    } else if (isSUTRequestFailed) {
                        liveData.removeObserver(this);
                    } else {
                        requestSingleUseToken(context);
                    }
                }
            });
            // If liveSUT already holds a value, observeForever delivers it at once and onChanged
            // may already have started a request. In that case this call returns early on
            // isSUTRequesting.
            requestSingleUseToken(context);
        }

    }

    public static long getExpiryTime() {
        return expiryTime;
    }

    public static void setExpiryTime(long expiryTime) {
        SessionManager.expiryTime = expiryTime;
    }

    public static boolean isSessionValid() {
        long lastSuTokenResponseTime = JamPref.readLong(LAST_SESSION_TIMESTAMP);

        long timeDifference = System.currentTimeMillis() - lastSuTokenResponseTime;

        JamLog.d("MAX session time: " + expiryTime);
        JamLog.d("Last success web session time: " + lastSuTokenResponseTime + ", currentTime:" + System.currentTimeMillis() + ", Time diff: " + timeDifference);

        // Example: with expiryTime 1800 s the limit is 1,800,000 − 120,000 = 1,680,000 ms (28
        // minutes). After reset writes 0, the difference equals the current epoch time, so the
        // session is invalid.
        return INSTANCE.hasValidCookie() && timeDifference < TimeUnit.SECONDS.toMillis(expiryTime) - TimeUnit.MINUTES.toMillis(2);
    }

    @SuppressLint("NewApi")
    public static void clearCookie(){
        CookieManager cookieManager = CookieManager.getInstance();
        String cookieUrl = ServiceLocator.getService(Authenticator.class).getRootUri().toString();
        JamLog.d("Cookie for " + cookieUrl + ": " + cookieManager.getCookie(cookieUrl));
        JamLog.d("Using clearCookies code for API >=22");
        // Removes every cookie, not only the root URI's, and flush writes the change to storage.
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
    }

    public static void requestSingleUseToken(final Context context) {
        // A second caller returns here, and its observer is served by the result of the request
        // already in flight.
        if(isSUTRequesting) return;
        isSUTRequesting = true;
        clearCookie();
        RestAPIService mRestAPIService = ServiceLocator.getService(RestAPIService.class);
        Logger.trace("PerfA").log("BEGIN requestSingleUseToken - %d", JamApp.nowFromStart());
        if (mRestAPIService != null) {
            final Call<SingleUseToken> call = mRestAPIService
                    .singleUseToken();

            if (call != null) {
                call.enqueue(new DefaultNetworkCallback<>(new ContextResponseListener<SingleUseToken>(context) {

                    @Override
                    public void onSuccess(SingleUseToken token) {
                        Logger.trace("PerfA").log("END requestSingleUseToken - %d", JamApp.nowFromStart());
                        isSUTRequesting = false;
                        liveSUT.setValue(token);
                    }

                    @Override
                    public void onFailed(ResponseError error) {
                        // isSUTRequestFailed is set before the null value is posted, so observers
                        // see it and remove themselves instead of requesting again.
                        super.onFailed(error);
                        JamLog.e("SessionManager", "onErrorResponse", error.getError());
                        isSUTRequesting = false;
                        isSUTRequestFailed = true;
                        liveSUT.setValue(null);
                    }
                }));
            }
        }
    }

    /**
     * Restores the 30-minute lifetime, clears cookies and zeroes the timestamp, so isSessionValid
     * returns false until updateSessionInfo writes a new time.
     */
    public static void reset() {
        expiryTime = TimeUnit.MINUTES.toSeconds(30);
        clearCookie();
        JamPref.write(LAST_SESSION_TIMESTAMP, 0L);
    }

    public static void updateSessionInfo(@NonNull String url) {
        // The timestamp moves only for internal links, and only while the session cookie is
        // present.
        if(UrlUtility.isInternalLink(url)
                && INSTANCE.hasValidCookie()) {
            JamPref.write(LAST_SESSION_TIMESTAMP, System.currentTimeMillis());
        }
    }

    private boolean hasValidCookie() {
        CookieManager cookieManager = android.webkit.CookieManager.getInstance();
        // Expired cookies are dropped first, so an expired "_ct_session" is not counted.
        cookieManager.removeExpiredCookie();

        String cookies = cookieManager.getCookie(ServiceLocator.getService(Authenticator.class).getRootUri().toString());
        if (cookies == null) {
            return false;
        } else {
            // Example: "a=1; _ct_session=xyz" splits into "a=1" and " _ct_session=xyz", and the
            // trimmed name of the second matches. Only the cookie name is checked, never its
            // value.
            String[] cookiesArray = cookies.toString().split(";");
            for (String cookie : cookiesArray) {
                String[] cookieArr = cookie.toString().split("=");
                String cookieName = cookieArr[0].trim();
                if (CT_SESSION.equals(cookieName)) {
                    return true;
                }
            }
        }

        return false;

    }

    public interface TokenListener {
        void onTokenFetched(String tokenId);
    }
}
