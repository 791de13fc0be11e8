package com.pelreto.android.share.data.securedpersistency;

/**
 * The kinds of data vault encryption keys.
 */
public final class SFDataVaultManager {
    /**
     * Only two key kinds exist: SHARED and USER.
     */
    public enum  EncryptionKeyType {
    	SHARED, 
    	USER
    }
}
