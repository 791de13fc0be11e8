/*
 * Wraps the multiple_horizontal_buttons_dialog layout: a root LinearLayout, three Buttons and a
 * message TextView. The inflate overloads build the tree and hand its root to bind. bind looks up
 * the four children in a fixed order and builds the binding only when all are found. Otherwise it
 * throws with the resource name of the first missing ID.
 */
package com.sap.jam.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sap.jam.android.R;

/**
 * View binding for given layout
 */
public final class MultipleHorizontalButtonsDialogBinding {
    /**
     * The same view bind received, cast to LinearLayout, so getRoot returns exactly what was
     * inflated or passed in.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button dialogButtonFirst;

    @NonNull
    public final Button dialogButtonSecond;

    @NonNull
    public final Button dialogButtonThird;

    @NonNull
    public final TextView dialogMessageTxv;

    /**
     * Private, so bind is the only way to build an instance, and it calls this only after all four
     * views are found.
     */
    private MultipleHorizontalButtonsDialogBinding(@NonNull LinearLayout rootView,
                                                   @NonNull Button dialogButtonFirst,
                                                   @NonNull Button dialogButtonSecond,
                                                   @NonNull Button dialogButtonThird,
                                                   @NonNull TextView dialogMessageTxv) {
        this.rootView = rootView;
        this.dialogButtonFirst = dialogButtonFirst;
        this.dialogButtonSecond = dialogButtonSecond;
        this.dialogButtonThird = dialogButtonThird;
        this.dialogMessageTxv = dialogMessageTxv;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MultipleHorizontalButtonsDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MultipleHorizontalButtonsDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                                 @Nullable ViewGroup parent,
                                                                 boolean attachToParent) {
        // Attach is always false here, so the view is never added twice. With attachToParent true,
        // addView below adds it once, and parent must then be non-null.
        View root = inflater.inflate(R.layout.multiple_horizontal_buttons_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MultipleHorizontalButtonsDialogBinding bind(@NonNull View rootView) {
        // Each lookup keeps its ID so a missing view can be named in the exception.
        int id;
        // Lookups run first, second, third button, then the message. The exception names the
        // earliest failure in that order. Example: if both dialog_button_second and
        // dialog_message_txv are absent, id still holds dialog_button_second when the block is
        // left, so that is the name reported.
        missingId:
        {
            id = R.id.dialog_button_first;
            Button dialogButtonFirst = rootView.findViewById(id);
            if (dialogButtonFirst == null) {
                break missingId;
            }

            id = R.id.dialog_button_second;
            Button dialogButtonSecond = rootView.findViewById(id);
            if (dialogButtonSecond == null) {
                break missingId;
            }

            id = R.id.dialog_button_third;
            Button dialogButtonThird = rootView.findViewById(id);
            if (dialogButtonThird == null) {
                break missingId;
            }

            id = R.id.dialog_message_txv;
            TextView dialogMessageTxv = rootView.findViewById(id);
            if (dialogMessageTxv == null) {
                break missingId;
            }

            return new MultipleHorizontalButtonsDialogBinding((LinearLayout) rootView,
                    dialogButtonFirst, dialogButtonSecond, dialogButtonThird, dialogMessageTxv);
        }
        // getResourceName gives the full "package:type/entry" form, so the message names the
        // missing view unambiguously.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
