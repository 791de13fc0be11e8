/*
 * Serves one scope of the secure store over a memory cache, a database and an encrypted file
 * store. Reads try the cache first, then a database row, and, when that row holds only an
 * initialization vector, the encrypted file it points to; they then cache what they decode. Writes
 * and deletes change the cache at once but only queue the database and file work, which
 * commitPending carries out later. Payload size decides placement: above 200000 bytes the data
 * goes to a file, and above 500000 bytes only its initialization vector stays in memory. The two
 * queues are held by reference, so every holder of the same queues shares the pending work.
 */
package com.pelreto.android.share.data.securedpersistency;

import android.database.Cursor;
import android.os.Handler;
import android.text.TextUtils;
import android.util.LruCache;
import android.util.Pair;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * SecureStoreImpl
 *
 * Reads and writes the values of one scope of the secure store through the memory cache, the database and the
 * encrypted file store.
 *
 */
public final class SecureStoreImpl implements SecureStoreMarker {
    public static final CacheTimes DEFAULT_TIMES = new CacheTimes();

    public final SqliteQueue database;
    public final EncryptedFileStore fileStore;
    public final ResultNotifier cache;
    public final SFSecureStore.Scope scope;
    /**
     * Holds DELETE entries from delete and InsertQueueItem rows from putSerialized; commitPending
     * reads only the DELETE entries from it.
     */
    public final Queue<QueueEntry> pendingOperations;
    /**
     * Payloads over 200000 bytes that wait for commitPending to encrypt them into files.
     */
    public final Queue<FileRecord> pendingBlobWrites;

