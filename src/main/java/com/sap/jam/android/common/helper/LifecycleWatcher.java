/*
 * Tracks whether the app is in the foreground from activity lifecycle callbacks, and keeps a stack
 * of the activities that have been created and not yet destroyed. A resume sets the foreground
 * state at once and notifies listeners only on a background-to-foreground change. A pause instead
 * schedules a check CHECK_DELAY ms later on the main looper. That check reports background only if
 * no resume arrived in the meantime, so moving from one activity to the next (pause A, then resume
 * B) raises no background event.
 */
package com.sap.jam.android.common.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sap.jam.android.common.util.JamLog;

import java.util.List;
import java.util.Stack;
import java.util.concurrent.CopyOnWriteArrayList;

public class LifecycleWatcher implements Application.ActivityLifecycleCallbacks {


    public static final String TAG = LifecycleWatcher.class.getSimpleName();

    /**
     * Grace window in milliseconds between a pause and deciding the app went to the background.
     */
    public static final long CHECK_DELAY = 250;

    public interface Listener {
        void onBecameForeground();
        void onBecameBackground();
    }

    private final boolean mShowLog;
    private boolean mIsForeground = false;
    private boolean mPaused = true;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private Runnable mCheck;

    /**
     * Copy-on-write lets a listener add or remove listeners during the notification loops without
     * a ConcurrentModificationException.
     */
    private final List<Listener> mListeners =
            new CopyOnWriteArrayList<>();

    /**
     * Pushed on create and removed on destroy, so the top is the most recently created live
     * activity, not necessarily the resumed one.
     */
    private Stack<Activity> mActivityStack = new Stack<>();

    /**
     * This flag indicates if we launched an external App
     */
    private static boolean launchedThirdPartyApp = false;

    public static boolean isLaunchedThirdPartyApp() {
        return launchedThirdPartyApp;
    }

    public static void setLaunchedThirdPartyApp(boolean launchedThirdPartyApp) {
        LifecycleWatcher.launchedThirdPartyApp = launchedThirdPartyApp;
    }

    public LifecycleWatcher() {
        mShowLog = false;
    }

    public void addListener(Listener listener) {
        mListeners.add(listener);
    }

    public void removeListener(Listener listener) {
        mListeners.remove(listener);
    }

    public Activity getTopActivity() {
        // Stack.peek throws EmptyStackException when no activity is alive.
        return mActivityStack.peek();
    }

    public boolean isForeground() {
        return mIsForeground;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        logLifecycle(activity, "onCreated");
        mActivityStack.push(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        logLifecycle(activity, "onDestroyed");
        // The activity is removed wherever it is, so one destroyed below the top does not stay
        // in the stack.
        mActivityStack.remove(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        logLifecycle(activity, "onPaused");
        mPaused = true;

        // Cancelling the earlier check keeps at most one pending background check.
        if (mCheck != null)
            mHandler.removeCallbacks(mCheck);

        mHandler.postDelayed(mCheck = new Runnable() {
            @Override
            public void run() {
                // Example: A pauses at t=0 and B resumes at t=100, which sets mPaused to false and
                // removes this runnable, so nothing is reported. If nothing resumes by t=250,
                // mIsForeground turns false and each listener gets onBecameBackground once.
                if (mIsForeground && mPaused) {

                    // Update state before notifying the listeners
                    mIsForeground = false;

                    JamLog.i(LifecycleWatcher.TAG, "went background");

                    for (Listener l : mListeners) {
                        l.onBecameBackground();
                    }

                }
            }
        }, CHECK_DELAY);



    }

    @Override
    public void onActivityResumed(Activity activity) {
        logLifecycle(activity, "onResumed");
        mPaused = false;
        // Read before the assignment below, so listeners fire only when the previous state was
        // background.
        boolean wasBackground = !mIsForeground;
        mIsForeground = true;

        // Drops a pending background check, so a short pause followed by a resume is never
        // reported.
        if (mCheck != null)
            mHandler.removeCallbacks(mCheck);

        if (wasBackground) {
            JamLog.i(LifecycleWatcher.TAG, "went foreground");
            for (Listener l : mListeners) {
                l.onBecameForeground();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        logLifecycle(activity, "onSaveInstanceState");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        logLifecycle(activity, "onStarted");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        logLifecycle(activity, "onStopped");
    }

    private void logLifecycle(Activity activity, String state) {
    }
}
