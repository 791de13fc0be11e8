package com.sap.jam.android.common.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;


import com.sap.jam.android.common.util.GuiUtility;
import com.sap.jam.android.googleplay.RatingReminderDialog;
import com.sap.jam.android.media.MediaSizeSelectionFragment;

public final class DialogShowListener implements DialogInterface.OnShowListener
{
    public final int kind;

    public final Object target;
    public final Dialog dialog;

    /**
     * This constructor always uses kind 2, so target is a MediaSizeSelectionFragment.
     */
    public DialogShowListener(AlertDialog dialog, MediaSizeSelectionFragment target) {
        kind = 2;
        this.dialog = dialog;
        this.target = target;
    }

    /**
     * The first argument becomes target and the second becomes the dialog.
     */
    public DialogShowListener(Object target, Dialog dialog, int kind) {
        this.kind = kind;
        this.target = target;
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {

        // Kinds 1 and 2 cast the dialog to AlertDialog. Any other kind casts it to the AppCompat
        // AlertDialog and target to RatingReminderDialog. A mismatched pair throws
        // ClassCastException when the dialog is shown.
        switch (kind) {
        case 1: GuiUtility.onDialogShow((Context) target, (AlertDialog)dialog, dialogInterface);
        break;
        case 2: MediaSizeSelectionFragment.onDialogShowStyleButton((AlertDialog) dialog, (MediaSizeSelectionFragment) target, dialogInterface);
        break;
        default: RatingReminderDialog.onDialogShow((RatingReminderDialog) target, (androidx.appcompat.app.AlertDialog) dialog, dialogInterface);
        break;
        }

    }
}
