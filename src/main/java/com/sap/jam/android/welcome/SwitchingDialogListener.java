/*
 * Dialog click listener that dispatches on kind. Kind 0 casts target to AuthenticateActivity and
 * calls cancelAndFinish; any other value casts it to Runnable and calls runRetryAction. Both pass
 * the dialog and button index, and a target that does not match its kind throws
 * ClassCastException.
 */
package com.sap.jam.android.welcome;

import android.content.DialogInterface;

public final class SwitchingDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public SwitchingDialogListener(Object t, int kind) {
        this.kind = kind;
        this.target = t;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (kind) {
            case 0:
                AuthenticateActivity.cancelAndFinish((AuthenticateActivity) target, dialogInterface, i);
                return;
            default:
                AuthenticateActivity.runRetryAction((Runnable) target, dialogInterface, i);
                return;
        }
    }
}
