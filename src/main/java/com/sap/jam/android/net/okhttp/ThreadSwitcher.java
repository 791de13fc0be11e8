/*
 * Posts work to the Android main thread, now or after a delay in milliseconds. Both methods use
 * one Handler on the main Looper, created on first use.
 */
package com.sap.jam.android.net.okhttp;

import android.os.Handler;
import android.os.Looper;

public class ThreadSwitcher {
    private static Handler sMainThreadHandler;

    public static void enqueueInUiThread(Runnable runnable) {
        // Creation is synchronized so concurrent first calls from okhttp threads produce only one
        // Handler.
        synchronized (ThreadSwitcher.class) {
            if (sMainThreadHandler == null) {
                sMainThreadHandler = new Handler(Looper.getMainLooper());
            }
        }
        sMainThreadHandler.post(runnable);
    }

    public static void enqueueInUiThread(Runnable runnable, int delay) {
        synchronized (ThreadSwitcher.class) {
            if (sMainThreadHandler == null) {
                sMainThreadHandler = new Handler(Looper.getMainLooper());
            }
        }
        sMainThreadHandler.postDelayed(runnable, delay);
    }
}
