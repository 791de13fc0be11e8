package com.sap.jam.android.common.stats

import com.google.gson.annotations.SerializedName

/**
 * Device specific information of a type StatsDeviceInfo required for analytics stats
 */
data class StatsDeviceInfo(

        /*
        Device ID
         */
        @SerializedName("device_cid")
        val deviceId : String,

        /*
        OS version (SDK level)
         */
        @SerializedName("os_version")
        val osVersion : String,

        /*
        device platform e.g. Android
         */
        @SerializedName("os_type")
        val osType : String = "Android",

        /*
        App version name
         */
        @SerializedName("app_version")
        val appVersion : String,

        /*
        Device model
         */
        @SerializedName("device_model")
        @Transient // Intentionally added transient so this member will not get serialized.
        val deviceModel : String,

        /*
        Display name of the current time zone
         */
        @SerializedName("time_zone")
        @Transient // Intentionally added transient so this member will not get serialized.
        val timeZone : String,

        /*
        Mobile carrier name
         */
        @SerializedName("carrier")
        @Transient // Intentionally added transient so this member will not get serialized.
        val carrier : String,

        /*
         A user profile ID hashed
        */
        @SerializedName("member_cid")
        val memberId : String,

        /*
        Device screen height in pixels
         */
        @SerializedName("screen_height")
        val screenHeight : Int,

        /*
        Device screen width in pixels
         */
        @SerializedName("screen_width")
        val screenWidth : Int,

        /*
        Language tag of the device locale
         */
        @SerializedName("device_language")
        @Transient // Intentionally added transient so this member will not get serialized.
        val deviceLanguage : String,

        /*
        True if the device is registered for push notifications, false otherwise
         */
        @SerializedName("notification_enabled")
        @Transient // Intentionally added transient so this member will not get serialized.
        val notificationEnabled : Boolean)
