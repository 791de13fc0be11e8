package app.crypto;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128 in CBC mode with an HmacSHA256 over the IV and the ciphertext, under a KeyBundle.
 */
public final class CryptoHelper {
    private static final String CIPHER = "AES/CBC/PKCS5Padding";
    private static final String MAC = "HmacSHA256";

    /**
     * Throws when the platform's providers lack the cipher or the MAC.
     */
    public static void ensureProvider() throws GeneralSecurityException {
        Cipher.getInstance(CIPHER);
        Mac.getInstance(MAC);
    }

    /**
     * The first 16 bytes of the seed make the cipher key, the next 32 the MAC key.
     */
    public static KeyBundle encodeKeys(byte[] seed) throws GeneralSecurityException {
        if (seed.length < 48) {
            throw new InvalidKeyException("Seed shorter than 48 bytes");
        }
        return new KeyBundle(new SecretKeySpec(Arrays.copyOfRange(seed, 0, 16), "AES"),
                new SecretKeySpec(Arrays.copyOfRange(seed, 16, 48), MAC));
    }

    /**
     * Parses the form cipherKey:macKey that KeyBundle.toString writes.
     */
    public static KeyBundle parseKeyBundle(String keys) throws GeneralSecurityException {
        String[] parts = keys.split(":");
        if (parts.length != 2) {
            throw new InvalidKeyException("Cannot parse cipherKey:macKey");
        }
        return new KeyBundle(new SecretKeySpec(Base64.decode(parts[0], Base64.NO_WRAP), "AES"),
                new SecretKeySpec(Base64.decode(parts[1], Base64.NO_WRAP), MAC));
    }

    public static CipherPayload encrypt(byte[] plaintext, KeyBundle keys) throws GeneralSecurityException {
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(CIPHER);
        cipher.init(Cipher.ENCRYPT_MODE, keys.cipherKey, new IvParameterSpec(iv));
        byte[] ciphertext = cipher.doFinal(plaintext);
        return new CipherPayload(mac(iv, ciphertext, keys), iv, ciphertext);
    }

    /**
     * Throws when the MAC does not match, before anything is decrypted.
     */
    public static String decrypt(CipherPayload payload, KeyBundle keys)
            throws GeneralSecurityException, UnsupportedEncodingException {
        if (!MessageDigest.isEqual(mac(payload.iv, payload.ciphertext, keys), payload.mac)) {
            throw new GeneralSecurityException("MAC mismatch");
        }
        Cipher cipher = Cipher.getInstance(CIPHER);
        cipher.init(Cipher.DECRYPT_MODE, keys.cipherKey, new IvParameterSpec(payload.iv));
        return new String(cipher.doFinal(payload.ciphertext), "UTF-8");
    }

    private static byte[] mac(byte[] iv, byte[] ciphertext, KeyBundle keys) throws GeneralSecurityException {
        Mac mac = Mac.getInstance(MAC);
        mac.init(keys.macKey);
        mac.update(iv);
        return mac.doFinal(ciphertext);
    }
}
