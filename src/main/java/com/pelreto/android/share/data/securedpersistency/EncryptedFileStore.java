/*
 * Creates or unlocks password-protected DataVault instances by ID and uses an AES key to encrypt
 * and decrypt files named by a hashed key in a per-vault "files" directory. A new vault gets the
 * shared default policy written into it, then two 256-bit AES keys: one handed out as hex for a
 * database and one as raw bytes for files. Queued inserts and deletes are either applied in one
 * SQLite transaction or turned into file deletions. State lives in the two instance fields. Each
 * method casts them to the type it needs, so callers must set them up first: open fills them with
 * vaults, setKey and the directory constructor fill them for file work.
 */
package com.pelreto.android.share.data.securedpersistency;

import app.vault.DataVault;
import app.vault.VaultException;
import app.vault.VaultState;

import android.content.Context;
import android.text.TextUtils;
import android.util.LruCache;
import android.util.Pair;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.AbstractQueue;
import java.util.Arrays;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.PriorityBlockingQueue;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * A class to store and retrieve files in an encrypted manner.
 */
public final class EncryptedFileStore {
    /**
     * Shared by every instance in the process. The first new vault created builds it with count 1,
     * version 4 and the flags false, and later vault creations reuse whatever it then holds.
     */
    public static VaultState defaultPolicy;

    // The shared data vault, the file encryption key, or the backing secure store.
    public Object sharedKey;

    // The user data vault, or the directory of the encrypted files.
    public Object userVault;

    /**
     * The context goes into a static field of DataVault, so the last store built sets it for every
     * vault in the process. The write is made under DataVault's lock.
     */
    public EncryptedFileStore(Context context) {
        // Hand the application context to the vault class.
        if (context == null) {
            // A null context is rejected with VaultException code 4 before DataVault's static
            // context is touched.
            throw new VaultException("Invalid parameter", 4);
        } else {
            synchronized(DataVault.lock) {
                DataVault.appContext = context;
            }
        }
    }

