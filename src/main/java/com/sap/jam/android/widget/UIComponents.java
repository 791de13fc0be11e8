package com.sap.jam.android.widget;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.widget.ProgressBar;

import com.sap.jam.android.common.util.GuiUtility;

/**
 * Public API's for UI components.
 */
public class UIComponents {

    /**
     * Creates an AlertDialog.Builder instance for the given context.
     *
     * @param context The {@link Context}.
     * @return An instance of {@link AlertDialog.Builder} for show a alert dialog.
     */
    public static AlertDialog.Builder createAlertDialogBuilder(final Context context) {
        return new AlertDialog.Builder(context);
    }

    /**
     * Creates Progress dialog in custom theme color
     *
     * @param context The {@link Context} used to retrieve the custom theme colors.
     * @return An instance of {@link ProgressDialog}
     */
    public static ProgressDialog createProgressDialog(final Context context) {
        ProgressDialog progressDialog = new ProgressDialog(context);

        // The progress bar is looked up in onShow because the dialog builds its views when shown.
        // The tint is reapplied on every show.
        progressDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                ProgressBar progressBar = (ProgressBar) progressDialog.findViewById(android.R.id.progress);
                progressBar.getIndeterminateDrawable()
                        .setColorFilter(GuiUtility.getAccentColor(context), PorterDuff.Mode.SRC_IN);
            }
        });

        return progressDialog;
    }
}
