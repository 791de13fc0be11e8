package com.pelreto.android.share.data.securedpersistency;

/**
 * CacheTimes
 *
 * When a value is cached, the value of the expiration field can be recorded so that the cached value does not
 * live beyond the value in the database.
 *
 */
public final class CacheTimes {

    public final long expiration;
    public final long timestamp;

    /**
     * Both are zero; put passes them on as the expiration and timestamp.
     */
    public CacheTimes() {
        expiration = 0;
        timestamp = 0;
    }
}
