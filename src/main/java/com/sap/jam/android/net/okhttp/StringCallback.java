/*
 * Success handler for text responses. On the okhttp thread it reads the whole body into a String.
 * It then posts either the text or the IOException from reading to the listener on the main
 * thread. Non-2xx responses and cancelled calls are handled in CallbackImpl before this runs.
 */
package com.sap.jam.android.net.okhttp;

import com.sap.jam.android.experiment.network.ResponseError;

import java.io.IOException;

import okhttp3.Response;

/**
 * this class wraps the interaction with okhttp, designed as a bridge between JResponse interface and okhttp3.Callback
 * specially for Strings
 */
class StringCallback extends CallbackImpl {
    final JResponse listener;

    public StringCallback(JResponse r, JResponse<String> stringListener) {
        super(r);
        listener = stringListener;
    }

    private static void reportFailure(final JResponse jResponse, final IOException t) {
        jResponse.onFail(ResponseError.parse(t));
    }

    private static void reportSuccess(final JResponse jResponse, final String body) {
        jResponse.onSuccess(body);
    }

    @Override
    public void onSuccess(Response response) {
        try {
            // ResponseBody.string() reads the body fully and closes it, so no separate close is
            // needed here.
            String body = response.body().string();
            ThreadSwitcher.enqueueInUiThread(() -> reportSuccess(listener, body));
        } catch (final IOException t) {
            ThreadSwitcher.enqueueInUiThread(() -> reportFailure(listener, t));
        }
    }

}
