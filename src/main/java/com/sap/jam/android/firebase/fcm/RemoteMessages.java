/*
 * Formats every field of a Firebase RemoteMessage into one bracketed, readable string.
 */
package com.sap.jam.android.firebase.fcm;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public final class RemoteMessages {
    /**
     * The output looks like "[data: {k=v}, collapseKey: null, from: ..., ttl: 0 ]", with the data
     * map printed through its toString. Absent values print as "null", because
     * StringBuilder.append writes that for null references. A null message throws
     * NullPointerException.
     */
    static final String toReadableString(RemoteMessage message) {
        Map<String, String> data = message.getData();
        String collapseKey = message.getCollapseKey();
        String from = message.getFrom();
        String to = message.getTo();
        String messageId = message.getMessageId();
        String messageType = message.getMessageType();
        long sentTime = message.getSentTime();
        int ttl = message.getTtl();
        StringBuilder builder = new StringBuilder();
        builder.append("[data: ");
        builder.append(data);
        builder.append(", collapseKey: ");
        builder.append(collapseKey);
        builder.append(", from: ");
        builder = builder.append(from).append(", to: ").append(to).append(", messageId: ").append(messageId).append(", messageType: ").append(messageType).append(", sentTime: ").append(sentTime).append(", ttl: ").append(ttl).append(" ]");
        return builder.toString();
    }
}
