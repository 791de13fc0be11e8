package com.sap.jam.android.v2.home

/**
 * @class MessageThreadIdMap
 *
 * Holds the id of a message thread.
 *
 */
class MessageThreadIdMap(messageThreadId: String) : HashMap<String, String>() {
    /**
     * The map holds exactly one entry, keyed message_thread_id.
     */
    init {
        this["message_thread_id"] = messageThreadId
    }
}