    public SecureStoreImpl(SqliteQueue sqliteQueue, EncryptedFileStore encryptedFileStore, ResultNotifier resultNotifier,
                Queue<QueueEntry> operations, Queue<FileRecord> writes, SFSecureStore.Scope scope, Handler handler) {

        database = sqliteQueue;
        fileStore = encryptedFileStore;
        cache = resultNotifier;
        this.scope = scope;

        pendingBlobWrites = writes;
        pendingOperations = operations;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so delete, readRaw and getValue reject both.
     */
    public static boolean isValidKey(String key) {
        return !TextUtils.isEmpty(key);
    }

    /**
     * Commits the pending deletes and writes the queued blob files, each with a new random initialization vector.
     */
    public final void commitPending() {
        // Only DELETE entries are gathered, into an array snapshot; the entries themselves are
        // left in pendingOperations.
        Collection<QueueEntry> cleanup = new LinkedList<QueueEntry>();
        for (QueueEntry entry : pendingOperations) {
            if (entry.action == SFSecureStoreQueueItem.Action.DELETE) {
                cleanup.add(entry);
            }
        }
        QueueEntry[] deleteEntries = cleanup.toArray(new QueueEntry[cleanup.size()]);

        // Without a file store nothing is committed, not even the deletes gathered above.
        if (fileStore == null) {
            return;
        }

        // A fresh EncryptedFileStore is the carrier for processQueue: sharedKey points back to
        // this store and userVault holds the deletes.
        EncryptedFileStore committer = new EncryptedFileStore();
        committer.sharedKey = this;
        committer.userVault = deleteEntries;

        // Locking fileStore keeps two commits on the same store from draining the blob queue and
        // writing files at the same time.
        synchronized (fileStore) {
            // Without the shared key, blob writes stay queued and nothing is processed, deletes
            // included.
            if (fileStore.hasSharedKey()) {
                ConcurrentLinkedQueue<InsertQueueItem> inserts = new ConcurrentLinkedQueue<InsertQueueItem>();
                // Each polled record is encrypted to a file under its own fresh random 16-byte
                // initialization vector; a record whose write fails is not queued again.
                while (!pendingBlobWrites.isEmpty()) {
                    FileRecord record = pendingBlobWrites.poll();
                    byte[] iv = new byte[16];
                    new SecureRandom().nextBytes(iv);
                    if (fileStore.writeFile(record, iv)) {
                        // The row stores the initialization vector instead of the data, and that
                        // is how readRaw later knows to read the file.
                        inserts.add(new InsertQueueItem(SFSecureStore.Type.getTargetTableName(record.type), record.key,
                                record.type, record.scope, record.expiration, iv, record.size, record.integerValue,
                                record.sequence));
                    }
                }
                // Runs even when no blob was written, so the deletes are still handed over.
                committer.processQueue(inserts);
            }
        }
    }

    /**
     * Delete the stored value with the given key, if it exists.
     *
     * @param key The key to the value you wish to delete
     */
    public final void delete(String key, SFSecureStore.Type type) {
        // An invalid key changes nothing.
        if (!SecureStoreImpl.isValidKey(key)) {
            return;
        }

        // A marker map replaces any cached value under the key built from key, type and scope, so
        // cached reads see the deletion before the queued DELETE reaches the database.
        final HashMap<String, Object> cacheValues = new HashMap<String, Object>();
        cacheValues.put("key_deleted", Boolean.TRUE);
        ((LruCache) cache.store).put(VaultUtils.buildKey(key, type, scope), cacheValues);

        // Written out later by commitPending.
        pendingOperations.add(new QueueEntry(key, type, scope, SFSecureStoreQueueItem.Action.DELETE));
    }


    /**
     * Retrieve the stored value of the given key as a boolean, if it exists and has a boolean value.
     *
     * @param key          The key to the value that should be retrieved.
     * @param defaultValue A value that should be returned if the stored value doesn't exist, or has some other value type.
     * @return The retrieved value.
     */
    public final boolean getBoolean(String key, boolean defaultValue) {
        // A missing key, an unready store or a deleted marker all give null from getValue, and so
        // the default. getValue reads a stored 1 as true and any other integer as false.
        final Object retrievedValue = getValue(key, SFSecureStore.Type.BOOLEAN);
        return null == retrievedValue ? defaultValue : (Boolean) retrievedValue;
    }

    /**
     * Returns {cached value, stored value, decrypted file data, initialization vector, size, expiration}.
     */
    public final Object[] readRaw(String key, SFSecureStore.Type type) {
        // Returns null, not an array, when the key is invalid or the database or shared key is
        // unavailable. Callers treat both null and an all-null array as a miss.
        if (!SecureStoreImpl.isValidKey(key) || database == null || !database.isOpen()
                || fileStore == null || !fileStore.hasSharedKey()) {

            return null;
        }

        // Slot 0 flags a deletion, slot 1 holds a decoded value, and slot 2 holds the
        // initialization vector of a value kept only in a file.
        Object cachedData[] = cache.getCachedValues(key, type, scope);
        if (null != cachedData[0]) {
            // If the value was cached as a deleted value, just return an empty result.
            return new Object[]{null, null, null, null, null, null};
        }

        if (null != cachedData[1]) {
            // A cached value is returned as it is.
            return new Object[]{cachedData[1], null, null, null, null, null};
        }

        // Only the decrypted file data is returned. With size left null, cacheValue later caches
        // nothing, so the initialization vector stays the cached entry.
        if (null != cachedData[2]) {
            Object[] resultData = new Object[]{null, null, null, null, null, null};
            resultData[2] = fileStore.readFile(key, type, scope, (byte[]) cachedData[2]);

            return resultData;
        }

        Object[] resultData = null;

        // Text and blob values are selected by the ordinal of their type.
        switch (type.ordinal()) {
            // Ordinals 0, 9 and 10 are STRING, JSONOBJECT and JSONARRAY, the types
            // getTargetTableName sends to table_text.
            case 0:
            case 10:
            case 9: {
                if (!database.database.isOpen()) {
                    resultData = null;
                    break;
                }
                // Binds the key, the type ordinal, the scope id and the current time in
                // milliseconds, in that order, to buildSelectQuery's placeholders; only the first
                // matching row is read.
                Cursor cursor = database.database.rawQuery(SqliteQueue.buildSelectQuery("table_text",
                        "size,expiration,value,initialization_vector"),
                        new String[]{key, "" + type.ordinal(), "" + scope.getScopeId(),
                                "" + System.currentTimeMillis()});
                if (cursor.moveToFirst()) {
                    resultData = new Object[]{cursor.getInt(cursor.getColumnIndex("size")),
                            cursor.getLong(cursor.getColumnIndex("expiration")),
                            cursor.getString(cursor.getColumnIndex("value")),
                            cursor.getBlob(cursor.getColumnIndex("initialization_vector"))};
                } else {
                    resultData = null;
                }
                cursor.close();
                break;
            }

            // Ordinals 6, 7, 8, 11 and 12 are SERIALIZABLE, BYTES, BITMAP, LIST and MAP, the
            // table_blob types.
            case 7:
            case 6:
            case 8:
            case 11:
            case 12:
                if (!database.database.isOpen()) {
                    resultData = null;
                } else {
                    Cursor cursor = database.database.rawQuery(SqliteQueue.buildSelectQuery("table_blob",
                            "size,expiration,value,initialization_vector"),
                            new String[]{key, "" + type.ordinal(), "" + scope.getScopeId(),
                                    "" + System.currentTimeMillis()});
                    resultData = cursor.moveToFirst()
                            ? new Object[]{Integer.valueOf(cursor.getInt(cursor.getColumnIndex("size"))),
                            Long.valueOf(cursor.getLong(cursor.getColumnIndex("expiration"))),
                            cursor.getBlob(cursor.getColumnIndex("value")),
                            cursor.getBlob(cursor.getColumnIndex("initialization_vector"))}
                            : null;
                    cursor.close();
                }
                break;

            // Numeric and boolean types are not served here and read as a miss; getValue handles
            // them.
            default:
                type.toString();
                resultData = null;
                break;
        }

        // No row, or a closed database, gives six nulls, the same shape as a miss.
        if (null == resultData) {
            return new Object[]{null, null, null, null, null, null};
        }

        Integer size = null;
        Long expiration = null;

        if (null != resultData[0]) {
            size = (Integer) resultData[0];
        }

        if (null != resultData[1]) {
            expiration = (Long) resultData[1];
        }

        if (null != resultData[2]) {
            // A value stored in the database is returned as it is; the caller decodes and caches it.
            return new Object[]{null, resultData[2], null, null, size, expiration};
        }

        // A null value with an initialization vector means the data was committed to a file. The
        // vector is returned in slot 3 so that cacheValue can keep it for large values.
        if (null != resultData[3]) {
            byte iv[] = (byte[]) resultData[3];
            return new Object[]{null, null, fileStore.readFile(key, type, scope, iv), iv, size, expiration};
        }

        // A row with neither a value nor a vector carries only size and expiration, which callers
        // treat as a miss.
        return new Object[]{null, null, null, null, size, expiration};
    }

    public final Object getSerializable(String key) {
        SFSecureStore.Type type = SFSecureStore.Type.SERIALIZABLE;
        byte[] serial = null;

        // Tries the cached object first, then database bytes, then decrypted file bytes.
        Object[] rawData = readRaw(key, type);
        if (null == rawData) {
            return null;
        }

        if (null != rawData[0]) {
            return rawData[0];
        } else if (null != rawData[1]) {
            serial = (byte[]) rawData[1];
        } else if (null != rawData[2]) {
            serial = (byte[]) rawData[2];
        } else {
            return null;
        }

        Object parsedValue = null;
        try {
            // Java deserialization of the stored bytes; a cached object in slot 0 skips this step.
            parsedValue = new ObjectInputStream(new ByteArrayInputStream(serial)).readObject();

        } catch (IOException e) {
            // A read or class-resolution failure yields null and leaves the cache untouched.
            return null;

        } catch (ClassNotFoundException e) {
            return null;

        }

        // The stored size decides whether the parsed object, only the initialization vector, or
        // nothing is cached.
        cacheValue(rawData, key, parsedValue, type);

        return parsedValue;
    }


    public final Object getValue(String key, SFSecureStore.Type type) {
        // Same readiness checks as readRaw, but a failure returns null directly.
        if (!SecureStoreImpl.isValidKey(key) || database == null || !database.isOpen()
                || fileStore == null || !fileStore.hasSharedKey()) {

            return null;
        }

        Object cachedData[] = cache.getCachedValues(key, type, scope);
        if (null != cachedData[0]) {
            // If the value was cached as a deleted value, just return null.
            return null;
        }

        if (null != cachedData[1]) {
            // A cached value is returned as it is.
            return cachedData[1];
        }

        Object value;
        Pair<Object, Long> resultData = null;

        if (!database.database.isOpen()) {
            resultData = null;
        } else {
            // The table comes from getTargetTableName, so integers, longs and booleans hit
            // table_integer, and floats and doubles hit table_real.
            Cursor cursor = database.database.rawQuery(SqliteQueue.buildSelectQuery(SFSecureStore.Type.getTargetTableName(type),
                    "expiration,value"),
                    new String[]{key, "" + type.ordinal(), "" + scope.getScopeId(),
                            "" + System.currentTimeMillis()});
            if (cursor.moveToFirst()) {
                Long expiration = cursor.getLong(cursor.getColumnIndex("expiration"));
                // Booleans are stored as integers, and only 1 reads as true. Types without a case,
                // such as STRING, yield a null value even when a row exists.
                switch (type) {
                    case BOOLEAN:
                        value = cursor.getInt(cursor.getColumnIndex("value")) == 1;
                        break;
                    case INTEGER:
                        value = cursor.getInt(cursor.getColumnIndex("value"));
                        break;
                    case LONG:
                        value = cursor.getLong(cursor.getColumnIndex("value"));
                        break;
                    case DOUBLE:
                        value = cursor.getDouble(cursor.getColumnIndex("value"));
                        break;
                    case FLOAT:
                        value = cursor.getFloat(cursor.getColumnIndex("value"));
                        break;
                    default:
                        value = null;
                        break;
                }
                resultData = new Pair<Object, Long>(value, expiration);
            } else {
                resultData = null;
            }
            cursor.close();
        }

        // Caches only a decoded non-null value with its expiration; the vector argument is null
        // because these values never live in files.
        if (resultData != null && resultData.first != null && resultData.second != null) {
            cache.cacheValue(key, resultData.first, type, scope, resultData.second, null);
        }

        return resultData != null ? resultData.first : null;
    }

    public final String getString(String key) {
        SFSecureStore.Type type = SFSecureStore.Type.STRING;
        byte[] serial = null;

        Object[] rawData = readRaw(key, type);
        if (null == rawData) {
            return null;

        } else if (null != rawData[0]) {
            return (String) rawData[0];

        } else if (null != rawData[1]) {
            // A table_text value is already a String and is cached as it is.
            String storedValue = (String) rawData[1];
            cacheValue(rawData, key, storedValue, type);
            return storedValue;

        } else if (null != rawData[2]) {
            serial = (byte[]) rawData[2];

        } else {
            return null;
        }

        String parsedData = null;
        try {
            // File data is decoded as UTF-8 before it is cached.
            parsedData = new String(serial, "UTF-8");
            cacheValue(rawData, key, parsedData, type);

        } catch (UnsupportedEncodingException e) {
        }

        return parsedData;
    }

    /**
     * Reads a fixed integer row to check that the database can be queried.
     */
    public final void verifyDatabase() {
        // Returns quietly when there is no open database.
        if (database == null || !database.database.isOpen()) {
            return;
        }

        try {
            // Runs the select with fixed arguments and reads the value; the value and any error
            // are discarded, so the call only exercises the query path.
            Cursor cursor = database.database.rawQuery(SqliteQueue.buildSelectQuery("table_integer", "value"),
                    new String[]{"d972d704-bd1b-11e4-8dfc-aa07a5b093db", "-1", "-1", "0"});
            if (cursor.moveToFirst()) {
                cursor.getInt(cursor.getColumnIndex("value"));
            }
            cursor.close();
        } catch (Throwable e) {
            e.getMessage();
        }
    }

    /**
     * Save the value of an object to the given key.
     *
     * @param key    The key where the object should be stored.
     * @param object The object to store.
     */
    public final void putSerialized(String key, Object object, byte[] plaintext, SFSecureStore.Type type, CacheTimes times) {
        // Worked sizes: 100000 bytes are cached and queued as an inline table_blob row; 300000
        // bytes are cached and queued as a file; 600000 bytes are dropped from the memory cache
        // and queued as a file. The 500000 limit matches the one cacheValue applies on reads.
        if (plaintext.length > 500000) {
            ((LruCache) cache.store).remove(VaultUtils.buildKey(key, type, scope));
        } else {
            // The caller's object, not the plaintext, is what gets cached.
            cache.cacheValue(key, object, type, scope, times.cacheTime, null);
        }

        if (plaintext.length > 200000) {
            // Queued for commitPending, which encrypts it to a file under a fresh initialization
            // vector.
            pendingBlobWrites.add(new FileRecord(key, type, scope, times.cacheTime, plaintext, (long) plaintext.length, times.storeTime));
        } else {
            // Inline rows carry the plaintext directly, with a null initialization vector.
            pendingOperations.add(new InsertQueueItem("table_blob", key, type, scope,
                    times.cacheTime, null, 0L, plaintext, (long) plaintext.length, times.storeTime));
        }
    }

    // Caches a decoded value, or only the initialization vector of a large value.
    public final void cacheValue(Object[] rawData, String key, Object parsedValue, SFSecureStore.Type type) {

        // A missing size counts as 0, which caches nothing; this is the case for data that came
        // through a cached initialization vector.
        int size = 0;
        if (null != rawData[4]) {
            size = (Integer) rawData[4];
        }

        long expiration = 0;
        if (null != rawData[5]) {
            expiration = (Long) rawData[5];
        }

        // Example: a size of 400000 caches the decoded value, while a size of 700000 caches only
        // the vector from slot 3, so the next read decrypts the file again.
        if (size > 0 && size <= 500000) {
            cache.cacheValue(key, parsedValue, type, scope, expiration, null);

        } else if (size > 500000) {
            byte iv[] = (byte[]) rawData[3];
            cache.cacheValue(key, null, type, scope, expiration, iv);

        }
    }
}
