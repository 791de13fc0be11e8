/*
 * Packs many small deferred actions into one Runnable type: run switches on kind and casts first
 * and second to the types that action needs. A kind must be paired with objects of the matching
 * types, or the cast throws ClassCastException. The actions include delivering camera and scan
 * results, reporting transcode outcomes, forwarding reactive stream events, detaching text
 * watchers, cancelling pending tasks, reflective activity recreation, typeface and image
 * callbacks, and running a wrapped task with a follow-up call.
 */
package app.scanner;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import androidx.core.graphics.TypefaceCompat;
import androidx.room.x_2;

import app.transcode.MultiplexedDelegate;
import app.transcode.TranscodeTask;

import barcode.DecodedBarcode;

import camera.CameraOpener;

import com.bumptech.glide.i_2;
import com.bumptech.glide.m_2;
import com.squareup.picasso.Transformation;

import imageload.LoadTarget;

import io.reactivex.internal.operators.observable.P2_2;
import io.reactivex.internal.operators.observable.Q2_2;
import io.reactivex.internal.operators.observable.e0_2;
import io.reactivex.internal.operators.observable.h2_2;
import io.reactivex.internal.operators.observable.i2_2;
import io.reactivex.q_2;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.concurrent.Future;

import me.dm7.barcodescanner.core.CameraPreview;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

import q3.l_2;

import queue.SqliteQueue;

import reactive.BufferingObserver;
import reactive.DelayingObserver;
import reactive.WindowingObserver;
import reactive.v4;

import relay.ErrorRelay;

import scanning.ScanResultHandler;

import subjects.WindowSubject;

import tasks.PendingTask;
import tasks.TaskRegistry;

import textinput.ClearTextIcon;
import textinput.DelegateCallback;
import textinput.DelegateTextWatcher;
import textinput.ResultNotifier;
import textinput.VaultUtils;

import windowing.WindowSource;

/**
 * Runnable whose action is selected by {@code kind}; {@code first} and
 * {@code second} hold the objects the action works on.
 */
