/*
 * A Gson-mapped reply carrying a device id, a status and a locale. @Keep keeps code shrinking from
 * stripping the class.
 */
package com.sap.jam.android.firebase.fcm;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class RegistrationStatus {
    @SerializedName("device_id")
    public String device_id;
    @SerializedName("status")
    public String status;
    @SerializedName("locale")
    public String locale;
}
