/*
 * Routes a view click to one of three handlers chosen by selector. Values 0 and 1 call
 * LoginActivity methods, and any other value calls onClickNext on a LoginWithCredentialFragment;
 * the clicked view is ignored.
 */
package com.sap.jam.android.welcome;

import android.view.View;

public final class LoginActivityClickListener implements android.view.View.OnClickListener {
    public final int selector;
    public final Object target;

    public LoginActivityClickListener(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // target is cast inside each case, so the selector must match the target's real type or
        // the click throws ClassCastException.
        switch(selector) {
            case 0:
                ((LoginActivity) target).onClickViaCamera();
                break;

            case 1:
                ((LoginActivity) target).onClickViaWithCredential();
                break;

            default:
                ((LoginActivity.LoginWithCredentialFragment) target).onClickNext();
                break;
        }
    }
}
