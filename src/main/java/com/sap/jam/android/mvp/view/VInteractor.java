/*
 * Generic view contract that hands the presenter a context object of type T.
 */
package com.sap.jam.android.mvp.view;

public interface VInteractor<T> {
    public T getCtx();
}
