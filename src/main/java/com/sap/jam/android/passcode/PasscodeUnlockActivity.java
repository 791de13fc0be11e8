/*
 * Unlock screen that hosts a PasscodeFragment in verify mode and checks entered passcodes, with
 * optional fingerprint unlock. Typed passcodes and fingerprint success both end in
 * onPasscodeInput, which relocks the secure store, verifies, and either finishes with the passcode
 * as the result or records a failure that can deactivate the device. Fingerprint unlock creates an
 * AndroidKeyStore AES key, initializes a cipher with it and shows FingerprintAuthDialog with that
 * cipher. onToggleFingerprintDialog must run before initCipher or createKey, since it sets
 * mKeyStore and mKeyGenerator.
 */
package com.sap.jam.android.passcode;

import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sap.jam.android.R;
import com.sap.jam.android.common.JamApp;
import com.sap.jam.android.common.helper.SecureStoreHelper;
import com.sap.jam.android.common.ui.activity.BaseActivity;
import com.sap.jam.android.common.util.Toasts;
import com.sap.jam.android.v2.home.HomeActivity;
import com.sap.jam.android.v2.util.IntentEventBus;

import kotlin.Unit;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

public class PasscodeUnlockActivity extends BaseActivity
        implements PasscodeFragment.PasscodeListener, FingerprintAuthDialog.Callback {

    private static final String TAG = "PasscodeUnlockActivity";
    // Alias for our key in the Android Key Store
    private static final String DEFAULT_KEY_NAME = "com.sap.jam.android.default_fp_key";

    private static final String TAG_FP_AUTH_DIALOG = TAG + ":TAG_FP_AUTH_DIALOG";

    /**
     * True when the launching intent did not mark the unlock as cancelable; it drives back-press
     * blocking and action bar locking.
     */
    private boolean mLocked;

    /**
     * Arguments for a newly created PasscodeFragment; built on every onCreate but used only when
     * no fragment exists yet.
     */
    private Bundle mFArgs;

    private PasscodeFragment mPasscodeFragment;

    private KeyStore mKeyStore;
    private KeyGenerator mKeyGenerator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passcode_entry);

        // The cancelable extra defaults to false, so an intent without it yields a locked screen.
        mLocked = !getIntent().getBooleanExtra(
                "com.sap.jam.android.extras.EXTRA_PASSCODE_UNLOCK_CANCELABLE", false);
        if (mLocked) {
            lockActionBar();
        }
        mFArgs = new Bundle();
        mFArgs.putString(PasscodeFragment.ARGS_PASSCODE_HINT,
            getString(R.string.passcode_enter_prompt));
        mFArgs.putBoolean(PasscodeFragment.ARGS_PASSCODE_VERIFY_MODE, true);
        mFArgs.putBoolean(PasscodeFragment.ARGS_PASSCODE_ALPHA_NUMERIC, PasscodeHelper.isCurrentPasswordAlphaNumeric());
        // The allow-fingerprint argument is written only when the extra is explicitly false;
        // otherwise it is left absent.
        if (!getIntent().getBooleanExtra(
                "com.sap.jam.android.extras.EXTRA_PASSCODE_UNLOCK_ALLOW_FINGERPRINT", true)) {
            mFArgs.putBoolean(PasscodeFragment.ARGS_PASSCODE_ALLOW_FINGERPRINT, false);
        }
        FragmentManager fm = getSupportFragmentManager();
        mPasscodeFragment = (PasscodeFragment) fm.findFragmentById(
            R.id.passcode_entry_fragment_container);
        // After recreation the fragment manager already holds the fragment, so it is reused and
        // the automatic fingerprint prompt below is skipped.
        if (mPasscodeFragment != null) {
            return;
        }
        mPasscodeFragment = PasscodeFragment.newInstance(mFArgs);
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.passcode_entry_fragment_container,
            mPasscodeFragment);
        ft.commit();
        // Directly try out fingerprint check if fingerprint enabled
        if (PasscodeHelper.isFingerprintEnabled() &&
            getIntent().getBooleanExtra(
                "com.sap.jam.android.extras.EXTRA_PASSCODE_UNLOCK_ALLOW_FINGERPRINT", true)) {
            onToggleFingerprintDialog();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is blocked with a toast only when locked, another activity lies below in the task,
        // and this intent's component isn't HomeActivity; otherwise default back handling runs.
        if (mLocked && !isTaskRoot() &&
            !getIntent().getComponent().getClassName().equals(HomeActivity.class.getName())) {
            Toasts.showCenterShort(this, R.string.passcode_exit);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void hopOn() {
        // Finishes the unlock screen when the app reports going to the background; Unit.INSTANCE
        // satisfies the Kotlin function type the watcher expects.
        watchIntentEvent("com.sap.jam.android.actions.EVENT_WENT_BACKGROUND", intent -> {
            finish();
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onPasscodeInput(String text, boolean byFingerprint) {
        // relock user either it is corrected or not
        SecureStoreHelper.lockUserStore();

        if (PasscodeHelper.verifyPasscode(text)) {
            // Hide the keyboard.
            hideSoftInput();
            successUnlock(text);
        } else {
            failUnlock();
        }
    }

    @Override
    public void onPasscodeSkip() {
    }

    private void successUnlock(String text) {
        // Clears the failure counter, then returns the verified passcode both as the activity
        // result and on the unlocked event, under the same extra key.
        PasscodeHelper.resetFailedCount();
        Bundle args = new Bundle();
        args.putString("com.sap.jam.android.extras.EXTRA_PASSCODE_LATEST", text);
        setResult(RESULT_OK, new Intent()
                    .putExtras(args));
        // post pass code unlocked event.
        IntentEventBus.publish(new Intent("com.sap.jam.android.actions.EVENT_PASSCODE_UNLOCKED").putExtras(args));
        // Close unlock activity, we are good now
        finish();
    }

    // Warning if max failed count reached, the device gets deactivated!
    private void failUnlock() {
        lockActionBar();
        // When the helper reports the maximum reached, the counter is reset before deactivation so
        // it starts at zero afterwards; otherwise the fragment is updated with a warning.
        if (PasscodeHelper.reachMaxFailedCount(true)) {
            PasscodeHelper.resetFailedCount();
            JamApp.deactivateDevice();
        } else {
            // fail to unlock, show a warning message.
            int count = PasscodeHelper.getFailedCount();
            // A count of 1 picks the last-chance message; any other count, e.g. 3, is formatted
            // into the passcode_times string.
            String billboard = count == 1 ? getString(R.string.passcode_last_chance) :
                getString(R.string.passcode_times, count);
            mPasscodeFragment.updateUI(false, null, null, billboard);
        }
    }

    @Override
    public void onAuthenticated(FingerprintManager.AuthenticationResult result) {
        // Fingerprint success reuses the stored passcode and the normal verification path; if
        // nothing is stored, nothing happens.
        String savedPasscode = PasscodeHelper.retrieveSavedPasscode();
        if (savedPasscode != null) {
            onPasscodeInput(savedPasscode, false);
        }
    }

    @Override
    public void onCancelled() {
        // Back to PIN
        mPasscodeFragment.showKeyboardAndFocus();
    }

    @Override
    public void onToggleFingerprintDialog() {
        // Any failure obtaining the key store, generator or cipher is rethrown unchecked and is
        // not caught here.
        try {
            mKeyStore = KeyStore.getInstance("AndroidKeyStore");
        }
        catch (KeyStoreException e) {
            throw new RuntimeException("Failed to get an instance of KeyStore", e);
        }
        try {
            mKeyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        }
        catch (NoSuchAlgorithmException | NoSuchProviderException e) {
            throw new RuntimeException("Failed to get an instance of KeyGenerator", e);
        }
        Cipher cipher;
        try {
            cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES
                    + "/" + KeyProperties.BLOCK_MODE_CBC
                    + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            throw new RuntimeException("Failed to get an instance of Cipher", e);
        }
        if (PasscodeHelper.isFingerprintEnrolled(this)) {
            // A key is generated under the same alias on each call, and the cipher is then
            // initialized with it.
            createKey(DEFAULT_KEY_NAME, true);
            // If the key has been permanently invalidated, initCipher returns false and no dialog
            // is shown.
            if (initCipher(cipher, DEFAULT_KEY_NAME)) {
                FingerprintAuthDialog dialog = new FingerprintAuthDialog();
                dialog.setCryptoObject(new FingerprintManager.CryptoObject(cipher));
                dialog.show(getSupportFragmentManager(), TAG_FP_AUTH_DIALOG);
            }
        }
    }

    private boolean initCipher(Cipher cipher, String keyName) {
        try {
            // The key store must be loaded before getKey; a null parameter loads the
            // AndroidKeyStore without a password.
            mKeyStore.load(null);
            SecretKey key = (SecretKey) mKeyStore.getKey(keyName,
                    null);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return true;
        } catch (KeyPermanentlyInvalidatedException e) {
            return false;
        } catch (KeyStoreException | CertificateException
                | UnrecoverableKeyException | IOException
                | NoSuchAlgorithmException | InvalidKeyException e) {
            throw new RuntimeException("Failed to init Cipher", e);
        }
    }

    /**
     * Creates a symmetric key in the Android Key Store which can only be used after the user has
     * authenticated with fingerprint.
     *
     * @param keyName the name of the key to be created
     */
    public void createKey(String keyName, boolean invalidatedByBiometricEnrollment) {
        try {
            mKeyStore.load(null);
            // Set the alias of the entry in Android KeyStore where the key will appear
            // and the constrains (purposes) in the constructor of the Builder
            KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(keyName,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    // Require the user to authenticate with a fingerprint to authorize every use
                    // of the key
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7);
            // With true, enrolling a new fingerprint invalidates this key, which later surfaces in
            // initCipher as KeyPermanentlyInvalidatedException.
            builder.setInvalidatedByBiometricEnrollment(invalidatedByBiometricEnrollment);
            mKeyGenerator.init(builder.build());
            mKeyGenerator.generateKey();
        } catch (NoSuchAlgorithmException
                | InvalidAlgorithmParameterException
                | CertificateException | IOException e) {
            throw new RuntimeException(e);
        }
    }
}
