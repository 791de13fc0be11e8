package com.pelreto.android.share.data.securedpersistency;

/**
 * CacheTimes
 *
 * When a value is cached, the value of the cacheTime field can be recorded so that the cached value does not
 * live beyond the value in the database.
 *
 */
public final class CacheTimes {

    public final long cacheTime;
    public final long storeTime;

    /**
     * Both are zero; putSerialized passes them on as the expiration and timestamp.
     */
    public CacheTimes() {
        cacheTime = 0;
        storeTime = 0;
    }
}
