/*
 * Asks the server whether this app version should show an update dialog, and if so opens
 * VersionCheckActivity with the returned DialogModel. It can also tell the server to skip the
 * current version. Its REST service is resolved from ServiceLocator at construction, and
 * VersionCheckActivity fetches this manager through ServiceLocator by class.
 */
package com.sap.jam.android.versioncheck;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import com.sap.jam.android.common.JamApp;
import com.sap.jam.android.common.ui.activity.BaseActivity;
import com.sap.jam.android.common.util.JamLog;
import com.sap.jam.android.experiment.network.ContextResponseListener;
import com.sap.jam.android.experiment.network.DefaultNetworkCallback;
import com.sap.jam.android.experiment.network.RestAPIService;
import com.sap.jam.android.experiment.service.ServiceLocator;
import com.sap.jam.android.net.okhttp.RequestBodyFactory;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

public class VersionCheckManager {

    private RestAPIService mRestAPIService;

    /**
     * Marker matched by substring in a dialog button's url to turn that button into the skip
     * action.
     */
    public static final String SKIP_THIS_VERSION = "Jam_mobile_skip_version";

    public VersionCheckManager() {
        mRestAPIService = (RestAPIService) ServiceLocator.getService("REST_API_SERVICE");
    }

    public void performCheck(final BaseActivity context) {
        try {
            // If the package lookup fails, the catch below logs it and no request is sent.
            String appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;

            // 開発中は、このバージョンのSNAPSHOT用と仮定する
            if (appVersion.endsWith("-SNAPSHOT")) {
                // For example, 5.2.0-SNAPSHOT is sent as 5.2.0.
                appVersion = appVersion.replace("-SNAPSHOT", "");
            }
            mRestAPIService.versionCheck("Android", Build.VERSION.SDK_INT, appVersion).enqueue(DefaultNetworkCallback.create(new ContextResponseListener<DialogModel>(context) {
                @Override
                public void onSuccess(final DialogModel data) {
                    if (data.showDialog) {
                        // Starting the activity is handed to BaseActivity.addResumeAction for this
                        // context, rather than run straight from the network callback.
                        BaseActivity.addResumeAction(context, new Runnable() {
                            @Override
                            public void run() {
                                context.startActivity(new Intent(context, VersionCheckActivity.class)
                                        .putExtra(VersionCheckActivity.DIALOG_MODEL, data));
                            }
                        });
                    }
                }
            }));
        } catch (PackageManager.NameNotFoundException e) {
            JamLog.e("VersionCheckManager", e);
        }
    }

    public void skipCurrentVersion() {
        // Double-brace initialization builds an anonymous HashMap subclass holding only os_type.
        Map<String, Object> map = new HashMap<String, Object>() {
            {
                put("os_type", "Android");
            }
        };
        mRestAPIService.skipVersionCheck(RequestBodyFactory.createFromMap(map)).enqueue(
                DefaultNetworkCallback.create(new ContextResponseListener<ResponseBody>(JamApp.getAppContext()) {
                    @Override
                    public void onSuccess(ResponseBody data) {
                    }
                })
        );
    }
}
