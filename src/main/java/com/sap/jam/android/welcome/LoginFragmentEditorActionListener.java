/*
 * Forwards an editor action to one of two static handlers on LoginWithCredentialFragment, passing
 * the bound fragment with the text view, action id and key event. The handler's boolean is
 * returned as the platform's consumed flag.
 */
package com.sap.jam.android.welcome;

import android.view.KeyEvent;
import android.widget.TextView;

public final class LoginFragmentEditorActionListener implements TextView.OnEditorActionListener {
    public final int selector;
    public final LoginActivity.LoginWithCredentialFragment fragment;

    public LoginFragmentEditorActionListener(LoginActivity.LoginWithCredentialFragment fragment, int selector) {
        this.selector = selector;
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Only selector 0 returns inside the switch; every other value falls past it to the
        // company-id handler.
        switch(selector) {
            case 0:
                return LoginActivity.LoginWithCredentialFragment.onCompanyDomainEditorAction(fragment, textView, i, keyEvent);
        }
        return LoginActivity.LoginWithCredentialFragment.onCompanyIdEditorAction(fragment, textView, i, keyEvent);
    }
}
