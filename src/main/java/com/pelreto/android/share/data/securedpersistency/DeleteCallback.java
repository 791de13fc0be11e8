/*
 * Callback interface through which a finished delete reports a single integer result.
 */
package com.pelreto.android.share.data.securedpersistency;

public interface DeleteCallback {
    void onComplete(int result);
}
