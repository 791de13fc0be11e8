/*
 * Builds activity intents from key-value pairs and offers several aliases that all start
 * activities the same way. It also opens and closes the two secure stores, shared and user, whose
 * state lives in CryptoUtils. Unlocking opens the store's vault through vaultStore, then opens or
 * reuses the store's database and file store with keys taken from the vault. Locking drops the
 * vault's session key, closes the database and clears the file key. Every store method is
 * synchronized on the class, so unlock and lock of either store never interleave.
 */
package com.pelreto.android.share.data.securedpersistency;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.os.BundleKt;

import app.vault.DataVault;
import app.vault.VaultException;

import java.security.NoSuchAlgorithmException;

import kotlin.Pair;

/**
 * Activity intents from key-value pairs, text helpers, and locking and unlocking of
 * the shared and the user secure store.
 */
public final class IntentFactory {
    /**
     * These ids name the vaults inside vaultStore and also name each store's database and file
     * store.
     */
    static final String SHARED_STORE_ID = "A250F263-82AC-4EE0-9157-DB30D86EADF1";
    static final String USER_STORE_ID = "jam_app_user_store_id_1.0";

    @SafeVarargs
    public static Intent createIntent(Context context, Class<?> target, Pair<String, ?>... extras) {
        // With no pairs, the intent carries no extras bundle at all.
        Intent intent = new Intent(context, target);
        if (extras.length > 0) {
            intent.putExtras(BundleKt.bundleOf(extras));
        }
        return intent;
    }

    @SafeVarargs
    public static void startActivity(Context context, Class<?> target, Pair<String, ?>... extras) {
        context.startActivity(createIntent(context, target, extras));
    }

    @SafeVarargs
    public static void start(Context context, Class<?> target, Pair<String, ?>... extras) {
        // This method and the two aliases below only forward to startActivity.
        startActivity(context, target, extras);
    }

    @SafeVarargs
    public static void launch(Context context, Class<?> target, Pair<String, ?>... extras) {
        startActivity(context, target, extras);
    }

    @SafeVarargs
    public static void launchActivity(Context context, Class<?> target, Pair<String, ?>... extras) {
        startActivity(context, target, extras);
    }

    @SafeVarargs
    public static void startActivityForResult(Activity activity, Class<?> target, int requestCode, Pair<String, ?>... extras) {
        // The two methods below forward here, so every result launch builds its intent the same
        // way.
        activity.startActivityForResult(createIntent(activity, target, extras), requestCode);
    }

    @SafeVarargs
    public static void startForResult(Activity activity, Class<?> target, int requestCode, Pair<String, ?>... extras) {
        startActivityForResult(activity, target, requestCode, extras);
    }

    @SafeVarargs
    public static void launchForResult(Activity activity, Class<?> target, int requestCode, Pair<String, ?>... extras) {
        startActivityForResult(activity, target, requestCode, extras);
    }

    /**
     * Sets the text only when it differs, so that an unchanged binding keeps the cursor and spans.
     */
    public static void setText(TextView view, CharSequence text) {
        if (!TextUtils.equals(view.getText(), text)) {
            view.setText(text);
        }
    }

