/*
 * Singleton implementation of DevInterface whose two methods forward to the shared DefaultImpls
 * bodies, which are empty, so every call here does nothing.
 */
package com.sap.jam.android.dev;

import android.content.Context;

public final class DevDelegate implements DevInterface {
    public static final DevDelegate INSTANCE = new DevDelegate();

    private DevDelegate() {
    }

    @Override
    public void addApiRecord(String url) {
        DevInterface.DefaultImpls.addApiRecord(this, url);
    }

    @Override
    public void launchDevActivity(Context context) {
        DevInterface.DefaultImpls.launchDevActivity(this, context);
    }
}
