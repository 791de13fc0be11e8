/*
 * Turns incoming push messages into notifications, choosing the handling from the message's
 * "custom_category" data field. Each inbox item gets its own notification and joins a group whose
 * summary is rebuilt from the shared static map of inbox payloads. Message threads are tracked in
 * a second static map, so a later message on the same thread reuses that thread's notification id.
 * The remove categories cancel notifications for read inbox items or read threads. A handler that
 * finishes passes inbox and thread badge counts to the database when both are present, and a
 * refreshed token marks the device unregistered and, if signed in, queues registration work.
 */
package com.sap.jam.android.firebase.fcm

import android.app.PendingIntent
import android.content.Intent

import androidx.core.app.NotificationCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.sap.jam.android.R
import com.sap.jam.android.common.util.GuiUtility
import com.sap.jam.android.common.util.JamLog
import com.sap.jam.android.experiment.data.DbOpsThread
import com.sap.jam.android.experiment.service.ServiceLocator
import com.sap.jam.android.net.auth.Authenticator
import com.sap.jam.android.notification.NotificationHelper
import com.sap.jam.android.pref.JamPref
import com.sap.jam.android.v2.room.db.JamDb

class JamFirebaseMessagingService : FirebaseMessagingService() {

    companion object {
        private const val TAG = "JamFirebaseMessagingService"

        /**
         * Both maps go from posted notification id to payload; they live in the companion object,
         * so they are shared by every service instance and last as long as the process.
         */
        private val inboxPayloads: MutableMap<Int, InboxPayload> = HashMap()
        private val messagePayloads: MutableMap<Int, MessagePayload> = HashMap()

        /**
         * Cancels the summary when no inbox payloads remain; otherwise it posts the summary under
         * the same id, with a title formatted from the payload count (three payloads give the
         * string formatted with 3) and one line per payload message.
         */
        private fun updateInboxSummaryNotification(service: JamFirebaseMessagingService) {
            // 1000 is the id of the inbox summary notification
            if (inboxPayloads.size == 0) {
                NotificationHelper.getNotificationManager().cancel(1000)
                return
            }

            val notificationIntent = PendingIntent.getBroadcast(
                service, 0,
                Intent("com.sap.jam.android.actions.ACTION_NOTIFICATION_CLICK").setClass(
                    service,
                    PushNotificationReceiver::class.java
                ).putExtra("push_notification_type", "InboxItemCategory"),
                PendingIntent.FLAG_IMMUTABLE
            )
            val contentTitle = service.getString(R.string.notification_summary_number, inboxPayloads.size)
            val style = NotificationCompat.InboxStyle()
            style.setBigContentTitle(contentTitle)
            // HashMap iteration order is unspecified, so the summary lines need not follow arrival
            // order.
            for (notificationId in inboxPayloads.keys) {
                val inboxPayload = inboxPayloads[notificationId]
                inboxPayload?.message?.let { style.addLine(it) }
            }
            val notificationBuilder = NotificationHelper.newBuilderOfDefaultChannel(service)
            notificationBuilder.setAutoCancel(true)
            notificationBuilder.setSmallIcon(R.drawable.ic_stat_jam_logo)
            notificationBuilder.setColor(GuiUtility.getAccentColor(service))
            notificationBuilder.setContentTitle(contentTitle)
            notificationBuilder.setStyle(style)
            // Marking this as the group summary under the inbox group key lets the system bundle
            // the per-item notifications, which use the same key, beneath it.
            notificationBuilder.setGroupSummary(true)
            notificationBuilder.setGroup("com.sap.jam.android.GROUP_KEY_INBOX")
            // Sets an intent that will be broadcast to the notification receiver.
            notificationBuilder.setContentIntent(notificationIntent)
            val notification = notificationBuilder.build()
            NotificationHelper.sendNotification(
                1000,
                notification
            )
        }

        /**
         * Cancels only the notification shown for the first payload with that thread id; the
         * payload stays in the map, so a later message on the thread finds and reuses the same
         * notification id.
         */
        fun removeMessageNotification(threadId: String) {
            val entry = messagePayloads.entries.firstOrNull { it.value.threadId == threadId } ?: return

            val notificationManager = NotificationHelper.getNotificationManager()
            notificationManager.cancel(entry.key)
        }

        /**
         * Notification ids are collected while entries are removed and cancelled afterwards. For
         * example, a last viewed id of 42 removes items 40 and 42 but keeps 43, and items stored
         * with -1 are removed by any id of -1 or more.
         */
        fun removeReadInboxNotifications(lastViewedInboxItemId: Int) {
            val idsToCancel = ArrayList<Int>()
            inboxPayloads.entries.removeAll { entry ->
                val shouldRemove = entry.value.itemId <= lastViewedInboxItemId
                if (shouldRemove) {
                    idsToCancel.add(entry.key)
                }
                shouldRemove
            }
            idsToCancel.forEach { id ->
                NotificationHelper.getNotificationManager().cancel(id)
            }
        }

        /**
         * Cancels the summary and every tracked inbox notification before emptying the map, since
         * the ids are lost once it is cleared.
         */
        fun resetInboxNotifications() {
            NotificationHelper.getNotificationManager().cancel(1000)
            for (notificationId in inboxPayloads.keys) {
                NotificationHelper.getNotificationManager().cancel(notificationId)
            }
            inboxPayloads.clear()
        }

        /**
         * The database write runs on DbOpsThread, not on the thread that calls this.
         */
        fun updateCountBadges(inboxBadge: Int, threadBadge: Int) {
            DbOpsThread.execute {
                ServiceLocator.getService(JamDb::class.java).confDao()
                    .updateCountBadges(inboxBadge, threadBadge)
            }
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        JamLog.d(TAG, "Received remoteMessage: ${RemoteMessages.toReadableString(remoteMessage)}")
        // An unknown or missing category posts nothing, but the badge counts below are still
        // checked.
        when (remoteMessage.data["custom_category"]) {
            "BulkRemoveDeliveredInboxItem" -> {
                // A missing or non-numeric id returns from onMessageReceived, so the badge update
                // at the end is skipped too.
                val inboxId = remoteMessage.data["last_viewed_inbox_item_id"]?.toIntOrNull() ?: return
                removeReadInboxNotifications(inboxId)
                // Rebuilds the summary so its count and lines match the remaining items, or
                // cancels it if none remain.
                updateInboxSummaryNotification(this)
            }
            MessagePayload.MESSAGE_THREAD_MARK_READ_CATEGORY -> {
                val threadId = remoteMessage.data["thread_id"] ?: return
                removeMessageNotification(threadId)
            }
            "InboxItemCategory" -> {
                val message = remoteMessage.data["message"] ?: return
                // A missing or non-numeric item id is stored as -1.
                val inboxId = remoteMessage.data["inbox_item_id"]?.toIntOrNull() ?: -1
                // Every inbox push takes a fresh id, so items pile up rather than replace one
                // another.
                val notificationId = NotificationHelper.nextInboxId()
                val inboxPayload = InboxPayload(message, inboxId)
                inboxPayloads[notificationId] = inboxPayload
                // Request code 0 and identical intent contents mean all inbox notifications share
                // the same PendingIntent.
                val notificationIntent = PendingIntent.getBroadcast(
                    this, 0,
                    Intent("com.sap.jam.android.actions.ACTION_NOTIFICATION_CLICK").setClass(
                        this,
                        PushNotificationReceiver::class.java
                    ).putExtra("push_notification_type", "InboxItemCategory"),
                    PendingIntent.FLAG_IMMUTABLE
                )

                val notificationBuilder = NotificationHelper.newBuilderOfDefaultChannel(this)
                notificationBuilder.setAutoCancel(true)
                notificationBuilder.setSmallIcon(R.drawable.ic_stat_jam_logo)
                notificationBuilder.setColor(GuiUtility.getAccentColor(this))
                notificationBuilder.setContentText(message)

                val bigTextStyle = NotificationCompat.BigTextStyle()
                bigTextStyle.bigText(message)
                notificationBuilder.setStyle(bigTextStyle)
                notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH)
                notificationBuilder.setContentIntent(notificationIntent)
                notificationBuilder.setGroup("com.sap.jam.android.GROUP_KEY_INBOX")
                val notification = notificationBuilder.build()
                NotificationHelper.sendNotification(notificationId, notification)
                // The summary is refreshed after the item is posted so it includes the new
                // message.
                updateInboxSummaryNotification(this)
            }
            MessagePayload.MESSAGE_CATEGORY, MessagePayload.MESSAGE_INVITE_CATEGORY -> {
                val message = remoteMessage.data["message"] ?: return
                val threadId = remoteMessage.data["thread_id"] ?: return
                val groupId = remoteMessage.data["group_id"]
                // A missing or empty title falls back to the app name.
                val title = remoteMessage.data["title"].takeUnless { it.isNullOrEmpty() } ?: getString(R.string.app_name)
                // A missing count defaults to 1.
                val unreadCount = remoteMessage.data["unread_message_count"]?.toInt() ?: 1
                // Invites show the message alone; ordinary messages put the unread-count text
                // first, for example the string formatted with 3, a space, then the message.
                val expandedMessage = if (remoteMessage.data["custom_category"] == MessagePayload.MESSAGE_INVITE_CATEGORY) {
                    message
                } else {
                    getString(R.string.you_have_unread_messages, unreadCount) + " " + message
                }
                // Reusing the thread's existing id makes the new notification replace that
                // thread's previous one instead of adding another.
                val notificationId: Int = messagePayloads.entries.firstOrNull { it.value.threadId == threadId }?.key ?: NotificationHelper.nextMessageId()
                val messagePayload = MessagePayload(title, message, threadId, groupId, unreadCount)
                messagePayloads[notificationId] = messagePayload

                val intent = Intent("com.sap.jam.android.actions.ACTION_NOTIFICATION_CLICK")
                // Invites also send MESSAGE_CATEGORY as the click type, so both kinds are opened
                // the same way.
                intent.putExtra("push_notification_type", MessagePayload.MESSAGE_CATEGORY)
                intent.putExtra("message_thread_id", threadId)
                intent.setClass(this, PushNotificationReceiver::class.java)
                // Each thread's notification gets its own request code so that its thread id extra is kept
                val notificationIntent = PendingIntent.getBroadcast(this, notificationId, intent, PendingIntent.FLAG_IMMUTABLE)

                val notificationBuilder = NotificationHelper.newBuilderOfDefaultChannel(this)
                notificationBuilder.setAutoCancel(true)
                notificationBuilder.setSmallIcon(R.drawable.ic_stat_jam_logo)
                notificationBuilder.setColor(GuiUtility.getAccentColor(this))
                // Only ordinary messages set a content title; invites show just the text.
                if (remoteMessage.data["custom_category"] == MessagePayload.MESSAGE_CATEGORY) {
                    notificationBuilder.setContentTitle(title)
                }
                notificationBuilder.setContentText(expandedMessage)
                // The unread count is attached as the notification's number.
                notificationBuilder.setNumber(unreadCount)
                notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH)
                val bigTextStyle = NotificationCompat.BigTextStyle()
                bigTextStyle.bigText(expandedMessage)
                notificationBuilder.setStyle(bigTextStyle)
                notificationBuilder.setContentIntent(notificationIntent)
                notificationBuilder.setGroup("com.sap.jam.android.GROUP_KEY_MESSAGE")
                val notification = notificationBuilder.build()
                NotificationHelper.sendNotification(notificationId, notification)
            }
        }
        // Each badge becomes -1 when it is missing or not numeric, and the database is updated
        // only when both are non-negative; for example, an inbox badge of 2 with no thread badge
        // writes nothing.
        val inboxBadge = remoteMessage.data["inbox_item_badge"]?.toIntOrNull() ?: -1
        val threadBadge = remoteMessage.data["message_thread_badge"]?.toIntOrNull() ?: -1
        if (inboxBadge >= 0 && threadBadge >= 0) {
            updateCountBadges(inboxBadge, threadBadge)
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        JamLog.d(TAG, "FCM token refreshed")
        // Mark the device as unregistered
        JamPref.write("gcm_registered", false)
        // Register the device with the server
        sendRegistrationToServer(token)
    }

    /**
     * Work is queued only for an authenticated user; otherwise the flag written in onNewToken
     * stays false.
     */
    private fun sendRegistrationToServer(token: String) {
        val authenticator = ServiceLocator.getService<Authenticator>(Authenticator::class.java)
        if (authenticator.isAuthenticated) {
            val intent = Intent("ACTION_CREATE_REGISTRATION").putExtra(
                "EXTRA_TOKEN",
                token
            )
            DeviceRegistrationService.enqueueWork(this, intent)
        }
    }
}
