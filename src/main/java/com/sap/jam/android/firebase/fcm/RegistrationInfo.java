package com.sap.jam.android.firebase.fcm;

import a2.JsonExposed;

import android.os.Build;

import com.google.gson.annotations.SerializedName;

public class RegistrationInfo {
    @SerializedName("token")
    @JsonExposed
    final String registrationId;
    @SerializedName("type")
    @JsonExposed
    final String osType = "Android";
    @SerializedName("locale")
    @JsonExposed
    final String locale;
    @SerializedName("device_model")
    @JsonExposed
    final String deviceModel;

    public RegistrationInfo(String registrationId, String locale) {
        // The device model is read from Build.MODEL when the object is built. Callers cannot
        // supply it.
        this.deviceModel = Build.MODEL;
        this.registrationId = registrationId;
        this.locale = locale;
    }
}
