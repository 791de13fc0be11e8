/*
 * Bridges Retrofit and OkHttp calls to callback-style handlers. The enqueue overloads wrap a
 * listener in DefaultNetworkCallback, either one passed in directly or a ContextResponseListener
 * built from lambdas. read pulls a response body into a string handler and turns read failures
 * into a ResponseError. asOData decodes an error's response text as an ODataError, using the
 * Jamson service from ServiceLocator.
 */
package com.sap.jam.android.extension;

import android.content.Context;

import com.sap.jam.android.common.json.Jamson;
import com.sap.jam.android.db.models.ODataError;
import com.sap.jam.android.experiment.network.ContextResponseListener;
import com.sap.jam.android.experiment.network.DefaultNetworkCallback;
import com.sap.jam.android.experiment.network.ResponseError;
import com.sap.jam.android.experiment.network.ResponseListener;
import com.sap.jam.android.experiment.service.ServiceLocator;

import java.io.IOException;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import okhttp3.ResponseBody;

import retrofit2.Call;

public final class OkHttpEx {
    /**
     * Returns null only when responseError is null; otherwise it returns Unit.INSTANCE, even if
     * decoding failed.
     */
    public static final Unit asOData(ResponseError responseError, Function1<? super ODataError, Unit> block) {
        Unit unit = null;
        if (responseError != null) {
            // Any exception here is swallowed, whether from parsing, from a null parse result or
            // from block itself, so block runs only with a decoded error.
            try {
                ODataError odataError = ServiceLocator.getService(Jamson.class).fromJson(responseError.getResponseString(), ODataError.class);
                Objects.requireNonNull(odataError);
                block.invoke(odataError);
            } catch (Exception unused) {
            }
            unit = Unit.INSTANCE;
        }
        return unit;
    }

    public static final <T> void enqueue(Call<T> call, ResponseListener<T> responseListener) {
        call.enqueue(new DefaultNetworkCallback(responseListener));
    }

    /**
     * Returns null after block has received the body text. An IOException while reading becomes a
     * parsed ResponseError, and block is then not called.
     */
    public static final ResponseError read(ResponseBody responseBody, Function1<? super String, Unit> block) {
        ResponseError responseError;
        try {
            String string = responseBody.string();
            block.invoke(string);
            responseError = null;
        } catch (IOException e) {
            responseError = ResponseError.parse(e);
        }
        return responseError;
    }

    public static final <T> void enqueue(Call<T> call, final Context context, final Function1<? super T, Unit> successBlock, final Function1<? super ResponseError, Unit> failureBlock) {
        call.enqueue(new DefaultNetworkCallback(new ContextResponseListener<T>(context) {
            @Override
            public void onSuccess(T value) {
                successBlock.invoke(value);
            }

            @Override
            public void onFailed(ResponseError responseError) {
                // The listener's base failure handling runs before failureBlock.
                super.onFailed(responseError);
                failureBlock.invoke(responseError);
            }
        }));
    }

    /**
     * Same as the overload above, but failures get only the listener's base handling.
     */
    public static final <T> void enqueue(Call<T> call, final Context context, final Function1<? super T, Unit> successBlock) {
        call.enqueue(new DefaultNetworkCallback(new ContextResponseListener<T>(context) {
            @Override
            public void onSuccess(T value) {
                successBlock.invoke(value);
            }

            @Override
            public void onFailed(ResponseError responseError) {
                super.onFailed(responseError);
            }
        }));
    }
}
