package com.pelreto.android.share.data.securedpersistency;

import android.content.Context;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * VaultUtils
 * <p/>
 * A generic set of utilities for keys, hashes and directories of the secure store.
 */
public abstract class VaultUtils {
    public static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * A method for returning a hex digit representation of a byte array.
     *
     * @param raw the byte array
     * @return the string of hex digits
     */
    public static char[] toHex(byte[] raw) {
        // Two uppercase digits per byte, so 0xFF gives "FF" and 0x0A gives "0A".
        char[] buff = new char[raw.length * 2];

        for (int index = 0; index < raw.length; index++) {
            int bite = raw[index];
            // Masking with 0xff first keeps the sign bits of negative bytes out of the index.
            buff[index * 2] = HEX_DIGITS[(bite & 0xff) >>> 4];
            buff[index * 2 + 1] = HEX_DIGITS[bite & 0xf];
        }

        return buff;
    }

    /**
     * A method for deep deleting a directory.
     *
     * @param root a file pointing to the directory to delete.
     */
    public static void deleteRecursively(File root) {
        if (root.isDirectory()) {
            // A directory is deleted only once it is empty; if a child cannot be deleted, its
            // parent stays.
            if (root.list().length == 0) {
                root.delete();

            } else {
                for (String child : root.list()) {
                    deleteRecursively(new File(root, child));
                }

                if (root.list().length == 0) {
                    root.delete();
                }
            }
        } else {
            root.delete();
        }
    }

    public static String buildKey(String key, SFSecureStore.Type type, SFSecureStore.Scope scope) {
        // For example, scope id 3, type ordinal 5 and key "a" give "3_5_a".
        return scope.getScopeId() + "_" + type.ordinal() + "_" + key;
    }

    public static String buildHashedKey(String key, SFSecureStore.Type type, SFSecureStore.Scope scope) {
        String fileName = null;
        MessageDigest md = null;
        byte fileDigest[] = null;

        String combinedKey = VaultUtils.buildKey(key, type, scope);

        try {
            md = MessageDigest.getInstance("SHA-256");
            md.update(combinedKey.getBytes("UTF-8"));
            fileDigest = md.digest();

        } catch (NoSuchAlgorithmException e) {

        } catch (UnsupportedEncodingException e) {

        }

        // A SHA-256 digest has 32 bytes, so the name has 64 hex digits.
        final char[] mappedDigest = VaultUtils.toHex(fileDigest);
        fileName = new String(mappedDigest);
        return fileName;
    }

    public static String getStoreDirectory(Context context, String name) {
        // The result is dataDir/stores/<name>/default.
        return context.getApplicationInfo().dataDir + File.separator + "stores" + File.separator + name
                + File.separator + "default";
    }
}
