package com.sap.jam.android.passcode;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;

import logging.Logger;

import com.sap.jam.android.R;
import com.sap.jam.android.common.JamApp;
import com.sap.jam.android.common.helper.SecureStoreHelper;
import com.sap.jam.android.common.util.JamLog;
import com.sap.jam.android.common.util.StringUtility;
import com.sap.jam.android.pref.JamPref;
import com.sap.jam.android.security.AesHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This class provides passcode business logic
 */
public final class PasscodeHelper {
    /**
     * Each sequence string lets a window be tested with contains(): a window that is a substring
     * is a run, e.g. "345" or "CBA". A window mixing digits and letters or letter cases, e.g.
     * "89a" or "aBc", never matches.
     */
    private static final String ASCENDING_DIGITS = "0123456789";
    private static final String ASCENDING_ALPHABET_LOWER = "abcdefghijklmnopqrstuvwxyz";
    private static final String ASCENDING_ALPHABET_UPPER = ASCENDING_ALPHABET_LOWER.toUpperCase();

    private static final String DESCENDING_DIGITS = "9876543210";
    private static final String DESCENDING_ALPHABET_LOWER = "zyxwvutsrqponmlkjihgfedcba";
    private static final String DESCENDING_ALPHABET_UPPER = DESCENDING_ALPHABET_LOWER.toUpperCase();

    /**
     * reachMaxFailedCount reports the limit once the stored count is at least this value.
     */
    public static final int MAX_FAILED_COUNT = 4;
    /**
     * This is only a cache. Every read reloads "failed_count" from preferences, so the count
     * survives process restarts.
     */
    private static int sFailedCount;

    /**
     * Changes the passcode for the Unlock Store.
     * If the Unlock Store is locked, it will be unlocked using old password.
     *
     * @param oldPasscode
     *          A old passcode
     * @param newPasscode
     *          A new passcode to be changed to.
     */
    public static void changePasscode(String oldPasscode, String newPasscode) {
        // The store is opened with the old passcode only when it is not already open. The password
        // change below runs in either case.
        if (!SecureStoreHelper.isUserStoreOpen()) {
            SecureStoreHelper.unlockUserStoreWithPassword(oldPasscode);
        }
        SecureStoreHelper.changeUserStorePassword(oldPasscode, newPasscode);
        // A null passcode, which means passcode off, records length 0. Otherwise this is the
        // length in chars, e.g. "1234" records 4.
        updatePasscodeLengthRecord(newPasscode == null ? 0 : newPasscode.toCharArray().length);
        updatePasscodeStatus(newPasscode != null);
        // The current policy flags are copied from the server flags, so needChangePassword()
        // returns false right after a change.
        updateCurrentRequirePasscode(doesServerRequirePasscode());
        updateCurrentPasswordAlphaNumeric(doesServerRequirePasswordAlphaNumeric());
        updateCurrentPasswordRestrictRepeatingNumbers(doesServerRestrictRepeatingNumbers());
        updateCurrentPasswordRestrictSequentialNumbers(doesServerRestrictSequentialNumbers());
        // A null passcode leaves any earlier encrypted copy in place. turnOffPasscode removes it
        // separately.
        savePasscode(newPasscode);
    }

    /**
     * Check if the passcode restricts repeating numbers.
     * <p>
     * return This method returns a boolean flag
     */
    public static boolean doesCurrentPasswordRestrictRepeatingNumbers() {
        return JamPref.readBoolean("passcode_current_restrict_repeating_numbers_key");
    }

    /**
     * Check if the passcode restricts sequential numbers.
     * <p>
     * return This method returns a boolean flag
     */
    public static boolean doesCurrentPasswordRestrictSequentialNumbers() {
        return JamPref.readBoolean("passcode_current_restrict_sequential_numbers_key");
    }

    /**
     * Check if the passcode is required.
     * <p>
     * return This method returns a boolean flag
     */
    public static boolean doesCurrentRequirePasscode() {
        return JamPref.readBoolean("passcode_current_required_key");
    }

    /**
     * Checks whether the supplied password contains too many consecutive repeating characters
     *
     * @param passcode   The password to be tested
     * @param allowedLen the length to be used in evaluation
     * @return True if it does not contain too many consecutive repeating characters, otherwise false;
     */
    public static boolean doesPasscodeConformToRepeatingCharactersPolicy(String passcode, int allowedLen) {
        // A passcode no longer than allowedLen cannot hold allowedLen + 1 repeats, so it passes
        // without a regex. A null passcode throws here.
        if (passcode.length() <= allowedLen) {
            return true;
        }

        Pattern pattern = Pattern.compile(String.format("(\\p{ASCII})\\1{%d}", allowedLen));
        Matcher matcher = pattern.matcher(passcode);
        return !matcher.find();
    }

