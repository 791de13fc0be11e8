package com.sap.jam.android.common.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.sap.jam.android.common.util.GuiUtility;

/**
 * Dialog with Ok and cancel button.
 *
 */
public class ConfirmDialog extends DialogFragment {

  /**
   * Callback interface for handling Ok button action.
   */
  public interface OkCallback {

    /**
     * Ok button has been clicked.
     */
    void onOkClicked();
  }

  /**
   * Callback interface for handling cancel button action.
   */
  public interface CancelCallback {

    /**
     * Cancel button has been clicked.
     */
    void onCancelClicked();
  }

  static final String ARG_TITLE_RES = "titleRes";

  static final String ARG_MSG_RES = "msgRes";

  protected int titleRes;

  protected int msgRes;

  /**
   * Both callbacks are optional. With a null callback, its button only closes the dialog, since
   * AlertDialog buttons dismiss on their own.
   */
  protected OkCallback okCallback;

  protected CancelCallback cancelCallback;

  /**
   * Create dialog with title and message.
   *
   * @param titleRes string resource for dialog's title.
   * @param msgRes   string resource for dialog's message.
   * @return instance of ConfirmDialog class
   */
  public static ConfirmDialog create(final int titleRes, final int msgRes) {
    final ConfirmDialog dialog = new ConfirmDialog();
    dialog.titleRes = titleRes;
    dialog.msgRes = msgRes;
    final Bundle args = new Bundle();
    args.putInt(ARG_TITLE_RES, titleRes);
    args.putInt(ARG_MSG_RES, msgRes);
    dialog.setArguments(args);
    return dialog;
  }

  /**
   * Retrieves dialog builder.
   *
   * @return instance of AlertDialog.Builder
   */
  public AlertDialog.Builder getDialogBuilder() {
    // Carries only the title and message, so subclasses can add their own buttons. HintMsgDialog
    // uses it this way.
    final Bundle args = getArguments();
    if (args != null) {
      this.titleRes = args.getInt(ARG_TITLE_RES, this.titleRes);
      this.msgRes = args.getInt(ARG_MSG_RES, this.msgRes);
    }
    final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setTitle(this.titleRes).setMessage(this.msgRes);

    return builder;
  }

  @Override
  public Dialog onCreateDialog(final Bundle savedInstanceState) {
    final AlertDialog alertDialog = getDialogBuilder()
      .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

        @Override
        public void onClick(final DialogInterface dialog, final int which) {
          if (okCallback != null) {
            okCallback.onOkClicked();
          }
        }
      })
      .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

        @Override
        public void onClick(final DialogInterface dialog, final int which) {
          if (cancelCallback != null) {
            cancelCallback.onCancelClicked();
          }
        }
      })
      .create();

    // Button colours are applied on show because AlertDialog builds its buttons only when the
    // dialog is shown.
    alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {

      @Override
      public void onShow(final DialogInterface dialog) {
        final int linkColor = GuiUtility.getLinkColor(getActivity());

        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(linkColor);
        // No neutral button is added, but AlertDialog still returns a hidden neutral button view,
        // so colouring it has no visible effect.
        alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(linkColor);
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(linkColor);
      }
    });

    return alertDialog;
  }

  /**
   * Assigns Cancel callback.
   *
   * @param cancelCallback an instance of CancelCallback interface
   */
  public void setCancelCallback(final CancelCallback cancelCallback) {
    this.cancelCallback = cancelCallback;
  }

  /**
   * Assigns Ok callback.
   *
   * @param okCallback an instance of OkCallback interface
   */
  public void setOkCallback(final OkCallback okCallback) {
    this.okCallback = okCallback;
  }
}
