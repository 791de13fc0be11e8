package com.pelreto.android.share.data.securedpersistency;

/**
 * Marker interface.
 */
public interface SecureStoreMarker {
}
