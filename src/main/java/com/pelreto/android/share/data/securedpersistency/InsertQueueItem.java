/*
 * Holds one pending insert for the secure store queue: the target table name plus key, type and
 * scope, handed to QueueEntry with the INSERT action, together with a value, an initialization
 * vector, a size and an expiration. bindValue uses the entry's type to choose one field and binds
 * it as parameter 2 of a prepared SQLCipher statement. JSON and string types bind text, list, map,
 * bytes, bitmap and serializable types bind a blob, and integer, long and boolean types bind a
 * long.
 */
package com.pelreto.android.share.data.securedpersistency;

import net.sqlcipher.database.SQLiteStatement;

public final class InsertQueueItem extends QueueEntry {

    public final long expiration;

    public final long size;

    public final byte[] blobValue;

    public final long longValue;

    public final byte[] initializationVector;

    public final String stringValue;

    public final String tableName;

    public final long ignoreAdminConfigCacheSwitch;

    /**
     * Only parameter 2 is bound here. A null stringValue or blobValue leaves that parameter as the
     * statement already had it, and types not listed below bind nothing.
     */
    public final void bindValue(SQLiteStatement statement) {
        switch(type) {
            case JSONOBJECT:
            case JSONARRAY:
            case STRING:
                // The null check skips the bind call instead of passing null to bindString.
                if (stringValue != null) {
                    statement.bindString(2, stringValue);
                }
                break;
            case LIST:
            case MAP:
            case BYTES:
            case BITMAP:
            case SERIALIZABLE:
                if (blobValue != null) {
                    statement.bindBlob(2, blobValue);
                }
                break;
            case INTEGER:
            case LONG:
            case BOOLEAN:
                statement.bindLong(2, longValue);
                break;
            case DOUBLE:
            case FLOAT:
                statement.bindDouble(2, 0);
                break;
            default:
                break;
        }
    }

    /**
     * This constructor keeps only initializationVector. stringValue and blobValue stay null, so
     * bindValue binds nothing for text and blob types and 0 for integer types.
     */
    public InsertQueueItem(String tableName, String key, SFSecureStore.Type type, SFSecureStore.Scope scope,
                           long ignoreAdminConfigCacheSwitch, byte[] initializationVector, long size, long expiration, long sequence) {
        // Unlike the other constructor, this one passes the sequence on to QueueEntry and fixes
        // the action to INSERT.
        super(key, type, scope, SFSecureStoreQueueItem.Action.INSERT, sequence);
        this.tableName = tableName;
        this.ignoreAdminConfigCacheSwitch = ignoreAdminConfigCacheSwitch;
        this.stringValue = null;
        this.longValue = 0;
        this.blobValue = null;
        this.initializationVector = initializationVector;
        this.size = size;
        this.expiration = expiration;
    }

    /**
     * This constructor takes no sequence; initializationVector is always null here.
     */
    public InsertQueueItem(String tableName, String key, SFSecureStore.Type type, SFSecureStore.Scope scope,
                           long ignoreAdminConfigCacheSwitch, String stringValue, long longValue, byte[] blobValue,
                           long size, long expiration) {
        // Calls the QueueEntry constructor that takes no sequence; the action is still INSERT.
        super(key, type, scope, SFSecureStoreQueueItem.Action.INSERT);
        this.tableName = tableName;
        this.ignoreAdminConfigCacheSwitch = ignoreAdminConfigCacheSwitch;
        this.stringValue = stringValue;
        this.longValue = longValue;
        this.blobValue = blobValue;
        this.initializationVector = null;
        this.size = size;
        this.expiration = expiration;
    }
}
