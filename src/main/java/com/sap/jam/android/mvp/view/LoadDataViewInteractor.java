/*
 * View contract for screens that load data: it reports errors and marks when loading starts and
 * finishes.
 */
package com.sap.jam.android.mvp.view;

import android.content.Context;

public interface LoadDataViewInteractor<T extends Context> extends VInteractor<T> {
    public void showError(String message);
    public void startLoading();
    public void finishLoading();
}
