package com.sap.jam.android.net.okhttp;

import android.net.Uri;

import com.sap.jam.android.common.util.FileUtility;
import com.sap.jam.android.experiment.network.HttpUtil;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Request bodies for the API calls: JSON objects, uploads streamed from a content Uri, and the
 * empty body.
 */
public final class RequestBodyFactory {
    private static final MediaType JSON = MediaType.parse(HttpUtil.CONTENT_TYPE_APPLICATION_JSON);
    private static final String DEFAULT_CONTENT_TYPE = "application/octet-stream";

    private RequestBodyFactory() {
    }

    /**
     * A JSON object of the given name/value pairs, e.g. ("PermissionType" to "public").
     */
    @SafeVarargs
    public static RequestBody create(Pair<String, ?>... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (Pair<String, ?> pair : pairs) {
            map.put(pair.getFirst(), pair.getSecond());
        }
        return createFromMap(map);
    }

    public static RequestBody createFromJson(String json) {
        return RequestBody.create(JSON, json);
    }

    public static RequestBody createFromMap(Map<String, ?> map) {
        return createFromJson(new JSONObject(map).toString());
    }

    public static RequestBody createFromUri(Uri uri) {
        return createFromUri(uri, null);
    }

    /**
     * Streams the Uri's content; the listener, if any, hears the upload progress on the main
     * thread.
     */
    public static RequestBody createFromUri(Uri uri, ProgressListener listener) {
        String contentType = FileUtility.getType(uri);
        return new ProgressRequestBody(uri, contentType != null ? contentType : DEFAULT_CONTENT_TYPE, listener);
    }

    /**
     * The OData "Liked" flag of a likeable item.
     */
    public static RequestBody createToggleLike(boolean shouldLike) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("Liked", shouldLike);
        return createFromMap(map);
    }

    public static RequestBody emptyBody() {
        return RequestBody.create(null, new byte[0]);
    }
}
