/*
 * Checks and builds URLs for the web client and for app launch links using the sapjam scheme, and
 * edits query strings. The content URL builder and the internal link check read the root URI or
 * server name from the Authenticator obtained through ServiceLocator. The append and merge helpers
 * share getQueryMap and encodeParams: merging parses and decodes the old query, overlays the new
 * values, strips the query and appends everything again.
 */
package com.sap.jam.android.common.util;

import android.net.Uri;

import com.sap.jam.android.experiment.service.ServiceLocator;
import com.sap.jam.android.net.auth.Authenticator;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class UrlUtility {
    public static final String SCHEME_HTTP = "http";
    public static final String SCHEME_HTTPS = "https";
    public static final String SCHEME_SAPJAM = "sapjam";

    public static final String HOST_LAUNCH = "launch";

    // url query params
    public static final String QUERY_PADDING = "padding";
    public static final String QUERY_MOBILEDEVICE = "mobiledevice";
    public static final String QUERY_READONLY = "readonly";
    public static final String QUERY_HIDE_TOOLBAR = "hide_toolbar";
    public static final String QUERY_URL = "url";
    public static final String QUERY_TOKEN = "token";
    public static final String QUERY_SERVER = "server";
    public static final String QUERY_COMPANY = "company";

    /**
     * An empty string is rejected before parsing.
     */
    public static boolean isValidJamDomain(String url) {
        return !url.isEmpty() && isValidJamDomain(Uri.parse(url));
    }

    public static boolean isValidWebUrl(Uri uri) {
        return SCHEME_HTTP.equals(uri.getScheme()) || SCHEME_HTTPS.equals(uri.getScheme());
    }

    /**
     * Requires http or https, a host ending in .sapjam.com, so a bare sapjam.com host fails, and a
     * path that is empty, a single slash or under /c/.
     */
    public static boolean isValidJamDomain(Uri uri) {
        return isValidWebUrl(uri) && uri.getHost().endsWith(".sapjam.com") && (uri.getPath().equals("/") || uri.getPath().isEmpty() || uri.getPath().startsWith("/c/"));
    }

    /**
     * Needs scheme sapjam, host launch and a url query parameter, whatever its value.
     */
    public static boolean isValidSmartBannerUri(Uri uri) {
        return SCHEME_SAPJAM.equals(uri.getScheme())
            && uri.getHost().equals(HOST_LAUNCH)
            && uri.getQueryParameterNames().contains(QUERY_URL);
    }

    /**
     * Both server and company parameters must be present, in any order and with any value.
     */
    public static boolean isValidActivationUri(Uri uri) {
        List<String> queryParams = Arrays.asList(QUERY_SERVER, QUERY_COMPANY);
        return SCHEME_SAPJAM.equals(uri.getScheme())
            && uri.getHost().equals(HOST_LAUNCH)
            && uri.getQueryParameterNames().containsAll(queryParams);
    }


    /**
     * appendPath encodes contentUrl as one path segment, so any slash inside it is
     * percent-encoded; four fixed query parameters follow.
     */
    public static String buildContentSIVUrl(String contentUrl) {
        Uri rootUri = ServiceLocator.getService(Authenticator.class).getRootUri();

        return rootUri.buildUpon().appendPath(contentUrl)
            .appendQueryParameter(QUERY_MOBILEDEVICE, "true")
            .appendQueryParameter(QUERY_HIDE_TOOLBAR, "true")
            .appendQueryParameter(QUERY_READONLY, "true")
            .appendQueryParameter(QUERY_PADDING, "5")
            .build().toString();
    }

    /**
     * A link is internal only when its host equals the server name exactly; a missing server name
     * gives false.
     */
    public static boolean isInternalLink(String link) {
        String serverName = ServiceLocator.getService(Authenticator.class).getServerName();
        Uri linkUri = Uri.parse(link);

        return serverName != null && serverName.equals(linkUri.getHost());
    }

    /**
     * Add the parameters onto the URL in string format
     *
     * @param url
     *        as in "http://www.google.com"
     * @param params
     *           as in Map<"device", "android">
     * @param enc
     *        "UTF-8"
     *
     * @return the resulting URL in string format
     */
    public static String urlWithAppendParams(String url, Map<String, String> params, String enc) {
        // Returning early also keeps the null that encodeParams gives for no params from being
        // appended.
        if (params == null || params.size() == 0) {
            return url;
        }

        StringBuilder stringBuilder = new StringBuilder(url);

        // Any '?' means a query already exists and the pairs are joined with & instead: p?a=1 plus
        // {b: 2} gives p?a=1&b=2.
        if (url.contains("?")) {
            stringBuilder.append("&");
            stringBuilder.append(encodeParams(params, enc));
        }
        else {
            stringBuilder.append("?");
            stringBuilder.append(encodeParams(params, enc));
        }

        return stringBuilder.toString();
    }

    public static String urlWithAppendParams(String url, Map<String, String> params) {
        return urlWithAppendParams(url, params, "UTF-8");
    }

    /**
     * Add the params onto the query of a URL. If the URL already contains the names param, the
     * value of the params will override.
     *
     * @param url
     *        as in "http://www.google.com" with a query string "?username=value"
     * @param params
     *          as in Map<"android", "true">
     * @param enc
     *        "UTF-8"
     *
     * @return resulting URL in string format.
     */
    public static String urlMergeParams(String url, Map<String, String> params, String enc) {
        if (params == null || params.size() == 0) {
            return url;
        }

        Uri uri = Uri.parse(url);
        String query = uri.getEncodedQuery();

        if (StringUtility.isEmpty(query)) {
            return urlWithAppendParams(url, params, enc);
        }
        else {
            Map<String, String> oldParams = getQueryMap(query);
            try {
                // Names and values are decoded after splitting. If decoding fails, the error is
                // logged and the still-encoded pairs are kept.
                Map<String, String> decodedParams = new HashMap<>();
                for (Map.Entry<String, String> entry : oldParams.entrySet()) {
                    decodedParams.put(URLDecoder.decode(entry.getKey(), enc), URLDecoder.decode(entry.getValue(), enc));
                }
                oldParams = decodedParams;
            }
            catch (UnsupportedEncodingException e) {
                JamLog.e(e.getMessage());
            }

            // New params are copied over the decoded old ones, so a name in both keeps the new
            // value: query a=1&b=2 merged with {b: 3} holds a=1 and b=3.
            Map<String, String> newParams = new HashMap<>(oldParams);
            newParams.putAll(params);

            // Keeps only the text before the first '?'; the rebuilt query's pair order follows
            // HashMap iteration, not the original order.
            url = url.split("\\?")[0];

            return urlWithAppendParams(url, newParams, enc);
        }
    }

    public static String urlMergeParams(String url, Map<String, String> params) {
        return urlMergeParams(url, params, "UTF-8");
    }

    /**
     * Pairs split on & and then on =; a bare name or a trailing = gives an empty value, a pair
     * with more than one = is dropped, and a repeated name keeps its last value. Entries stay
     * encoded.
     */
    public static Map<String, String> getQueryMap(String query) {
        String[] params = query.split("&");
        Map<String, String> map = new HashMap<>();

        for (String param : params) {
            String[] parts = param.split("=");
            if (parts.length == 2) {
                map.put(parts[0], parts[1]);
            }
            else if (parts.length == 1) {
                map.put(parts[0], "");
            }
        }

        return map;
    }

    public static String encodeParams(Map<String, String> params) {
        return encodeParams(params, "UTF-8");
    }

    /**
     * Returns null, not an empty string, for no params. Each name and value is form-encoded, so a
     * space becomes +, and the trailing & is removed after the loop; an unknown encoding name
     * becomes a RuntimeException.
     */
    public static String encodeParams(Map<String, String> params, String enc) {
        if (params == null || params.size() == 0) {
            return null;
        }

        StringBuilder stringBuilder = new StringBuilder();

        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                stringBuilder.append(URLEncoder.encode(entry.getKey(), enc));
                stringBuilder.append('=');
                stringBuilder.append(URLEncoder.encode(entry.getValue(), enc));
                stringBuilder.append('&');
            }

            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        catch (UnsupportedEncodingException ex) {
            throw new RuntimeException("Encoding not supported: " + enc, ex);
        }

        return stringBuilder.toString();
    }

    /**
     * Wraps the value in single quotes and doubles any inner quote, so it's becomes 'it''s'; null
     * or empty yields the empty literal ''.
     */
    public static String escapeODataString(String field) {
        if (field == null || field.length() == 0) {
            return "''";
        }

        final String apostrophe = "'";
        return apostrophe + field.replace(apostrophe, apostrophe + apostrophe) + apostrophe;
    }
}
