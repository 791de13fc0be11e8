package com.sap.jam.android.experiment.network;

import android.content.Context;

import com.sap.jam.android.R;
import com.sap.jam.android.common.ui.activity.BaseActivity;
import com.sap.jam.android.common.util.JamLog;
import com.sap.jam.android.common.util.Toasts;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

/**
 * A failed call: the HTTP status (0 when no response arrived), the cause, the status message and
 * the unparsed error body.
 */
public class ResponseError {
    private static final String TAG = "ResponseError";

    public final int status;
    public final Throwable error;
    public final String message;
    public final String responseString;

    private ResponseError(int status, Throwable error, String message, String responseString) {
        this.status = status;
        this.error = error;
        this.message = message;
        this.responseString = responseString;
    }

    /**
     * For a call that got no response (network failure, or a body that could not be read).
     */
    public static ResponseError parse(Throwable t) {
        return new ResponseError(0, t, t.getMessage(), null);
    }

    public static ResponseError parse(retrofit2.Response<?> response) {
        return new ResponseError(response.code(), new HttpException(response), response.message(),
                readQuietly(response.errorBody()));
    }

    public static ResponseError parse(okhttp3.Response response) {
        String message = response.message();
        return new ResponseError(response.code(),
                new IOException("HTTP " + response.code() + " " + message), message,
                readQuietly(response.body()));
    }

    private static String readQuietly(ResponseBody body) {
        if (body == null) {
            return null;
        }
        try {
            return body.string();
        } catch (IOException e) {
            JamLog.e(TAG, e);
            return null;
        } finally {
            body.close();
        }
    }

    public static void process(Context ctx, ResponseError error) {
        process(ctx, error, true);
    }

    /**
     * Logs the error. A BaseActivity gets the first say (it handles 503); otherwise, when showError
     * is set, a toast tells the user what went wrong.
     */
    public static void process(Context ctx, ResponseError error, boolean showError) {
        error.printLog();
        if (ctx instanceof BaseActivity && ((BaseActivity) ctx).handleUnexpectedHttpError(error)) {
            return;
        }
        if (showError && ctx != null) {
            Toasts.showBottomShort(ctx, error.userMessage());
        }
    }

    private int userMessage() {
        if (status == 0) {
            return R.string.error_no_network;
        }
        if (status == HttpUtil.HTTP_TOO_MANY_REQ) {
            return R.string.error_too_many_requests;
        }
        return R.string.error_undefined;
    }

    public int getStatus() {
        return status;
    }

    public Throwable getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public String getResponseString() {
        return responseString;
    }

    public void printLog() {
        JamLog.e(TAG, "status: " + status + ", message: " + message + ", response: " + responseString, error);
    }
}
