/*
 * Holds developer settings as booleans in one private SharedPreferences file, reached through the
 * single enum constant. The constructor opens that file through the app context, registers the
 * instance as a change listener and calls readValues once, and each later change calls readValues
 * again. Queries such as turnedOn, isFeatureEnabled and isOverrideServerBeta read the file on
 * every call and return false for keys never written, while save writes one boolean.
 */
package com.sap.jam.android.dev;

import android.content.Context;
import android.content.SharedPreferences;

import com.sap.jam.android.common.JamApp;

public enum DeveloperOptions implements SharedPreferences.OnSharedPreferenceChangeListener {
    INSTANCE;

    public static final String SP_NAME = "com.sap.jam.android_developer_options";

    private SharedPreferences mSharedPreferences;
    private final String[] mPreferenceCategories = {
            "features",
            "logs",
            "other",
    };

    public static final String DEVELOP_OPTIONS_SWITCH = "develop_options_switch";
    public static final String BUILD_INFO = "build_info";
    public static final String DEVICE_INFO = "device_info";

    public static final String DUMP_SECURE_STORE = "dump_secure_store";
    public static final String LOCATE_CRASH_LOGS = "locate_crash_logs";
    public static final String OVERWRITE_SERVER_BETA = "overwrite_server_beta";
    public static final String API_TEST = "api_test";
    public static final String NOTIFICATION_TEST = "notification_test";
    public static final String PRINT_AUTHENTICATOR = "print_authenticator";

    public static final String API_RECORDS = "api_records";

    /**
     * Runs once, when INSTANCE is first used, so JamApp.getAppContext() must already return a
     * context by then.
     */
    DeveloperOptions() {
        mSharedPreferences = JamApp.getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        mSharedPreferences.registerOnSharedPreferenceChangeListener(this);
        readValues(mSharedPreferences);
    }

    public String[] getPreferenceCategories() {
        return mPreferenceCategories;
    }

    public SharedPreferences getSharedPreferences() { return mSharedPreferences; }

    public boolean isFeatureEnabled(String featureName) {
        return mSharedPreferences.getBoolean(featureName, false);
    }

    public boolean isOverrideServerBeta() {
        return mSharedPreferences.getBoolean(OVERWRITE_SERVER_BETA, false);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        readValues(sharedPreferences);
    }

    /**
     * apply() updates the in-memory values at once and writes to disk in the background, so a read
     * right after this sees the new value. The change also reaches onSharedPreferenceChanged
     * through the listener registered in the constructor.
     */
    public void save(String key, boolean value) {
        mSharedPreferences.edit().putBoolean(key, value).apply();
    }

    public boolean turnedOn() {
        return mSharedPreferences.getBoolean(DEVELOP_OPTIONS_SWITCH, false);
    }

    private void readValues(SharedPreferences sharedPreferences) {

    }
}
