package com.sap.jam.android.common.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import com.sap.jam.android.R;
import com.sap.jam.android.common.util.GuiUtility;
import com.sap.jam.android.versioncheck.VersionCheckActivity;

/**
 * Dialog providing up to three buttons for the users to choose from.
 */
public class MultipleButtonsDialog extends DialogFragment {

    /**
     * Methods to be implemented for clicks on First Button.
     */
    public interface FirstButtonCallback {
        /**
         * First Button of the dialog has been clicked.
         */
        void onButtonClicked();
    }

    /**
     * Methods to be implemented for clicks on Second Button.
     */
    public interface SecondButtonCallback {
        /**
         * Second Button of the dialog has been clicked.
         */
        void onButtonClicked();
    }

    /**
     * Methods to be implemented for clicks on Third Button.
     */
    public interface ThirdButtonCallback {
        /**
         * Third Button of the dialog has been clicked.
         */
        void onButtonClicked();
    }

    private String title;
    private String message;

    //First Button
    Button firstButton;
    private FirstButtonCallback firstButtonCallback;
    private String firstButtonTitle;
    /**
     * Auto-dismiss defaults to false for every button, so the dialog stays open after a callback
     * unless the setter asks otherwise.
     */
    private boolean firstButtonAutoDismiss = false;

    //Second Button
    Button secondButton;
    private SecondButtonCallback secondButtonCallback;
    private String secondButtonTitle;
    private boolean secondButtonAutoDismiss = false;

    //Third Button
    Button thirdButton;
    private ThirdButtonCallback thirdButtonCallback;
    private String thirdButtonTitle;
    private boolean thirdButtonAutoDismiss = false;


    /**
     * Creates and provides an instance of MultipleButtonsDialog.
     * Title and message are set with the passed attributes and it cannot be cancelled.
     *
     * @param title   string for dialog's title.
     * @param message string for dialog's message.
     * @return A new instance of MultipleButtonsDialog.
     */
    public static MultipleButtonsDialog create(final String title, final String message) {
        final MultipleButtonsDialog dialog = new MultipleButtonsDialog();
        dialog.title = title;
        dialog.message = message;
        // Back press and outside touches do nothing. The dialog closes only through a button with
        // auto-dismiss or an explicit dismiss call.
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    public void dismiss() {
        // The dialog is dismissed first. Then, inside VersionCheckActivity only, the host activity
        // is finished, so closing the dialog there also leaves that screen.
        super.dismiss();
        if (getActivity() instanceof VersionCheckActivity) {
            getActivity().finish();
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rebuilt by the system without its title, message and buttons: the host activity shows
        // a new dialog, so this one goes without finishing the host.
        if (savedInstanceState != null) {
            setShowsDialog(false);
            super.dismissAllowingStateLoss();
        }
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final View dialogView = View.inflate(getActivity(), R.layout.multiple_buttons_dialog, null);
        // The custom view holds the buttons, while title and message still come from the builder.
        builder.setView(dialogView)
                .setTitle(title)
                .setMessage(message);

        //Set up Buttons
        firstButton = (Button) dialogView.findViewById(R.id.button_1);
        secondButton = (Button) dialogView.findViewById(R.id.button_2);
        thirdButton = (Button) dialogView.findViewById(R.id.button_3);

        //First Button
        if (firstButtonTitle != null) {
            firstButton.setText(firstButtonTitle);
            firstButton.setTextColor(GuiUtility.getLinkColor(getActivity()));
            firstButton.setVisibility(View.VISIBLE);
            firstButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // The callback runs before any dismissal, so it still sees the dialog and its
                    // activity attached.
                    firstButtonCallback.onButtonClicked();
                    if (firstButtonAutoDismiss) {
                        dismiss();
                    }
                }
            });
        }
        //Second
        if (secondButtonTitle != null) {
            secondButton.setText(secondButtonTitle);
            secondButton.setTextColor(GuiUtility.getLinkColor(getActivity()));
            secondButton.setVisibility(View.VISIBLE);
            secondButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    secondButtonCallback.onButtonClicked();
                    if (secondButtonAutoDismiss) {
                        dismiss();
                    }
                }
            });
        }
        //third button
        if (thirdButtonTitle != null) {
            thirdButton.setText(thirdButtonTitle);
            thirdButton.setTextColor(GuiUtility.getLinkColor(getActivity()));
            thirdButton.setVisibility(View.VISIBLE);
            thirdButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    thirdButtonCallback.onButtonClicked();
                    if (thirdButtonAutoDismiss) {
                        dismiss();
                    }
                }
            });
        }


        return builder.create();
    }

    /**
     * Assigns First Button title and callback to MultipleButtonsDialog.
     *
     * @param title                  string for First Button.
     * @param callback               callback for First Button.
     * @param isAutoDismissTriggered boolean to decide if the Dialog shall be closed after the First Button has been clicked.
     */
    public void setFirstButton(final String title, final FirstButtonCallback callback, final boolean isAutoDismissTriggered) {
        // Call this before the dialog is shown. onCreateDialog reads these fields once, so later
        // changes do not reach an open dialog. The same holds for the other two setters.
        firstButtonTitle = title;
        firstButtonCallback = callback;
        firstButtonAutoDismiss = isAutoDismissTriggered;
    }

    /**
     * Assigns Second Button title and callback to MultipleButtonsDialog.
     *
     * @param title                  string for Second Button.
     * @param callback               callback for Second Button.
     * @param isAutoDismissTriggered boolean to decide if the Dialog shall be closed after the Second Button has been clicked.
     */
    public void setSecondButton(final String title, final SecondButtonCallback callback, final boolean isAutoDismissTriggered) {
        secondButtonTitle = title;
        secondButtonCallback = callback;
        secondButtonAutoDismiss = isAutoDismissTriggered;
    }


    /**
     * Assigns Third Button title and callback to MultipleButtonsDialog.
     *
     * @param title                  string for Third Button.
     * @param callback               callback for Third Button.
     * @param isAutoDismissTriggered boolean to decide if the Dialog shall be closed after the Third Button has been clicked.
     */
    public void setThirdButton(final String title, final ThirdButtonCallback callback, final boolean isAutoDismissTriggered) {
        thirdButtonTitle = title;
        thirdButtonCallback = callback;
        thirdButtonAutoDismiss = isAutoDismissTriggered;
    }

}
