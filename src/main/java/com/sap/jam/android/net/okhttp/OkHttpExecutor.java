/*
 * Single okhttp client wrapper, created once through the Holder class. It builds GET, POST, PATCH
 * and DELETE requests, enqueues them with the given callback, and cancels them by tag. Each call
 * first passes the progress interceptor, which wraps the response body so reads can be reported to
 * update(). It then passes the network interceptor, which fills in authorization and default
 * headers. update() sends each progress event to every registered FileResponse on the main thread,
 * whichever call it came from.
 */
package com.sap.jam.android.net.okhttp;

import com.sap.jam.android.common.AppConfig;
import com.sap.jam.android.common.util.AppInfoUtility;
import com.sap.jam.android.common.util.StringUtility;
import com.sap.jam.android.dev.DevDelegate;
import com.sap.jam.android.experiment.network.HttpUtil;
import com.sap.jam.android.experiment.service.ServiceLocator;
import com.sap.jam.android.extension.StringEx;
import com.sap.jam.android.net.auth.Authenticator;
import com.sap.jam.android.net.auth.JamAuthenticator;

import java.io.IOException;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class OkHttpExecutor implements ProgressListener {
    public static final String TAG_BACKGROUND = StringEx.toSha1Hex("TAG_BACKGROUND");
    private final OkHttpClient okHttpClient;
    /**
     * A copy-on-write set lets update() iterate while watchers register or unregister on other
     * threads without a ConcurrentModificationException. Adding the same FileResponse twice keeps
     * one entry.
     */
    private final Set<FileResponse> fileResponseList = new CopyOnWriteArraySet<>();

    private OkHttpExecutor() {
        // Allows 15 s to connect and 600 s each for reads and writes. In debug builds a
        // header-level logging interceptor is added as an application interceptor after the
        // progress one.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(600, TimeUnit.SECONDS)
                .readTimeout(600, TimeUnit.SECONDS)
                .addInterceptor(new ResponseProgressInterceptor(this))
                .addNetworkInterceptor(OkHttpExecutor::addAuthHeadersAndProceed);
        if (AppConfig.debug()) {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.HEADERS);
            builder.addInterceptor(loggingInterceptor);
        }
        okHttpClient = builder.build();
    }

    public static OkHttpExecutor getInstance() {
        return OkHttpExecutor.Holder.getExecutor();
    }

    /**
     * The Authorization header is chosen in this order. A header already on the request is kept.
     * Otherwise the live authenticator builds one if available. Otherwise a background request
     * (tag text containing TAG_BACKGROUND, or the marker header set to "true") gets one from the
     * secure store. In every other case the call fails with an IOException, which reaches the
     * callback's onFailure.
     */
    private static Response addAuthHeadersAndProceed(Interceptor.Chain chain) throws IOException {
        final Request original = chain.request();
        final Request.Builder requestBuilder = original.newBuilder();
        if (original.header("Authorization") == null) {
            Authenticator authenticator = ServiceLocator.getService(Authenticator.class);
            if (authenticator.isAvailable()) {
                requestBuilder.header("Authorization", authenticator.buildAuthorizationHeader(original.url().toString(), original.method()));
            } else if (original.tag() != null && original.tag().toString().contains(OkHttpExecutor.TAG_BACKGROUND)
                    || "true".equalsIgnoreCase(original.header("com.sap.jam.android-background"))) {
                //remove custom header after used
                requestBuilder.removeHeader("com.sap.jam.android-background");
                // The marker header has just been removed so it is not sent. A null result from
                // the secure store fails the call with an IOException.
                String s = JamAuthenticator.buildAuthorizationHeaderFromSecureStore(original.url().toString(), original.method());
                if (s == null) {
                    throw new IOException("Not AUTHENTICATED!");
                }
                requestBuilder.header("Authorization", s);
            } else {
                throw new IOException("Authenticator not available, maybe passcode is locked?");
            }
        }
        // Accept, Accept-Language and Content-Type defaults are added only when the caller set
        // none. Content-Type is added only for requests with a body, so GET and DELETE get none.
        if (original.header("Accept") == null) {
            requestBuilder.header("Accept", HttpUtil.CONTENT_TYPE_APPLICATION_JSON);
        }

        if (original.header("Accept-Language") == null) {
            String deviceLanguage = StringUtility.getLanguageTag(Locale.getDefault());
            // The default locale becomes a language tag, which is then mapped to the form sent to
            // the server.
            requestBuilder.header("Accept-Language", StringUtility.mapToServerLanguageTag(deviceLanguage));
        }

        if (original.body() != null && original.header("Content-Type") == null) {
            requestBuilder.header("Content-Type", HttpUtil.CONTENT_TYPE_APPLICATION_JSON);
        }

        // header() replaces existing values, so User-Agent and Connection: close override anything
        // the caller set.
        requestBuilder
                .header("User-Agent", AppInfoUtility.getInstance().getUserAgent())
                .header("Connection", "close");

        final Request request = requestBuilder.build();
        if (AppConfig.debug()) {
            DevDelegate.INSTANCE.addApiRecord(request.url().toString());
        }
        return chain.proceed(request);
    }

    /**
     * Tags are compared with equals() across both queued and running calls, so the tag argument
     * must not be null. Requests without a tag never match.
     */
    public void cancel(Object tag) {
        for (Call call : okHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    public void delete(String url, Callback callback, Object tag) {
        Request request = new Request.Builder()
                .url(url)
                .delete()
                .tag(tag)
                .build();
        okHttpClient.newCall(request).enqueue(callback);
    }

    public void get(String url, Map<String, String> headersMap, Callback callback, Object tag) {
        // Headers.of builds the headers from the caller's map and throws if a key or value in it
        // is null.
        Request request = new Request.Builder()
                .url(url)
                .headers(Headers.of(headersMap))
                .get()
                .tag(tag)
                .build();
        okHttpClient.newCall(request).enqueue(callback);
    }

    public OkHttpClient getSharedClient() {
        return okHttpClient;
    }

    public void patch(String url, Map<String, String> headersMap, RequestBody requestBody, Callback callback, Object tag) {
        Request request = new Request.Builder()
                .url(url)
                .headers(Headers.of(headersMap))
                .patch(requestBody)
                .tag(tag)
                .build();
        okHttpClient.newCall(request).enqueue(callback);
    }

    public void post(String url, Map<String, String> headersMap, RequestBody requestBody, Callback callback, Object tag) {
        Request request = new Request.Builder()
                .url(url)
                .headers(Headers.of(headersMap))
                .post(requestBody)
                .tag(tag)
                .build();
        okHttpClient.newCall(request).enqueue(callback);
    }

    /**
     * Returns this so registration can be chained with a request, as LowLevelNetworkEngine.get
     * does.
     */
    public OkHttpExecutor registerProgressWatcher(FileResponse progressWatcher) {
        fileResponseList.add(progressWatcher);
        return this;
    }

    public OkHttpExecutor unregisterProgressWatcher(FileResponse progressWatcher) {
        fileResponseList.remove(progressWatcher);
        return this;
    }

    @Override
    public void update(final long bytesRead, final long contentLength, final boolean done) {
        for (final FileResponse progressWatcher : fileResponseList) {
            ThreadSwitcher.enqueueInUiThread(() -> progressWatcher.onProgressUpdate(bytesRead, contentLength, done));
        }
    }

    public static class ResponseProgressInterceptor implements Interceptor {
        private ProgressListener progressListener;

        public ResponseProgressInterceptor(ProgressListener listener) {
            progressListener = listener;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            // Every response body is replaced here, whatever the call, so string calls also pass
            // through the progress wrapper.
            Response originalResponse = chain.proceed(chain.request());
            return originalResponse.newBuilder()
                    .body(new ProgressResponseBody(originalResponse.body(), progressListener))
                    .build();
        }
    }

    public final static class Holder {
        /**
         * The JVM creates EXECUTOR on the first getExecutor call, once and thread-safely under
         * class initialization rules.
         */
        private final static OkHttpExecutor EXECUTOR = new OkHttpExecutor();

        private Holder() {
        }

        public static OkHttpExecutor getExecutor() {
            return EXECUTOR;
        }
    }
}
