/*
 * Shows an informational alert with a single OK button and reuses ConfirmDialog's argument keys
 * and builder. create stores the title and message resources both in fields and in the arguments,
 * and getDialogBuilder reads them back from the arguments. The inherited OK callback is not bound
 * to the button but fires from onDismiss, so it runs whenever the dialog goes away.
 */
package com.sap.jam.android.common.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.sap.jam.android.common.util.GuiUtility;

/**
 * Dialog showing informative message.
 */

public class HintMsgDialog extends ConfirmDialog {

  /**
   * Creates a hint message dialog.
   *
   * @param titleRes string resource for dialog's title.
   * @param msgRes   string resource for dialog's message.
   * @return instance of HintMsgDialog class
   */
  public static HintMsgDialog create(final int titleRes, final int msgRes) {
    final HintMsgDialog hintMsgDialog = new HintMsgDialog();
    hintMsgDialog.titleRes = titleRes;
    hintMsgDialog.msgRes = msgRes;
    final Bundle args = new Bundle();
    args.putInt(ARG_TITLE_RES, titleRes);
    args.putInt(ARG_MSG_RES, msgRes);
    hintMsgDialog.setArguments(args);
    return hintMsgDialog;
  }

  @Override
  public Dialog onCreateDialog(final Bundle savedInstanceState) {

    // The null listener makes OK simply close the dialog, and closing reaches the callback through
    // onDismiss.
    final AlertDialog alertDialog = getDialogBuilder()
      .setPositiveButton(android.R.string.ok, null)
      .create();

    alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {

      @Override
      public void onShow(final DialogInterface dialog) {
        final int linkColor = GuiUtility.getLinkColor(getActivity());

        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(linkColor);
        alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(linkColor);
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(linkColor);
      }
    });

    return alertDialog;
  }

  @Override
  public void onDismiss(final DialogInterface dialog) {
       // Fires on any dismissal, whether from the OK button or another way of closing, so the
       // callback cannot tell which one ended the dialog.
       if(okCallback != null) {
         okCallback.onOkClicked();
       }
  }
}
