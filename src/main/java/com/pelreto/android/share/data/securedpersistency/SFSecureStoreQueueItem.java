package com.pelreto.android.share.data.securedpersistency;

/**
 * The kinds of queued secure store operations.
 */
public final class SFSecureStoreQueueItem {
    /**
     * InsertQueueItem always passes INSERT to its superclass constructor.
     */
    enum  Action{
        INSERT,
        DELETE
    }
}
