/*
 * Adapts three callback interfaces onto static handlers of ContentDetailActivity, so one instance
 * can be passed wherever a progress-dialog cancel, a confirm-dialog OK or an image-load callback
 * is expected. Only the cancel path reads kind_; image loads and OK clicks behave the same for
 * every kind.
 */
package com.sap.jam.android.group.content.ui.kt;

import android.content.DialogInterface;
import android.widget.ImageView;

import com.sap.jam.android.common.ui.dialog.ConfirmDialog;
import com.sap.jam.android.common.ui.dialog.ProgressBarDialog;

import app.photoview.ImageLoadCallback;

public final class ContentDetailDialogCallback implements ProgressBarDialog.Callback, ConfirmDialog.OkCallback, ImageLoadCallback {
    public final ContentDetailActivity activity;
    /**
     * Used only by onCancel: 0 cancels the open-with action, and any other value cancels the
     * new-version upload.
     */
    public final int kind_;

    public ContentDetailDialogCallback(ContentDetailActivity contentDetailActivity, int kind) {
        this.kind_ = kind;
        this.activity = contentDetailActivity;
    }

    @Override // app.photoview.ImageLoadCallback
    public void onImageLoaded(ImageView imageView, float x, float y) {
        // The image view and both coordinates pass unchanged to the photo-tap handler.
        ContentDetailActivity$renderContentDetail$1.onPhotoTap(this.activity, imageView, x, y);
    }

    @Override // com.sap.jam.android.common.ui.dialog.ProgressBarDialog.Callback
    public void onCancel(DialogInterface dialog) {
        switch (this.kind_) {
            case 0:
                ContentDetailActivity.cancelOpenWith(this.activity, dialog);
                break;
            default:
                ContentDetailActivity.cancelUploadNewVersion(this.activity, dialog);
                break;
        }
    }

    @Override // com.sap.jam.android.common.ui.dialog.ConfirmDialog.OkCallback
    public void onOkClicked() {
        // The delete path needs nothing from the dialog, so only the activity is passed.
        ContentDetailActivity.onDeleteConfirmed(this.activity);
    }
}
