package com.sap.jam.android.net.okhttp;

import com.sap.jam.android.experiment.network.ResponseError;

import java.io.File;
import java.io.IOException;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * this class wraps the interaction with okhttp, designed as a bridge between JResponse interface and okhttp3.Callback
 */
public abstract class CallbackImpl implements Callback {
    /**
     * Greedy group: takes everything from the first filename=" up to the last quote in the header,
     * e.g. attachment; filename="a.pdf" gives a.pdf.
     */
    private static final Pattern PATTERN_FOR_FILE_NAME = Pattern.compile("filename=\"(.*)\"");
    private JResponse jResponse;

    public CallbackImpl(JResponse jResponse) {
        this.jResponse = jResponse;
    }

    private void reportIoFailure(IOException t) {
        jResponse.onFail(ResponseError.parse(t));
    }

    private void reportResponseError(ResponseError error) {
        jResponse.onFail(error);
    }

    static Pattern getFileNamePattern() {
        return PATTERN_FOR_FILE_NAME;
    }

    public static CallbackImpl fileImpl(JResponse<File> r) {
        return new FileCallback(r, r);
    }

    public static CallbackImpl stringImpl(JResponse<String> r) {
        return new StringCallback(r, r);
    }

    @Override
    public void onFailure(Call call, final IOException t) {
        // A cancelled call reports nothing, so a caller that cancels never receives onFail.
        if (call.isCanceled()) {
            return;
        }
        // okhttp runs callbacks on its own threads; the listener is always notified on the main
        // thread.
        ThreadSwitcher.enqueueInUiThread(() -> reportIoFailure(t));
    }

    @Override
    public void onResponse(Call call, final Response response) throws IOException {
        if (call.isCanceled()) {
            response.close();
            return;
        }
        // Only non-2xx responses go to onFail here; onSuccess runs on the okhttp thread and must
        // post its own result. The error body is read here too, off the main thread.
        if (response.isSuccessful()) {
            onSuccess(response);
        } else {
            ResponseError error = ResponseError.parse(response);
            ThreadSwitcher.enqueueInUiThread(() -> reportResponseError(error));
        }
    }

    /**
     * Runs on the okhttp callback thread, so blocking body reads belong here, not on the main
     * thread.
     */
    public abstract void onSuccess(Response response);
}
