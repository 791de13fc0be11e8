/*
 * Plugs into an OkHttp interceptor chain and returns whatever response
 * OkHttpExecutor.interceptChain produces for that chain.
 */
package com.sap.jam.android.net.okhttp;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Interceptor that delegates to {@link OkHttpExecutor#interceptChain(Interceptor.Chain)}.
 */
public final class ExecutorInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) {
        return OkHttpExecutor.interceptChain(chain);
    }

}
