/*
 * Static helpers around two encrypted vault stores: a shared store and a per-user store with id
 * JAM_APP_USER_STORE_ID. Both are reached through static state on CryptoUtils and IntentFactory.
 * initJamShareStore runs CryptoUtils.init and unlocks the shared store, and
 * initJamUserSecureStoreWith creates or reopens the user store. The open methods wrap the current
 * database, cache and session into a SecureStoreMarker, and clearJamSecureStores locks both stores
 * and deletes their vaults and directories. Store exceptions are logged rather than thrown, so
 * callers see failure only through return values such as unlockUserStoreWithPassword or
 * isUserStoreAvailable.
 */
package com.sap.jam.android.common.helper;

import app.vault.DataVault;
import app.vault.VaultException;

import android.content.Context;
import android.os.Handler;
import android.util.LruCache;
import android.util.Pair;

import com.sap.jam.android.common.util.JamLog;
import com.pelreto.android.share.data.securedpersistency.SFSecureStore;
import com.pelreto.android.share.data.securedpersistency.SFSecureStoreException;
import com.pelreto.android.share.data.securedpersistency.SecureStoreMarker;
import com.pelreto.android.share.data.securedpersistency.SqliteQueue;
import com.pelreto.android.share.data.securedpersistency.EncryptedFileStore;
import com.pelreto.android.share.data.securedpersistency.SecureStoreImpl;
import com.pelreto.android.share.data.securedpersistency.VaultUtils;
import com.pelreto.android.share.data.securedpersistency.CryptoUtils;
import com.pelreto.android.share.data.securedpersistency.IntentFactory;

import java.io.File;
import java.util.Queue;

public class SecureStoreHelper {

    private static final String TAG = "SecureStoreHelper";
    /**
     * Applied after every password change and every user-store initialisation.
     */
    private final static int JAM_RETRY_LIMIT = 10000;

    private final static String JAM_APP_USER_STORE_ID = "jam_app_user_store_id_1.0";

    /**
     * Changes the password for the existing user store.
     *
     * @param oldPassword The current password
     * @param newPassword The new desired password
     */
    public static void changeUserStorePassword(String oldPassword, String newPassword) {
        // A null password stays null rather than becoming an empty array.
        char[] oldPass = oldPassword == null ? null : oldPassword.toCharArray();
        char[] newPass = newPassword == null ? null : newPassword.toCharArray();
        try {
            try {
                // When the default password is in use, the old password is replaced by null,
                // whatever the caller passed.
                CryptoUtils.vaultStore.changePassword(IntentFactory.isDefaultPasswordUsed() ? null : oldPass, newPass);
            } catch (VaultException vaultEx) {
                // Vault error code 5 becomes INVALID_PASSWORD, and any other code gets a null
                // reason. The wrapped exception is caught just below and only logged, so this
                // method never throws it.
                SFSecureStoreException.Reason reason = vaultEx.code == 5
                        ? SFSecureStoreException.Reason.INVALID_PASSWORD : null;
                throw new SFSecureStoreException(vaultEx.getMessage(), vaultEx, reason);
            }
        } catch (SFSecureStoreException ex) {
            JamLog.e(TAG, "Error:" + ex.getLocalizedMessage());
        }
        // Runs whether or not the password change succeeded.
        IntentFactory.setRetryLimit(JAM_RETRY_LIMIT);
    }

    public static void clearJamSecureStores() {
        // The shared store is locked, its caches and database references dropped before its vault
        // is deleted.
        synchronized (IntentFactory.class) {
            IntentFactory.lockShared();
            CryptoUtils.sharedCache = null;
            CryptoUtils.sharedDatabase = null;
            ((LruCache) CryptoUtils.sharedSession.store).evictAll();
            EncryptedFileStore store = CryptoUtils.vaultStore;
            // id of the shared secure store
            try {
                // A failed vault delete is ignored, and the on-disk directory below is still
                // removed.
                DataVault.delete("A250F263-82AC-4EE0-9157-DB30D86EADF1");
            } catch (VaultException ex) {
                ex.getMessage();
            }
            store.sharedKey = null;
            String path = VaultUtils.getStoreDirectory(CryptoUtils.appContext, "A250F263-82AC-4EE0-9157-DB30D86EADF1");
            File file = new File(path);
            if (file.exists()) {
                VaultUtils.deleteRecursively(file);
            }
        }

        // Tears down the user store in the same order as the shared one: lock, drop the caches and
        // database, and lock the vault if it is open. Then the vault is deleted by
        // JAM_APP_USER_STORE_ID and its directory removed.
        synchronized (IntentFactory.class) {
            synchronized (IntentFactory.class) {
                IntentFactory.lockUser();
                CryptoUtils.userCache = null;
                CryptoUtils.userDatabase = null;
                ((LruCache) CryptoUtils.userSession.store).evictAll();
                EncryptedFileStore store = CryptoUtils.vaultStore;
                DataVault userVault = (DataVault) store.userVault;
                // Locks only a vault that is currently unlocked.
                if (EncryptedFileStore.isVaultUnlocked(userVault)) {
                    userVault.lock();
                }
                store.userVault = null;
            }
            EncryptedFileStore store = CryptoUtils.vaultStore;
            try {
                DataVault.delete(JAM_APP_USER_STORE_ID);
            } catch (VaultException ex) {
                ex.getMessage();
            }
            store.userVault = null;
            String path = VaultUtils.getStoreDirectory(CryptoUtils.appContext, JAM_APP_USER_STORE_ID);
            File file = new File(path);
            if (file.exists()) {
                VaultUtils.deleteRecursively(file);
            }
        }
    }

