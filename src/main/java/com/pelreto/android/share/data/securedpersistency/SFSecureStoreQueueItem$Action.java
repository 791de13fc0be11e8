package com.pelreto.android.share.data.securedpersistency;

/**
 * InsertQueueItem always passes INSERT to its superclass constructor.
 */
enum  SFSecureStoreQueueItem$Action{
        INSERT,
        DELETE
    }
