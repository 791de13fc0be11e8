/*
 * Click listener for the document preview fragment: index 0 sends a click to the file-name
 * handler, and any other index to the remove handler. Each call passes the held fragment and the
 * clicked view.
 */
package com.sap.jam.android.feed.ui.kt;

import android.view.View;

public final class DocumentPreviewClickListener implements View.OnClickListener {
    public final int index;
    public final PostDocumentPreviewFragment fragment;

    public DocumentPreviewClickListener(PostDocumentPreviewFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                PostDocumentPreviewFragment.performFileNameClick(this.fragment, view);
                return;
            default:
                PostDocumentPreviewFragment.performRemoveClick(this.fragment, view);
                return;
        }
    }
}
