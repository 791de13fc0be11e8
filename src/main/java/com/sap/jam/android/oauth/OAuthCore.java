/*
 * Builds an OAuth Authorization header for one request. It copies the URL, HTTP method, consumer
 * credentials, optional token pair, callback, verifier and extra body parameters into an
 * OAuthClientHelper, which produces the header. The shorter overload passes null for callback and
 * verifier. HMAC-SHA1 is always the signature method. An unparseable request URL is logged and
 * yields null instead of an exception.
 */
package com.sap.jam.android.oauth;

import android.util.Pair;

import androidx.annotation.NonNull;

import com.sap.jam.android.common.util.JamLog;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OAuthCore {

    private static final String TAG = OAuthCore.class.getSimpleName();

    public static String oAuthAuthorization(
            @NonNull final String request,
            @NonNull final String method,
            @NonNull final String consumerKey,
            @NonNull final String consumerSecret,
            final String token,
            final String tokenSecret,
            final Map<String, String> params) {

        return OAuthCore.oAuthAuthorization(request, method, consumerKey, consumerSecret, token, tokenSecret, null, null, params);
    }

    public static String oAuthAuthorization(
            @NonNull final String request,
            @NonNull final String method,
            @NonNull final String consumerKey,
            @NonNull final String consumerSecret,
            final String oauthToken,
            final String oauthSecret,
            final String callback,
            final String oauthVerifier,
            final Map<String, String> params) {

        try {
            // Stays null when params is null, while an empty map gives an empty list.
            List<Pair<String, String>> extraParams = null;
            if (params != null) {
                extraParams = new ArrayList<>();
                // Entries become pairs in the map's iteration order; for example {"a":"1"} yields
                // one pair ("a","1").
                for (Map.Entry<String, String> next : params.entrySet()) {
                    extraParams.add(Pair.create(next.getKey(), next.getValue()));
                }
            }

            OAuthClientHelper oAuthClientHelper = new OAuthClientHelper();
            // new URL throws MalformedURLException for input such as "not a url", and the catch
            // below turns that into a null result.
            oAuthClientHelper.setRequestUrl(new URL(request));
            oAuthClientHelper.setHttpMethod(method);
            oAuthClientHelper.setConsumerKey(consumerKey);
            oAuthClientHelper.setConsumerSecret(consumerSecret);
            oAuthClientHelper.setToken(oauthToken);
            oAuthClientHelper.setTokenSecret(oauthSecret);
            oAuthClientHelper.setCallback(callback);
            oAuthClientHelper.setVerifier(oauthVerifier);
            // The signature method is not a parameter, so callers cannot choose RSA-SHA1 or
            // PLAINTEXT here.
            oAuthClientHelper.setSignatureMethod(SignatureMethod.HMAC_SHA1);
            oAuthClientHelper.setExtraRequestBodyParams(extraParams);

            return oAuthClientHelper.generateAuthorizationHeader();
        } catch (MalformedURLException e) {
            // Callers must expect a null header when the URL is malformed.
            JamLog.e(TAG, "Error:" + e.getLocalizedMessage(), e);
        }
        return null;
    }
}
