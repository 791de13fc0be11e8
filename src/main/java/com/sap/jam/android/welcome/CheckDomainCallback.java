/*
 * Handles the reply to the check_domain request for a server not in the known list. A failure or
 * non-2xx reply switches to the UI thread and shows the activity's retry dialog, whose retry
 * re-runs checkIntent with the same intent. A success parses the JSON body into GenericDomain,
 * stores its generic domain in the generic_domain preference and on the authenticator, saves it,
 * then starts requestToken on the UI thread.
 */
package com.sap.jam.android.welcome;

import android.content.Intent;

import com.sap.jam.android.common.json.Jamson;
import com.sap.jam.android.experiment.service.ServiceLocator;
import com.sap.jam.android.net.auth.GenericDomain;
import com.sap.jam.android.net.okhttp.ThreadSwitcher;
import com.sap.jam.android.pref.JamPref;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class CheckDomainCallback implements Callback {
    final AuthenticateActivity activity;
    final Intent intent;
    final String server;

    public CheckDomainCallback(AuthenticateActivity activity, Intent intent, String server) {
        this.activity = activity;
        this.intent = intent;
        this.server = server;
    }

    @Override
    public void onFailure(Call call, final IOException iOException) {
        if (!call.isCanceled()) {
            ThreadSwitcher.enqueueInUiThread(() -> {
                activity.showRetryWhenFail(iOException, () -> {
                    activity.checkIntent(intent);
                });
            });
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // Canceled calls are dropped silently in both callbacks.
        if (!call.isCanceled()) {
            if (!response.isSuccessful()) {
                ThreadSwitcher.enqueueInUiThread(() -> {
                    activity.showRetryWhenFail(response, () -> {
                        activity.checkIntent(intent);
                    });
                });
                return;
            }
            // Parsing and saving run on the OkHttp callback thread; only requestToken is moved to
            // the UI thread.
            final GenericDomain genericDomain = ServiceLocator.getService(Jamson.class).fromJson(response.body().string(), GenericDomain.class);
            JamPref.write("generic_domain", genericDomain.getGenericDomain());
            this.activity.mAuthenticator.setServerNameWithGenericDomain(server, genericDomain.getGenericDomain());
            this.activity.mAuthenticator.save();
            ThreadSwitcher.enqueueInUiThread(activity::requestToken);
        }
    }
}
