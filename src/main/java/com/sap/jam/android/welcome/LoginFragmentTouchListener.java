/*
 * Forwards touch events to the fragment's static company-domain handler for selector 0, or to its
 * company-id handler for any other selector.
 */
package com.sap.jam.android.welcome;

import android.view.MotionEvent;
import android.view.View;

public final class LoginFragmentTouchListener implements android.view.View.OnTouchListener {
    public final int selector;
    public final LoginActivity.LoginWithCredentialFragment fragment;

    public LoginFragmentTouchListener(LoginActivity.LoginWithCredentialFragment fragment, int selector) {
        this.selector = selector;
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch(selector) {
            case 0:
                return LoginActivity.LoginWithCredentialFragment.onCompanyDomainTouch(fragment, view, motionEvent);
        }
        return LoginActivity.LoginWithCredentialFragment.onCompanyIdTouch(fragment, view, motionEvent);
    }
}
