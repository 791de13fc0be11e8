/*
 * Runnable that dispatches on kind. Kind 0 treats target as a RequestTokenCallback and calls
 * requestTokenOnResponse; any other value treats it as an AuthenticateActivity and calls
 * callRequestToken. A target that does not match its kind throws ClassCastException.
 */
package com.sap.jam.android.welcome;

public final class SwitchingRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public SwitchingRunnable(Object t, int kind) {
        this.kind = kind;
        this.target = t;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                AuthenticateActivity.RequestTokenCallback.requestTokenOnResponse((AuthenticateActivity.RequestTokenCallback) target);
                return;
            }
            default:
                AuthenticateActivity.callRequestToken((AuthenticateActivity) target);
        }
    }
}
