/*
 * Turns a QR-code activation URI into a Bundle holding its server, company and token query
 * parameters under keys from Intents.
 */
package com.sap.jam.android.common.util;

import android.net.Uri;
import android.os.Bundle;

public final class IntentUtility {

    public static Bundle parseQRCodeActivationUri(Uri activationUri) {
        if (UrlUtility.isValidActivationUri(activationUri)) {
            Bundle bundle = new Bundle();
            bundle.putString(Intents.EXTRA_SERVER, activationUri.getQueryParameter("server"));
            bundle.putString(Intents.EXTRA_COMPANY, activationUri.getQueryParameter("company"));
            bundle.putString(Intents.EXTRA_SINGLE_USE_TOKEN, activationUri.getQueryParameter("token"));
            return bundle;
        }
        else {
            // An invalid URI yields an empty Bundle, never null.
            return new Bundle();
        }
    }

}
