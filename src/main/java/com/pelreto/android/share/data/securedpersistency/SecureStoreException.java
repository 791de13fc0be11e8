package com.pelreto.android.share.data.securedpersistency;

import app.vault.VaultException;

/**
 * Checked exception carrying a message and its VaultException cause.
 */
public final class SecureStoreException extends Exception {
    public SecureStoreException(String str, VaultException cause, SFSecureStoreException$Reason reason) {
        super(str, cause);
        if(reason == null) {
            SFSecureStoreException$Reason unknownReason = SFSecureStoreException$Reason.UNKNOWN;
        }
    }
}
