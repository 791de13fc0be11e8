/*
 * Runnable that runs one of four PasscodeFragment UI actions chosen by index, so one class can be
 * posted to a handler or view for any of them.
 */
package com.sap.jam.android.passcode;

public final class PasscodeFragmentRunnable implements Runnable {
    public final int index;
    public final PasscodeFragment fragment;

    public PasscodeFragmentRunnable(PasscodeFragment passcodeFragment, int index) {
        this.index = index;
        this.fragment = passcodeFragment;
    }

    @Override
    public final void run() {
        // Any index other than 0, 1 or 2 falls to the default branch and runs resetUIAfterShake.
        switch (index) {
            case 0:
                fragment.hideKeyboardIfFocused();
                return;
            case 1:
                fragment.showKeyboardWhenIdle();
                return;
            case 2:
                fragment.onShakeAnimationEnd();
                return;
            default:
                fragment.resetUIAfterShake();
                return;
        }
    }
}
