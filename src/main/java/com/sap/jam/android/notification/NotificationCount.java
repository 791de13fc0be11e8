package com.sap.jam.android.notification;

import com.google.gson.annotations.SerializedName;

/**
 * Data holder for the notification count response.
 */
public final class NotificationCount {
    /**
     * Gson fills this from the JSON field "d"; if it is absent, count stays 0.
     */
    @SerializedName("d")
    public int count;
}
