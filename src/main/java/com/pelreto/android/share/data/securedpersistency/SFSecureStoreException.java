package com.pelreto.android.share.data.securedpersistency;

import app.vault.VaultException;

/**
 * Checked exception carrying a message and its VaultException cause.
 */
public final class SFSecureStoreException extends Exception {
    /**
     * Reasons for a secure store exception.
     */
    public  enum  Reason {
        // Catch all exception
        UNKNOWN,

        // Invalid password
        INVALID_PASSWORD,

        // Encryption key deleted
        ENCRYPTION_KEYS_DELETED,

        // User entered password doesn't comply with device password policy
        PASSWORD_NOT_POLICY_COMPLIANT

    }

    public SFSecureStoreException(String message, VaultException cause, Reason reason) {
        super(message, cause);
    }
}
