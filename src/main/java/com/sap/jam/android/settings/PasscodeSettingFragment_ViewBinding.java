/*
 * Fills three preference-key strings of the passcode settings fragment from resources rather than
 * binding any views.
 */
package com.sap.jam.android.settings;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;

import com.sap.jam.android.R;

public class PasscodeSettingFragment_ViewBinding implements Unbinder {

    @Deprecated
    public PasscodeSettingFragment_ViewBinding(PasscodeSettingFragment target, View source) {
        // The view is only used to reach its context, then the context constructor does the work.
        this(target, source.getContext());
    }

    public PasscodeSettingFragment_ViewBinding(PasscodeSettingFragment target, Context context) {
        Resources res = context.getResources();

        target.mKeySwitchPasscode = res.getString(R.string.pref_key_switch_passcode);
        target.mKeyChangePasscode = res.getString(R.string.pref_key_change_passcode);
        target.mKeyToggleFingerprint = res.getString(R.string.pref_key_toggle_fingerprint);
    }

    /**
     * Nothing to release: the fields hold strings, not views, and no target reference is kept.
     */
    @Override
    public void unbind() {

    }

}
