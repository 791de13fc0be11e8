/*
 * Runs either showActivateButtons or hideActivateButtons on the captured LoginActivity when
 * posted: selector 0 shows them and every other value hides them.
 */
package com.sap.jam.android.welcome;

public final class LoginActivityRunnable implements Runnable {
    public final int selector;
    public final LoginActivity activity;

    public LoginActivityRunnable(LoginActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch(selector) {
            case 0:
                activity.showActivateButtons();
                break;

            default:
                activity.hideActivateButtons();
                break;
        }
    }
}
