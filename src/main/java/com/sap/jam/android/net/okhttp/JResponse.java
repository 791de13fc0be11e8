/*
 * Base listener whose default failure handling only logs the error through printLog; subclasses
 * supply onSuccess.
 */
package com.sap.jam.android.net.okhttp;

import com.sap.jam.android.experiment.network.ResponseError;

public abstract class JResponse<T> implements JResponseListener<T> {
    @Override
    public void onFail(ResponseError error) {
        error.printLog();
    }
}
