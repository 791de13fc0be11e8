package com.pelreto.android.share.data.securedpersistency;

/**
 * Reasons for a secure store exception.
 */
public  enum  SFSecureStoreException$Reason {
    // Catch all exception
    UNKNOWN,

    // Invalid password
    INVALID_PASSWORD,

    // Encryption key deleted
    ENCRYPTION_KEYS_DELETED,

    // User entered password doesn't comply with device password policy
    PASSWORD_NOT_POLICY_COMPLIANT

}
