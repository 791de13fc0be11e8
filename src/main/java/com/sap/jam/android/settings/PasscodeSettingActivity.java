package com.sap.jam.android.settings;

import android.os.Bundle;

import com.sap.jam.android.common.ui.activity.BaseActivity;
import com.sap.jam.android.databinding.ActivityPasscodeSettingBinding;

/**
 * Hosts PasscodeSettingFragment (declared in the layout): passcode on/off, change passcode and
 * the fingerprint toggle. Settings opens it behind a passcode unlock.
 */
public class PasscodeSettingActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ActivityPasscodeSettingBinding.inflate(getLayoutInflater()).getRoot());
        setUpMainBanner();
    }
}
