/*
 * Shows a progress dialog with a title above a circular ProgressBar tinted with the accent color,
 * plus an optional callback on cancel. create puts the title resource in the arguments but keeps
 * the indeterminate flag only in a field. onCreateDialog inflates the layout and stores the
 * ProgressBar in a field, which setIndeterminate and setProgress then drive, so setProgress
 * expects onCreateDialog to have run. The touch-outside flag is applied in onActivityCreated and
 * again by its setter whenever a dialog exists, so it can be set before or after showing.
 */
package com.sap.jam.android.common.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.DialogFragment;

import com.sap.jam.android.R;
import com.sap.jam.android.common.util.GuiUtility;

/**
 * Description of ProgressBarDialog.
 */

public class ProgressBarDialog extends DialogFragment {

  /**
   * Description of Callback.
   */
  public interface Callback {

    /**
     * Process canceling event.
     *
     * @param dialog dialog object.
     */
    void onCancel(DialogInterface dialog);
  }

  private static final String ARG_TITLE_RES = "title_res";

  /**
   * Reread from the arguments in onCreateDialog, and this field's value is the fallback when the
   * key is missing.
   */
  private int titleRes;

  /**
   * Not saved in the arguments, so an instance the system recreates goes back to the default true,
   * not the value passed to create.
   */
  private boolean isIndeterminate = true;

  private boolean isCanceledOnTouchOutside = true;

  private Callback callback;

  private ProgressBar progressBar;

  /**
   * Creates ProgressBarDialog.
   *
   * @param titleRes        the dialog title string resource.
   * @param isInterminate   dialog indeterminate flag.
   */
  public static ProgressBarDialog create(final int titleRes, final boolean isInterminate) {
    final ProgressBarDialog progressBarDialog = new ProgressBarDialog();

    progressBarDialog.titleRes = titleRes;
    progressBarDialog.isIndeterminate = isInterminate;

    final Bundle args = new Bundle();
    args.putInt(ARG_TITLE_RES, titleRes);
    progressBarDialog.setArguments(args);

    return progressBarDialog;
  }

  @Override
  public Dialog onCreateDialog(final Bundle savedInstanceState) {
    if (getArguments() != null) {
      titleRes = getArguments().getInt(ARG_TITLE_RES, titleRes);
    }
    final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
    final View dialogView = View.inflate(getActivity(), R.layout.progress_bar_circle_dialog, null);

    progressBar = (ProgressBar) dialogView.findViewById(R.id.progress_bar);
    // Progress runs from 0 to 100, so setProgress(50) fills half the bar, and ProgressBar clamps
    // values outside that range.
    progressBar.setMax(100);

    progressBar.setIndeterminate(isIndeterminate);
    int accentColor = GuiUtility.getAccentColor(getActivity());
    progressBar.setProgressTintList(ColorStateList.valueOf(accentColor));
    // The tint list colors only the determinate progress drawable and this filter colors the
    // indeterminate one, so both modes show the accent color.
    progressBar.getIndeterminateDrawable().setColorFilter(accentColor, PorterDuff.Mode.SRC_IN);

    dialogBuilder.setView(dialogView).setTitle(titleRes);

    return dialogBuilder.create();
  }

  @Override
  public void onActivityCreated(final Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Applies a value that setCanceledOnTouchOutside may have stored before any dialog existed.
    getDialog().setCanceledOnTouchOutside(isCanceledOnTouchOutside);
  }

  @Override
  public void onCancel(final DialogInterface dialog) {
    // Runs on a back press or an outside touch, and the callback comes after the default cancel
    // handling.
    super.onCancel(dialog);

    if (null != callback) {
      callback.onCancel(dialog);
    }
  }

  /**
   * Sets the dialog's callback.
   *
   * @param callback dialog callback.
   */
  public void setCallback(final Callback callback) {
    this.callback = callback;
  }

  /**
   * Sets the dislog's cancel flag.
   *
   * @param canceledOnTouchOutside dismiss dislog on touch flag.
   */
  public void setCanceledOnTouchOutside(final boolean canceledOnTouchOutside) {
    this.isCanceledOnTouchOutside = canceledOnTouchOutside;

    if (getDialog() != null) {
      getDialog().setCanceledOnTouchOutside(isCanceledOnTouchOutside);
    }
  }

  /**
   * Sets the indeterminate flag for progress bar.
   *
   * @param isIndeterminate indeterminate flag.
   */
  public void setIndeterminate(final boolean isIndeterminate) {
    this.isIndeterminate = isIndeterminate;

    // A dialog exists only after onCreateDialog, which is also where progressBar is assigned.
    // Before that the flag is only stored, and creation applies it.
    if (getDialog() != null) {
      progressBar.setIndeterminate(this.isIndeterminate);
    }
  }

  /**
   * Sets progress bar progress.
   */
  public void setProgress(final int progress) {
    progressBar.setProgress(progress);
  }
}
