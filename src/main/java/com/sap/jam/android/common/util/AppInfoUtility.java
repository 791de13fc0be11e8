/*
 * Builds a JSON string of app name, app version, OS type and SDK level, and caches it in one
 * process-wide instance. getInstance returns the instance held by the nested holder class, which
 * the JVM creates on first use of that class. getUserAgent fills the cache on its first call and
 * returns the cached string after that.
 */
package com.sap.jam.android.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.sap.jam.android.R;
import com.sap.jam.android.common.JamApp;

import org.json.JSONException;
import org.json.JSONObject;

public class AppInfoUtility {
    private String userAgent;

    public static AppInfoUtility getInstance() {
        return AppInfoUtilsHolder.getInstance();
    }

    public String getUserAgent() {
        // The string is built only while the cache is still null, so a JSON error that leaves it
        // null makes the next call try again.
        if (userAgent == null) {
            try {
                JSONObject jsonObject = new JSONObject();

                try {
                    Context appContext = JamApp.getAppContext();

                    PackageInfo info = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
                    jsonObject.put("appName", appContext.getString(R.string.app_name));
                    jsonObject.put("appVersion", info.versionName);
                    jsonObject.put("osType", "Android");
                    // osVersion is the numeric API level, for example 30, not a release name
                    // string.
                    jsonObject.put("osVersion", Build.VERSION.SDK_INT);
                } catch (PackageManager.NameNotFoundException exception) {
                    // If the package lookup throws, no field has been put yet, so "{}" is cached
                    // and returned from then on.
                    JamLog.e(exception.getLocalizedMessage());
                }

                userAgent = jsonObject.toString();
            } catch (JSONException exception) {
                JamLog.e(exception.getLocalizedMessage());
            }
        }

        return userAgent;
    }

    public static final class AppInfoUtilsHolder {
        private static final AppInfoUtility instance = new AppInfoUtility();

        private AppInfoUtilsHolder() {
            //no instance
        }

        public static AppInfoUtility getInstance() {
            return instance;
        }
    }
}
