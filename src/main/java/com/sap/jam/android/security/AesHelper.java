/*
 * Encrypts and decrypts strings with one app-wide key set that is created on first class load and
 * kept in preferences, and separately encrypts log bytes with throwaway keys. The static
 * initializer reads the key set under "secret_keys", builds one from 128 random bytes through
 * CryptoHelper.encodeKeys when none is stored, and writes it back. encrypt and decrypt parse that
 * stored string into a KeyBundle on every call; the JVM runs the initializer before either method
 * can run.
 */
package com.sap.jam.android.security;

import app.crypto.CipherPayload;
import app.crypto.CryptoHelper;
import app.crypto.KeyBundle;

import logging.Logger;

import android.util.Base64;

import com.sap.jam.android.common.util.StringUtility;
import com.sap.jam.android.pref.JamPref;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.SecureRandom;

import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

public final class AesHelper {
    private static final String sSeed = "SSBs4p2k77iOdmUgSmFtIHNvIHNvIG11Y2g=";
    private static final String sSKString;
    static {
        // Create and persist a key set the first time one is needed
        String keySet = JamPref.readString("secret_keys");
        // Only an empty or missing stored value starts generation; if generation throws, the error
        // is logged and keySet keeps the value that was read.
        if (StringUtility.isEmpty(keySet)) {
            try {
                CryptoHelper.ensureProvider();
                SecureRandom secureRandom = new SecureRandom();
                byte[] seed = new byte[128];
                secureRandom.nextBytes(seed);
                keySet = CryptoHelper.encodeKeys(seed).toString();
            } catch (GeneralSecurityException e) {
                Logger.getLogger("AesHelper").error(e, "A fatal error that should not occur!!!");
            }
        }

        sSKString = keySet;
        // The write happens on every class load, even when the value came unchanged from
        // preferences.
        JamPref.write("secret_keys", sSKString);
    }

    /**
     * Returns null for an empty string, and also after logging when parsing or encryption throws;
     * a null argument throws NullPointerException at isEmpty.
     */
    public static String encrypt(String value) {
        if (value.isEmpty()) {
            return null;
        } else {
            String cipher = null;

            try {
                KeyBundle keyBundle = CryptoHelper.parseKeyBundle(sSKString);
                cipher = CryptoHelper.encrypt(value.getBytes("UTF-8"), keyBundle).toString();
            } catch (GeneralSecurityException | UnsupportedEncodingException e) {
                Logger.getLogger("AesHelper").error(e, "A fatal error that should not occur!!!");
            }

            return cipher;
        }
    }

    /**
     * Works like encrypt in reverse: the input is wrapped in a CipherPayload and decrypted with
     * the same stored key bundle, and null comes back for empty input or any caught failure.
     */
    public static String decrypt(String value) {
        if (value.isEmpty()) {
            return null;
        } else {
            String text = null;

            try {
                KeyBundle keyBundle = CryptoHelper.parseKeyBundle(sSKString);
                CipherPayload cipherPayload = new CipherPayload(value);
                text = CryptoHelper.decrypt(cipherPayload, keyBundle);
            } catch (GeneralSecurityException | UnsupportedEncodingException e) {
                Logger.getLogger("AesHelper").error(e, "A fatal error that should not occur!!!");
            }

            return text;
        }
    }

    /**
     * Output is the Base64 AES key, a colon, the Base64 HMAC-SHA256 key, a colon, then the payload
     * string; flag 2 is Base64.NO_WRAP, so no line breaks enter the joined text. Any exception
     * yields null without logging.
     */
    public static String encryptLog(byte[] value) {
        try {
            CryptoHelper.ensureProvider();
            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
            keyGenerator.init(128);
            Key aesKey = keyGenerator.generateKey();
            CryptoHelper.ensureProvider();
            SecureRandom secureRandom = new SecureRandom();
            byte[] macBytes = new byte[32];
            secureRandom.nextBytes(macBytes);
            SecretKeySpec key = new SecretKeySpec(macBytes, "HmacSHA256");
            // Fresh one-off keys, followed by the cipher text made with them
            String keySet = Base64.encodeToString(aesKey.getEncoded(), 2) + ":" + Base64.encodeToString(key.getEncoded(), 2);
            KeyBundle keyBundle = CryptoHelper.parseKeyBundle(keySet);
            CipherPayload cipherPayload = CryptoHelper.encrypt(value, keyBundle);
            return keySet + ":" + cipherPayload.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
