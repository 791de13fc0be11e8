package com.pelreto.android.share.data.securedpersistency;

import android.content.Context;
import android.util.Pair;

import java.util.HashMap;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The secure stores' shared state: the vault manager, and for the shared and the user store the
 * database, the encrypted file store, the memory cache and the operations still pending per scope.
 */
public final class CryptoUtils {
    public static Context appContext;

    // Holds the shared vault in sharedKey and the user vault in userVault.
    public static EncryptedFileStore vaultStore;

    public static SqliteQueue sharedDatabase;
    public static SqliteQueue userDatabase;

    // The encrypted file stores.
    public static EncryptedFileStore sharedCache;
    public static EncryptedFileStore userCache;

    // The memory caches.
    public static ResultNotifier sharedSession;
    public static ResultNotifier userSession;

    public static final HashMap<SFSecureStore.Scope, Pair<Queue<QueueEntry>, Queue<FileRecord>>> sharedPending = new HashMap<>();
    public static final HashMap<SFSecureStore.Scope, Pair<Queue<QueueEntry>, Queue<FileRecord>>> userPending = new HashMap<>();

    /**
     * Only the first call sets things up; later calls keep the state.
     */
    public static synchronized void init(Context context) {
        if (appContext == null) {
            appContext = context.getApplicationContext();
            vaultStore = new EncryptedFileStore(appContext);
            sharedSession = new ResultNotifier();
            userSession = new ResultNotifier();
        }
    }

    /**
     * The operation and file write queues of a scope, made on first use and kept, so that what one
     * store handle leaves pending is committed by the next.
     */
    public static synchronized Pair<Queue<QueueEntry>, Queue<FileRecord>> createQueues(SFSecureStore.Scope scope,
            HashMap<SFSecureStore.Scope, Pair<Queue<QueueEntry>, Queue<FileRecord>>> pending) {
        Pair<Queue<QueueEntry>, Queue<FileRecord>> queues = pending.get(scope);
        if (queues == null) {
            queues = new Pair<Queue<QueueEntry>, Queue<FileRecord>>(new ConcurrentLinkedQueue<QueueEntry>(),
                    new ConcurrentLinkedQueue<FileRecord>());
            pending.put(scope, queues);
        }
        return queues;
    }
}
