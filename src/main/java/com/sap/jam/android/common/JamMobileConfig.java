/*
 * Fetches the signed-in user's mobile settings from the server and writes them into JamPref, and
 * answers later questions about the user and enabled features by reading JamPref back. sync sends
 * the request on an io thread and handles the reply on the main thread. There save runs before the
 * event and the listener, so anyone they notify reads the new values through the getters. The
 * getters never touch the network and reflect only the last save. Profile, CDN host and security
 * values are written only when the reply carries them, so earlier values survive a reply that
 * leaves them out.
 */
package com.sap.jam.android.common;

import android.content.Context;
import android.content.Intent;

import com.sap.jam.android.common.util.Intents;
import com.sap.jam.android.experiment.network.ResponseError;
import com.sap.jam.android.experiment.network.ResponseListener;
import com.sap.jam.android.experiment.service.ServiceLocator;
import com.sap.jam.android.passcode.PasscodeHelper;
import com.sap.jam.android.pref.JamPref;
import com.sap.jam.android.settings.JamProfile;
import com.sap.jam.android.settings.JamSettings;
import com.sap.jam.android.v2.network.RxAPIService;
import com.sap.jam.android.v2.util.IntentEventBus;

import java.util.UUID;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The mobile settings the server sends for the signed-in user, kept in JamPref so that they are
 * there before the next sync.
 */
public final class JamMobileConfig {

    /**
     * Private so the class holds only static members and is never instantiated.
     */
    private JamMobileConfig() {
    }

    public static void sync(Context context, ResponseListener<JamSettings> listener) {
        // Defaults to an ordinary sync: no foreground event is published and failures are not
        // shown.
        sync(context, false, false, listener);
    }

    public static void sync(Context context, boolean isResume, ResponseListener<JamSettings> listener) {
        // Failures are not shown, as in the two-argument form.
        sync(context, isResume, false, listener);
    }

