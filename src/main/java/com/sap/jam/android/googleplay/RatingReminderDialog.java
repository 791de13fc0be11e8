/*
 * Builds a dialog that cannot be cancelled and asks the user to rate the app. Its rate button
 * opens the app's Play Store page and its decline button only closes; either choice finishes the
 * hosting activity. A show listener colours the buttons once the dialog is displayed. The public
 * static methods forward to the private handlers.
 */
package com.sap.jam.android.googleplay;

import androidx.core.content.ContextCompat;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.sap.jam.android.R;
import com.sap.jam.android.common.helper.LifecycleWatcher;
import com.sap.jam.android.common.ui.dialog.DialogShowListener;
import com.sap.jam.android.common.util.GuiUtility;

public final class RatingReminderDialog extends DialogFragment {
    private static final void rateApp(RatingReminderDialog fragment, DialogInterface dialog, int which) {
        Intent intent = (new Intent(Intent.ACTION_VIEW)).setData(Uri.parse("https://play.google.com/store/apps/details?id=com.sap.jam.android"));
        fragment.startActivity(intent);
        LifecycleWatcher.setLaunchedThirdPartyApp(true);
        // Finishing the host removes the screen behind the dialog along with the dialog itself.
        fragment.requireActivity().finish();
    }

    private static final void closeDialog(RatingReminderDialog fragment, DialogInterface dialog, int which) {
        fragment.requireActivity().finish();
    }

    /**
     * AlertDialog.getButton only returns the buttons after the dialog is shown, which is why this
     * styling runs from the show listener. Positive uses the theme's link colour and negative uses
     * grey.
     */
    private static final void styleButtons(RatingReminderDialog fragment, AlertDialog alertDialog, DialogInterface it) {
        int linkColor = GuiUtility.getLinkColor(fragment.requireContext());
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(linkColor);
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.grayscale));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.requireContext());
        View dialogRoot = View.inflate(this.requireContext(), R.layout.dialog_rating_reminder, null);
        builder.setView(dialogRoot);
        builder.setPositiveButton(R.string.action_rate_now, (it, which) -> rateApp(this, it, which));
        builder.setNegativeButton(R.string.action_no_thanks, (it, which) -> closeDialog(this, it, which));
        Dialog dialog = builder.create();
        // Neither a back press nor an outside tap dismisses the dialog, so the host finishes only
        // through one of the two buttons.
        this.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnShowListener(new DialogShowListener(this, dialog, 3));
        return dialog;
    }

    public static void onDialogShow(RatingReminderDialog dialog, AlertDialog alertDialog, DialogInterface it) {
        styleButtons(dialog, alertDialog, it);
    }

    public static void onRateClick(RatingReminderDialog dialog, DialogInterface it, int which) {
        rateApp(dialog, it, which);
    }

    public static void onCloseClick(RatingReminderDialog dialog, DialogInterface it, int which) {
        closeDialog(dialog, it, which);
    }
}
