package com.sap.jam.android.common.stats

import com.google.gson.annotations.SerializedName
import com.sap.jam.android.common.JamMobileConfig
import com.sap.jam.android.company.JamCompanyConfig
import com.sap.jam.android.extension.toSha1Hex

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

/**
 * Represents an analytics event usage tracking instance of an analytics type StatsEvent
 */
data class StatsEvent(

        /*
         * The name of an event (String)
         */
        @SerializedName("event_name")
        val name : String,

        /*
         * Session ID for which the event took place (String)
         */
        @SerializedName("session_cid")
        val sessionId : String,

        /*
         * Unique UUID for this event (String)
         */
        @SerializedName("event_cid")
        val eventId : String = generateUuid(),

        /*
         * Timestamp during which the event took place (String)
         */
        @SerializedName("client_timestamp")
        val timestamp : String = formatTimestamp(System.currentTimeMillis()),

        /*
         * Company ID (String)
         */
        @SerializedName("company_id")
        val companyId : String = defaultCompanyId(),

        /*
         * Member ID (String)
         */
        @SerializedName("member_cid")
        val memberId : String = defaultMemberId(),

        /*
         * Property dictionary attached to the event
         */
        @SerializedName("event_properties")
        var properties: LinkedHashMap<String, String?>? = null
) {

    /**
     * Constructor of StatsEvent of a particular analytics type
     * @param name An event name
     */
    constructor (name : String) : this(name, UsageTracker.currentSessionId()) {
        // A session-end event also records its end time as a property; it equals client_timestamp
        // because both come from the same default.
        if (name == "SESSION_END") {
            addProperty("session_ended_at",timestamp)
        }
    }

    /**
     * Adds a property to the event
     * @param key property name
     * @param value property value
     */
    fun addProperty(key : String, value : String?) : StatsEvent {
        // The map is created lazily, so an event with no properties keeps null and Gson omits
        // event_properties.
        if (properties == null) {
            properties = linkedMapOf()
        }
        // Insertion order is kept, and reusing a key replaces the value in its first position.
        // Null values are allowed.
        properties!![key] = value
        return this
    }

    companion object {
        /**
         * Locale.US keeps the digits ASCII whatever the device locale; a new formatter per call
         * avoids sharing a SimpleDateFormat across threads.
         */
        const val TIMESTAMP_FORMAT = "yyyy-MM-dd HH:mm:ss.SSS"

        /**
         * Generates a unique string identifier to use it as eventId in the event
         */
        fun generateUuid() : String = UUID.randomUUID().toString()

        /**
         * Formats the given timestamp in UTC using TIMESTAMP_FORMAT "yyyy-MM-dd HH:mm:ss.SSS"
         */
        @JvmStatic
        fun formatTimestamp(timestamp : Long) : String =
                with(SimpleDateFormat(TIMESTAMP_FORMAT, Locale.US)) {
                    // UTC keeps the device time zone out of the stamp; for example, 0L formats as
                    // 1970-01-01 00:00:00.000.
                    timeZone = TimeZone.getTimeZone("UTC")
                    format(Date(timestamp))
                }

        /**
         * Return an ID of a current active company/community.
         */
        fun defaultCompanyId() : String = JamCompanyConfig.getCompanyId() ?: ""

        /**
         * Returns a user profile ID hashed.
         */
        fun defaultMemberId () = JamMobileConfig.getSelfId().toSha1Hex()
    }
}
