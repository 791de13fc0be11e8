/*
 * Handles notification-click broadcasts by launching HomeActivity in a fresh task. The launch
 * passes along the notification type and, for the message categories, the thread id.
 */
package com.sap.jam.android.firebase.fcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sap.jam.android.v2.home.HomeActivity;

public final class PushNotificationReceiver extends BroadcastReceiver {
    public PushNotificationReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null context or intent makes the broadcast a no-op.
        if (context != null) {
            if (intent != null) {
                String notificationType = intent.getStringExtra("push_notification_type");
                String action = intent.getAction();
                // The hash comparison is a cheap precheck and equals confirms the match. Any other
                // action is ignored and starts nothing.
                if (action != null && action.hashCode() == -1303075268 && action.equals("com.sap.jam.android.actions.ACTION_NOTIFICATION_CLICK")) {
                    Intent activityIntent = (new Intent(context, HomeActivity.class)).putExtra("from_push_notification", true).putExtra("push_notification_type", notificationType);
                    // NEW_TASK is required to start an activity from a receiver's context.
                    // CLEAR_TASK drops the activities already in that task, so HomeActivity
                    // becomes its root.
                    activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    if (notificationType != null) {
                        // A null or unknown type still launches HomeActivity, carrying only the
                        // two base extras. Member messages and message invites both forward
                        // message_thread_id. Inbox items instead reset the inbox notifications
                        // before the launch.
                        switch(notificationType.hashCode()) {
                            case 997384203:
                                if (notificationType.equals("MemberMessageCategory")) {
                                    activityIntent.putExtra("message_thread_id", intent.getStringExtra("message_thread_id"));
                                }
                                break;
                            case 1106572983:
                                if (notificationType.equals("InboxItemCategory")) {
                                    JamFirebaseMessagingService.Companion.resetInboxNotifications();
                                }
                                break;
                            case 1558919918:
                                if (notificationType.equals("MessageInviteCategory")) {
                                    activityIntent.putExtra("message_thread_id", intent.getStringExtra("message_thread_id"));
                                }
                        }
                    }

                    // Every matching click reaches this launch, whatever the notification type.
                    context.startActivity(activityIntent);
                }

            }
        }
    }
}
