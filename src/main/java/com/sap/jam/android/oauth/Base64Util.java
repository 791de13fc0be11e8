/*
 * Wraps Android Base64 with default flags; encoding removes every CRLF and then any bare LF,
 * giving one unbroken string.
 */
package com.sap.jam.android.oauth;

import android.util.Base64;

/**
 * Base64 utility class for OAuth operations.
 */
public final class Base64Util {

    public static byte[] decode(final String value) {
        return Base64.decode(value, Base64.DEFAULT);
    }

    public static String encode(final byte[] value) {
        return Base64.encodeToString(value, Base64.DEFAULT)
                .replaceAll("\r\n", "")
                .replaceAll("\n", "");
    }
}
