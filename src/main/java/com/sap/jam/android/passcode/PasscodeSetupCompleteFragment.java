/*
 * Final setup screen that shows an optional fingerprint switch and hands clicks on the action view
 * to the hosting context. The action view's tag mirrors the switch state, so the click listener
 * can read the fingerprint choice from the clicked view.
 */
package com.sap.jam.android.passcode;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import logging.Logger;

import com.sap.jam.android.R;
import com.sap.jam.android.common.ui.fragment.BaseSupportFragment;
import com.sap.jam.android.extension.ViewExKt;

/**
 * Final step of the passcode setup. The action view's tag carries whether fingerprint unlock
 * was chosen.
 */
public final class PasscodeSetupCompleteFragment extends BaseSupportFragment {

    private View.OnClickListener mOnClickListener;

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement View.OnClickListener; otherwise the listener stays null, only a
        // log line is written, and the action view gets a null click listener.
        if (context instanceof View.OnClickListener) {
            mOnClickListener = (View.OnClickListener) context;
        } else {
            Logger.tag("PasscodeSetup").i("%s should implement View.OnClickListener", context.toString());
        }
    }

    @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_passcode_setup_complete, container, false);
        CompoundButton fingerprintSwitch = (SwitchCompat) view.findViewById(R.id.passcode_fingerprint_switch);
        TextView actionView = view.findViewById(R.id.passcode_fingerprint_action);
        // The switch is shown and wired only when a fingerprint is enrolled and the server has not
        // disabled it; otherwise this code sets no tag at all.
        if (PasscodeHelper.isFingerprintEnrolled(getActivity())
                && !PasscodeHelper.isServerDisableFingerprint()) { // enrolled in
            ViewExKt.setVisible(fingerprintSwitch, true);
            // The tag starts as true here, then follows every toggle of the switch.
            actionView.setTag(true);
            fingerprintSwitch.setOnCheckedChangeListener((button, on) -> {
                actionView.setTag(on);
            });
        }
        actionView.setOnClickListener(mOnClickListener);
        return view;
    }
}
