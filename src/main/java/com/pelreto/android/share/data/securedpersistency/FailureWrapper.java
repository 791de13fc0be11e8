/*
 * AES/CBC/PKCS5Padding encryption and decryption of byte arrays with a caller-given key and IV,
 * plus dispatch of a block to the main thread.
 */
package com.pelreto.android.share.data.securedpersistency;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * AES encryption of the store's files, and running a block on the main thread.
 */
public final class FailureWrapper {

    /**
     * A new Cipher is made on each call, so calls share no state. Decrypting needs the same key
     * and IV that were used to encrypt.
     */
    public static byte[] encrypt(byte[] data, SecretKeySpec key, IvParameterSpec iv) throws NoSuchAlgorithmException,
            NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException,
            BadPaddingException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key, iv);
        return cipher.doFinal(data);
    }

    public static byte[] decrypt(byte[] data, SecretKeySpec key, IvParameterSpec iv) throws NoSuchAlgorithmException,
            NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException,
            BadPaddingException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key, iv);
        // With a wrong key or IV, the padding check usually fails with BadPaddingException.
        return cipher.doFinal(data);
    }

    /**
     * Runs the block at once on the main thread, otherwise posts it there.
     */
    public static void runOnUiThread(final Context context, final Function1<? super Context, Unit> block) {
        // On the main thread the block runs before this returns; from any other thread it runs
        // later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block.invoke(context);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> block.invoke(context));
        }
    }
}
