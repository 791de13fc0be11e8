/*
 * Gathers shared HTTP header names, content types, the UTF-8 charset and status codes as static
 * constants. It also checks method names against the HttpMethod constants: method() maps any
 * casing of a known name to its constant and throws for anything else.
 */
package com.sap.jam.android.experiment.network;

import util.TextUtils2;

import java.net.HttpURLConnection;
import java.util.Locale;

public final class HttpUtil {
    /**
     * Header name strings; the two content-type values below both carry an explicit UTF-8 charset,
     * matching PROTOCOL_CHARSET and DEFAULT_ENCODING.
     */
    public static final String CONETNT_DISPOSITION = "Content-Disposition";
    public static final String ACCEPT = "Accept";
    public static final String ACCEPT_LANGUAGE = "Accept-Language";
    public static final String CONNECTION = "Connection";
    public static final String AUTHORIZATION = "Authorization";
    public static final String USER_AGENT = "User-Agent";
    public static final String COOKIE = "Cookie";
    public static final String SLUG = "Slug";
    public static final String CONTENT_TYPE = "Content-Type";
    public static final String LOCATION = "Location";
    public static final String CONTENT_TYPE_APPICATION_XML = "application/xml; charset=UTF-8";
    public static final String CONTENT_TYPE_APPLICATION_JSON = "application/json; charset=UTF-8";
    public static final String CUSTOM_HEADER_JAM_BACKGROUND = "com.sap.jam.android-background";
    public static final String PROTOCOL_CHARSET = "UTF-8";
    public static final String DEFAULT_ENCODING = PROTOCOL_CHARSET;

    // http responses
    public static final int HTTP_OK = HttpURLConnection.HTTP_OK; // 200
    public static final int HTTP_CREATED = HttpURLConnection.HTTP_CREATED; // 201
    public static final int HTTP_NO_CONTENT = HttpURLConnection.HTTP_NO_CONTENT; // 204
    public static final int HTTP_MOVED_PERM = HttpURLConnection.HTTP_MOVED_PERM; // 301
    public static final int HTTP_MOVED_TEMP = HttpURLConnection.HTTP_MOVED_TEMP; // 302
    /**
     * 307, 429 and 417 are written as literals because HttpURLConnection defines no constant for
     * them.
     */
    public static final int HTTP_TEMP_REDIRECT = 307;
    public static final int HTTP_NOT_MODIFIED = HttpURLConnection.HTTP_NOT_MODIFIED; // 304
    public static final int HTTP_BAD_REQUEST = HttpURLConnection.HTTP_BAD_REQUEST ; // 400
    public static final int HTTP_UNAUTHORIZED = HttpURLConnection.HTTP_UNAUTHORIZED; // 401
    public static final int HTTP_FORBIDDEN = HttpURLConnection.HTTP_FORBIDDEN; // 403
    public static final int HTTP_NOT_FOUND = HttpURLConnection.HTTP_NOT_FOUND; // 404

    public static final int HTTP_TOO_MANY_REQ = 429;
    public static final int HTTP_INTERNAL_ERROR = HttpURLConnection.HTTP_INTERNAL_ERROR; // 500
    public static final int HTTP_NOT_IMPLEMENTED = HttpURLConnection.HTTP_NOT_IMPLEMENTED; // 501
    public static final int HTTP_BAD_GATEWAY = HttpURLConnection.HTTP_BAD_GATEWAY; // 502
    public static final int HTTP_UNAVAILABLE = HttpURLConnection.HTTP_UNAVAILABLE; // 503
    public static final int HTTP_VERSION = HttpURLConnection.HTTP_VERSION; // 505
    public static final int HTTP_EXPECT_FAILED = 417;

    public static final String X_RATELIMIT_RESET = "X-RateLimit-Reset";

    @HttpMethod
    public static String method(String method) {
        @HttpMethod String httpMethod;
        // Locale.ROOT keeps the upper-casing independent of the device locale, so "patch" and
        // "Patch" both become "PATCH" and match that case.
        String upperMethod = method.toUpperCase(Locale.ROOT);
        switch (upperMethod) {
            case HttpMethod.GET:
                httpMethod = HttpMethod.GET;
                break;
            case HttpMethod.POST:
                httpMethod = HttpMethod.POST;
                break;
            case HttpMethod.DELETE:
                httpMethod = HttpMethod.DELETE;
                break;
            case HttpMethod.PATCH:
                httpMethod = HttpMethod.PATCH;
                break;
            case HttpMethod.PUT:
                httpMethod = HttpMethod.PUT;
                break;
            default:
                // The message includes the argument as passed, not its upper-cased form.
                throw new IllegalArgumentException(TextUtils2.concat("Unrecognized HTTP method ", method, "."));
        }
        return httpMethod;
    }
}
