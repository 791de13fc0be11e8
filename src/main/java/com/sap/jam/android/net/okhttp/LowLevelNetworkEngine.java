/*
 * Static entry points that turn a JRequest and a typed listener into an asynchronous call on the
 * shared OkHttpExecutor. Each listener is wrapped in a string or file callback. The request's tag
 * is passed through, so cancel(tag) can later stop matching queued or running calls.
 */
package com.sap.jam.android.net.okhttp;

import retrofit2.Call;

/**
 * this class wraps the interaction with REST API, designed as a bridge between JResponse interface and okhttp
 */
public class LowLevelNetworkEngine {
    public final static OkHttpExecutor EXECUTOR = OkHttpExecutor.getInstance();

    public static void cancel(Object tag) {
        EXECUTOR.cancel(tag);
    }

    /**
     * Both overloads, for retrofit and okhttp calls, do nothing when given null.
     */
    public static void cancelSilently(Call call) {
        if (call != null) {
            call.cancel();
        }
    }

    public static void cancelSilently(okhttp3.Call call) {
        if (call != null) {
            call.cancel();
        }
    }

    /**
     * DELETE passes only the url, the callback and the tag; the JRequest's headers and body are
     * not sent.
     */
    public static void delete(JRequest r, StringResponse stringResponse) {
        EXECUTOR.delete(r.getUrl(), CallbackImpl.stringImpl(stringResponse), r.getTag());
    }

    public static void get(JRequest r, FileResponse fileResponse) {
        // The file listener is registered before the call is enqueued, so progress from the
        // response body can reach it. FileCallback unregisters it when the call ends.
        OkHttpExecutor executor = EXECUTOR.registerProgressWatcher(fileResponse);
        executor.get(r.getUrl(), r.getHeaders(), CallbackImpl.fileImpl(fileResponse), r.getTag());
    }

    public static void get(JRequest r, StringResponse stringResponse) {
        EXECUTOR.get(r.getUrl(), r.getHeaders(), CallbackImpl.stringImpl(stringResponse), r.getTag());
    }

    public static void patch(JRequest r, StringResponse stringResponse) {
        EXECUTOR.patch(r.getUrl(), r.getHeaders(), r.getRequestBody(), CallbackImpl.stringImpl(stringResponse), r.getTag());
    }

    public static void post(JRequest r, StringResponse stringResponse) {
        EXECUTOR.post(r.getUrl(), r.getHeaders(), r.getRequestBody(), CallbackImpl.stringImpl(stringResponse), r.getTag());
    }
}
