package com.pelreto.android.share.data.securedpersistency;

/**
 * Only two key kinds exist: SHARED and USER.
 */
public enum  SFDataVaultManager$EncryptionKeyType {
	SHARED, 
	USER
}
