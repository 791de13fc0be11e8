/*
 * Puts several unrelated callbacks behind one class, with kind selecting which one runs.
 * onComplete forwards a finished Task to DeviceRegistrationService. execute either deletes stored
 * events or records dropped-event counts. apply assembles a list of stored events with their
 * metadata from an SQLite database. The fields first and second hold the two objects each path
 * casts back to its own types, so the constructor and kind used must match the method later
 * called.
 */
package com.sap.jam.android.firebase.fcm;

import I1.CryptoUtils;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.appcompat.widget.v_2;

import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped$Reason;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import g1.j_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.ListIterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import m1.g;
import m1.h_2;
import m1.i_2;

import n1.b_2;

import r3.m_2;

public final class TaskDispatcher implements OnCompleteListener, b_2, g {
    public final int kind;
    public final Object first, second;

    /**
     * The result of d for the first object's own key starts the list. Then, for each other
     * Priority in declaration order, d is called again with a key differing only in priority,
     * capped at the room left under the limit in field b. Example: with a limit of 50 and 30
     * results at the first priority, the next priority may add at most 20.
     */
    @Override
    public Object apply(Object previousBatchLimit) {
        SQLiteDatabase eventMetadataCursor = (SQLiteDatabase) previousBatchLimit;
        i_2 sQLiteEventStorelock = (i_2) this.second;
        m1.a_2 sQLiteEventStoreSQLiteEventStore = sQLiteEventStorelock.g;
        int maxBlobSizeInBytes = sQLiteEventStoreSQLiteEventStore.b;
        j_2 accBatchIdCursor2 = (j_2) this.first;
        ArrayList accBatchIdCursorlistArrayList = sQLiteEventStorelock.d(eventMetadataCursor, accBatchIdCursor2, maxBlobSizeInBytes);
        // Fill the rest of the batch with events of the other priorities
        for (Priority eventGroup : Priority.values()) {
            if (eventGroup == accBatchIdCursor2.c) {
                continue;
            }
            int iterator = accBatchIdCursorlistArrayList.size();
            int i = sQLiteEventStoreSQLiteEventStore.b - iterator;
            // Ends the loop once the list already reaches or exceeds the limit.
            if (i <= 0) {
                break;
            }
            CryptoUtils contextBuilder = j_2.a();
            contextBuilder.e0(accBatchIdCursor2.a);
            if (eventGroup == null) {
                throw new NullPointerException("Null priority");
            }
            // The new key copies fields a and b from the first key and swaps only the priority.
            contextBuilder.g = eventGroup;
            contextBuilder.f = accBatchIdCursor2.b;
            accBatchIdCursorlistArrayList.addAll(sQLiteEventStorelock.d(eventMetadataCursor, contextBuilder.z(), i));
        }

        // Loads the metadata rows for every collected id in one query and groups their name/value
        // pairs into a set per event_id. Duplicate pairs collapse within that set.
        Map metadataById = new HashMap();
        StringBuilder queryBuilder = new StringBuilder();
        queryBuilder.append("event_id IN (");

        for (int key = 0; key < accBatchIdCursorlistArrayList.size(); ++key) {
            queryBuilder.append(((m1.b_2) accBatchIdCursorlistArrayList.get(key)).a);
            if (key < accBatchIdCursorlistArrayList.size() - 1) {
                queryBuilder.append(',');
            }
        }

        queryBuilder.append(')');
        Cursor cursor = eventMetadataCursor.query("event_metadata", new String[]{"event_id", "name", "value"}, queryBuilder.toString(), null, null, null, null);

        try {
            while (cursor.moveToNext()) {
                long key = cursor.getLong(0);
                Set metadata = (Set) metadataById.get(key);
                if (metadata == null) {
                    metadata = new HashSet();
                    metadataById.put(key, metadata);
                }
                metadata.add(new h_2(cursor.getString(1), cursor.getString(2)));
            }
        } finally {
            // Closing in finally releases the cursor even if reading a row throws.
            cursor.close();
        }

        // Entries that have metadata are rebuilt with each pair added and replaced in place
        // through the iterator, keeping their id and field b. Entries without metadata rows stay
        // as they were.
        ListIterator iterator = accBatchIdCursorlistArrayList.listIterator();
        while (iterator.hasNext()) {
            m1.b_2 persistedEvent = (m1.b_2) iterator.next();
            if (metadataById.containsKey(persistedEvent.a)) {
                v_2 eventBuilder = persistedEvent.c.c();
                long eventId = persistedEvent.a;

                for (h_2 metadata : (Set<h_2>) metadataById.get(eventId)) {
                    eventBuilder.a(metadata.a, metadata.b);
                }
                g1.i_2 event = eventBuilder.c();

                iterator.set(new m1.b_2(eventId, persistedEvent.b, event));
            }
        }

        return accBatchIdCursorlistArrayList;
    }

    /**
     * Used for the Intent completion path. Kind 1 makes onComplete call completeWithIntent.
     */
    public TaskDispatcher(DeviceRegistrationService this$0, Intent intent) {
        this.kind = 1;
        this.first = this$0;
        this.second = intent;
    }

    /**
     * Mind the order: obj1 is stored as second and obj2 as first.
     */
    public TaskDispatcher(Object obj1, Object obj2, int i_1) {
        this.kind = i_1;
        this.second = obj1;
        this.first = obj2;
    }

    /**
     * An empty iterable issues no statement. Otherwise the text from i_2.g is appended after "in"
     * and run as one DELETE.
     */
    private final Object deleteEvents(Object obj) {
        i_2 eventStore = (i_2) ((l1.j_2) this.second).c;
        Objects.requireNonNull(eventStore);
        Iterable iterableLog = (Iterable) this.first;
        if (iterableLog.iterator().hasNext()) {
            String string2 = "DELETE FROM events WHERE _id in " + i_2.g((Iterable) iterableLog);
            SQLiteDatabase tag = eventStore.a();
            tag.compileStatement(string2).execute();
        }
        return null;
    }

    /**
     * Reports each map entry's integer count against its key with reason INVALID_PAYLOD. getClass
     * throws NullPointerException early if second is null.
     */
    private final Object recordDroppedEvents() {
        l1.j_2 uploader = (l1.j_2) this.second;
        uploader.getClass();
        for (Map.Entry<String, Integer> map : ((HashMap<String, Integer>) this.first).entrySet()) {
            long metricspreviousRecordTimeMs = ((Number) map.getValue()).intValue();
            LogEventDropped$Reason metricspreviousRecordEpochTimeMs = LogEventDropped$Reason.INVALID_PAYLOD;
            String packageName = (String) map.getKey();
            ((i_2) uploader.i).e(metricspreviousRecordTimeMs, metricspreviousRecordEpochTimeMs, packageName);
        }
        return null;
    }

    @Override
    public Object execute() {
        // Kind 2 deletes; every other kind records dropped events.
        switch (this.kind) {
            case 2:
                Object obj = this.first;
                return this.deleteEvents(obj);
            default:
        }
        return recordDroppedEvents();
    }


    @Override
    public void onComplete(Task task) {
        // Kind 0 expects second to be an m_2. Every other kind, including the Intent constructor's
        // 1, calls completeWithIntent.
        switch (this.kind) {
            case 0:
                DeviceRegistrationService.completeWithRef((m_2) this.second, (DeviceRegistrationService) this.first, task);
                break;
            default:
                DeviceRegistrationService.completeWithIntent((DeviceRegistrationService) this.first, (Intent) this.second, task);

        }
    }
}