    /**
     * Fetches the settings and saves them.
     *
     * @param isResume whether this sync runs as the app comes back to the foreground
     * @param showError whether a failure is also shown to the user
     */
    public static void sync(final Context context, final boolean isResume, final boolean showError,
                            final ResponseListener<JamSettings> listener) {
        // Every call starts its own request and subscription, and the returned Disposable is not
        // kept.
        RxAPIService service = ServiceLocator.getService(RxAPIService.class);
        // Sends the stored MDM_UUID value together with a new random UUID on every call.
        service.mobileSetting(JamPref.readString(JamPref.MDM_UUID), UUID.randomUUID().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(settings -> {
                    // Saving comes first, so event receivers and the listener already read the
                    // fetched values from JamPref.
                    save(context, settings);
                    if (isResume) {
                        // settings fetched again on the way back to the foreground: the open
                        // screens follow them
                        IntentEventBus.publish(new Intent(Intents.Events.EVENT_MOBILE_CONFIG_UPDATED));
                    }
                    // The listener is optional, and the settings are saved whether or not one is
                    // given.
                    if (listener != null) {
                        listener.onSuccess(settings);
                    }
                }, throwable -> {
                    // parse(Throwable) records status 0, the throwable as cause, its message and
                    // no response body.
                    ResponseError error = ResponseError.parse(throwable);
                    if (showError) {
                        // Passes showError as true, but a BaseActivity context may handle the
                        // error first and no toast is shown.
                        ResponseError.process(context, error, true);
                    }
                    if (listener != null) {
                        // The listener hears of the failure even when the user has already been
                        // shown a toast.
                        listener.onFailed(error);
                    }
                });
    }

    public static void save(Context context, JamSettings settings) {
        // The profile may be absent, in which case the stored id, name and role stay as they were.
        JamProfile profile = settings.jamProfile;
        if (profile != null) {
            JamPref.write(JamPref.PROFILE_ID, profile.profileId);
            JamPref.write(JamPref.FIRST_NAME, profile.firstName);
            JamPref.write(JamPref.LAST_NAME, profile.lastName);
            JamPref.write(JamPref.ROLE, profile.role);
        }
        JamPref.write(JamPref.IS_HOME_PAGE_AVAILABLE, settings.isHomePageAvailable);
        JamPref.write(JamPref.IS_PRIVATE_MESSAGES_ENABLED, settings.isPrivateMessageEnabled);
        JamPref.write(JamPref.IS_AWAY_ALERTS_ENABLED, settings.isAwayAlertsEnabled);
        JamPref.write(JamPref.IS_COMPANY_FEED_DISABLED_FOR_ANDROID, settings.isCompanyFeedDisabledForAndroid);
        // A null cdnHost keeps the host saved before, rather than overwriting it.
        if (settings.cdnHost != null) {
            JamPref.write(JamPref.CDN_HOST, settings.cdnHost);
        }
        JamPref.write(JamPref.IS_EMPLOYEE_SELF_SERVICE_AVAILABLE, settings.isEmployeeSelfServiceAvailable);
        JamPref.write(JamPref.IS_COMPANY_WIDE_KB_ENABLED, settings.isCompanyWideKbEnabled);

        JamSettings.MobileSecuritySetting security = settings.mobileSecurity;
        if (security != null) {
            JamPref.write(JamPref.IS_DOWNLOAD_SHARE_ENABLED, security.enableDownloadShare);
            JamPref.write(JamPref.IS_CALENDAR_SYNC_ENABLED, security.enableCalendarSync);
            JamPref.write(JamPref.IS_HYBRID_SUT_ON_ANDROID_ENABLED, security.enableHybridSUT);
            // Passcode requirements go to PasscodeHelper instead of the JamPref keys written
            // above.
            PasscodeHelper.updateServerRequirePasscode(security.requirePasscode);
            PasscodeHelper.updateServerBypassPasscode(security.bypassPasscode);
            JamSettings.MobileSecuritySetting.PasscodePolicy policy = security.passcodePolicy;
            if (policy != null) {
                // This policy field is a number, and any nonzero value means required: 2 gives
                // true and 0 gives false.
                PasscodeHelper.updateServerRequirePasswordAlphaNumeric(policy.doesServerPasswordRequireAlphaNumeric != 0);
                PasscodeHelper.updateServerRestrictRepeatingNumbers(policy.doesServerRestrictRepeatingNumbers);
                PasscodeHelper.updateServerRestrictSequentialNumbers(policy.doesServerRestrictSequentialNumbers);
                PasscodeHelper.updateServerDisableFingerprint(policy.isFingerprintDisabled);
            }
        }
    }

    public static String getSelfId() {
        return JamPref.readString(JamPref.PROFILE_ID);
    }

    public static String getSelfFullName() {
        // Joins the two stored parts with one space, so "Ann" and "Lee" give "Ann Lee".
        return JamPref.readString(JamPref.FIRST_NAME) + " " + JamPref.readString(JamPref.LAST_NAME);
    }

    public static String getSelfRole() {
        return JamPref.readString(JamPref.ROLE);
    }

    public static boolean isExtranetUser() {
        // Exact, case-sensitive match. Calling equals on the literal gives false rather than
        // throwing when no role is stored.
        return "extranet".equals(getSelfRole());
    }

    public static boolean isLimitedJamUser() {
        // Same check as isExtranetUser, against the other role value.
        return "limited".equals(getSelfRole());
    }

    public static boolean isHomePageAvailable() {
        // Like the other boolean getters, this reads back only what the last save wrote.
        return JamPref.readBoolean(JamPref.IS_HOME_PAGE_AVAILABLE);
    }

    public static boolean isPrivateMessagesEnabled() {
        return JamPref.readBoolean(JamPref.IS_PRIVATE_MESSAGES_ENABLED);
    }

    public static boolean isAwayAlertsEnabled() {
        return JamPref.readBoolean(JamPref.IS_AWAY_ALERTS_ENABLED);
    }

    public static boolean isCompanyFeedDisabledForAndroid() {
        return JamPref.readBoolean(JamPref.IS_COMPANY_FEED_DISABLED_FOR_ANDROID);
    }

    public static boolean isDownloadShareEnabled() {
        return JamPref.readBoolean(JamPref.IS_DOWNLOAD_SHARE_ENABLED);
    }

    public static boolean isCalendarSyncEnabled() {
        return JamPref.readBoolean(JamPref.IS_CALENDAR_SYNC_ENABLED);
    }

    public static boolean isHybridSutEnabled() {
        return JamPref.readBoolean(JamPref.IS_HYBRID_SUT_ON_ANDROID_ENABLED);
    }

    public static boolean isEmployeeSelfServiceAvailable() {
        return JamPref.readBoolean(JamPref.IS_EMPLOYEE_SELF_SERVICE_AVAILABLE);
    }

    public static boolean isCompanyWideKbEnabled() {
        return JamPref.readBoolean(JamPref.IS_COMPANY_WIDE_KB_ENABLED);
    }
}
