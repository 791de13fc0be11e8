/*
 * Connects a BaseActivity to the confirm dialog's OK callback and to the insets listener, and
 * passes both on to static BaseActivity helpers. The mode given at construction decides which
 * finish helper an OK click runs.
 */
package com.sap.jam.android.common.ui.activity;

import view.InsetsListener;
import view.WindowInsetsData;

import android.view.View;

import com.sap.jam.android.common.ui.dialog.ConfirmDialog;

public final class BaseActivityCallbacks implements ConfirmDialog.OkCallback, InsetsListener {

  public final int mode;
  public final BaseActivity activity;

  public BaseActivityCallbacks(final BaseActivity activity, final int mode) {
    this.mode = mode;
    this.activity = activity;
  }

  @Override
  public WindowInsetsData onApplyWindowInsets(View view, WindowInsetsData insets) {
    return BaseActivity.applyWindowInsets(activity, view, insets);
  }

  @Override
  public void onOkClicked() {
    // Mode 0 finishes the activity for a missing item; any other value takes the
    // unexpected-HTTP-error path.
    switch (mode) {
      case 0:
        BaseActivity.finishOnItemNotFound(activity);
        break;
      default:
        BaseActivity.finishOnUnexpectedHttpError(activity);
        break;
    }
  }
}
