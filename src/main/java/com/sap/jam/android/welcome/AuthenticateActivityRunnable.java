/*
 * Defers one of two static callbacks on AuthenticateActivity$6 until run, passing along the
 * captured activity and intent: selector 0 calls checkIntentOnResponse and any other selector
 * calls checkIntentOnFailure.
 */
package com.sap.jam.android.welcome;

import android.content.Intent;

public final class AuthenticateActivityRunnable implements Runnable {
    public final int selector;
    public final Intent intent;
    public final AuthenticateActivity$6 activity;

    public AuthenticateActivityRunnable(AuthenticateActivity$6 activity, Intent intent, int selector) {
        this.selector = selector;
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public final void run() {
        // Any value other than 0, including negative ones, falls through to the failure path.
        switch(selector) {
            case 0:
                AuthenticateActivity$6.checkIntentOnResponse(activity, intent);
                break;

            default:
                AuthenticateActivity$6.checkIntentOnFailure(activity, intent);
                break;
        }
    }
}
