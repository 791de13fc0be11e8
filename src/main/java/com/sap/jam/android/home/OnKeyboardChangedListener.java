/*
 * Callback fired when the keyboard opens or closes, passing the offsets and heights a listener
 * needs to adjust its layout.
 */
package com.sap.jam.android.home;

public interface OnKeyboardChangedListener {
    void onChange(boolean open, int bottomOffset, int heightOflocationOfBottomView, int parentHeight);
}
