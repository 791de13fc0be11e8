/*
 * Binds the fingerprint dialog's icon, status text and cancel button from its view into the
 * dialog's fields, and clears all three plus its own dialog reference on unbind.
 */
package com.sap.jam.android.passcode;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sap.jam.android.R;

public class FingerprintAuthDialog_ViewBinding implements Unbinder {
    public FingerprintAuthDialog target;

    public FingerprintAuthDialog_ViewBinding(FingerprintAuthDialog target, View source) {
        this.target = target;

        target.mIcon = Utils.findRequiredViewAsType(source, R.id.fingerprint_icon, "field 'mIcon'", ImageView.class);
        target.mStatusTxv = Utils.findRequiredViewAsType(source, R.id.fingerprint_status, "field 'mStatusTxv'", TextView.class);
        target.mCancelBtn = Utils.findRequiredViewAsType(source, R.id.cancel_btn, "field 'mCancelBtn'", Button.class);
    }

    @Override
    public final void unbind() {
        FingerprintAuthDialog target = this.target;
        // Clearing target before nulling the fields makes any repeat unbind fail here instead of
        // running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIcon = null;
        target.mStatusTxv = null;
        target.mCancelBtn = null;
    }
}
