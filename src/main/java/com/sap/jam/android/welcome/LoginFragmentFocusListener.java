/*
 * Forwards focus changes to a static handler on LoginWithCredentialFragment, with the bound
 * fragment as first argument: selector 0 reaches the company-domain handler and any other value
 * reaches the company-id handler.
 */
package com.sap.jam.android.welcome;

import android.view.View;

public final class LoginFragmentFocusListener implements android.view.View.OnFocusChangeListener {
    public final int selector;
    public final LoginActivity.LoginWithCredentialFragment fragment;

    public LoginFragmentFocusListener(LoginActivity.LoginWithCredentialFragment fragment, int selector) {
        this.selector = selector;
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View view, boolean flag) {
        switch(selector) {
            case 0:
                LoginActivity.LoginWithCredentialFragment.onCompanyDomainFocusChange(fragment, view, flag);
                break;

            default:
                LoginActivity.LoginWithCredentialFragment.onCompanyIdFocusChange(fragment, view, flag);
                break;
        }
    }
}
