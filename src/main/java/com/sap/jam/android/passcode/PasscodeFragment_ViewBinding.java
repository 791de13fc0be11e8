/*
 * Connects the passcode screen's seven views to fields of the fragment, from the banner image and
 * hint texts to the passcode input, error text and fingerprint controls. The fragment can use
 * these fields only between this constructor and unbind. Unbind sets them all back to null and
 * forgets the fragment, and calling it again throws IllegalStateException.
 */
package com.sap.jam.android.passcode;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sap.jam.android.R;
import com.sap.jam.android.widget.DynamicHeightImageView;
import com.sap.jam.android.widget.PasscodeEditText;

public class PasscodeFragment_ViewBinding implements Unbinder {
    public PasscodeFragment target;

    public PasscodeFragment_ViewBinding(PasscodeFragment target, View source) {
        this.target = target;

        target.mCompanyBanner = Utils.findRequiredViewAsType(source, R.id.company_banner, "field 'mCompanyBanner'", DynamicHeightImageView.class);
        target.mPasscodeHintTxv = Utils.findRequiredViewAsType(source, R.id.passcode_hint_msg, "field 'mPasscodeHintTxv'", TextView.class);
        target.mPasscodeExtraHintTxv = Utils.findRequiredViewAsType(source, R.id.passcode_hint_extra_msg, "field 'mPasscodeExtraHintTxv'", TextView.class);
        // The passcode input and the banner are typed as this app's own widget classes, so a
        // layout that puts a plain view under these ids fails the type check here.
        target.mPasscodeEdtx = Utils.findRequiredViewAsType(source, R.id.passcode, "field 'mPasscodeEdtx'", PasscodeEditText.class);
        target.mPasscodeErrorTxv = Utils.findRequiredViewAsType(source, R.id.passcode_error_msg, "field 'mPasscodeErrorTxv'", TextView.class);
        target.mToggleFingerprintBtn = Utils.findRequiredViewAsType(source, R.id.toggle_fingerprint_btn, "field 'mToggleFingerprintBtn'", ImageButton.class);
        target.mEnableFingerprintSwitch = Utils.findRequiredViewAsType(source, R.id.enable_fingerprint_switch, "field 'mEnableFingerprintSwitch'", SwitchCompat.class);
    }

    @Override
    public final void unbind() {
        PasscodeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCompanyBanner = null;
        target.mPasscodeHintTxv = null;
        target.mPasscodeExtraHintTxv = null;
        target.mPasscodeEdtx = null;
        target.mPasscodeErrorTxv = null;
        // The fingerprint toggle button and switch are cleared along with the rest, so code
        // reaching them after unbind sees null.
        target.mToggleFingerprintBtn = null;
        target.mEnableFingerprintSwitch = null;
    }
}
