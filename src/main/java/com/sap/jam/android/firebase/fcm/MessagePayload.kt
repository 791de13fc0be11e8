/*
 * Holds one message thread notification's data, plus the category strings the service matches
 * against a push's custom category field.
 */
package com.sap.jam.android.firebase.fcm

data class MessagePayload(
    val title: String,
    val message: String,
    val threadId: String,
    val groupId: String?,
    val unreadCount: Int,
    val category: String = MESSAGE_CATEGORY
) {
    companion object {
        const val MESSAGE_CATEGORY = "MemberMessageCategory"
        const val MESSAGE_INVITE_CATEGORY = "MessageInviteCategory"
        const val MESSAGE_THREAD_MARK_READ_CATEGORY = "RemoveDeliveredThreadNotifications"
    }
}
