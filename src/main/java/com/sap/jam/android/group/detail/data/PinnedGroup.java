/*
 * Gson model mapping group_display_name and group_uuid from JSON into a group's name and id.
 */
package com.sap.jam.android.group.detail.data;

import com.google.gson.annotations.SerializedName;

public class PinnedGroup {
    @SerializedName("group_display_name")
    public String groupName;
    @SerializedName("group_uuid")
    public String groupId;
}