    /**
     * An existing ID is opened without creation and unlocked with the given password, with no
     * policy or key changes. A new ID is created, gets the default policy committed, is unlocked,
     * and gets two fresh keys. NoSuchAlgorithmException comes from KeyGenerator.
     */
    public static DataVault createVault(String dataVaultID, char[] password) throws NoSuchAlgorithmException {
        boolean vaultExists = DataVault.exists(dataVaultID);
        char[] passwordCopy = null;
        Object dvp;
        if (vaultExists) {
            dvp = new DataVault(dataVaultID, false, (char[])null);
            ((DataVault)dvp).unlock(password);
        }
        else {
            // The copy is taken before the original array goes to the DataVault constructor, and
            // the later unlock receives the copy. A null password leaves the copy null, so
            // unlock(null) is called.
            if (password != null) {
                passwordCopy = Arrays.copyOf(password, password.length);
            }
            dvp = new DataVault(dataVaultID, true, password);
            if (EncryptedFileStore.defaultPolicy == null) {
                VaultState vps = new VaultState();
                vps.count = 1;
                vps.version = 4;
                vps.dirty = false;
                vps.locked = false;
                vps.expired = false;
                vps.deleted = false;
                EncryptedFileStore.defaultPolicy = vps;
            }

            VaultState vp = EncryptedFileStore.defaultPolicy;
            ((DataVault)dvp).prepare();
            synchronized(DataVault.lock) {
                ((DataVault)dvp).beginUpdate();
                // Falls back to an empty VaultState if the shared default is null at this point.
                if (vp == null) {
                    vp = new VaultState();
                }
                // The checks run inside beginUpdate: any negative value throws before a setter
                // runs, so nothing is committed. Settings are written as follows: count to
                // MinLength, minLength to PasswordTimeout, maxLength to MinUniqueChars, flagMask
                // to LockTimeout, version to RetryLimit. With the default policy that gives
                // MinLength 1 and RetryLimit 4.
                if (vp.count < 0) {
                    throw new VaultException("Numeric argument may not be negative", 4);
                } else if (vp.minLength < 0) {
                    throw new VaultException("Numeric argument may not be negative", 4);
                } else if (vp.maxLength < 0) {
                    throw new VaultException("Numeric argument may not be negative", 4);
                } else if (vp.flagMask < 0) {
                    throw new VaultException("Numeric argument may not be negative", 4);
                } else if (vp.version < 0) {
                    throw new VaultException("Numeric argument may not be negative", 4);
                } else {
                    ((DataVault)dvp).setBoolean("DefaultPasswordAllowed", vp.active);
                    ((DataVault)dvp).setNumber(vp.count, "MinLength");
                    ((DataVault)dvp).setBoolean("HasDigits", vp.dirty);
                    ((DataVault)dvp).setBoolean("HasUpper", vp.locked);
                    ((DataVault)dvp).setBoolean("HasLower", vp.expired);
                    ((DataVault)dvp).setBoolean("HasSpecial", vp.deleted);
                    ((DataVault)dvp).setNumber(vp.minLength, "PasswordTimeout");
                    ((DataVault)dvp).setNumber(vp.maxLength, "MinUniqueChars");
                    ((DataVault)dvp).setNumber(vp.flagMask, "LockTimeout");
                    ((DataVault)dvp).setNumber(vp.version, "RetryLimit");
                    ((DataVault)dvp).commit();
                }
            }

            ((DataVault)dvp).unlock(passwordCopy);
            // The vault must already be unlocked here for putKey. VersionNumber is read with a
            // default of 1, so a vault without that value stores the key with flag 3, and only a
            // value of 0 or less selects flag 0.
            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
            keyGenerator.init(256);
            byte[] key = keyGenerator.generateKey().getEncoded();
            if ((int)((DataVault)dvp).getLong("VersionNumber", true, 1L) > 0) {
                ((DataVault)dvp).putKey("database-encryption-key", key, 3);
            } else {
                ((DataVault)dvp).putKey("database-encryption-key", key, 0);
            }

            // A second, independent generator run, so the file key never equals the database key.
            keyGenerator = KeyGenerator.getInstance("AES");
            keyGenerator.init(256);
            key = keyGenerator.generateKey().getEncoded();
            if ((int)((DataVault)dvp).getLong("VersionNumber", true, 1L) > 0) {
                ((DataVault)dvp).putKey("file-encryption-key", key, 3);
            } else {
                ((DataVault)dvp).putKey("file-encryption-key", key, 0);
            }
        }

        // On the existing-vault path the returned vault holds its earlier keys.
        return (DataVault)dvp;
    }

    /**
     * Returns false for a null vault, and also when isLocked throws VaultException, which is
     * swallowed.
     */
    public static boolean isVaultUnlocked(DataVault dataVault) {
        boolean isUnlocked = false;
        if (dataVault != null) {
            try {
                isUnlocked = !dataVault.isLocked();
            } catch (VaultException e) {
                e.getMessage();
            }
        }

        return isUnlocked;
    }

    /**
     * Once a field holds a vault, later calls ignore dataVaultID and only unlock it if locked. The
     * shared vault is then unlocked with null, not the given password; the user vault uses the
     * given password.
     */
    public void open(String dataVaultID, boolean shared, char[] password) throws NoSuchAlgorithmException {
        if (TextUtils.isEmpty(dataVaultID)) {
            throw new IllegalArgumentException("dataVaultID argument is empty or null");
        } else {
            if (shared) {
                if (sharedKey == null) {
                    sharedKey = createVault(dataVaultID, password);
                } else if (((DataVault) sharedKey).isLocked()) {
                    ((DataVault) sharedKey).unlock(null);
                }
            } else if (userVault == null) {
                userVault = createVault(dataVaultID, password);
            } else if (((DataVault) userVault).isLocked()) {
                ((DataVault) userVault).unlock(password);
            }

        }
    }

