/*
 * Walks the user through verifying, choosing and confirming a passcode, as a small state machine
 * driven by the stage string passed in the launching intent. onCreate picks the starting status
 * and fragment arguments. onPasscodeInput then moves between VERIFY_OLD, SETUP_NEW and
 * SETUP_CONFIRM as the PasscodeFragment reports each entry. The old and new passcodes are held in
 * fields across those calls and applied through PasscodeHelper. deliverResult returns both
 * passcodes as RESULT_OK extras and finishes.
 */
package com.sap.jam.android.passcode;

import util.TextUtils2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sap.jam.android.R;
import com.sap.jam.android.common.JamApp;
import com.sap.jam.android.common.helper.SecureStoreHelper;
import com.sap.jam.android.common.ui.activity.BaseActivity;
import com.sap.jam.android.pref.JamPref;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * A Passcode Setup activity.
 */
public class PasscodeSetupActivity extends BaseActivity implements PasscodeFragment.PasscodeListener, View.OnClickListener,
        PasscodeSetupInitFragment.Callback {
    private static final String TAG = PasscodeSetupActivity.class.getName();
    /**
     * Each stage value is the class name plus a suffix, built in the static block below, and is
     * matched with equals against the EXTRA_PASSCODE_SETUP_STAGE intent extra.
     */
    public static final String STAGE_ENFORCE_CHANGE;
    public static final String STAGE_ENFORCE_TURN_ON;
    public static final String STAGE_FIRST_TIME_SETUP;
    public static final String STAGE_USER_CHANGE;
    public static final String STAGE_USER_TURN_ON;

    /**
     * True when the launching intent did not mark the screen cancelable; it then blocks back
     * navigation and locks the action bar.
     */
    private boolean mLocked;

    static {
        STAGE_FIRST_TIME_SETUP = TextUtils2.concat(PasscodeSetupActivity.class.getName(), ":STAGE_FIRST_TIME_SETUP");
        STAGE_ENFORCE_TURN_ON = TextUtils2.concat(PasscodeSetupActivity.class.getName(), ":STAGE_ENFORCE_TURN_ON");
        STAGE_ENFORCE_CHANGE = TextUtils2.concat(PasscodeSetupActivity.class.getName(), ":STAGE_ENFORCE_CHANGE");
        STAGE_USER_TURN_ON = TextUtils2.concat(PasscodeSetupActivity.class.getName(), ":STAGE_USER_TURN_ON");
        STAGE_USER_CHANGE = TextUtils2.concat(PasscodeSetupActivity.class.getName(), ":STAGE_USER_CHANGE");
    }

    /**
     * Stays null until the old passcode is verified, so changePasscode treats a null here as
     * turning the passcode on.
     */
    private String mPasscodeOld = null;
    private String mPasscodeNew;
    private PasscodeFragment mPasscodeFragment;
    private String mSetupStage;
    private String mStatus;
    private boolean mIsFirstTimeSetup;
    /**
     * Read once in onCreate, so a server policy change during the session does not alter the hints
     * or input mode shown.
     */
    private boolean mServerRequirePasswordAlphaNumeric;

    /**
     * The null checks pick the operation: with old null it turns on, with new null it turns off,
     * and with both set it changes. An enforced turn-on never verifies an old passcode, so it
     * reaches turnOnPasscode.
     */
    private void changePasscode(String oldPasscode, String newPasscode) {
        if (oldPasscode == null) {
            PasscodeHelper.turnOnPasscode(newPasscode);
        } else if (newPasscode == null) {
            PasscodeHelper.turnOffPasscode(oldPasscode);
        } else {
            PasscodeHelper.changePasscode(oldPasscode, newPasscode);
        }
    }

    @Override
    public void onBackPressed() {
        // When locked, back is swallowed so the user cannot leave a mandatory setup unfinished.
        if (!mLocked) {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.passcode_fingerprint_action) {
            // The fingerprint button carries Boolean.TRUE as its tag when the user opted in; any
            // other tag leaves the preference untouched.
            if (Boolean.TRUE.equals(v.getTag())) {
                JamPref.getSp(this).edit().putBoolean(getString(R.string.key_pref_toggle_fingerprint), true).apply();
            }
            // The listener is removed before completing so that a second tap cannot run setup
            // twice.
            v.setOnClickListener(null);
            initSetupComplete(mPasscodeNew);
        }
    }

    @Override
    public void onContinue() {
        FragmentManager fragMgr = getSupportFragmentManager();
        // Only the intro fragment is added with a back stack entry, so this pops it, returns to
        // the passcode fragment beneath it, and focuses input.
        if (fragMgr.getBackStackEntryCount() >= 1) {
            fragMgr.popBackStack("PasscodeSetupInitFragment:TAG_BACKSTACK", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            mPasscodeFragment.showKeyboardAndFocus();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_frag);
        mSetupStage = getIntent().getStringExtra("com.sap.jam.android.extras.EXTRA_PASSCODE_SETUP_STAGE");
        // The default of false means a missing extra leaves the screen locked.
        mLocked = !getIntent().getBooleanExtra("com.sap.jam.android.extras.EXTRA_PASSCODE_UNLOCK_CANCELABLE", false);
        if (mLocked) {
            lockActionBar();
        }

        mServerRequirePasswordAlphaNumeric = PasscodeHelper.doesServerRequirePasswordAlphaNumeric();

        Bundle args = new Bundle();
        mIsFirstTimeSetup = STAGE_FIRST_TIME_SETUP.equals(mSetupStage);
        // Stages that create a passcode from scratch start at SETUP_NEW; every other stage,
        // including an unknown or missing one, starts at VERIFY_OLD.
        if (mIsFirstTimeSetup || STAGE_ENFORCE_TURN_ON.equals(mSetupStage) || STAGE_USER_TURN_ON.equals(mSetupStage)) {
            args.putBoolean("com.sap.jam.android.extras.EXTRA_PASSCODE_IS_FIRST_TIME_SET_UP", mIsFirstTimeSetup);
            mStatus = SetupStatus.SETUP_NEW;
            args.putString(PasscodeFragment.ARGS_PASSCODE_HINT, getString(R.string.hint_setup_passcode));
            String hintExtra = PasscodeHelper.doesServerRequirePasscode() ? (mServerRequirePasswordAlphaNumeric
                    ? getString(R.string.hint_server_requires_password_alpha_numeric)
                    : getString(R.string.hint_server_requires_password)) : getString(R.string.hint_server_optional_password);
            args.putString(PasscodeFragment.ARGS_PASSCODE_HINT_EXTRA, hintExtra);
            args.putBoolean(PasscodeFragment.ARGS_PASSCODE_ALPHA_NUMERIC, mServerRequirePasswordAlphaNumeric);
        } else {
            mStatus = SetupStatus.VERIFY_OLD;
            // For an enforced change the old passcode is entered in verify mode, using the
            // alphanumeric setting it was created under rather than the server's current one.
            if (STAGE_ENFORCE_CHANGE.equals(mSetupStage)) {
                args.putBoolean(PasscodeFragment.ARGS_PASSCODE_ALPHA_NUMERIC,
                        PasscodeHelper.isCurrentPasswordAlphaNumeric());
                args.putString(PasscodeFragment.ARGS_PASSCODE_HINT, getString(R.string.hint_passcode_requirements_changed));
                args.putBoolean(PasscodeFragment.ARGS_PASSCODE_VERIFY_MODE, true);
            } else if (STAGE_USER_CHANGE.equals(mSetupStage)) {
                args.putString(PasscodeFragment.ARGS_PASSCODE_HINT, getString(R.string.hint_enter_old_passcode));
                args.putBoolean(PasscodeFragment.ARGS_PASSCODE_ALPHA_NUMERIC, PasscodeHelper.isCurrentPasswordAlphaNumeric());
            }
        }

        mPasscodeFragment = PasscodeFragment.newInstance(args);
        FragmentManager fragMgr = getSupportFragmentManager();
        FragmentTransaction passcodeTransaction = TextUtils2.bundleCommitAllowingStateLoss(fragMgr, fragMgr);
        passcodeTransaction.replace(R.id.rootView, mPasscodeFragment, null);
        passcodeTransaction.commit();

        // The intro fragment is stacked above the passcode fragment only on first setup when the
        // passcode is optional, giving the user the chance to skip via onSkip or continue via
        // onContinue.
        if (mIsFirstTimeSetup && !PasscodeHelper.doesServerRequirePasscode()) {
            FragmentTransaction introTransaction = TextUtils2.bundleCommitAllowingStateLoss(fragMgr, fragMgr);
            introTransaction.add(R.id.rootView, new PasscodeSetupInitFragment(), null).addToBackStack("PasscodeSetupInitFragment:TAG_BACKSTACK");
            introTransaction.commit();
        }
    }

    @Override
    public void onPasscodeInput(String passcode, boolean fingerprintEnabled) {
        switch (mStatus) {
            case SetupStatus.VERIFY_OLD:
                // The store is locked first so that verifyPasscode, which unlocks with the given
                // passcode, really tests it rather than seeing an already open store.
                SecureStoreHelper.lockUserStore();
                if (PasscodeHelper.verifyPasscode(passcode)) {
                    mPasscodeOld = passcode;
                    String requirement = getString(R.string.hint_setup_passcode);
                    String extraMessage;
                    if (PasscodeHelper.doesServerRequirePasscode()) {
                        extraMessage = mServerRequirePasswordAlphaNumeric
                                ? getString(R.string.hint_server_requires_password_alpha_numeric)
                                : getString(R.string.hint_server_requires_password);
                    } else {
                        extraMessage = getString(R.string.hint_server_optional_password);
                    }
                    // An enforced change needs a new fragment because verify mode and the
                    // alphanumeric setting come from the arguments; other stages just refresh the
                    // existing fragment's text.
                    if (STAGE_ENFORCE_CHANGE.equals(mSetupStage)) {
                        Bundle args = mPasscodeFragment.getArguments();
                        args.putBoolean(PasscodeFragment.ARGS_PASSCODE_ALPHA_NUMERIC, mServerRequirePasswordAlphaNumeric);
                        args.putString(PasscodeFragment.ARGS_PASSCODE_HINT, requirement);
                        args.putString(PasscodeFragment.ARGS_PASSCODE_HINT_EXTRA, extraMessage);
                        args.putBoolean(PasscodeFragment.ARGS_PASSCODE_VERIFY_MODE, false);
                        mPasscodeFragment = PasscodeFragment.newInstance(args);
                        FragmentManager manager = getSupportFragmentManager();
                        FragmentTransaction transaction = TextUtils2.bundleCommitAllowingStateLoss(manager, manager);
                        transaction.replace(R.id.rootView, mPasscodeFragment, null);
                        transaction.commit();
                    } else {
                        mPasscodeFragment.updateUI(true, requirement, extraMessage, null);
                    }

                    mStatus = SetupStatus.SETUP_NEW;
                } else {
                    lockActionBar();
                    // The failure count is persisted and incremented here. With a maximum of 4,
                    // the first wrong entry gives count 1 and the singular message, the second to
                    // third give counts 2 to 3, and the fourth resets the count and deactivates
                    // the device.
                    if (PasscodeHelper.reachMaxFailedCount(true)) {
                        PasscodeHelper.resetFailedCount();
                        JamApp.deactivateDevice();
                    } else {
                        int failedCount = PasscodeHelper.getFailedCount();
                        String errorMsg = failedCount == 1 ? getString(R.string.error_entered_incorrect_passcode_n)
                                : getString(R.string.error_entered_incorrect_passcode_m_allowed_n, failedCount);
                        mPasscodeFragment.updateUI(false, null, null, errorMsg);
                    }
                }

                break;
            case SetupStatus.SETUP_NEW:
                // The first entry is only held in memory until the confirmation matches.
                mPasscodeNew = passcode;
                mPasscodeFragment.updateUI(true, null, getString(R.string.hint_confirm_passcode), null);
                mStatus = SetupStatus.SETUP_CONFIRM;

                break;
            case SetupStatus.SETUP_CONFIRM:
                // On a match the encrypted passcode is saved right away, before the stage decides
                // whether the store itself is changed.
                if (passcode.equals(mPasscodeNew)) {
                    hideSoftInput();
                    JamPref.getSp(this).edit().putBoolean(getString(R.string.key_pref_toggle_fingerprint), fingerprintEnabled).apply();
                    PasscodeHelper.savePasscode(passcode);

                    // First-time setup shows the completion fragment, whose fingerprint button
                    // finishes through onClick and initSetupComplete.
                    if (STAGE_FIRST_TIME_SETUP.equals(mSetupStage)) {
                        FragmentManager fragMgr = getSupportFragmentManager();
                        FragmentTransaction transaction = TextUtils2.bundleCommitAllowingStateLoss(fragMgr, fragMgr);
                        transaction.replace(R.id.rootView, new PasscodeSetupCompleteFragment(), null);
                        transaction.commit();
                    } else {
                        // Only the enforced stages change the store here. The user-initiated
                        // stages only return the old and new passcodes in the result for the
                        // caller to act on.
                        if (STAGE_ENFORCE_CHANGE.equals(mSetupStage) || STAGE_ENFORCE_TURN_ON.equals(mSetupStage)) {
                            changePasscode(mPasscodeOld, mPasscodeNew);
                        }
                        deliverResult();
                    }
                } else {
                    // A mismatch discards the first entry and returns to SETUP_NEW, so the user
                    // must enter both values again.
                    mPasscodeNew = null;
                    String msgHint = PasscodeHelper.doesServerRequirePasscode() ? (mServerRequirePasswordAlphaNumeric
                            ? getString(R.string.hint_server_requires_password_alpha_numeric)
                            : getString(R.string.hint_server_requires_password)) : getString(R.string.hint_server_optional_password);
                    String errorMsg = getString(R.string.err_confirm_pswd);
                    mPasscodeFragment.updateUI(false, null, msgHint, errorMsg);
                    mStatus = SetupStatus.SETUP_NEW;
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onPasscodeSkip() {
        // Skipping first-time setup still initializes the store, with a null passcode, which
        // records length 0 and marks the passcode as off.
        if (mIsFirstTimeSetup) {
            initSetupComplete(null);
        } else {
            // After a successful verification mPasscodeOld is set and this turns the passcode off;
            // the result then carries a null latest passcode.
            changePasscode(mPasscodeOld, null);
            deliverResult();
        }
    }

    @Override
    public void onSkip() {
        onPasscodeSkip();
    }

    // Intentionally empty
    @Override
    public void onToggleFingerprintDialog() {
    }

    /**
     * The old and new passcodes may each be null, for example after a skip, and the extras carry
     * them as they are.
     */
    private void deliverResult() {
        setResult(RESULT_OK, new Intent()
                .putExtra("com.sap.jam.android.extras.EXTRA_PASSCODE_OLD", mPasscodeOld)
                .putExtra("com.sap.jam.android.extras.EXTRA_PASSCODE_LATEST", mPasscodeNew));
        finish();
    }

    private void initSetupComplete(String passcode) {
        // mPasscodeNew is set first so that deliverResult reports the passcode that setupPasscode
        // applied.
        mPasscodeNew = passcode;
        // setupPasscode initializes the secure store with this passcode, marks setup done, copies
        // the server policy flags into the current ones and saves the encrypted passcode.
        PasscodeHelper.setupPasscode(passcode);
        deliverResult();
    }

    /**
     * Source-only retention: the string constants serve as switch labels for mStatus, and nothing
     * is kept at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SetupStatus {
        String VERIFY_OLD = "VERIFY_OLD";
        String SETUP_NEW = "SETUP_NEW";
        String SETUP_CONFIRM = "SETUP_CONFIRM";
    }
}
