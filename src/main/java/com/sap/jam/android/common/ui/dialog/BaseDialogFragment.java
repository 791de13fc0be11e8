package com.sap.jam.android.common.ui.dialog;

import androidx.fragment.app.DialogFragment;

/**
 * Base DialogFragment implementation.
 */

public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * Constant for extracting a string resource id for the dialog from the bundle.
     */
    public static final String TITLE_RES = "dialog_title_res";
}
