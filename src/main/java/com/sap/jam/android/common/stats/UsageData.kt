package com.sap.jam.android.common.stats

import com.google.gson.annotations.SerializedName

/**
 * JAM Analytical Usage Data object of type UsageData. An object that represents a batch of usage data.
 */
data class UsageData(

        /**
         * A unique batch ID (String)
         */
        @SerializedName("batch_cid")
        val batchId : String,

        /**
         * A DeviceInfo object represents information about an installed app and device, including:
         * ID of the device, OS version, device model, carrier...see StatsDeviceInfo for a full set of data.
         */
        @SerializedName("device")
        val statsDeviceInfo: StatsDeviceInfo,

        /**
         * A list of Event objects. Each event represents an interaction in an app.
         * See StatsEvent for a full set of data.
         */
        @SerializedName("events")
        val statsEvents: List<StatsEvent>
)