    /**
     * Needs open() to have filled userVault with an unlocked vault, else AssertionError. Verifying
     * and updating under DataVault.lock keeps both steps from interleaving with createVault's
     * policy write. If verifyPassword throws, updatePassword is not reached.
     */
    public void changePassword(char[] oldPassword, char[] newPassword) {
        DataVault dataVault = (DataVault) userVault;
        if (dataVault == null || dataVault.isLocked()) {
            throw new AssertionError("DataVault is null or locked. Use life cycle methods to instantiate/open before use");
        }

        synchronized(DataVault.lock) {
            dataVault.verifyPassword(oldPassword);
            dataVault.updatePassword(newPassword);
        }
    }

    /**
     * sharedKey must hold a SecureStoreImpl here. Every item is snapshotted, and missing cache
     * entries are seeded with a null value before any database or file work. The passed queue
     * itself is never drained.
     */
    public void processQueue(ConcurrentLinkedQueue<InsertQueueItem> queue) {
        SecureStoreImpl store = (SecureStoreImpl) sharedKey;
        InsertQueueItem[] insertQueueItems = new InsertQueueItem[queue.size()];
        insertQueueItems = queue.toArray(insertQueueItems);
        // Cache every queued item that is not cached yet.
        for (InsertQueueItem insertQueueItem : insertQueueItems) {
            // The cache is keyed by VaultUtils.buildKey(key, type, scope) of the store.
            if (((LruCache) store.cache.store).get(VaultUtils.buildKey(insertQueueItem.key, insertQueueItem.type, store.scope)) == null) {
                store.cache.cacheValue(insertQueueItem.key, null, insertQueueItem.type, store.scope, insertQueueItem.expiration, insertQueueItem.initializationVector);
            }
        }
        if (store.database != null && store.database.isOpen()) {
            // The whole queue is appended to pendingOperations, which is then fully drained below,
            // together with anything already pending.
            store.pendingOperations.addAll(queue);
            SqliteQueue sqlDatabase = store.database;
            Queue<QueueEntry> queueEntries = store.pendingOperations;
            ResultNotifier notifier = new ResultNotifier(this);
            // Locks the SqliteQueue object, so two callers cannot run transactions on it at once.
            synchronized(sqlDatabase) {
                try {
                    if (sqlDatabase.database.isOpen()) {
                        ConcurrentLinkedQueue<QueueEntry> remainingEntries = new ConcurrentLinkedQueue<>();
                        int insertCount = 0;
                        int deleteCount = 0;
                        sqlDatabase.database.beginTransaction();
                        try {

                        while(!queueEntries.isEmpty()) {
                            QueueEntry queueEntry = queueEntries.poll();
                            Pair result;
                            // Any action other than INSERT is treated as a delete.
                            if (queueEntry.action == SFSecureStoreQueueItem.Action.INSERT) {
                                result = sqlDatabase.upsert((InsertQueueItem)queueEntry);
                            } else {
                                result = sqlDatabase.delete(queueEntry);
                            }

                            // A null result drops the entry uncounted. Otherwise first says
                            // whether it succeeded and second is an entry to retry. Example: two
                            // inserts succeed and one delete fails with a retry entry, giving
                            // insertCount 2, deleteCount 0 and one remaining entry.
                            if (result != null) {
                                boolean operationSuccess = (Boolean)result.first;
                                if (operationSuccess) {
                                    switch(queueEntry.action) {
                                        case INSERT:
                                            ++insertCount;
                                            break;
                                        case DELETE:
                                            ++deleteCount;
                                    }
                                }

                                QueueEntry remainingEntry = (QueueEntry)result.second;
                                if (remainingEntry != null) {
                                    remainingEntries.add(remainingEntry);
                                }
                            }
                        }

                        // Reached only if the loop did not throw. On an exception, endTransaction
                        // rolls back, the catch below discards the error, the notifier is skipped,
                        // and entries already polled are gone from pendingOperations.
                        sqlDatabase.database.setTransactionSuccessful();
                        } finally {
                            sqlDatabase.database.endTransaction();
                        }
                        // Runs after endTransaction, so the counts are reported once the
                        // transaction is closed.
                        notifier.flushQueue(insertCount, deleteCount, remainingEntries);
                    }
                } catch (Exception e) {
                    e.getMessage();
                }

            }
        } else {
            // With no open database, every queued item, inserts included, becomes a file deletion,
            // and the deletion count is ignored.
            PriorityBlockingQueue<QueueEntry> queueEntriesPriorityQueue = new PriorityBlockingQueue<>(queue);
            store.fileStore.deleteFiles(queueEntriesPriorityQueue, result -> { });
        }
    }

