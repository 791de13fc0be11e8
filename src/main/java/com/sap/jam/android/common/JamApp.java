package com.sap.jam.android.common;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.evernote.android.job.JobManager;
import com.sap.jam.android.common.helper.LifecycleWatcher;
import com.sap.jam.android.common.helper.SecureStoreHelper;
import com.sap.jam.android.common.job.JamJobCreator;
import com.sap.jam.android.experiment.network.NetworkServiceGenerator;
import com.sap.jam.android.experiment.service.ServiceLocator;
import com.sap.jam.android.net.auth.Authenticator;
import com.sap.jam.android.net.auth.JamAuthenticator;
import com.sap.jam.android.v2.util.IntentEventBus;

/**
 * The application: opens the shared secure store, registers the background jobs and the network
 * services, and reports when the app goes to the foreground or the background.
 */
public class JamApp extends Application {

    private static JamApp sInstance;
    private static long sStartTime;

    @Override
    public void onCreate() {
        super.onCreate();
        sStartTime = SystemClock.elapsedRealtime();
        sInstance = this;
        SecureStoreHelper.initJamShareStore(this);
        JobManager.create(this).addJobCreator(new JamJobCreator());
        NetworkServiceGenerator.initServices(this);
        LifecycleWatcher watcher = new LifecycleWatcher();
        watcher.addListener(new LifecycleWatcher.Listener() {
            @Override
            public void onBecameForeground() {
                IntentEventBus.publish(new Intent("com.sap.jam.android.actions.EVENT_WENT_FOREGROUND"));
            }

            @Override
            public void onBecameBackground() {
                IntentEventBus.publish(new Intent("com.sap.jam.android.actions.EVENT_WENT_BACKGROUND"));
            }
        });
        registerActivityLifecycleCallbacks(watcher);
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
     * Signs the user out, clears the local data and goes back to the start screen.
     */
    public static void deactivateDevice() {
        Authenticator authenticator = ServiceLocator.getService(Authenticator.class);
        if (authenticator instanceof JamAuthenticator) {
            ((JamAuthenticator) authenticator).logout();
        }
        Intent intent = sInstance.getPackageManager().getLaunchIntentForPackage(sInstance.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            sInstance.startActivity(intent);
        }
    }
}
