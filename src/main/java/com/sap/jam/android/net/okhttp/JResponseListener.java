/*
 * Two-outcome callback: a typed result on success or a ResponseError on failure.
 */
package com.sap.jam.android.net.okhttp;

import com.sap.jam.android.experiment.network.ResponseError;

public interface JResponseListener<T> {
    void onSuccess(T t);

    void onFail(ResponseError error);
}
