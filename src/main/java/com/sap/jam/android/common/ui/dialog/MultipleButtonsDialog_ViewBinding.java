/*
 * Puts the three buttons of a MultipleButtonsDialog into its fields by looking each one up by id
 * in a source view, and takes them out again on unbind. The constructor fills the fields, and
 * unbind nulls them and drops the dialog reference.
 */
package com.sap.jam.android.common.ui.dialog;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sap.jam.android.R;

public class MultipleButtonsDialog_ViewBinding implements Unbinder {
  private MultipleButtonsDialog target;

  public MultipleButtonsDialog_ViewBinding(MultipleButtonsDialog target, View source) {
    this.target = target;

    target.firstButton = Utils.findRequiredViewAsType(source, R.id.dialog_button_first, "field 'firstButton'", Button.class);
    target.secondButton = Utils.findRequiredViewAsType(source, R.id.dialog_button_second, "field 'secondButton'", Button.class);
    target.thirdButton = Utils.findRequiredViewAsType(source, R.id.dialog_button_third, "field 'thirdButton'", Button.class);
  }

  @Override
  public void unbind() {
    MultipleButtonsDialog target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.firstButton = null;
    target.secondButton = null;
    target.thirdButton = null;
  }
}
