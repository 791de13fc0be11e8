package com.sap.jam.android.dev;

import android.content.Context;

public interface DevInterface {
    void launchDevActivity(Context context);
    void addApiRecord(String url);

    /**
     * Shared static bodies for implementers, which pass themselves as devInterface. Neither body
     * uses it.
     */
    final class DefaultImpls {
        public static void launchDevActivity(DevInterface devInterface, Context context) {
        }

        public static void addApiRecord(DevInterface devInterface, String url) {
        }
    }
}
