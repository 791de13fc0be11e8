/*
 * Click listener used by the image preview adapter and the image preview fragment. Index 0 sends
 * the click to the adapter's add handler. Index 1 sends it to the disabled-add handler. Any other
 * index sends it to the fragment's remove button handler.
 */
package com.sap.jam.android.feed.ui.kt;

import android.view.View;

public final class PreviewClickDispatcher implements View.OnClickListener {
    public final int index;
    public final Object target;

    public PreviewClickDispatcher(Object obj, int i) {
        this.index = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.index;
        Object obj = this.target;
        switch (i) {
            case 0:
                ImagesPreviewAdapter.onAddClicked((ImagesPreviewAdapter) obj, view);
                return;
            case 1:
                // For index 1 the stored target must be a View, not the adapter; otherwise the
                // cast throws.
                ImagesPreviewAdapter.onDisabledAddClicked((View) obj, view);
                return;
            default:
                PostImagePreviewFragment.onRemoveButtonClicked((PostImagePreviewFragment) obj, view);
                return;
        }
    }
}