    /**
     * Checks whether the supplied password contains too many consecutive repeating digits
     *
     * @param passcode   The password to be tested
     * @param allowedLen the length to be used in evaluation
     * @return True if it does not contain too many consecutive repeating digits, otherwise false;
     */
    public static boolean doesPasscodeConformToRepeatingNumbersPolicy(String passcode, int allowedLen) {
        if (passcode.length() > allowedLen) {
            // One digit followed by allowedLen back-references matches allowedLen + 1 equal digits
            // anywhere in the string. With allowedLen 2, "1112" fails and "1121" passes.
            Pattern pattern = Pattern.compile(String.format("(\\d)\\1{%d}", allowedLen));
            Matcher matcher = pattern.matcher(passcode);
            return !matcher.find();
        }

        return true;
    }

    /**
     * Checks whether the supplied password contains too many sequential characters (alphas and digits)
     *
     * @param passcode   The password to be tested
     * @param allowedLen the length to be used in evaluation
     * @return True if it does not contain too many sequential characters, otherwise false;
     */
    public static boolean doesPasscodeConformToSequentialCharactersPolicy(String passcode, int allowedLen) {
        if (passcode.length() <= allowedLen) {
            return true;
        }

        // Windows of allowedLen + 1 chars slide over the passcode. With allowedLen 2, "a3456"
        // fails on "345". With allowedLen 0 every single digit or letter is a window that matches,
        // so any such char fails.
        int testLen = allowedLen + 1;

        // check digits
        for (int i = 0; i <= passcode.length() - testLen; i++) {
            String subStr = passcode.substring(i, i + testLen);
            if (ASCENDING_DIGITS.contains(subStr) || DESCENDING_DIGITS.contains(subStr)) {
                return false;
            }
        }

        // check alphabetical characters
        for (int i = 0; i <= passcode.length() - testLen; i++) {
            String subStr = passcode.substring(i, i + testLen);
            if (ASCENDING_ALPHABET_LOWER.contains(subStr) || DESCENDING_ALPHABET_LOWER.contains(subStr)
                    || ASCENDING_ALPHABET_UPPER.contains(subStr) || DESCENDING_ALPHABET_UPPER.contains(subStr)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Checks whether the supplied password contains too many sequential digits
     *
     * @param passcode   The password to be tested
     * @param allowedLen the length to be used in evaluation
     * @return True if it does not contain too many sequential digits, otherwise false;
     */
    public static boolean doesPasscodeConformToSequentialNumbersPolicy(String passcode, int allowedLen) {
        if (passcode.length() <= allowedLen) {
            return true;
        }

        // Same sliding window as the sequential characters check, but digits only. With allowedLen
        // 3, "90123" fails on "0123". Neither digit string wraps, so "901" is not a run.
        int testLen = allowedLen + 1;

        for (int i = 0; i <= passcode.length() - testLen; i++) {
            String subStr = passcode.substring(i, i + testLen);
            if (ASCENDING_DIGITS.contains(subStr) || DESCENDING_DIGITS.contains(subStr)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Check if the server bypasses the passcode.
     * <p>
     * return This method returns a boolean flag
     */
    public static boolean doesServerBypassPasscode() {
        return JamPref.readBoolean("passcode_server_bypass_key");
    }

    /**
     * Check if the passcode is required by the server.
     * <p>
     * return This method returns a boolean flag
     */
    public static boolean doesServerRequirePasscode() {
        return JamPref.readBoolean("passcode_server_required_key");
    }

    /**
     * Check if the server require alpha numeric password
     * <p>
     * return This method returns a boolean flag
     */
    public static boolean doesServerRequirePasswordAlphaNumeric() {
        return JamPref.readBoolean("passcode_server_require_alpha_numeric_key");
    }

    /**
     * Check if the passcode restricts repeating numbers.
     * <p>
     * return This method returns a boolean flag
     */
    public static boolean doesServerRestrictRepeatingNumbers() {
        return JamPref.readBoolean("passcode_server_restrict_repeating_numbers_key");
    }

    /**
     * Check if the passcode restricts sequential numbers.
     * <p>
     * return This method returns a boolean flag
     */
    public static boolean doesServerRestrictSequentialNumbers() {
        return JamPref.readBoolean("passcode_server_restrict_sequential_numbers_key");
    }

    /**
     * Reloads the cached count from preferences before returning it.
     */
    public static int getFailedCount() {
        sFailedCount = JamPref.readInt("failed_count");
        return sFailedCount;
    }

    /**
     * Gets the passcode length
     *
     * @return This method returns the passcode length
     */
    public static int getPasscodeLength() {
        return JamPref.readInt("passcode_length_key");
    }

    @SuppressLint("MissingPermission")
    public static boolean hasFingerprintHardware(Context context) {
        FingerprintManager fingerprintManager = context.getSystemService(FingerprintManager.class);
        // getSystemService can return null where the fingerprint service is absent. That case
        // counts as no hardware.
        return fingerprintManager != null && fingerprintManager.isHardwareDetected();
    }

    /**
     * Returns true if the character is within the ASCII range.
     * <p>
     * return This method returns a boolean flag
     */
    public static boolean isAlphaNumericChar(char ch) {
        // Any char from 0 to 0x7F returns true, so punctuation and control chars pass as well as
        // letters and digits.
        return 0x7f >= ch;
    }

    /**
     * Returns true if the Passcode in the Store is alpha numeric.
     * <p>
     * return This method returns a boolean flag
     */
    public static boolean isCurrentPasswordAlphaNumeric() {
        return JamPref.readBoolean("passcode_current_alpha_numeric_key");
    }

    /**
     * If true, the fingerprint button will be showing after passcode setup completes.
     *
     * @return True if fingerprint feature is enabled.
     */
    public static boolean isFingerprintEnabled() {
        // A server disable overrides the user's choice. If the preference was never written, it
        // reads as false.
        return !isServerDisableFingerprint() &&
                JamPref.getSp(JamApp.getAppContext()).getBoolean(JamApp.getAppContext().getString(R.string.key_pref_toggle_fingerprint), false);
    }

    @SuppressLint("MissingPermission")
    public static boolean isFingerprintEnrolled(Context context) {
        try {
            KeyguardManager keyguardManager = context.getSystemService(KeyguardManager.class);
            FingerprintManager fingerprintManager = context.getSystemService(FingerprintManager.class);
            // Both a secure lock screen and at least one enrolled fingerprint are required. A null
            // service throws inside the try and ends up as false.
            return keyguardManager.isKeyguardSecure() && fingerprintManager.hasEnrolledFingerprints();
        } catch (Exception ex) {
            // Any failure is logged and treated as not enrolled rather than passed to the caller.
            JamLog.e("PasscodeHelper", ex);
            return false;
        }
    }

    /**
     * Tells whether passcode has been set up, which is different from passcode is turned on.
     *
     * @return true if passcode has been set up, otherwise false
     */
    public static boolean isPasscodeSetup() {
        return JamPref.readBoolean("passcode_setup_key");
    }

    /**
     * Tells whether passcode is turned on, which is different from passcode has been set up.
     *
     * @return true if passcode is turned on, otherwise false
     */
    public static boolean isPasscodeTurnedOn() {
        return JamPref.readBoolean("passcode_turn_on_key");
    }

    public static boolean isNumericChar(char ch) {
        return ch >= '0' && ch <= '9';
    }

    /**
     * If true, should disable the fingerprint access.
     *
     * @return True if server ask to disable fingerprint access.
     */
    public static boolean isServerDisableFingerprint() {
        return JamPref.readBoolean("passcode_server_disable_fingerprint_key");
    }

    /**
     * Returns true if the policy settings recorded for the passcode in the Store differ from the policy settings
     * from the server: Require passcode; Alpha-numeric; Restrict repeating numbers; Restrict sequential numbers.
     * <p>
     * return This method returns a boolean flag
     */
    public static boolean needChangePassword() {
        // != binds tighter than ||, so this ORs four separate current-versus-server comparisons.
        // Any single mismatch returns true.
        return doesCurrentRequirePasscode() !=
                doesServerRequirePasscode() || isCurrentPasswordAlphaNumeric() !=
                doesServerRequirePasswordAlphaNumeric() || doesCurrentPasswordRestrictRepeatingNumbers() !=
                doesServerRestrictRepeatingNumbers() || (doesCurrentPasswordRestrictSequentialNumbers() != doesServerRestrictSequentialNumbers());
    }

    /**
     * Increment the failed count, and check whether the failed count reach the threshold
     *
     * @param increment a flag to indicate whether to increment the failed count
     * @return true if it has been failed 4 times, otherwise returns false
     */
    public static boolean reachMaxFailedCount(boolean increment) {
        // The persisted value is read first, so this cache never lags behind another caller.
        sFailedCount = JamPref.readInt("failed_count");
        if (increment) {
            // The incremented count is written before the comparison. With 3 stored failures, a
            // call with true stores 4 and returns true. A call with false only compares.
            JamPref.write("failed_count", ++sFailedCount);
        }
        return sFailedCount >= MAX_FAILED_COUNT;
    }

    /**
     * Remove the string reference to passcode. Note that this does not change the passcode in store.
     */
    public static void removeSavedPasscode() {
        JamPref.removeString("EN_PASSCODE");
    }

    /**
     * Reset the failed count.
     */
    public static void resetFailedCount() {
        // The cache and the stored value are both set to 0 in one step.
        JamPref.write("failed_count", sFailedCount = 0);
    }

    /**
     * Retrieves and decrypts the saved passcode. Note that this does not change the passcode in store.
     *
     * @return The saved passcode, or null if none is saved or it cannot be decrypted
     */
    public static String retrieveSavedPasscode() {
        String enPasscode = JamPref.readString("EN_PASSCODE");
        // Nothing stored means null, and decryption is not attempted.
        if (StringUtility.isEmpty(enPasscode)) {
            return null;
        }
        try {
            return AesHelper.decrypt(enPasscode);
        } catch (Exception e) {
            // Decryption errors are logged and reported as null, never thrown.
            Logger.tag("PasscodeHelper").error(e);
            return null;
        }
    }

    /**
     * Encrypts and saves the passcode. Does nothing if the passcode is null.
     *
     * @param newPasscode a new passcode to be set
     */
    public static void savePasscode(String newPasscode) {
        if (newPasscode != null) {
            JamPref.write("EN_PASSCODE", AesHelper.encrypt(newPasscode));
        }
    }

    /**
     * Set up the passcode for first login, or after server change the requirement. Unlock Store will be first time setup
     * with password.
     *
     * @param newPasscode
     *          A new passcode to be set up.
     */
    public static void setupPasscode(String newPasscode) {
        // The store is initialised with the given passcode, which may be null. The setup mark is
        // set either way; only the turned-on status depends on null.
        SecureStoreHelper.initJamUserSecureStoreWith(newPasscode);
        updatePasscodeLengthRecord(newPasscode == null ? 0 : newPasscode.toCharArray().length);
        updatePasscodeSetupMark(true);
        updatePasscodeStatus(newPasscode != null);
        updateCurrentRequirePasscode(doesServerRequirePasscode());
        updateCurrentPasswordAlphaNumeric(doesServerRequirePasswordAlphaNumeric());
        updateCurrentPasswordRestrictRepeatingNumbers(doesServerRestrictRepeatingNumbers());
        updateCurrentPasswordRestrictSequentialNumbers(doesServerRestrictSequentialNumbers());
        savePasscode(newPasscode);
    }

    /**
     * Turns off the passcode if the current passcode unlocks the store.
     *
     * @param currentPasscode
     *          current Passcode to be turned off
     */
    public static void turnOffPasscode(String currentPasscode) {
        // Nothing changes if the passcode does not unlock the store.
        if (SecureStoreHelper.unlockUserStoreWithPassword(currentPasscode)) {
            changePasscode(currentPasscode, null);
            // Runs after changePasscode because savePasscode(null) leaves the old encrypted copy
            // behind.
            removeSavedPasscode();
        }
    }

    /**
     * Turns on passcode.
     * @param newPasscode passcode to be turned on
     */
    public static void turnOnPasscode(String newPasscode) {
        // Proceeds only when the store unlocks with a null password. Otherwise the call does
        // nothing.
        if (SecureStoreHelper.unlockUserStoreWithPassword(null)) {
            changePasscode(null, newPasscode);
        }
    }

    /**
     * Whether the passcode in the Store is alpha numeric.
     *
     * @param currentPasswordAlphaNumeric true if the current password is alpha numeric, false otherwise
     */
    public static void updateCurrentPasswordAlphaNumeric(boolean currentPasswordAlphaNumeric) {
        JamPref.write("passcode_current_alpha_numeric_key", currentPasswordAlphaNumeric);
    }

    /**
     * Update flag as whether passcode in Store restricts repeating numbers
     *
     * @param currentPasswordRestrictRepeatingNumbers true if restricts repeating numbers, false otherwise
     */
    public static void updateCurrentPasswordRestrictRepeatingNumbers(boolean currentPasswordRestrictRepeatingNumbers) {
        JamPref.write("passcode_current_restrict_repeating_numbers_key", currentPasswordRestrictRepeatingNumbers);
    }

    /**
     * Update flag as whether passcode in Store restricts sequential numbers
     *
     * @param currentPasswordRestrictSequentialNumbers  true if restricts sequential numbers, false otherwise
     */
    public static void updateCurrentPasswordRestrictSequentialNumbers(boolean currentPasswordRestrictSequentialNumbers) {
        JamPref.write("passcode_current_restrict_sequential_numbers_key", currentPasswordRestrictSequentialNumbers);
    }

    /**
     * Update flag as whether passcode is required in the current Store.
     *
     * @param currentRequirePasscode true if the passcode is required in the current shared pref, false otherwise
     */
    public static void updateCurrentRequirePasscode(boolean currentRequirePasscode) {
        JamPref.write("passcode_current_required_key", currentRequirePasscode);
    }

    /**
     * Records the passcode length
     * @param length the passcode length
     */
    public static void updatePasscodeLengthRecord(int length) {
        JamPref.write("passcode_length_key", length);
    }

    /**
     * Update flag whether passcode has been set up.
     *
     * @param passcodeSetupMark true if the passcode has been set up, false otherwise
     */
    private static void updatePasscodeSetupMark(boolean passcodeSetupMark) {
        JamPref.write("passcode_setup_key", passcodeSetupMark);
    }

    /**
     * Update the stored passcode status when passcode is turned on or turned off.
     *
     * @param passcodeOn true if passcode is turned on, false otherwise
     */
    private static void updatePasscodeStatus(boolean passcodeOn) {
        JamPref.write("passcode_turn_on_key", passcodeOn);
    }

    /**
     * Update flag as whether server don't require passcode
     *
     * @param serverBypassPasscode true if not requiring passcode, false otherwise
     */
    public static void updateServerBypassPasscode(boolean serverBypassPasscode) {
        JamPref.write("passcode_server_bypass_key", serverBypassPasscode);
    }

    /**
     * Update flag as whether server want to disable fingerprint
     *
     * @param serverDisable true if the server want to disable fingerprint
     */
    public static void updateServerDisableFingerprint(boolean serverDisable) {
        JamPref.write("passcode_server_disable_fingerprint_key", serverDisable);
    }

    /**
     * Update flag as whether server require passcode
     *
     * @param serverRequirePasscode true if the passcode is required by the server, false otherwise
     */
    public static void updateServerRequirePasscode(boolean serverRequirePasscode) {
        JamPref.write("passcode_server_required_key", serverRequirePasscode);
    }

    /**
     * Update flag as whether server requires alphanumeric password
     *
     * @param serverRequirePasswordAlphaNumeric  true if the passcode is required to be alphanumeric, false otherwise
     */
    public static void updateServerRequirePasswordAlphaNumeric(boolean serverRequirePasswordAlphaNumeric) {
        JamPref.write("passcode_server_require_alpha_numeric_key", serverRequirePasswordAlphaNumeric);
    }

    /**
     * Update flag as whether server restricts repeating numbers
     *
     * @param serverRestrictPasswordRepeatingNumbers true if restricts repeating numbers, false otherwise
     */
    public static void updateServerRestrictRepeatingNumbers(boolean serverRestrictPasswordRepeatingNumbers) {
        JamPref.write("passcode_server_restrict_repeating_numbers_key", serverRestrictPasswordRepeatingNumbers);
    }

    /**
     * Update flag as whether server restricts sequential numbers
     *
     * @param serverRestrictPasswordSequentialNumbers true if restricts sequential numbers, false otherwise
     */
    public static void updateServerRestrictSequentialNumbers(boolean serverRestrictPasswordSequentialNumbers) {
        JamPref.write("passcode_server_restrict_sequential_numbers_key", serverRestrictPasswordSequentialNumbers);
    }

    /**
     * Verify passcode with password in store. It unlocks the store.
     *
     * @return Whether the password is correct
     */
    public static boolean verifyPasscode(String passcode) {
        // A correct passcode leaves the store unlocked as a side effect.
        return SecureStoreHelper.unlockUserStoreWithPassword(passcode);
    }
}
