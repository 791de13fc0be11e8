package com.pelreto.android.share.data.securedpersistency;

/**
 * QueueEntry
 *
 * An operation waiting in a queue. New queue entries are assigned a sequence number so that they are executed in the
 * order in which they were created.
 *
 */
public class QueueEntry implements Comparable {
    public final String key;
    public final SFSecureStore.Type type;
    public final SFSecureStore.Scope scope;
    public final SFSecureStoreQueueItem.Action action;

    public final long sequence;

    // Start at sequence 0 and follow the order tasks are enqueued.
    public static long nextSequence = 0;

    public QueueEntry(String key, SFSecureStore.Type type, SFSecureStore.Scope scope, SFSecureStoreQueueItem.Action inputAction) {
        this.key = key;
        this.type = type;
        this.scope = scope;
        this.action = inputAction;
        // The lock gives concurrent constructors distinct, increasing sequence numbers.
        synchronized (QueueEntry.class) {
            this.sequence = QueueEntry.nextSequence++;
        }
    }

    /**
     * Used for compare queue entries to determine when entry should be executed. Sorts in ascending order.
     *
     * @param compare the queue entry this entry should be compared against.
     * @return a integer value that is negative to be executed first, positive to be executed after, and zero for equal
     */
    @Override
    public final int compareTo(Object compare) {
        return (int) (this.sequence - ((QueueEntry) compare).sequence);
    }

    @Override
    public final boolean equals(Object check) {
        if (!(check instanceof QueueEntry)) {
            return false;
        }

        if (check == this) {
            return true;
        }

        // Equality compares only key, type and scope, so a delete and an insert for the same key
        // are equal regardless of action or sequence.
        return ((QueueEntry) check).key.equals(this.key) && ((QueueEntry) check).type == this.type && ((QueueEntry) check).scope == this.scope;
    }

    /**
     * A given sequence is used as it is, and nextSequence is not advanced.
     */
    public QueueEntry(String key, SFSecureStore.Type type, SFSecureStore.Scope scope, SFSecureStoreQueueItem.Action inputAction, long seq) {
        this.key = key;
        this.type = type;
        this.scope = scope;
        this.action = inputAction;
        this.sequence = seq;
    }
}
