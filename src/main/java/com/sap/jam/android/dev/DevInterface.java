package com.sap.jam.android.dev;

import android.content.Context;

public interface DevInterface {
    void launchDevActivity(Context context);
    void addApiRecord(String url);

    /**
     * Shared static bodies for implementers, which pass themselves as $this. Neither body uses
     * $this.
     */
    final class DefaultImpls {
        public static void launchDevActivity(DevInterface $this, Context context) {
        }

        public static void addApiRecord(DevInterface $this, String url) {
        }
    }
}
