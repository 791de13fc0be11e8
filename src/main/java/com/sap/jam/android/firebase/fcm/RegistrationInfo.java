/*
 * Holds the fields Gson serialises when registering a device token: the token, the fixed OS type
 * "Android", the locale, and the device model read from Build.MODEL at construction.
 */
package com.sap.jam.android.firebase.fcm;

import android.os.Build;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RegistrationInfo {
    @SerializedName("token")
    @Expose
    final String registrationId;
    @SerializedName("type")
    @Expose
    final String osType = "Android";
    @SerializedName("locale")
    @Expose
    final String locale;
    @SerializedName("device_model")
    @Expose
    final String deviceModel;

    public RegistrationInfo(String registrationId, String locale) {
        this.deviceModel = Build.MODEL;
        this.registrationId = registrationId;
        this.locale = locale;
    }
}
