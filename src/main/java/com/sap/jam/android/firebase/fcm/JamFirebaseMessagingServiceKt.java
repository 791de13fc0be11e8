package com.sap.jam.android.firebase.fcm;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public final class JamFirebaseMessagingServiceKt {
    /**
     * Builds a one-line log form of a message. A null message throws on the first getter.
     */
    static final String toReadableString(RemoteMessage $this$toReadableString) {
        Map<String, String> data = $this$toReadableString.getData();
        String collapseKey = $this$toReadableString.getCollapseKey();
        String from = $this$toReadableString.getFrom();
        String to = $this$toReadableString.getTo();
        String messageId = $this$toReadableString.getMessageId();
        String messageType = $this$toReadableString.getMessageType();
        long sentTime = $this$toReadableString.getSentTime();
        int ttl = $this$toReadableString.getTtl();
        StringBuilder builder = new StringBuilder();
        builder.append("[data: ");
        builder.append(data);
        builder.append(", collapseKey: ");
        builder.append(collapseKey);
        builder.append(", from: ");
        // Null fields are printed as "null". The data map uses its own toString, e.g. "[data:
        // {k=v}, collapseKey: null, ... ttl: 0 ]".
        builder = builder.append(from).append(", to: ").append(to).append(", messageId: ").append(messageId).append(", messageType: ").append(messageType).append(", sentTime: ").append(sentTime).append(", ttl: ").append(ttl).append(" ]");
        return builder.toString();
    }
}
