package com.sap.jam.android.googleplay;

import compat.ResourceColors;

import I3.a_2;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.f_2;
import androidx.appcompat.app.j_2;
import androidx.fragment.app.DialogFragment;

import com.sap.jam.android.common.helper.LifecycleWatcher;
import com.sap.jam.android.common.ui.dialog.DialogShowListener;
import com.sap.jam.android.common.util.GuiUtility;

import r3.Intrinsics;

import y2.RatingReminderClickListener;

public final class RatingReminderDialog extends DialogFragment {
    /**
     * Opens the store page through a VIEW intent. It flags a third-party launch before finishing
     * the host activity, which also closes the dialog.
     */
    private static final void rateApp(RatingReminderDialog this$0, DialogInterface dialog, int which) {
        Intrinsics.f(this$0, "this$0");
        Intent intent = (new Intent("android.intent.action.VIEW")).setData(Uri.parse("https://play.google.com/store/apps/details?id=com.sap.jam.android"));
        Intrinsics.e(intent, "setData(...)");
        this$0.startActivity(intent);
        LifecycleWatcher.setLaunchedThirdPartyApp(true);
        this$0.requireActivity().finish();
    }

    private static final void closeDialog(RatingReminderDialog this$0, DialogInterface dialog, int which) {
        Intrinsics.f(this$0, "this$0");
        this$0.requireActivity().finish();
    }

    /**
     * Runs from the show listener, once the dialog's views exist to be recoloured.
     */
    private static final void styleButtons(RatingReminderDialog this$0, j_2 $dialog, DialogInterface it) {
        Intrinsics.f(this$0, "this$0");
        Intrinsics.f($dialog, "$dialog");
        int linkColor = GuiUtility.getLinkColor(this$0.requireContext());
        $dialog.i.i.setTextColor(linkColor);
        $dialog.i.l.setTextColor(ResourceColors.getColor(this$0.requireContext(), 2131099789));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        a_2 builder = new a_2(this.requireContext());
        View dialogRoot = View.inflate(this.requireContext(), 2131624056, null);
        f_2 params = (f_2) builder.e;
        params.p = dialogRoot;
        RatingReminderClickListener rateListener = new RatingReminderClickListener(this, 0);
        params.g = params.a.getText(2131951655);
        params.h = rateListener;
        RatingReminderClickListener closeListener = new RatingReminderClickListener(this, 1);
        params.i = params.a.getText(2131951654);
        params.j = closeListener;
        Dialog dialog = builder.a();
        // With cancelling disabled, the dialog can only be left through its two buttons, and both
        // finish the host activity.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnShowListener(new DialogShowListener(this, dialog, 3));
        return dialog;
    }

    /**
     * Static entry points let the separate listener classes reach the private handlers.
     */
    public static void onDialogShow(RatingReminderDialog dialog, j_2 alertDialog, DialogInterface it) {
        styleButtons(dialog, alertDialog, it);
    }

    public static void onRateClick(RatingReminderDialog dialog, DialogInterface it, int which) {
        rateApp(dialog, it, which);
    }

    public static void onCloseClick(RatingReminderDialog dialog, DialogInterface it, int which) {
        closeDialog(dialog, it, which);
    }
}
