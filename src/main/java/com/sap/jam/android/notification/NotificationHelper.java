/*
 * Builds and posts notifications. It creates the single channel they all use the first time one is
 * needed, and hands out notification ids from three AtomicInteger counters. Callers get a builder
 * from newBuilderOfDefaultChannel, take an id from the counter for their kind of notification, and
 * post with sendNotification.
 */
package com.sap.jam.android.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.sap.jam.android.R;
import com.sap.jam.android.common.JamApp;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Posts the app's notifications on one default channel. Ids come from three separate ranges, so
 * general, inbox and message notifications never replace one another or the inbox summary (1000).
 */
public final class NotificationHelper {
    /**
     * This is also the channel's id in system settings, so a different value would create a
     * separate channel on devices that already have this one.
     */
    private static final String DEFAULT_CHANNEL_ID = "default";

    /**
     * The counters live only in memory, so each new process starts them again at 2000, 100000 and
     * 200000.
     */
    private static final AtomicInteger sNextId = new AtomicInteger(2000);
    private static final AtomicInteger sNextInboxId = new AtomicInteger(100000);
    private static final AtomicInteger sNextMessageId = new AtomicInteger(200000);

    private NotificationHelper() {
    }

    public static NotificationManager getNotificationManager() {
        return (NotificationManager) JamApp.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static NotificationCompat.Builder newBuilderOfDefaultChannel(Context context) {
        return newBuilderOfDefaultChannel(context, NotificationCompat.PRIORITY_DEFAULT);
    }

    /**
     * @param priority one of NotificationCompat's PRIORITY_* values, used below API 26.
     */
    public static NotificationCompat.Builder newBuilderOfDefaultChannel(Context context, int priority) {
        // Notification channels exist only from API 26, so older versions go straight to the
        // builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The channel is created only when missing, so later calls skip creating it again.
            if (manager.getNotificationChannel(DEFAULT_CHANNEL_ID) == null) {
                manager.createNotificationChannel(new NotificationChannel(DEFAULT_CHANNEL_ID,
                        context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            }
        }
        return new NotificationCompat.Builder(context, DEFAULT_CHANNEL_ID).setPriority(priority);
    }

    public static void sendNotification(int id, Notification notification) {
        getNotificationManager().notify(id, notification);
    }

    public static int nextId() {
        // getAndIncrement returns the current value and then advances it, so concurrent callers
        // each get a distinct id: the first call gets 2000 and the next gets 2001.
        return sNextId.getAndIncrement();
    }

    public static int nextInboxId() {
        return sNextInboxId.getAndIncrement();
    }

    public static int nextMessageId() {
        return sNextMessageId.getAndIncrement();
    }
}
