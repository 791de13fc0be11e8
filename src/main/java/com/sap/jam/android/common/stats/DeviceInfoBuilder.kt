/*
 * Collects a snapshot of the running device and app into a StatsDeviceInfo for usage stats. It
 * reads package info, the telephony carrier name, build constants, the default time zone and
 * locale, display metrics, a hashed self ID and a stored preference flag. Each build() call reads
 * these values fresh, so the result reflects state at call time.
 */
package com.sap.jam.android.common.stats

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager

import com.sap.jam.android.common.JamMobileConfig
import com.sap.jam.android.common.util.StringUtility
import com.sap.jam.android.extension.toSha1Hex
import com.sap.jam.android.pref.JamPref
import com.sap.jam.android.widget.ViewUtility

import java.util.Locale
import java.util.TimeZone

/**
 * Helper class for collecting device-specific data for usage stats.
 * Call build() to create meta data of a particular device. You can instantiate this class and
 * call build() from any place/location on demand.
 */
class DeviceInfoBuilder(private val context: Context,
                        private val deviceId: String) {

    fun build(): StatsDeviceInfo {
        val packageName = context.packageName
        val packageManager = context.packageManager
        // Flags of 0 request no optional sections; only versionName is read from the result.
        val packageInfo = packageManager.getPackageInfo(packageName, 0)
        val telephonyManager =  context.getSystemService(Context.TELEPHONY_SERVICE)  as TelephonyManager
        val carrier = telephonyManager.networkOperatorName
        // osVersion is the API level as text, so level 33 becomes "33" rather than a release name;
        // osType keeps its "Android" default.
        return StatsDeviceInfo(
                deviceId = deviceId,
                osVersion = Build.VERSION.SDK_INT.toString(),
                appVersion = packageInfo.versionName.toString(),
                deviceModel = Build.MODEL,
                timeZone = TimeZone.getDefault().displayName,
                carrier = carrier!!,
                memberId = JamMobileConfig.getSelfId().toSha1Hex(),
                screenHeight = ViewUtility.getDisplayMetrics(context).heightPixels,
                screenWidth = ViewUtility.getDisplayMetrics(context).widthPixels,
                deviceLanguage = StringUtility.getLanguageTag(Locale.getDefault()),
                notificationEnabled = JamPref.readBoolean("gcm_registered"))
    }

}
