package com.sap.jam.android.common.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.sap.jam.android.R;
import com.sap.jam.android.common.util.GuiUtility;
import com.sap.jam.android.common.util.StringUtility;

/**
 * Description of TextInputDialog.
 */

public class TextInputDialog extends DialogFragment {

    /**
     * Callback handling dialog's show event.
     */
    public interface OnCreate {

        /**
         * Implement this callback if something needs to be done after dialog has been created.
         *
         * @param container root view containing the EditText.
         */
        void onRender(View container);
    }

    /**
     * Text input dialog callback.
     */
    public interface Callback {

        /**
         * Implement this callback handling ok button click event.
         *
         * @param text entered text.
         */
        void onOkClicked(String text);
    }

    private static final String ARG_TITLE_RES = "titleRes";
    private static final String ARG_HINT_RES = "hintRes";

    /**
     * Set by create and kept in the arguments. The OK callback is not passed to create and has to
     * be supplied through setOnOkCallback.
     */
    private int titleRes;
    private int hintRes;

    private Callback onOkCallback;

    private OnCreate onCreateCallback;

    /**
     * Creates the dialog instance with initial state.
     *
     * @param titleRes dialog's title resource.
     * @param hintRes  input field hint resource.
     * @param callback callback instance.
     * @return dialog instance.
     */
    public static TextInputDialog create(final int titleRes, final int hintRes, final OnCreate callback) {
        final TextInputDialog textInputDialog = new TextInputDialog();

        textInputDialog.titleRes = titleRes;
        textInputDialog.hintRes = hintRes;
        textInputDialog.onCreateCallback = callback;
        final Bundle args = new Bundle();
        args.putInt(ARG_TITLE_RES, titleRes);
        args.putInt(ARG_HINT_RES, hintRes);
        textInputDialog.setArguments(args);

        return textInputDialog;
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        if (getArguments() != null) {
            titleRes = getArguments().getInt(ARG_TITLE_RES, titleRes);
            hintRes = getArguments().getInt(ARG_HINT_RES, hintRes);
        }
        final View dialogView = getActivity().getLayoutInflater().inflate(R.layout.text_input_dialog, null);

        final EditText editText = (EditText) dialogView.findViewById(R.id.edit_text);
        editText.setHint(hintRes);

        // onRender receives the inflated view before it goes into the builder, so it can adjust or
        // prefill the EditText before the dialog appears.
        if (null != onCreateCallback) {
            onCreateCallback.onRender(dialogView);
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(titleRes)
                .setView(dialogView)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        // Spaces are trimmed before the check. Input that is empty after trimming,
                        // or a null OK callback, means the callback is skipped and the dialog
                        // still closes.
                        final String text = StringUtility.trim(editText.getText().toString(), ' ');

                        if (null != onOkCallback && !StringUtility.isEmpty(text)) {
                            onOkCallback.onOkClicked(text);
                        }
                    }
                });

        final Dialog dialog = builder.create();
        // Colours are set on show because the AlertDialog buttons exist only once the dialog is
        // shown.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(final DialogInterface d) {
                final int linkColor = GuiUtility.getLinkColor(getActivity());

                ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(linkColor);
                ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(linkColor);
                ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(linkColor);
            }
        });

        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // The soft keyboard opens together with the dialog, so the user can type immediately.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // Clearing translucent status keeps the dialog window from drawing under the status bar.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        return dialog;
    }

    /**
     * Assigns callback handling ok button click event.
     *
     * @param callback ok button callback.
     */
    public void setOnOkCallback(final Callback callback) {
        this.onOkCallback = callback;
    }
}
