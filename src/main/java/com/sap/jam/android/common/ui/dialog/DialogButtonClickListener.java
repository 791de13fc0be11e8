/*
 * Routes a dialog button click to one of four static handlers, chosen by kind, passing the two
 * stored objects with the dialog and the clicked button's which value.
 */
package com.sap.jam.android.common.ui.dialog;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.sap.jam.android.media.MediaSizeSelectionFragment;
import com.sap.jam.android.v2.home.HomeActivity;

import r3.l_2;

public final class DialogButtonClickListener implements DialogInterface.OnClickListener
{
    public final int kind;

    public final Object target;
    public final Object input;

    /**
     * The first argument becomes target and the second becomes input, and onClick casts them to
     * the types the chosen kind expects, so a mismatched pair throws ClassCastException on click.
     */
    public DialogButtonClickListener(Object toBeInjected, Object target, int flag) {
        kind = flag;
        this.target = toBeInjected;
        this.input = target;
    }

    @Override
    public final void onClick(DialogInterface param1, int param2) {

        switch (kind) {
        case 0: NumberPickerDialog.onPositiveButtonClick((NumberPickerDialog) target, (NumberPicker) input, param1, param2);
        break;
        case 1: TextInputDialog.onOkButtonClicked((TextInputDialog) target, (EditText) input, param1, param2);
        break;
        case 2: MediaSizeSelectionFragment.onPositiveButtonClick((l_2) target, (MediaSizeSelectionFragment) input, param1, param2);
        break;
        // Any kind other than 0, 1 or 2 reaches the HomeActivity handler.
        default: HomeActivity.onDialogButtonClick((String) target, (HomeActivity) input, param1, param2);
        }

    }
}