public final class TaskRunnable implements Runnable {
    /**
     * The two constructors without a kind parameter fix it at 13 or 14; the other two take it from
     * the caller.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // A null camera gives the scanner view null instead of a CameraHolder;
                // opener.thread must be a ScannerThread or the cast fails.
                CameraOpener opener = (CameraOpener) this.second;
                ScannerThread scannerThread = (ScannerThread) opener.thread;
                scannerThread.scannerView.setupCameraPreview((Camera) this.first == null ? null : new CameraHolder((Camera) this.first, opener.cameraId));
                return;
            case 1:
                ZXingScannerView zXingScannerView = (ZXingScannerView) this.second;
                // The handler is taken and the field cleared before delivery, so a second result
                // queued for the same view finds null and is dropped.
                ScanResultHandler resultHandler = zXingScannerView.z;
                zXingScannerView.z = null;
                CameraPreview cameraPreview = zXingScannerView.e;
                if (cameraPreview != null) {
                    cameraPreview.e();
                }
                if (resultHandler != null) {
                    resultHandler.handleResult((DecodedBarcode) this.first);
                    return;
                }
                return;
            case 2:
                TranscodeTask transcodeTask = (TranscodeTask) this.second;
                Exception exc = (Exception) this.first;
                // A null exception means the transcode finished; otherwise the stored future
                // separates a cancellation from a real failure.
                if (exc == null) {
                    transcodeTask.listener.onTranscodeCompleted();
                    return;
                }
                Future future = (Future) transcodeTask.resultRef.get();
                MultiplexedDelegate multiplexedDelegate = transcodeTask.listener;
                // Cancellation is reported only when the future exists and isCancelled is true; a
                // null future counts as a failure.
                if (future != null && future.isCancelled()) {
                    multiplexedDelegate.onTranscodeCanceled();
                    return;
                }
                multiplexedDelegate.onTranscodeFailed(exc);
                return;
            case 3:
                // The buffer is removed from the shared collection under the observer's lock, and
                // emit runs after the lock is released.
                synchronized ((BufferingObserver) this.second) {
                    ((BufferingObserver) this.second).buffers.remove((Collection) this.first);
                }
                BufferingObserver bufferingObserver = (BufferingObserver) this.second;
                bufferingObserver.emit((Collection) this.first, bufferingObserver.worker);
                return;
            case 4:
                DelayingObserver delayingObserver = (DelayingObserver) this.second;
                // The finally block disposes the worker whether or not onError throws.
                try {
                    delayingObserver.downstream.onError((Throwable) this.first);
                    return;
                } finally {
                    delayingObserver.worker.dispose();
                }
            case 5:
                delayingObserver = (DelayingObserver) this.second;
                // Unlike case 4, delivering a value leaves the worker running.
                delayingObserver.downstream.onNext(this.first);
                return;
            case 6:
                WindowingObserver windowingObserver = (WindowingObserver) this.second;
                // The item is queued first, and drain runs only when tryEnter returns true;
                // otherwise the item is just left in the queue.
                windowingObserver.queue.offer(new v4((WindowSource) this.first, false));
                if (windowingObserver.tryEnter()) {
                    windowingObserver.drain();
                }
                return;
            case 7:
                ((q_2) this.second).subscribe((SqliteQueue) this.first);
                return;
            case 8:
                ((EditText) this.first).removeTextChangedListener(((ClearTextIcon) ((DelegateCallback) this.second).delegate).textWatcher);
                return;
            case 9:
                // The popup state sets both the icon's checked state and popupDirty, so the two
                // hold the same value afterwards.
                boolean isPopupShowing = ((AutoCompleteTextView) this.first).isPopupShowing();
                DelegateTextWatcher watcher = (DelegateTextWatcher) this.second;
                ((ResultNotifier) watcher.delegate).setIconChecked(isPopupShowing);
                ((ResultNotifier) watcher.delegate).popupDirty = isPopupShowing;
                return;
            case 10:
                ((AutoCompleteTextView) this.first).removeTextChangedListener(((ResultNotifier) ((DelegateCallback) this.second).delegate).textWatcher);
                return;
            case 11:
                ((EditText) this.first).removeTextChangedListener(((VaultUtils) ((DelegateCallback) this.second).delegate).textWatcher);
                return;
            case 12:
                ((PendingTask) this.first).cancelled = true;
                ((TaskRegistry) this.second).tasks.remove((PendingTask) this.first);
                return;
            case 13:
                ((l_2) this.second).invoke((Context) this.first);
                return;
            case 14:
                ((l_2) this.first).invoke(this.second);
                return;
            case 15:
                ((androidx.core.app.g) this.first).d = this.second;
                return;
            case 16:
                ((Application) this.first).unregisterActivityLifecycleCallbacks((androidx.core.app.g) this.second);
                return;
            case 17:
                try {
                    // When the Method in h_2.d is non-null it is called with an extra reason
                    // string; otherwise h_2.e is called with only the two objects and false.
                    Method method = androidx.core.app.h_2.d;
                    if (method != null) {
                        method.invoke(this.first, this.second, Boolean.FALSE, "AppCompat recreation");
                        return;
                    }
                    androidx.core.app.h_2.e.invoke(this.first, this.second, Boolean.FALSE);
                    return;
                } catch (RuntimeException e) {
                    // Only a plain RuntimeException, not a subclass, whose message starts with
                    // "Unable to stop" is rethrown; any other exception from the reflective call
                    // ends the action silently.
                    if (e.getClass() == RuntimeException.class && e.getMessage() != null) {
                        if (e.getMessage().startsWith("Unable to stop")) {
                            throw e;
                        }
                    }
                    return;
                } catch (Throwable t) {
                    // any other failure of the reflective call is ignored
                    return;
                }
            case 18:
                ((TypefaceCompat.ResourcesCallbackAdapter) this.first).onTypefaceRetrieved((Typeface) this.second);
                return;
            case 19:
                ((androidx.core.provider.d_2) this.first).accept(this.second);
                return;
            case 20:
                x_2 executor = (x_2) this.second;
                try {
                    ((Runnable) this.first).run();
                    return;
                } finally {
                    executor.a();
                }
            case 21:
                com.bumptech.glide.request.e_2 futureTarget = (com.bumptech.glide.request.e_2) this.first;
                // A target that is already cancelled is skipped; otherwise it is passed as both
                // arguments of into.
                if (!futureTarget.isCancelled()) {
                    ((i_2) this.second).into(futureTarget, futureTarget);
                    return;
                }
                return;
            case 22:
                ((m_2) this.second).clear((LoadTarget) this.first);
                return;
            case 23:
                RuntimeException runtimeException = (RuntimeException) this.second;
                // This case always throws: the original exception becomes the cause, and for a key
                // "blur" the message reads "Transformation blur crashed with exception."
                throw new RuntimeException("Transformation " + ((Transformation) this.first).key() + " crashed with exception.", runtimeException);
            case 24:
                e0_2 sourceObserver = (e0_2) this.second;
                // Cases 24 and 25 follow the pattern of 4 and 5: an error is forwarded and g is
                // disposed in finally, while a value is forwarded with no dispose.
                try {
                    sourceObserver.d.onError((Throwable) this.first);
                    return;
                } finally {
                    sourceObserver.g.dispose();
                }
            case 25:
                ((e0_2) this.second).d.onNext(this.first);
                return;
            case 26:
                ((i2_2) this.second).d.subscribe((h2_2) this.first);
                return;
            case 27:
                Q2_2 windowObserver = (Q2_2) this.second;
                // Mirrors case 6: the item is offered first, then V() runs only when R() returns
                // true.
                windowObserver.t.offer(new P2_2((WindowSubject) this.first, false));
                if (windowObserver.R()) {
                    windowObserver.V();
                }
                return;
            default:
                ((io.reactivex.G) ((ErrorRelay) this.second).observer).onError((Throwable) this.first);
                return;
        }
    }

    /**
     * The argument order here is second, then first, which is the reverse of the four-argument
     * constructor.
     */
    public TaskRunnable(Object second, Object first, int kind) {
        this.kind = kind;
        this.second = second;
        this.first = first;
    }

    /**
     * Takes the two objects in first, second order.
     */
    public TaskRunnable(Object first, Object second, int kind, boolean inOrder) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Fixes kind 14, so run calls function1.invoke(object).
     */
    public TaskRunnable(l_2 function1, Object object) {
        this.kind = 14;
        this.first = function1;
        this.second = object;
    }

    public TaskRunnable(Context context, l_2 function1) {
        this.kind = 13;
        this.first = context;
        this.second = function1;
    }
}
