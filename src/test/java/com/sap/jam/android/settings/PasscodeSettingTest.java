/*
 * Checks the passcode settings screen when a passcode is set but the server does not require one.
 * Turning the passcode off, or turning fingerprint unlock on, each starts the unlock screen for a
 * result. The test starts that screen from the intent, types the passcode, runs the looper past
 * the entry delay, and hands the result back to settings, which only then applies the change. stop
 * closes every started controller and clears the static secure stores.
 */
package com.sap.jam.android.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;
import android.widget.EditText;

import com.sap.jam.android.R;
import com.sap.jam.android.common.helper.SecureStoreHelper;
import com.sap.jam.android.passcode.PasscodeHelper;
import com.sap.jam.android.passcode.PasscodeUnlockActivity;
import com.sap.jam.android.testing.StubSession;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

/**
 * A passcode the user turned on (the server does not require one) is turned off with the
 * current passcode; the fingerprint switch, turned on with it, is what the unlock screen reads.
 */
@RunWith(RobolectricTestRunner.class)
public class PasscodeSettingTest {
    /**
     * Set up before the settings screen starts, and typed on the unlock screen to confirm.
     */
    private static final String PASSCODE = "246813";

    private final List<ActivityController<?>> started = new ArrayList<>();
    private StubSession session;

    /** Closes the screens and deletes the stores, which live in static state that outlasts the test. */
    @After
    public void stop() {
        started.forEach(ActivityController::close);
        if (session != null) {
            session.stop();
        }
        SecureStoreHelper.clearJamSecureStores();
    }

    @Test
    public void currentPasscodeTurnsThePasscodeOff() throws Exception {
        session = StubSession.start();
        PasscodeHelper.setupPasscode(PASSCODE);
        PasscodeSettingActivity settings = start(PasscodeSettingActivity.class, null);
        // The toolbar must be visible on screen.
        assertTrue(StubSession.onScreen(settings.findViewById(R.id.toolbar)));
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().findFragmentById(R.id.passcode_setting_fragment);
        Preference onOff = fragment.findPreference(settings.getString(R.string.key_pref_switch_mobile_passcode));
        // While a passcode is on, the switch's title reads as the turn-off action.
        assertEquals(settings.getString(R.string.p3_pass_code_turn_off), onOff.getTitle().toString());

        // Calls the click listener directly. Settings asks for the current passcode by starting
        // the unlock screen for a result.
        onOff.getOnPreferenceClickListener().onPreferenceClick(onOff);
        Intent unlock = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(PasscodeUnlockActivity.class.getName(), unlock.getComponent().getClassName());
        PasscodeUnlockActivity screen = start(PasscodeUnlockActivity.class, unlock);
        // the unlock screen takes the passcode 200 ms after it is typed
        ((EditText) screen.findViewById(R.id.passcode_edit_text)).setText(PASSCODE);
        // One second of looper time is well past the 200 ms delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(screen.isFinishing());
        // The result goes back under the same request intent, and only then does settings turn the
        // passcode off.
        shadowOf(settings).receiveResult(unlock, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());

        // After a confirmed unlock the passcode is off, the title flips to the turn-on action, and
        // "change passcode" is disabled.
        assertFalse(PasscodeHelper.isPasscodeTurnedOn());
        assertEquals(settings.getString(R.string.p3_pass_code_turn_on), onOff.getTitle().toString());
        assertFalse(fragment.findPreference(settings.getString(R.string.key_pref_change_passcode)).isEnabled());
    }

    @Test
    public void fingerprintSwitchTurnsFingerprintUnlockOn() throws Exception {
        session = StubSession.start();
        PasscodeHelper.setupPasscode(PASSCODE);
        // Fake hardware with one enrolled fingerprint and a secure keyguard, so the fingerprint
        // switch is enabled.
        ShadowFingerprintManager fingerprints = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        PasscodeSettingActivity settings = start(PasscodeSettingActivity.class, null);
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().findFragmentById(R.id.passcode_setting_fragment);
        SwitchPreference fingerprint = (SwitchPreference) fragment.findPreference(settings.getString(R.string.key_pref_toggle_fingerprint));
        assertTrue(fingerprint.isEnabled());

        // Turning the switch on first asks for the passcode; the switch shows checked and the
        // setting is stored only after the OK result comes back.
        fingerprint.getOnPreferenceChangeListener().onPreferenceChange(fingerprint, true);
        Intent unlock = shadowOf(settings).getNextStartedActivityForResult().intent;
        PasscodeUnlockActivity screen = start(PasscodeUnlockActivity.class, unlock);
        ((EditText) screen.findViewById(R.id.passcode_edit_text)).setText(PASSCODE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shadowOf(settings).receiveResult(unlock, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertTrue(fingerprint.isChecked());
        assertTrue(PasscodeHelper.isFingerprintEnabled());
    }

    /**
     * Builds the activity, records its controller for stop, and runs setup() before returning it.
     */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        started.add(controller);
        return controller.setup().get();
    }
}
