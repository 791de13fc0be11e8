/*
 * Acts as the SQLCipher key hook, as an in-memory value cache, or as the link between a queue
 * flush and file deletion, depending on which object the constructor stores. Cache entries are
 * maps holding a value, an expiration and an initialization vector, filed under the key that
 * VaultUtils.buildKey makes from key, type and scope. cacheValue writes these entries, and
 * getCachedValues reads them back and evicts expired ones. flushQueue removes deleted keys from
 * the shared cache before it asks the file store to delete files, and passes along a new notifier
 * that wraps this one.
 */
package com.pelreto.android.share.data.securedpersistency;

import android.util.LruCache;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteDatabaseHook;

// Depending on the constructor, store holds the database key, a value cache, a file store or a parent notifier.
public final class ResultNotifier implements SQLiteDatabaseHook, DeleteCallback {
    public final Object store;

    public ResultNotifier(Object store) {
        super();
        this.store = store;
    }

    public ResultNotifier() {
        super();
        // maxMemory is converted to kilobytes and one eighth of it becomes the LruCache limit.
        // With LruCache's default size of 1 per entry, a 256 MB heap limit (262144 KB) caps the
        // cache at 32768 entries.
        int maxMemory = ((int)(Runtime.getRuntime().maxMemory() / 1024));
        this.store = new LruCache(maxMemory / 8);
    }

    /**
     * insertCount and deleteCount are not kept; only parent is stored.
     */
    public ResultNotifier(ResultNotifier parent, int insertCount, int deleteCount) {
        super();
        this.store = parent;
    }

    @Override  // com.pelreto.android.share.data.securedpersistency.DeleteCallback
    public void onComplete(int result) {
        ((EncryptedFileStore)((ResultNotifier)this.store).store).getClass();
    }

    /**
     * Returns a three-slot array: slot 0 holds the deleted marker, slot 1 the value and slot 2 the
     * initialization vector. On a miss, or after an expired entry is evicted, every slot is null.
     */
    public Object[] getCachedValues(String key, SFSecureStore.Type type, SFSecureStore.Scope scope) {
        String cacheKey = VaultUtils.buildKey(key, type, scope);
        LruCache cache = (LruCache)this.store;
        Map entry = (Map)cache.get(cacheKey);
        Object[] values = new Object[3];
        if(entry != null) {
            // A deleted marker ends the lookup, so the caller sees only slot 0 set and never a
            // stale value.
            if(entry.containsKey("key_deleted")) {
                values[0] = entry.get("key_deleted");
                return values;
            }

            // Expiration 0 means the entry never expires. With expiration 1000 and a current time
            // of 1001, the entry is removed and an all-null array comes back. The unboxing expects
            // key_expiration to be present, which cacheValue always writes.
            long expiration = (long)(((Long)entry.get("key_expiration")));
            if(expiration != 0 && expiration < System.currentTimeMillis()) {
                cache.remove(cacheKey);
                return values;
            }

            values[1] = entry.get("key_value");
            values[2] = entry.get("key_initialization_vector");
            return values;
        }

        return values;
    }

    /**
     * Evicts cached values for DELETE entries before handing the queue on. The cache key uses the
     * secure store's scope, not the entry's.
     */
    public void flushQueue(int insertCount, int deleteCount, ConcurrentLinkedQueue queue) {
        // In this mode store must be an EncryptedFileStore whose sharedKey is a SecureStoreImpl
        // and whose userVault is a QueueEntry array, or these casts throw ClassCastException.
        EncryptedFileStore fileStore = (EncryptedFileStore)this.store;
        SecureStoreImpl secureStore = (SecureStoreImpl)fileStore.sharedKey;
        secureStore.getClass();
        QueueEntry[] entries = (QueueEntry[])fileStore.userVault;
        int count = entries.length;
        for(int index = 0; index < count; ++index) {
            QueueEntry entry = entries[index];
            if(entry.action == SFSecureStoreQueueItem.Action.DELETE) {
                SFSecureStore.Scope scope = secureStore.scope;
                ((LruCache)secureStore.cache.store).remove(VaultUtils.buildKey(entry.key, entry.type, scope));
            }
        }

        ((SecureStoreImpl)fileStore.sharedKey).fileStore.deleteFiles(queue, new ResultNotifier(this, insertCount, deleteCount));
    }

    /**
     * A new map replaces any entry under the same built key, including one holding the deleted
     * marker, because the new map has no key_deleted.
     */
    public void cacheValue(String key, Object value, SFSecureStore.Type type, SFSecureStore.Scope scope, long expiration, byte[] initializationVector) {
        HashMap entry = new HashMap();
        entry.put("key_value", value);
        entry.put("key_expiration", expiration);
        entry.put("key_initialization_vector", initializationVector);
        ((LruCache)this.store).put(VaultUtils.buildKey(key, type, scope), entry);
    }

    @Override  // net.sqlcipher.database.SQLiteDatabaseHook
    public void postKey(SQLiteDatabase database) {
    }

    @Override  // net.sqlcipher.database.SQLiteDatabaseHook
    public void preKey(SQLiteDatabase database) {
        // Before the database is keyed, the stored char[] is given as a raw hex key literal.
        // cipher_migrate then upgrades a database file kept in an older SQLCipher format.
        database.rawExecSQL("PRAGMA key=\"" + ("x\'" + new String(((char[])this.store)) + '\'') + '\"');
        database.rawExecSQL("PRAGMA cipher_migrate");
    }
}
