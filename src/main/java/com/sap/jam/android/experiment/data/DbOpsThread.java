/*
 * Runs database tasks in order on one shared background thread with its own looper, created on
 * first use and recreated if it has died. Tasks are posted to a Handler bound to that looper.
 * Because start() returns before the looper is ready, enqueue blocks until onLooperPrepared has
 * created the Handler. An optional listener is notified on the UI thread after the task or task
 * batch finishes.
 */
package com.sap.jam.android.experiment.data;

import android.os.Handler;
import android.os.HandlerThread;

import com.sap.jam.android.common.util.JamLog;
import com.sap.jam.android.net.okhttp.ThreadSwitcher;

public class DbOpsThread extends HandlerThread {

    private Handler mHandler;

    private static DbOpsThread sWorkerThread;

    public DbOpsThread() {
        super("DbOpsThread");
    }

    public interface OnCompleteListener {
        void onComplete();
    }

    public static void execute(Runnable task) {
        DbOpsThread.execute(null, task);
    }

    private static void runAndNotifyInternal(Runnable task, OnCompleteListener listener) {
        task.run();
        // Callers only reach this with a non-null listener; onComplete is queued for the UI thread
        // after the task returns.
        ThreadSwitcher.enqueueInUiThread(listener::onComplete);
    }

    /**
     * All tasks in a batch run back to back in one posted message, so no other queued work runs
     * between them.
     */
    private static void runAllAndNotifyInternal(Runnable[] tasks, OnCompleteListener listener) {
        for (Runnable task: tasks) {
            task.run();
        }
        if (listener != null) {
            ThreadSwitcher.enqueueInUiThread(listener::onComplete);
        }
    }

    public void enqueue(Runnable task) {
        if (!isAlive()) {
            JamLog.w("DbOpsThread", "Thread not started, nothing to do!");
            return;
        }
        synchronized(this) {
            // The loop guards against spurious wakeups and stops waiting if the thread dies first.
            // An interrupt is logged and the wait resumes.
            while (isAlive() && mHandler == null) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    JamLog.e("DbOpsThread", e);
                }
            }
            mHandler.post(task);
        }
    }

    @Override
    public void onLooperPrepared() {
        // Synchronizes on the same monitor as enqueue, so the Handler assignment is visible to
        // waiters woken by notifyAll.
        synchronized(this) {
            mHandler = new Handler(getLooper());
            notifyAll(); // Signal waiting thread that handler is now ready
        }
    }

    /**
     * Class-level synchronization keeps two callers from each creating and starting their own
     * worker thread.
     */
    public static synchronized void execute(final OnCompleteListener listener, final Runnable task) {
        if (sWorkerThread == null || !sWorkerThread.isAlive()) {
            sWorkerThread = new DbOpsThread();
            sWorkerThread.start();
        }
        if (listener == null) {
            sWorkerThread.enqueue(task);
        } else {
            sWorkerThread.enqueue(() -> runAndNotifyInternal(task, listener));
        }
    }

    public static void execute(final Runnable... tasks) {
        execute(null, tasks);
    }

    public static synchronized void execute(final OnCompleteListener listener, final Runnable... tasks) {
        if (sWorkerThread == null || !sWorkerThread.isAlive()) {
            sWorkerThread = new DbOpsThread();
            sWorkerThread.start();
        }
        sWorkerThread.enqueue(() -> runAllAndNotifyInternal(tasks, listener));
    }
}
