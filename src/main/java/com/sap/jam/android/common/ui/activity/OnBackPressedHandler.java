/*
 * Declares a single back-press hook that reports its outcome as a boolean.
 */
package com.sap.jam.android.common.ui.activity;

public interface OnBackPressedHandler {

	boolean handleOnBackPressed();
}
