/*
 * Fetches two unread counts from the OData service and writes each into the Conf table as a badge
 * for the member signed in when the answer arrives. The two calls are independent: one can succeed
 * and update its badge while the other fails or is still pending. The database writes go through
 * DbOpsThread, off the callback thread.
 */
package com.sap.jam.android.notification;

import android.content.Context;

import com.sap.jam.android.common.JamMobileConfig;
import com.sap.jam.android.experiment.data.DbOpsThread;
import com.sap.jam.android.experiment.network.ContextResponseListener;
import com.sap.jam.android.experiment.network.DefaultNetworkCallback;
import com.sap.jam.android.experiment.network.ODataAPIService;
import com.sap.jam.android.experiment.service.ServiceLocator;
import com.sap.jam.android.v2.room.db.JamDb;

/**
 * Asks the server for the unread notification and message thread counts and stores them as the
 * signed-in member's badges in the Conf table, which the drawer observes.
 */
public final class NotificationCountManager {

    /**
     * Holds static helpers only and is never instantiated.
     */
    private NotificationCountManager() {
    }

    public static void requestNotificationCount(Context context) {
        ODataAPIService service = ServiceLocator.getService(ODataAPIService.class);
        service.notificationsUnreadCount().enqueue(DefaultNetworkCallback.create(
                new ContextResponseListener<NotificationCount>(context) {
                    @Override
                    public void onSuccess(NotificationCount data) {
                        // The id is read when the answer arrives, so the count is stored for
                        // whoever is signed in at that moment.
                        final String selfId = JamMobileConfig.getSelfId();
                        DbOpsThread.execute(() -> ServiceLocator.getService(JamDb.class).confDao()
                                .updateInboxItemBadge(data.count, selfId));
                    }
                }));
        // Same pattern as above, updating the message thread badge instead of the inbox badge.
        service.messageThreadsUnreadCount().enqueue(DefaultNetworkCallback.create(
                new ContextResponseListener<NotificationCount>(context) {
                    @Override
                    public void onSuccess(NotificationCount data) {
                        final String selfId = JamMobileConfig.getSelfId();
                        DbOpsThread.execute(() -> ServiceLocator.getService(JamDb.class).confDao()
                                .updateMessageThreadBadge(data.count, selfId));
                    }
                }));
    }
}