    public static void initJamShareStore(Context context) {
        synchronized (IntentFactory.class) {
            Handler handler = new Handler(context.getMainLooper());
            CryptoUtils.init(context);
        }
        // Unlocks the shared store only after CryptoUtils.init has run inside the lock.
        IntentFactory.unlockShared();
    }

    /**
     * Creates the user's secure store if it doesn't exist already.
     *
     * @param userPassword If the store is locked/encrypted, this password will be used to encrypt it.
     */
    public static void initJamUserSecureStoreWith(String userPassword) {
        char[] userPass = userPassword == null ? null : userPassword.toCharArray();
        // For an existing store that is not open, unlockUser(null) is tried and a failure is only
        // logged. changeUserStorePassword then runs with a null old password to set userPassword.
        if (isUserStoreExist()) {
            if (!IntentFactory.isUserOpen()) {
                try {
                    IntentFactory.unlockUser(null);
                } catch (SFSecureStoreException ex) {
                    JamLog.d(TAG, "Unlock DV Error:" + ex.getLocalizedMessage());
                }
            }
            changeUserStorePassword(null, userPassword);
        } else {
            try {
                IntentFactory.unlockUser(userPass);
            } catch (SFSecureStoreException ex) {
                JamLog.d(TAG, "Error:" + ex.getLocalizedMessage());
            }
        }
        IntentFactory.setRetryLimit(JAM_RETRY_LIMIT);
    }

    /**
     *
     * @return true is user storage available as well as opened
     */

    public static boolean isUserStoreAvailable() {
        // Both the vault must exist and IntentFactory must report the user store open.
        return isUserStoreExist() && isUserStoreOpen();
    }

    /**
     *
     * @return true is user storage available
     */
    public static boolean isUserStoreExist() {
        return DataVault.exists(JAM_APP_USER_STORE_ID);
    }

    /**
     *
     * @return true is user storage is open
     */
    public static boolean isUserStoreOpen() {
        return IntentFactory.isUserOpen();
    }

    /**
     * Lock the user store which is encrypted with user password
     */
    public static void lockUserStore() {
        IntentFactory.lockUser();
    }

    public static void lockSharedStore() {
        IntentFactory.lockShared();
    }

    /**
     * Opens the shared secure store.
     *
     * @return The opened shared secure store represented by a SecureStoreMarker.
     */
    public static SecureStoreMarker openJamSharedSecureStore() {

        // Both open methods use the CubeTree scope.
        SFSecureStore.Scope scope = SFSecureStore.Scope.CubeTree;

        // If the shared store is not open, a leftover database handle is closed before the marker
        // is built.
        if (!IntentFactory.isSharedOpen()) {
            EncryptedFileStore.isVaultUnlocked((DataVault) CryptoUtils.vaultStore.sharedKey);
            SqliteQueue sharedDatabase = CryptoUtils.sharedDatabase;
            if (sharedDatabase != null) {
                sharedDatabase.close();
            }
        }

        // The pair built from the pending entries supplies the two queues that SecureStoreImpl
        // takes, in first/second order.
        Pair queues = CryptoUtils.createQueues(scope, CryptoUtils.sharedPending);
        SecureStoreMarker marker = new SecureStoreImpl(CryptoUtils.sharedDatabase, CryptoUtils.sharedCache, CryptoUtils.sharedSession, (Queue) queues.first, (Queue) queues.second, scope, new Handler(CryptoUtils.appContext.getMainLooper()));

        ((SecureStoreImpl) marker).verifyDatabase();
        // Returned only after verifyDatabase has run on the new marker.
        return marker;
    }


    /**
     * @return The opened user secure store represented by a SecureStoreMarker.
     */
    public static SecureStoreMarker openJamUserSecureStore() {

        SFSecureStore.Scope scope = SFSecureStore.Scope.CubeTree;

        // Same steps as openJamSharedSecureStore, but with the user vault, database, cache,
        // session and pending entries.
        if (!(IntentFactory.isUserOpen())) {
            EncryptedFileStore.isVaultUnlocked((DataVault) CryptoUtils.vaultStore.userVault);
            SqliteQueue userDatabase = CryptoUtils.userDatabase;
            if (userDatabase != null) {
                userDatabase.close();
            }
        }

        Pair queues = CryptoUtils.createQueues(scope, CryptoUtils.userPending);
        SecureStoreMarker marker = new SecureStoreImpl(CryptoUtils.userDatabase, CryptoUtils.userCache, CryptoUtils.userSession, (Queue) queues.first, (Queue) queues.second, scope, new Handler(CryptoUtils.appContext.getMainLooper()));

        ((SecureStoreImpl) marker).verifyDatabase();
        return marker;
    }


    public static void unlockSharedStore() {
        IntentFactory.unlockShared();
    }

    /**
     * @param userPassword of user store
     * @return Status, whether store is unlocked or not
     */

    public static boolean unlockUserStoreWithPassword(String userPassword) {
        char[] userPass = userPassword == null ? null : userPassword.toCharArray();
        // Stays false unless unlockUser returns without throwing.
        boolean isUnlocked = false;
        try {
            IntentFactory.unlockUser(userPass);
            isUnlocked = true;
        } catch (SFSecureStoreException ex) {
            JamLog.e(TAG, "Error:" + ex.getLocalizedMessage());
        }
        return isUnlocked;
    }
}
