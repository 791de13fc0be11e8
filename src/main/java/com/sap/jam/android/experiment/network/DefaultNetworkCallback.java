/*
 * Adapts a Retrofit Callback to a ResponseListener. A successful HTTP response hands its body to
 * onSuccess, while an unsuccessful response or a thrown failure becomes a ResponseError for
 * onFailed. Both paths first drop the outcome if the call was cancelled, the listener is null, or
 * the listener's Activity has been destroyed.
 */
package com.sap.jam.android.experiment.network;

import android.app.Activity;
import android.content.Context;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DefaultNetworkCallback<T> implements Callback<T> {

    private final ResponseListener<T> responseListener;

    public DefaultNetworkCallback(ResponseListener<T> responseListener) {
        this.responseListener = responseListener;
    }

    /**
     * Only a ContextResponseListener whose context is an Activity can fail this check; any other
     * listener or context passes.
     */
    private boolean checkContext(ResponseListener responseListener) {
        if(responseListener instanceof ContextResponseListener) {
            ContextResponseListener contextResponseListener = (ContextResponseListener) responseListener;
            Context ctx = contextResponseListener.getCtx();
            if(ctx instanceof Activity) {
                return !((Activity) ctx).isDestroyed();
            }
        }
        return true;
    }

    public static <T> DefaultNetworkCallback<T> create(ResponseListener<T> responseListener) {
        return new DefaultNetworkCallback<>(responseListener);
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (!call.isCanceled() && responseListener != null && checkContext(responseListener)) {
            // isSuccessful covers codes 200 to 299, so a 404 body is parsed into a ResponseError
            // and sent to onFailed.
            if (response.isSuccessful()) {
                responseListener.onSuccess(response.body());
            } else {
                responseListener.onFailed(ResponseError.parse(response));
            }
        }
    }


    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (!call.isCanceled() && responseListener != null && checkContext(responseListener)) {
            responseListener.onFailed(ResponseError.parse(t));
        }
    }
}
