package com.sap.jam.android.dev;

import android.content.Context;

import r3.f_2;

public interface DevInterface {
    void launchDevActivity(Context context);
    void addApiRecord(String url);

    /**
     * Shared static bodies for implementers, which pass themselves as $this. Neither body uses
     * $this.
     */
    final class DefaultImpls {
        public static void launchDevActivity(DevInterface $this, Context context) {
            f_2.f(context, "context");
        }

        public static void addApiRecord(DevInterface $this, String url) {
            f_2.f(url, "url");
        }
    }
}
