/*
 * Contract for presenters that the view drives through resume, pause and destroy.
 */
package com.sap.jam.android.mvp.presenter;

public interface LifecyclePresenter {
    public void resume();
    public void pause();
    public void destroy();
}
