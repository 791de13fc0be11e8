/*
 * Base for response listeners that hold a Context: subclasses supply onSuccess, and every failure
 * goes to ResponseError.process with the stored context and error-display flag.
 */
package com.sap.jam.android.experiment.network;

import android.content.Context;

public abstract class ContextResponseListener<T> implements ResponseListener<T> {
    private final Context ctx;
    private final boolean showError;

    public ContextResponseListener(Context ctx) {
        // Defaults showError to false.
        this(ctx, false);
    }

    public ContextResponseListener(Context ctx, boolean showError) {
        this.ctx = ctx;
        this.showError = showError;
    }

    public Context getCtx() {
        return ctx;
    }

    @Override
    public void onFailed(ResponseError error) {
        ResponseError.process(ctx, error, showError);
    }
}
