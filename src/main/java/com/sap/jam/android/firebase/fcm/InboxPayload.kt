/*
 * Holds an inbox notification's message, item id and category, which default to -1 and the plain
 * inbox category.
 */
package com.sap.jam.android.firebase.fcm

data class InboxPayload(

    val message: String,

    val itemId: Int = -1,

    val category: String = INBOX_CATEGORY
    ) {
    companion object {
        const val INBOX_MARK_READ_CATEGORY = "BulkRemoveDeliveredInboxItem"
        const val INBOX_CATEGORY = "InboxItemCategory"
    }
}
