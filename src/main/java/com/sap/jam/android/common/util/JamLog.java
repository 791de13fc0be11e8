package com.sap.jam.android.common.util;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.sap.jam.android.common.AppConfig;

/**
 * Log wrapper that only handles messages in debug builds; release builds ignore all log calls.
 */
@SuppressLint("LogNotTimber")
public class JamLog {

    private static final String APP_TAG = "SAP_Jam";

    /**
     * Fixed when the class loads, so a change to the config later on has no effect on these calls.
     */
    private static final boolean mDebug = AppConfig.debug();

    /**
     * Messages longer than this are split by dL.
     */
    private static final int MAX_LOG_LENGTH = 4000;

    /**
     * Debug-level log call.
     *
     * @param msg the message.
     */
    public static void d(String msg) {
        d(null, msg);
    }

    /**
     * Debug-level log call.
     *
     * @param tag object identifying the caller.
     * @param msg the message.
     */
    public static void d(Object tag, @NonNull String msg) {
        if (mDebug) {
            tagMsg(tag, msg);
        }
    }

    // Splits messages longer than MAX_LOG_LENGTH into several debug log calls.
    public static void dL(Object tag, @NonNull String msg) {
        if (mDebug) {
            if (msg.length() > MAX_LOG_LENGTH) {
                d(tag, msg.substring(0, MAX_LOG_LENGTH) + "\n<<|pause|<<\n");
                // Each continuation adds a 15-character prefix. A 9000-character message gives
                // pieces of 4000, 4000 (prefix plus 3985) and 1030 (prefix plus 1015).
                dL(tag, ">>|continue|>>\n" + msg.substring(MAX_LOG_LENGTH));
            }
            else {
                d(tag, msg);
            }
        }
    }

    /**
     * Error-level log call.
     *
     * @param msg the message.
     */
    public static void e(String msg) {
        e(null, msg);
    }

    /**
     * Error-level log call.
     *
     * @param tag object identifying the caller.
     * @param msg the message.
     */
    public static void e(Object tag, @NonNull String msg) {
        if (mDebug) {
            tagMsg(tag, msg);
        }
    }

    /**
     * Error-level log call.
     *
     * @param tag object identifying the caller.
     * @param t an exception.
     */
    public static void e(Object tag, @NonNull Throwable t) {
        e(tag, "", t);
    }

    /**
     * Error-level log call.
     *
     * @param tag object identifying the caller.
     * @param msg the message.
     * @param t   an exception.
     */
    public static void e(Object tag, @NonNull String msg, @NonNull Throwable t) {
        if (mDebug) {
            tagMsg(tag, msg);
        }
    }

    /**
     * Info-level log call.
     *
     * @param msg the message.
     */
    public static void i(String msg) {
        i(null, msg);
    }

    /**
     * Info-level log call.
     *
     * @param tag object identifying the caller.
     * @param msg the message.
     */
    public static void i(Object tag, @NonNull String msg) {
        if (mDebug) {
            tagMsg(tag, msg);
        }
    }

    /**
     * Prepend the message with the tag.
     *
     * @param tag the tag.
     * @param msg the original message.
     * @return the tagged message.
     */
    private static String tagMsg(Object tag, @NonNull String msg) {
        String retVal = msg;
        if (tag != null) {
            // A tag "Foo" with message "x" gives "[ Foo ]\nx". The tag's toString() is used, so
            // any object works.
            retVal = "[ " + tag.toString() + " ]\n" + msg;
        }
        return retVal;
    }

    /**
     * Warn-level log call (message only). Warn messages are ignored in the release version.
     *
     * @param msg the message.
     */
    public static void w(String msg) {
        w(null, msg);
    }

    /**
     * Warn-level log call (message only). Warn messages are ignored in the release version.
     *
     * @param tag object identifying the caller.
     * @param msg the message.
     */
    public static void w(Object tag, @NonNull String msg) {
        if (mDebug) {
            tagMsg(tag, msg);
        }
    }

    /**
     * Warning-level log call. Warning messages are ignored in the release version.
     *
     * @param tag object identifying the caller.
     * @param t   an exception.
     */
    public static void w(Object tag, @NonNull Throwable t) {
        w(tag, "", t);
    }

    /**
     * Warning-level log call. Warning messages are ignored in the release version.
     *
     * @param tag object identifying the caller.
     * @param msg the message.
     * @param t   an exception.
     */
    public static void w(Object tag, @NonNull String msg, @NonNull Throwable t) {
        if (mDebug) {
            tagMsg(tag, msg);
        }
    }
}
