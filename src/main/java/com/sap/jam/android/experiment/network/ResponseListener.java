package com.sap.jam.android.experiment.network;

/**
 * Receives the outcome of one network call: the parsed body, or the error.
 */
public interface ResponseListener<T> {
    void onSuccess(T data);

    void onFailed(ResponseError error);
}
