/*
 * Gson model that reads the JSON is_favored flag into isPinned.
 */
package com.sap.jam.android.group.detail.data;

import com.google.gson.annotations.SerializedName;

public class PinStatus {
    @SerializedName("is_favored")
    public boolean isPinned;
}
