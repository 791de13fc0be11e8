package com.sap.jam.android.settings;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;
import android.view.View;

import com.sap.jam.android.R;
import com.sap.jam.android.passcode.PasscodeHelper;
import com.sap.jam.android.passcode.PasscodeSetupActivity;
import com.sap.jam.android.passcode.PasscodeUnlockActivity;
import com.sap.jam.android.pref.JamPref;

/**
 * PasscodeSettingFragment
 *   handles the passcode&Fingerprint settings in the setting page.
 */
public class PasscodeSettingFragment extends PreferenceFragment  implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Resource keys are filled in onViewCreated, which runs before onActivityCreated, so they are
     * set by the time findPreference uses them below.
     */
    String  mKeySwitchPasscode;
    String  mKeyChangePasscode;
    String  mKeyToggleFingerprint;

    private Preference mSwitchPasscodePref;
    private Preference mChangePasscodePref;
    private SwitchPreference mToggleFingerprintPref;

    /**
     * Holds the value the user asked for while the unlock screen is open; onActivityResult applies
     * or reverts it.
     */
    private boolean mIsFingerprintGoingToBeTurnOn;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Paired with the unregister in onDetach; both use the same JamPref preferences.
        JamPref.getSp(getActivity()).registerOnSharedPreferenceChangeListener(this);

        // The cast for the fingerprint entry assumes the XML declares it as a SwitchPreference.
        mSwitchPasscodePref = findPreference(mKeySwitchPasscode);
        mChangePasscodePref = findPreference(mKeyChangePasscode);
        mToggleFingerprintPref = (SwitchPreference)findPreference(mKeyToggleFingerprint);

        // Passcode switch
        // 1. if passcode is turned on, the user has to unlock with the passcode to turn it off.
        // 2. if passcode is turned off, the user sets up a new passcode to turn it on.
        mSwitchPasscodePref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                if (PasscodeHelper.isPasscodeTurnedOn()) {
                    // turn off
                    Intent intent = new Intent(getActivity(), PasscodeUnlockActivity.class)
                            .putExtra("com.sap.jam.android.extras.EXTRA_ACTIVITY_TITLE", getString(R.string.p3_pass_code_turn_off))
                            .putExtra("com.sap.jam.android.extras.EXTRA_PASSCODE_UNLOCK_CANCELABLE", true);
                    // Request codes 125, 128, 127 and 130 must match the cases in
                    // onActivityResult.
                    startActivityForResult(intent, 125);
                } else {
                    // turn on
                    Intent intent = new Intent(getActivity(), PasscodeSetupActivity.class)
                            .putExtra("com.sap.jam.android.extras.EXTRA_ACTIVITY_TITLE", getString(R.string.set_passcode))
                            .putExtra("com.sap.jam.android.extras.EXTRA_PASSCODE_SETUP_STAGE", PasscodeSetupActivity.STAGE_USER_TURN_ON)
                            .putExtra("com.sap.jam.android.extras.EXTRA_PASSCODE_UNLOCK_CANCELABLE", true);
                    startActivityForResult(intent, 128);
                }
                return true;
            }
        });

        // Change passcode switch
        mChangePasscodePref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Intent intent = new Intent(getActivity(), PasscodeSetupActivity.class)
                        .putExtra("com.sap.jam.android.extras.EXTRA_ACTIVITY_TITLE", getString(R.string.p3_pass_code_change))
                        .putExtra("com.sap.jam.android.extras.EXTRA_PASSCODE_SETUP_STAGE", PasscodeSetupActivity.STAGE_USER_CHANGE)
                        .putExtra("com.sap.jam.android.extras.EXTRA_PASSCODE_UNLOCK_CANCELABLE", true);
                startActivityForResult(intent, 127);
                return true;
            }
        });

        // Fingerprint will save a toggle to indicate if passcode require fingerprint lock
        mToggleFingerprintPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                verifyPasscodeToToggleFingerprint(mToggleFingerprintPref, (Boolean)newValue);
                // Returning true lets the switch flip and persist at once; a cancelled unlock
                // flips it back in onActivityResult.
                return true;
            }
        });

        updateUI();
    }

    /**
     * Asks for the passcode before the fingerprint setting changes, so the switch cannot be
     * flipped without it.
     */
    private void verifyPasscodeToToggleFingerprint(SwitchPreference preference, boolean newValue) {

        // Stored before the activity starts because the result arrives in a later callback.
        mIsFingerprintGoingToBeTurnOn = newValue;

        // Fingerprint will save a toggle to indicate if passcode require fingerprint lock
        startActivityForResult(
                new Intent(getActivity(), PasscodeUnlockActivity.class)
                        .putExtra("com.sap.jam.android.extras.EXTRA_PASSCODE_UNLOCK_CANCELABLE", true)
                        // no need to startFingerprintListener IF we are toggle Fingerprint Login
                        .putExtra("com.sap.jam.android.extras.EXTRA_PASSCODE_UNLOCK_ALLOW_FINGERPRINT", !mIsFingerprintGoingToBeTurnOn)
                , 130);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mKeySwitchPasscode = getResources().getString(R.string.key_pref_switch_mobile_passcode);
        mKeyChangePasscode = getResources().getString(R.string.key_pref_change_passcode);
        mKeyToggleFingerprint = getResources().getString(R.string.key_pref_toggle_fingerprint);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.p3_preferences_passcode);
    }

    /**
     * Every branch acts only on RESULT_OK, except fingerprint, which also reverts on
     * RESULT_CANCELED; updateUI then re-derives the enabled states and titles.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 125: // turn off passcode
                if (resultCode == Activity.RESULT_OK) {
                    PasscodeHelper.turnOffPasscode(data.getStringExtra("com.sap.jam.android.extras.EXTRA_PASSCODE_LATEST"));
                    // Turn off Passcode means Turn off Fingerprint in a cascade
                    mToggleFingerprintPref.setChecked(false);
                }
                break;
            case 128: // turn on passcode
                if (resultCode == Activity.RESULT_OK) {
                    PasscodeHelper.turnOnPasscode(data.getStringExtra("com.sap.jam.android.extras.EXTRA_PASSCODE_LATEST"));
                }
                break;
            case 127: // change passcode
                if (resultCode == Activity.RESULT_OK) {
                    PasscodeHelper.changePasscode(data.getStringExtra("com.sap.jam.android.extras.EXTRA_PASSCODE_OLD"), data.getStringExtra("com.sap.jam.android.extras.EXTRA_PASSCODE_LATEST"));
                }
                break;
            case 130: // toggle fingerprint
                if (resultCode == Activity.RESULT_OK) {
                    // The switch already shows the new value from the change listener; this
                    // confirms it.
                    mToggleFingerprintPref.setChecked(mIsFingerprintGoingToBeTurnOn);
                    // Fingerprint will save a toggle to indicate if passcode require fingerprint lock
                    PasscodeHelper.savePasscode(data.getStringExtra("com.sap.jam.android.extras.EXTRA_PASSCODE_LATEST"));
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    // revert the toggle
                    mToggleFingerprintPref.setChecked(mIsFingerprintGoingToBeTurnOn = !mIsFingerprintGoingToBeTurnOn);
                }
                break;
        }

        updateUI();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Keeps the switch in line when the fingerprint key changes elsewhere; a missing key reads
        // as false.
        if (mKeyToggleFingerprint.equals(key)) {
            mToggleFingerprintPref.setChecked(sharedPreferences.getBoolean(key, false));
        }
    }


    /**
     * getActivity() is still available here, which the unregister needs.
     */
    @Override
    public void onDetach() {
        JamPref.getSp(getActivity()).unregisterOnSharedPreferenceChangeListener(this);
        super.onDetach();
    }

    /**
     * updateUI will adjust enabled status of preferences.
     *    A passcode required by the server can't be turned off, but can be changed.
     * 1. show or hide the fingerprint preference depends if device supportFingerprint or not
     * 2. In most case, need to call this method to updateUI.
     */
    private void updateUI() {
        // Checked first so a server-required passcode wins over the local on/off state.
        if (PasscodeHelper.doesCurrentRequirePasscode()) {
            // Server enables passcode (can't be off)
            mSwitchPasscodePref.setEnabled(false);
            mSwitchPasscodePref.setTitle(R.string.p3_pass_code_turn_off);
            mChangePasscodePref.setEnabled(true);
            mToggleFingerprintPref.setEnabled(true);
        } else if (PasscodeHelper.isPasscodeTurnedOn()) {
            // Server does not enable passcode, but user turn on local app pin.
            mSwitchPasscodePref.setEnabled(true);
            mSwitchPasscodePref.setTitle(R.string.p3_pass_code_turn_off); // user still can turn off
            mChangePasscodePref.setEnabled(true);
            mToggleFingerprintPref.setEnabled(true);
        } else {
            // Server does not enable passcode, and user never turn on local app pin.
            // User can change the pref title to turn on or turn off using the same switch
            mSwitchPasscodePref.setEnabled(true);
            mSwitchPasscodePref.setTitle(R.string.p3_pass_code_turn_on);
            mChangePasscodePref.setEnabled(false);
            mToggleFingerprintPref.setEnabled(false);
        }

        // check device has fingerprint.
        // if not has fingerprint, remove the fingerprint toggle item.
        if (!PasscodeHelper.hasFingerprintHardware(getActivity())) {
            getPreferenceScreen().removePreference(mToggleFingerprintPref);
        } else {
            if (!PasscodeHelper.isFingerprintEnrolled(getActivity()) || PasscodeHelper.isServerDisableFingerprint()) {
                // Fingerprint disabled if not enrolled or disabled by server
                mToggleFingerprintPref.setChecked(false);
                mToggleFingerprintPref.setEnabled(false);
            }
        }

    }
}
