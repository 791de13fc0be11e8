/*
 * Queue entry for an insert that always records the INSERT action and adds an expiration time, raw
 * data bytes, a size and an integer value to the key, type and scope held by QueueEntry.
 */
package com.pelreto.android.share.data.securedpersistency;

public final class FileRecord extends QueueEntry {
    public final long expiration;
    public final byte[] data;
    public final long size;
    public final long integerValue;

    public FileRecord(String key, SFSecureStore.Type type, SFSecureStore.Scope scope, long expiration, byte[] data, long size, long integerValue) {
        super(key, type, scope, SFSecureStoreQueueItem.Action.INSERT);
        this.expiration = expiration;
        this.data = data;
        this.size = size;
        this.integerValue = integerValue;
    }
}
