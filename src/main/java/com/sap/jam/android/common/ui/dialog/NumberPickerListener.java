package com.sap.jam.android.common.ui.dialog;

/**
 * Description of Number picker listener interface.
 */

public interface NumberPickerListener {

  /**
   * Callback to handle ok button click.
   *
   * @param number selected number.
   */
  void onNumberSelected(int number);
}
