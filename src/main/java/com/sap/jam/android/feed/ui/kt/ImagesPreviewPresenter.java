/*
 * Callbacks an image preview list raises: add requested, item removal.
 */
package com.sap.jam.android.feed.ui.kt;

public interface ImagesPreviewPresenter {
    void onClickAdd();

    void onItemRemoval(int position, int count);
}