    /**
     * Does nothing and never calls the callback unless a key is set. Otherwise it drains the queue
     * and counts only files that existed and were removed.
     */
    public void deleteFiles(AbstractQueue<QueueEntry> queueEntries, DeleteCallback callback) {
        synchronized(this) {
            if (this.hasSharedKey()) {
                int deleteCount = 0;

                while(!queueEntries.isEmpty()) {
                    QueueEntry queueEntry = queueEntries.poll();
                    String fileName = VaultUtils.buildHashedKey(queueEntry.key, queueEntry.type, queueEntry.scope);

                    // userVault must hold the directory path set by the two-argument constructor.
                    File outputFile = new File((String) userVault, fileName);
                    if (outputFile.exists() && outputFile.delete()) {
                        ++deleteCount;
                    }
                }

                callback.onComplete(deleteCount);
            }

        }
    }

    /**
     * Requires sharedKey to be null or a SecretKeySpec; any other type makes the cast throw
     * ClassCastException.
     */
    public synchronized boolean hasSharedKey() {
        SecretKeySpec key = (SecretKeySpec) this.sharedKey;
        boolean keySet = key != null;
        return keySet;
    }

    /**
     * Leaves both fields null and DataVault's context unchanged.
     */
    public EncryptedFileStore() {
    }

    /**
     * userVault becomes the store directory for the vault ID plus "/files". The directory is
     * created if missing, and the mkdirs result is not checked.
     */
    public EncryptedFileStore(Context context, String dataVaultID) {
        String storeDir = VaultUtils.getStoreDirectory(context, dataVaultID);
        userVault = storeDir + File.separator + "files";
        File storeDirectory = new File((String) userVault);
        if (!storeDirectory.exists()) {
            storeDirectory.mkdirs();
        }
    }

    /**
     * Returns null when the file does not exist or decryption throws one of the caught exceptions.
     * ivBytes must be the IV given to writeFile for the same key, type and scope, since the file
     * holds only ciphertext. IvParameterSpec throws NullPointerException for a null array.
     */
    public byte[] readFile(String key, SFSecureStore.Type type, SFSecureStore.Scope scope, byte[] ivBytes) {
        byte[] dataBytes = null;
        String fileName = VaultUtils.buildHashedKey(key, type, scope);
        File inputFile = new File((String) userVault, fileName);
        if (inputFile.exists()) {
            BufferedInputStream inputStream = null;

            //Get the bytes from the encrypted file.
            byte[] encryptedBytes = null;
            try {
                inputStream = new BufferedInputStream(new FileInputStream(inputFile));
                // The length is cast to int, so the whole file is read into one array in a single
                // read call.
                int fileSize = (int)inputFile.length();
                encryptedBytes = new byte[fileSize];
                inputStream.read(encryptedBytes, 0, fileSize);
            } catch(FileNotFoundException e) {
            } catch(IOException e) {
            } finally {
                if(inputStream != null) {
                    try {
                        inputStream.close();
                    } catch(IOException e) {
                    }
                }
            }

            //Decrypt the bytes.
            dataBytes = null;
            // Runs even if reading failed, in which case encryptedBytes may still be null.
            try {
                IvParameterSpec iV = new IvParameterSpec(ivBytes);
                dataBytes = FailureWrapper.decrypt(encryptedBytes, (SecretKeySpec) this.sharedKey, iV);
            } catch(InvalidKeyException ex) {
            } catch(NoSuchAlgorithmException ex) {
            } catch(NoSuchPaddingException ex) {
            } catch(InvalidAlgorithmParameterException ex) {
            } catch(IllegalBlockSizeException ex) {
            } catch(BadPaddingException ex) {
            }
        }
        return dataBytes;
    }

