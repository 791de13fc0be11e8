package com.sap.jam.android.common;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.SystemClock;

import androidx.core.os.ConfigurationCompat;

import com.evernote.android.job.JobManager;
import com.sap.jam.android.common.helper.LifecycleWatcher;
import com.sap.jam.android.common.helper.SecureStoreHelper;
import com.sap.jam.android.common.job.EndStatsSessionJob;
import com.sap.jam.android.common.job.JamJob;
import com.sap.jam.android.common.job.JamJobCreator;
import com.sap.jam.android.common.job.SyncCompanyConfigJob;
import com.sap.jam.android.common.job.SyncMobileConfigJob;
import com.sap.jam.android.common.service.TempFilesCleanUpService;
import com.sap.jam.android.common.stats.StatsEvent;
import com.sap.jam.android.common.stats.UsageTracker;
import com.sap.jam.android.common.util.StringUtility;
import com.sap.jam.android.common.util.Intents;
import com.sap.jam.android.experiment.network.NetworkServiceGenerator;
import com.sap.jam.android.experiment.service.ServiceLocator;
import com.sap.jam.android.firebase.fcm.DeviceRegistrationService;
import com.sap.jam.android.net.auth.Authenticator;
import com.sap.jam.android.net.auth.JamAuthenticator;
import com.sap.jam.android.passcode.PasscodeHelper;
import com.sap.jam.android.pref.JamPref;
import com.sap.jam.android.v2.util.IntentEventBus;

/**
 * The application: opens the shared secure store, registers the background jobs and the network
 * services, and reports when the app goes to the foreground or the background. In the background
 * the user store is locked when a passcode is on, and the config syncs and the session end are
 * scheduled; they are cancelled when the app returns, which starts a new usage session if that one
 * ended. It keeps the device's locale for the push registration.
 */
public class JamApp extends Application {

    private static JamApp sInstance;
    private static long sStartTime;
    private static int[] sBackgroundJobIds = new int[0];

    @Override
    public void onCreate() {
        super.onCreate();
        sStartTime = SystemClock.elapsedRealtime();
        sInstance = this;
        SecureStoreHelper.initJamShareStore(this);
        keepLocale(getResources().getConfiguration());
        JobManager.create(this).addJobCreator(new JamJobCreator());
        NetworkServiceGenerator.initServices(this);
        TempFilesCleanUpService.enqueueWork(this);
        LifecycleWatcher watcher = new LifecycleWatcher();
        watcher.addListener(new LifecycleWatcher.Listener() {
            @Override
            public void onBecameForeground() {
                for (int jobId : sBackgroundJobIds) {
                    JamJob.cancel(jobId);
                }
                if (ServiceLocator.getService(Authenticator.class).isAuthenticated() && UsageTracker.currentSessionId().isEmpty()) {
                    UsageTracker.newSession();
                    UsageTracker.send(JamApp.this, new StatsEvent("SESSION_START"), new StatsEvent("OPEN_APP"));
                }
                IntentEventBus.publish(new Intent(Intents.Events.EVENT_WENT_FOREGROUND));
            }

            @Override
            public void onBecameBackground() {
                if (PasscodeHelper.isPasscodeTurnedOn()) {
                    SecureStoreHelper.lockUserStore();
                }
                sBackgroundJobIds = new int[]{
                        JamJob.scheduleNewJob(SyncMobileConfigJob.TAG, SyncMobileConfigJob.INTERVAL),
                        JamJob.scheduleNewJob(SyncCompanyConfigJob.TAG, SyncCompanyConfigJob.INTERVAL),
                        JamJob.scheduleNewJob(EndStatsSessionJob.TAG, EndStatsSessionJob.getTIMEOUT_MILLIS())};
                IntentEventBus.publish(new Intent(Intents.Events.EVENT_WENT_BACKGROUND));
            }
        });
        registerActivityLifecycleCallbacks(watcher);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        keepLocale(newConfig);
    }

    /**
     * Keeps the configuration's locale in CURRENT_LOCALE, which the push registration sends; a
     * change while the device is registered updates its registration. The authenticator's reset
     * clears the stores and keeps it again.
     */
    public static void keepLocale(Configuration config) {
        String locale = StringUtility.getLanguageTag(ConfigurationCompat.getLocales(config).get(0));
        if (!locale.equals(JamPref.readString(JamPref.CURRENT_LOCALE))) {
            JamPref.write(JamPref.CURRENT_LOCALE, locale);
            if (JamPref.readBoolean(JamPref.GCM_REGISTERED)) {
                DeviceRegistrationService.enqueueWork(sInstance, new Intent(DeviceRegistrationService.ACTION_UPDATE_LOCALE)
                        .putExtra(DeviceRegistrationService.EXTRA_LOCALE, locale));
            }
        }
    }

    public static Context getAppContext() {
        return sInstance;
    }

    /**
     * Milliseconds since the application was created.
     */
    public static long nowFromStart() {
        return SystemClock.elapsedRealtime() - sStartTime;
    }

    /**
     * Signs the user out, clears the local data and both secure stores (the passcode with them),
     * and goes back to the start screen as a new installation.
     */
    public static void deactivateDevice() {
        Authenticator authenticator = ServiceLocator.getService(Authenticator.class);
        if (authenticator instanceof JamAuthenticator) {
            ((JamAuthenticator) authenticator).logout();
        }
        SecureStoreHelper.clearJamSecureStores();
        SecureStoreHelper.initJamShareStore(sInstance);
        Intent intent = sInstance.getPackageManager().getLaunchIntentForPackage(sInstance.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            sInstance.startActivity(intent);
        }
    }
}
