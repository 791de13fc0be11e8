package com.sap.jam.android.mdm;

import android.content.Context;
import android.content.RestrictionsManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.sap.jam.android.common.JamApp;
import com.sap.jam.android.pref.JamPref;

/**
 * Reads what a device management (MDM) console provisions for the app through its app
 * restrictions (declared in res/xml/app_restrictions.xml): the company's domain to activate
 * against and the device's MDM uuid. The uuid is kept in JamPref.MDM_UUID, which the mobile
 * settings request sends.
 */
public final class MdmManager {
    public static final MdmManager INSTANCE = new MdmManager();

    static final String KEY_JAM_DOMAIN = "jam_domain";
    static final String KEY_DEVICE_UUID = "device_uuid";

    private MdmManager() {
    }

    /** The provisioned domain URL (e.g. https://acme.example.com), or "" when none is set. */
    public String getMdmJamDomain() {
        String domain = getRestrictions().getString(KEY_JAM_DOMAIN);
        return domain == null ? "" : domain.trim();
    }

    /** The provisioned device uuid, stored for later requests; the stored one when none is set now. */
    public static String getMdmDeviceUuid() {
        String uuid = getRestrictions().getString(KEY_DEVICE_UUID);
        if (!TextUtils.isEmpty(uuid)) {
            JamPref.write(JamPref.MDM_UUID, uuid);
            return uuid;
        }
        return JamPref.readString(JamPref.MDM_UUID);
    }

    private static Bundle getRestrictions() {
        RestrictionsManager manager = (RestrictionsManager) JamApp.getAppContext()
                .getSystemService(Context.RESTRICTIONS_SERVICE);
        Bundle restrictions = manager == null ? null : manager.getApplicationRestrictions();
        return restrictions == null ? Bundle.EMPTY : restrictions;
    }
}