    public boolean writeFile(FileRecord item, byte[] ivBytes) {
        // Returns false without touching the disk when setKey has not been called.
        if(!hasSharedKey()) return false;

        //Encrypt the data using the sharedKey property.
        byte[] encryptedBytes = null;
        try {
            // The bytes written are item.data; ivBytes is the IV passed to encrypt.
            encryptedBytes = FailureWrapper.encrypt(item.data, (SecretKeySpec) this.sharedKey, new IvParameterSpec(ivBytes));
        } catch(InvalidKeyException ex) {
        } catch(NoSuchAlgorithmException ex) {
        } catch(NoSuchPaddingException ex) {
        } catch(InvalidAlgorithmParameterException ex) {
        } catch(IllegalBlockSizeException ex) {
        } catch(BadPaddingException ex) {
        }

        //If encryption is successful write the encrypted data to the file.
        if(encryptedBytes != null) {
            FileOutputStream outputStream = null;
            try {
                String fileName = VaultUtils.buildHashedKey(item.key, item.type, item.scope);
                File outputFile = new File((String) userVault, fileName);
                // Opening truncates any existing file with the same hashed name, so a second write
                // for the same item replaces the first.
                outputStream = new FileOutputStream(outputFile);
                outputStream.write(encryptedBytes);
                outputStream.flush();
                outputStream.close();
                // Setting the stream to null after closing keeps the finally block from closing it
                // again.
                outputStream = null;
            } catch(FileNotFoundException ex) {
                return false;
            } catch(IOException ex) {
                return false;
            } finally {
                if(outputStream != null) {
                    try {
                        outputStream.close();
                    } catch(IOException ex) {
                    }
                }
            }

            return true;
        }

        return false;
    }

    /**
     * Returns null for a missing or locked vault. Otherwise it returns the hex form of the key
     * stored under "database-encryption-key", which createVault put there. The fields must hold
     * DataVault instances, as set by open.
     */
    public char[] getDatabaseKey(SFDataVaultManager.EncryptionKeyType keyType) {
        char[] hexKey = null;

        switch (keyType) {
            case USER:
                if (userVault != null && !((DataVault) userVault).isLocked())
                    hexKey = VaultUtils.toHex(((DataVault) userVault).getKey("database-encryption-key"));
                break;
            case SHARED:
                if (sharedKey != null && !((DataVault) sharedKey).isLocked())
                    hexKey = VaultUtils.toHex(((DataVault) sharedKey).getKey("database-encryption-key"));
                break;
        }
        return hexKey;
    }

    /**
     * Same checks as getDatabaseKey, but returns the raw bytes of "file-encryption-key" without
     * hex conversion.
     */
    public byte[] getFileKey(SFDataVaultManager.EncryptionKeyType keyType) {
        byte[] byteKey = null;

        switch (keyType) {
            case USER:
                if (userVault != null && !((DataVault) userVault).isLocked()) {
                    byteKey = ((DataVault) userVault).getKey("file-encryption-key");
                }
                break;
            case SHARED:
                if (sharedKey != null && !((DataVault) sharedKey).isLocked()) {
                    byteKey = ((DataVault) sharedKey).getKey("file-encryption-key");
                }
                break;
        }
        return byteKey;
    }

    /**
     * Replaces whatever sharedKey held, a vault included, with an AES key spec. SecretKeySpec
     * throws IllegalArgumentException for a null or empty array. The method is synchronized on
     * this, the same monitor hasSharedKey and deleteFiles use.
     */
    public synchronized void setKey(byte[] sharedKey) {
        SecretKeySpec keySpec = new SecretKeySpec(sharedKey, "AES");
        this.sharedKey = keySpec;
    }

}