    /**
     * The shared store's vault has no password.
     */
    public static synchronized void unlockShared() {
        try {
            // A NoSuchAlgorithmException becomes an unchecked IllegalStateException, so callers
            // need not handle it.
            CryptoUtils.vaultStore.open(SHARED_STORE_ID, true, null);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        // Runs only after the vault is open, because the keys are read from it.
        CryptoUtils.sharedDatabase = openDatabase(CryptoUtils.sharedDatabase, SHARED_STORE_ID,
                CryptoUtils.vaultStore.getDatabaseKey(SFDataVaultManager.EncryptionKeyType.SHARED));
        CryptoUtils.sharedCache = openFiles(CryptoUtils.sharedCache, SHARED_STORE_ID,
                CryptoUtils.vaultStore.getFileKey(SFDataVaultManager.EncryptionKeyType.SHARED));
    }

    /**
     * Creates the user's vault with the password if there is none, else unlocks it with the
     * password. A wrong password throws with the reason INVALID_PASSWORD.
     */
    public static synchronized void unlockUser(char[] password) throws SFSecureStoreException {
        try {
            CryptoUtils.vaultStore.open(USER_STORE_ID, false, password);
        } catch (VaultException e) {
            // Only VaultException code 5 maps to INVALID_PASSWORD; every other code is reported
            // with a null reason.
            throw new SFSecureStoreException(e.getMessage(), e,
                    e.code == 5 ? SFSecureStoreException.Reason.INVALID_PASSWORD : null);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        // Reached only when the vault opened, so a wrong password leaves the database and files
        // untouched.
        CryptoUtils.userDatabase = openDatabase(CryptoUtils.userDatabase, USER_STORE_ID,
                CryptoUtils.vaultStore.getDatabaseKey(SFDataVaultManager.EncryptionKeyType.USER));
        CryptoUtils.userCache = openFiles(CryptoUtils.userCache, USER_STORE_ID,
                CryptoUtils.vaultStore.getFileKey(SFDataVaultManager.EncryptionKeyType.USER));
    }

    /**
     * An existing database object is reused and reopened with the current key, so repeated unlocks
     * do not create duplicates.
     */
    private static SqliteQueue openDatabase(SqliteQueue database, String storeId, char[] key) {
        if (database == null) {
            database = new SqliteQueue(CryptoUtils.appContext, storeId, key);
        }
        database.open(key);
        return database;
    }

    /**
     * An existing file store is reused and only its key is replaced.
     */
    private static EncryptedFileStore openFiles(EncryptedFileStore files, String storeId, byte[] key) {
        if (files == null) {
            files = new EncryptedFileStore(CryptoUtils.appContext, storeId);
        }
        files.setKey(key);
        return files;
    }

    public static synchronized void lockShared() {
        lock((DataVault) CryptoUtils.vaultStore.sharedKey, CryptoUtils.sharedDatabase, CryptoUtils.sharedCache);
    }

    public static synchronized void lockUser() {
        lock((DataVault) CryptoUtils.vaultStore.userVault, CryptoUtils.userDatabase, CryptoUtils.userCache);
    }

    // The file key is dropped too, so that nothing is written or deleted while the store is locked.
    private static void lock(DataVault vault, SqliteQueue database, EncryptedFileStore files) {
        // The vault is locked only when unlocked, so a vault that was never opened is skipped. The
        // database and files are still closed either way.
        if (EncryptedFileStore.isVaultUnlocked(vault)) {
            vault.lock();
        }
        if (database != null) {
            database.close();
        }
        if (files != null) {
            files.sharedKey = null;
        }
    }

    public static synchronized boolean isSharedOpen() {
        // Open means the vault is unlocked and the database exists and is open; the file store is
        // not checked.
        return EncryptedFileStore.isVaultUnlocked((DataVault) CryptoUtils.vaultStore.sharedKey)
                && CryptoUtils.sharedDatabase != null && CryptoUtils.sharedDatabase.isOpen();
    }

    public static synchronized boolean isUserOpen() {
        return EncryptedFileStore.isVaultUnlocked((DataVault) CryptoUtils.vaultStore.userVault)
                && CryptoUtils.userDatabase != null && CryptoUtils.userDatabase.isOpen();
    }

    /**
     * Whether the user's vault was last opened or given an empty password.
     */
    public static synchronized boolean isDefaultPasswordUsed() {
        DataVault vault = (DataVault) CryptoUtils.vaultStore.userVault;
        // False when the user vault has not been set up yet.
        return vault != null && vault.passwordEmpty;
    }

    /**
     * Wrong passwords past this many delete the user's vault.
     */
    public static synchronized void setRetryLimit(int limit) {
        DataVault vault = (DataVault) CryptoUtils.vaultStore.userVault;
        if (vault != null) {
            // RetryLimit is stored under the config key, so this works while the vault is locked.
            // A deleted vault throws code 3, and a missing vault is skipped.
            vault.setNumber(limit, "RetryLimit");
        }
    }
}
