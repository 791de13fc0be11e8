/*
 * Fetches Glide's URL images over HTTP through the app's shared OkHttp client instead of Glide's
 * default network code. JamGlideModule registers Factory, which builds a JamUrlLoader. For each
 * load, Glide asks the loader for LoadData. Its Fetcher enqueues an asynchronous call and returns
 * the body stream, or a failure, through Glide's DataCallback. Glide calls cleanup once it has
 * finished with the stream, and may call cancel from another thread.
 */
package com.sap.jam.android.integration.glide;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.util.ContentLengthInputStream;
import com.sap.jam.android.net.okhttp.OkHttpExecutor;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Loads Glide's URL models through the app's shared OkHttpClient, which signs each request for
 * the server. An unsuccessful status fails the load with a JamHttpException carrying the body.
 */
public final class JamUrlLoader implements ModelLoader<GlideUrl, InputStream> {
    /**
     * Every Fetcher this loader creates uses this factory, and each load makes its own Call.
     */
    private final Call.Factory client;

    JamUrlLoader(Call.Factory client) {
        this.client = client;
    }

    @Override
    public LoadData<InputStream> buildLoadData(@NonNull GlideUrl model, int width, int height, @NonNull Options options) {
        // The GlideUrl itself is the cache key, so loads with the same address and headers share
        // cached results.
        return new LoadData<>(model, new Fetcher(client, model));
    }

    @Override
    public boolean handles(@NonNull GlideUrl model) {
        // Every GlideUrl is claimed, so this loader takes all URL models it is registered for.
        return true;
    }

    public static final class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {
        @NonNull
        @Override
        public ModelLoader<GlideUrl, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
            // Each build asks OkHttpExecutor for its shared client, so images use the same client
            // as the app's API calls.
            return new JamUrlLoader(OkHttpExecutor.getInstance().getSharedClient());
        }

        @Override
        public void teardown() {
        }
    }

    private static final class Fetcher implements DataFetcher<InputStream>, Callback {
        private final Call.Factory client;
        private final GlideUrl url;
        private DataCallback<? super InputStream> callback;
        private ResponseBody body;
        private InputStream stream;
        /**
         * Volatile because cancel may run on a different thread from loadData, which sets it.
         */
        private volatile Call call;

        Fetcher(Call.Factory client, GlideUrl url) {
            this.client = client;
            this.url = url;
        }

        @Override
        public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
            Request.Builder builder = new Request.Builder().url(url.toStringUrl());
            // Any headers attached to the GlideUrl are sent with the request.
            for (Map.Entry<String, String> header : url.getHeaders().entrySet()) {
                builder.addHeader(header.getKey(), header.getValue());
            }
            // Stored before enqueue, because a response can arrive on OkHttp's thread as soon as
            // the call is queued.
            this.callback = callback;
            call = client.newCall(builder.build());
            call.enqueue(this);
        }

        @Override
        public void onFailure(@NonNull Call call, @NonNull IOException e) {
            callback.onLoadFailed(e);
        }

        @Override
        public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
            body = response.body();
            if (!response.isSuccessful() || body == null) {
                // The whole error body is read into text so that JamHttpException can carry it.
                String text = body == null ? null : body.string();
                callback.onLoadFailed(new JamHttpException(response.code(), text));
                return;
            }
            // Wraps the body stream together with its declared length, which is -1 when unknown,
            // for Glide's length handling.
            stream = ContentLengthInputStream.obtain(body.byteStream(), body.contentLength());
            callback.onDataReady(stream);
        }

        @Override
        public void cleanup() {
            try {
                if (stream != null) {
                    stream.close();
                }
            } catch (IOException ignored) {
                // nothing left to release
            }
            if (body != null) {
                body.close();
            }
            // Dropping the callback releases Glide's request even if this Fetcher is still
            // referenced.
            callback = null;
        }

        @Override
        public void cancel() {
            // The field is read once into a local, so the null check and the cancel act on the
            // same Call.
            Call local = call;
            if (local != null) {
                local.cancel();
            }
        }

        @NonNull
        @Override
        public Class<InputStream> getDataClass() {
            return InputStream.class;
        }

        @NonNull
        @Override
        public DataSource getDataSource() {
            // REMOTE tells Glide the bytes came from the network, which its disk cache strategy
            // uses when deciding what to store.
            return DataSource.REMOTE;
        }
    }
}
