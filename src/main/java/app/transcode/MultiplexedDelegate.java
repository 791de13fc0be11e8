/*
 * Bundles many unrelated callbacks and containers into one class: kind picks what the shared
 * interface methods do, and the untyped fields target and source hold that behaviour's
 * collaborators. Reactive kinds relay subscribe, success, error and completion to a downstream
 * observer, sometimes running a callback or action first; transcode callbacks close an input
 * stream before forwarding. The int constructor builds state for a grouped linked map, a
 * reference-counted lock table, a digest-key cache, a linked queue and a keyed list registry.
 * Methods cast target and source to what their kind expects, so mixing methods and constructors
 * fails with ClassCastException.
 */
package app.transcode;

import load.CacheKey;
import load.ResourceEncoder;
import load.SqliteQueue;

import common.CryptoUtils;
import common.InsetsListener;
import common.InsetsSnapshot;

import viewcompat.InsetsDispatcher;
import viewcompat.ViewCompat;
import viewcompat.ViewGroupCompat;
import viewcompat.ViewPropertyAnimator;
import viewcompat.WindowInsetsCompat;

import functions.Action;
import functions.Consumer;
import functions.SyncContext;

import queues.FileCacheWriter;

import bitmap.BitmapEncoder;
import bitmap.BitmapEncoderHolder;
import bitmap.BitmapResource;
import bitmap.BufferedStream;

import completable.CallbackOperator;
import completable.MaybeSource;
import completable.SingleSource;

import maybe.ActionOperator;
import maybe.CompletableSource;
import maybe.ObservableEmitter;
import maybe.ObservableSource;
import maybe.ParallelSource;

import disposables.DisposableHandle;

import pool.BitmapPool;
import pool.LinkedEntry;
import pool.PoolKey;

import exceptions.CombinedException;

import pools.SimplePool;

import diskcache.DigestContainer;
import diskcache.WriteLock;
import diskcache.WriteLockPool;

import reactive.DisposableReference;

import factories.SimpleFactory;

import linkedqueue.LinkedQueueNode;

import registry.DecoderEntry;

import text.EditTextWatcher;
import text.EditableFactory;

import target.ViewTarget;

import transition.Transition;

import util.ExceptionPassthroughStream;
import util.HexUtil;
import util.LruCache;

import poolutil.PoolDefaults;

import app.scanner.TaskRunnable;

import runnables.CallbackRunnable;

import actionmode.ActionMode;
import actionmode.ActionModeCallback;

import menu.DeleteCallback;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.E_2;
import androidx.appcompat.app.m_2;
import androidx.appcompat.app.v_2;
import androidx.core.graphics.TypefaceCompat;
import androidx.leanback.widget.e0_2;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.engine.w_2;
import com.sap.jam.android.common.util.FileUtility$compressVideoSync$1;

import io.reactivex.CompletableObserver;
import io.reactivex.MaybeObserver;
import io.reactivex.SingleObserver;
import io.reactivex.internal.disposables.DisposableHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

public final class MultiplexedDelegate implements TranscodeListener, InsetsDispatcher, SingleObserver, ResourceEncoder, BitmapEncoderHolder, CompletableObserver, MaybeObserver, FileCacheWriter, Transition, ActionModeCallback {
    // Selects which behaviour the shared callback methods use.
    public final int kind;
    /**
     * First collaborator, cast per kind: a downstream observer, a disposable holder, a wrapped
     * callback or listener, or a primary container such as the list head, lock map or key cache.
     */
    public Object target;
    /**
     * Second collaborator, cast per kind: an observer or operator for reactive kinds, a companion
     * structure such as the entry map, lock pool or digest pool for container kinds, or the input
     * stream for transcode callbacks.
     */
    public Object source;

    /**
     * The boolean is ignored; only kind is set, leaving target and source null for methods that
     * need neither.
     */
    public MultiplexedDelegate(int k, boolean hmm) {
        kind = k;
    }

    /**
     * Stores target first and source second; the four-argument overload below takes them in the
     * opposite order, so callers must match the argument order to the overload they call.
     */
    public MultiplexedDelegate(Object target, Object source, int k) {
        kind = k;
        this.target = target;
        this.source = source;
    }

    public MultiplexedDelegate(Object source, Object target, int k, boolean hmm) {
        kind = k;
        this.source = source;
        this.target = target;
    }

    /**
     * Builds the internal state each container kind works on; kinds not listed get the grouped
     * linked map used by get, putInList, evictOldest and toString.
     */
    public MultiplexedDelegate(int k) {
		kind = k;
		switch (kind) {
			case 4:
				// Kind 4: a per-key lock table plus a pool of spare locks, both used by
				// releaseLock.
				target = new HashMap<>();
				source = new WriteLockPool(0);
				break;
			case 5:
				// Kind 5: a cache of computed keys plus a pool of digest containers, both used by
				// getSafeKey.
				target = new LruCache(1000L);
				SimpleFactory factory = new SimpleFactory(11);
	    		SimplePool simplePool = new SimplePool(10);
	    		androidx.appcompat.widget.m_2 resetter = PoolDefaults.defaultResetter;
	    		source = new CryptoUtils(simplePool, factory, resetter, 15, false);
				break;
			case 21:
                // Kind 21: target is the producer end and source the consumer end of the linked
                // queue used by offer, poll and isEmpty.
                AtomicReference producerNode = new AtomicReference<>();
                target = producerNode;
                AtomicReference consumerNode = new AtomicReference<>();
                source = consumerNode;
                LinkedQueueNode stub = new LinkedQueueNode();
                // Both ends start on the same empty stub node, so isEmpty is true until the first
                // offer; poll never returns the stub's value because it reads the node after the
                // consumer end.
                consumerNode.lazySet(stub);
                LinkedQueueNode previous = (LinkedQueueNode) producerNode.getAndSet(stub);
                break;
			case 22:
				target = new AtomicReference<>();
                source = new androidx.collection.b_2(0);
				break;
			case 23:
				// Kind 23: target keeps keys in first-seen order and source maps each key to its
				// list, for getListForKey and findMatchingEntries.
				target = new ArrayList<>();
				source = new HashMap<>();
				break;
			default:
                // Default: a sentinel entry with a null key marks both the head and the tail of
                // the circular list, and the map finds entries by key.
                target = new LinkedEntry(null);
                source = new HashMap<>();
        		break;
		}
    }

    /**
     * Kind 24: attaches a text watcher to the field and installs the shared editable factory,
     * creating that factory once on first use.
     */
    public MultiplexedDelegate(EditText obj) {
        kind = 24;
        target = obj;
        EditTextWatcher watcher = new EditTextWatcher(obj);
        source = watcher;
        obj.addTextChangedListener(watcher);
        // Double-checked creation: the unlocked check skips the lock once the factory exists, and
        // the second check under the lock stops two threads from both creating one.
        if (EditableFactory.instance == null) {

            synchronized (EditableFactory.lock) {

                if (EditableFactory.instance == null) {
                    EditableFactory factory = new EditableFactory();
                    // The class lookup may fail; the failure is swallowed, watcherClass stays as
                    // it was and the factory is still published.
                    try {
                        EditableFactory.watcherClass = Class.forName(
                            "android.text.DynamicLayout$ChangeWatcher",
                            false, EditableFactory.class.getClassLoader()
                        );
                    } catch (Throwable throwable) {
                    }
                    EditableFactory.instance = factory;
                }
            }
        }
        // Runs on every construction, including when another thread created the factory.
        obj.setEditableFactory(EditableFactory.instance);
    }

    @Override
    public boolean encode(Object data, File file, SqliteQueue options) {
        BitmapPool arrayPool;
        // data is cast to w_2 and its get() result must be a BitmapDrawable; the bitmap is wrapped
        // with the pool held in target, and encoding is delegated to the BitmapEncoder in source,
        // whose result is returned.
        Bitmap bitmap = ((BitmapDrawable) ((w_2) data).get()).getBitmap();
        arrayPool = (BitmapPool) target;
        BitmapResource resource = new BitmapResource(arrayPool, bitmap);
        return ((BitmapEncoder) source).encode(resource, file, options);
    }
    @Override
    public EncodeStrategy getEncodeStrategy(SqliteQueue options) {
        // The strategy is fixed and does not depend on options.
        return EncodeStrategy.TRANSFORMED;
    }
    @Override
    public void onDecodeComplete(BitmapPool pool, Bitmap bitmap) {
        // If the stream in source recorded an IOException while decoding, the decoded bitmap is
        // first returned to the pool and then the exception is thrown; without a recorded error
        // nothing happens.
        try {
            IOException thumbnailError = ((ExceptionPassthroughStream) source).exception;
            if (thumbnailError != null) {
                if (bitmap != null) {
                    pool.put(bitmap);
                }
                throw thumbnailError;
            }
        } catch (Throwable undeclared$) {
            // rethrow$ lets the checked IOException out although this method declares none; the
            // throw keyword only satisfies the compiler.
            throw rethrow$(undeclared$);
        }
    }

            /**
             * Returns the hex form of the key's digest, checking the cache in target first and
             * computing with a pooled digest from source on a miss.
             */
            public String getSafeKey(CacheKey key) {
                String safeKey;
                // The read and the write lock the cache separately; the digest work in between
                // runs unlocked, so two threads may both compute the same key, which yields the
                // same string.
                synchronized ((LruCache) target) {
                    safeKey = (String) ((LruCache) target).get(key);
                }

                if (safeKey == null) {
                    // The pooled container is released in finally, so an exception from
                    // updateDiskCacheKey still returns it to the pool.
                    DigestContainer digest = (DigestContainer) ((CryptoUtils) source).acquire();
                    try {
                        key.updateDiskCacheKey(digest.messageDigest);
                        byte[] digestBytes = digest.messageDigest.digest();
                        char[] hexBuffer = HexUtil.digestChars;
                        // Hex-encode the digest into the shared buffer.
                        synchronized (hexBuffer) {
                            // Each byte fills two chars, high nibble first: byte 0xAB writes
                            // hexChars[10] at index i*2 and hexChars[11] at i*2+1.
                            for (int i = 0; i < digestBytes.length; i++) {
                                byte value = digestBytes[i];
                                int index = i * 2;
                                char[] digits = HexUtil.hexChars;
                                hexBuffer[index] = digits[(value & 0xff) >>> 4];
                                hexBuffer[index + 1] = digits[value & 0xf];
                            }
                            // The string is built while still holding the buffer lock, since the
                            // next caller overwrites the same array.
                            safeKey = new String(hexBuffer);
                        }
                    } finally {
                        ((CryptoUtils) source).release(digest);
                    }
                }

                // Runs on cache hits as well, re-inserting the same value.
                synchronized ((LruCache) target) {
                    ((LruCache) target).put(key, safeKey);
                }
                return safeKey;
            }
    @Override
    public void onError(Throwable throwable) {
        // Routes the error by kind: most kinds pass it straight on, kinds 10 and 14 first run a
        // callback or action, and kind 11 may turn the error into completion.
        switch (kind) {
            case 6:
                ((SingleObserver) source).onError(throwable);
                break;
            case 9:
                ((CompletableObserver) source).onError(throwable);
                break;
            case 10:
                // The operator's consumer sees the error first; if the consumer itself throws, the
                // downstream gets a CombinedException holding both errors.
                try {
                    ((Consumer) ((CallbackOperator) source).callback).accept(throwable);
                } catch (Throwable err) {
                    e0_2.M(err);
                    throwable = new CombinedException(throwable, err);
                }
                ((CompletableObserver) target).onError(throwable);
                break;
            case 11:
                // The predicate decides: true swallows the error and completes downstream, false
                // forwards the original error, and a throwing predicate sends both errors combined
                // and returns.
                CompletableObserver downstream = ((CompletableObserver) target);
                boolean b;
                try {
                    b = ((SyncContext) ((CallbackOperator) source).callback).test(throwable);
                } catch (Throwable e) {
                    e0_2.M(e);
                    downstream.onError(new CombinedException(throwable, e));
                    return;
                }

                if (b) {
                    downstream.onComplete();
                } else {
                    downstream.onError(throwable);
                }
                break;
            case 12:
                ((SingleObserver) target).onError(throwable);
                break;
            case 13:
                ((MaybeObserver) source).onError(throwable);
                break;
            case 14:
                // The action runs before the error is forwarded; if it throws, both errors are
                // combined.
                try {
                    ((Action) (((ActionOperator) source).action)).run();
                } catch (Throwable e) {
                    e0_2.M(e);
                    throwable = new CombinedException(throwable, e);
                }
                ((MaybeObserver) target).onError(throwable);
                break;
            case 15:
                ((SingleObserver) source).onError(throwable);
                break;
            case 16:
                ((MaybeObserver) source).onError(throwable);
                break;
            case 17:
                ((MaybeObserver) target).onError(throwable);
                break;
            case 18:
                ((MaybeObserver) target).onError(throwable);
                break;
            default:
                ((SingleObserver) target).onError(throwable);
                break;
        }
    }
    @Override
    public void onSuccess(Object value) {
        switch (kind) {
            case 6:
                ((SingleObserver) source).onSuccess(value);
        	    break;
            case 13:
        	    ((MaybeObserver) source).onSuccess(value);
                break;
            case 14:
                // The action runs before the value is forwarded; if it throws, that exception is
                // sent instead and the value is dropped.
                MaybeObserver childe = ((MaybeObserver) target);
                try {
                    ((Action) (((ActionOperator) source).action)).run();
                } catch (Throwable e) {
                    e0_2.M(e);
                    childe.onError(e);
                    break;
                }
                childe.onSuccess(value);
                break;
            case 15:
                ((SingleObserver) source).onSuccess(value);
        	    break;
            case 16:
                ((MaybeObserver) source).onSuccess(value);
                break;
            case 17:
                ((MaybeObserver) target).onSuccess(value);
                break;
            case 18:
                ((MaybeObserver) target).onSuccess(value);
                break;
            default:
        	    ((SingleObserver) target).onSuccess(value);
        	    break;
        }
    }
    @Override
    public void onSubscribe(DisposableHandle d) {
        // Kinds 6, 9, 13, 15 and 16 replace the disposable held in target, while 17, 18 and the
        // default set it once in source, so a second handle is not stored there; 10, 11, 12 and 14
        // pass the handle downstream.
        switch (kind) {
            case 6:
                DisposableHelper.replace((AtomicReference) target, d);
                break;
            case 9:
                DisposableHelper.replace((DisposableReference) target, d);
                break;
            case 10:
                ((CompletableObserver) target).onSubscribe(d);
                break;
            case 11:
                ((CompletableObserver) target).onSubscribe(d);
                break;
            case 12:
                ((SingleObserver) target).onSubscribe(d);
                break;
            case 13:
                DisposableHelper.replace((ParallelSource) target, d);
                break;
            case 14:
                ((MaybeObserver) target).onSubscribe(d);
                break;
            case 15:
                DisposableHelper.replace((ObservableSource) target, d);
                break;
            case 16:
                DisposableHelper.replace((ObservableEmitter) target, d);
                break;
            case 17:
                DisposableHelper.setOnce((SingleSource) source, d);
                break;
            case 18:
                DisposableHelper.setOnce((ParallelSource) source, d);
                break;
            default:
                DisposableHelper.setOnce((CompletableSource) source, d);
                break;
        }
    }

	/**
	 * Drops one holder from the lock for safeKey; the bookkeeping runs under this object's monitor
	 * and the actual unlock after it.
	 */
	public void releaseLock(String safeKey) {
		    WriteLock lock;
            synchronized (this) {
                lock = (WriteLock) ((HashMap) target).get(safeKey);
                android.support.v4.media.session.f_2.g(lock, "Argument must not be null");

                // A count below 1 means releases outnumber acquisitions, so the state is reported
                // instead of letting the count go negative.
                if (lock.interestedThreads < 1) {
                    throw new IllegalStateException(
                            "Cannot release a lock that is not held"
                                    + ", safeKey: " + safeKey
                                    + ", interestedThreads: " + lock.interestedThreads);
                }

                // Example: with interestedThreads 2 the count becomes 1 and the lock stays mapped;
                // a later release takes it to 0, removes it and may pool it.
                lock.interestedThreads -= 1;
                if (lock.interestedThreads == 0) {
                    WriteLock removed = (WriteLock) ((HashMap) target).remove(safeKey);

                    // The removed lock must be the same object whose count was just decremented,
                    // so the map entry for this key cannot have been swapped.
                    if (!removed.equals(lock)) {
                        throw new IllegalStateException("Removed the wrong lock"
                                + ", expected to remove: " + lock
                                + ", but actually removed: " + removed
                                + ", safeKey: " + safeKey);
                    }
			        WriteLockPool pool = (WriteLockPool) source;

				    synchronized (pool.queue) {
                        // At most 10 spare locks are kept; beyond that the removed lock is simply
                        // dropped.
                        if (pool.queue.size() < 10) {
                            pool.queue.offer(removed);
                        }
                    }
                }
            }

            // The unlock runs outside the synchronized block and still happens when the lock was
            // just pooled, since the reference was captured earlier.
            lock.lock.unlock();
	}


    @Override
    public void onComplete() {
        switch (kind) {
            case 10:
                // Kind 10 calls the consumer with null on completion; if it throws, that exception
                // goes downstream instead of completion.
                CompletableObserver downstream = ((CompletableObserver) target);

                try {
                    ((Consumer) ((CallbackOperator) source).callback).accept(null);
                } catch (Throwable ex) { e0_2.M(ex); downstream.onError(ex); return; }

                downstream.onComplete();
                break;
            case 11:
                ((CompletableObserver) target).onComplete();
                break;
            case 12:
                // Kind 12 turns completion into a single value: a supplier, when present, is
                // called, otherwise the stored value is used, and a null result reaches the
                // observer as a NullPointerException.
                MaybeSource parent = (MaybeSource) source;
                Callable c = (Callable) parent.valueSupplier;
                SingleObserver s = (SingleObserver) target;

                Object v;

                if (c != null) {
                    try {
                        v = c.call();
                    } catch (Throwable ex) { e0_2.M(ex); s.onError(ex); return; }
                } else {
                    v = parent.value;
                }

                if (v == null) {
                    s.onError(new NullPointerException("The value supplied is null"));
                } else {
                    s.onSuccess(v);
                }
                break;
            case 13:
                ((MaybeObserver) source).onComplete();
                break;
            case 14:
            	// The action runs before completion is forwarded; if it throws, the observer gets
            	// the error and no completion.
            	MaybeObserver parente = ((MaybeObserver) target);
                try {
                    ((Action) (((ActionOperator) source).action)).run();
                } catch (Throwable e) {
                    e0_2.M(e);
                    parente.onError(e);
                    break;
                }
                parente.onComplete();
                break;
            case 17:
                ((MaybeObserver) target).onComplete();
                break;
            case 9:
                ((CompletableObserver) source).onComplete();
                break;
            default:
    	        ((MaybeObserver) target).onComplete();
    	        break;
        }
    }

	@Override
	public void onDestroyActionMode(ActionMode mode) {
		((ActionModeCallback) target).onDestroyActionMode(mode);
            // After the wrapped callback runs, when z is set the runnable A is removed from the
            // decor view, and when y is set any animator stored in B is cancelled and replaced by
            // a fade of y to alpha 0 whose listener is a v_2 bound to this.
            E_2 appCompatDelegate = (E_2) source;
            if (appCompatDelegate.z != null) {
                appCompatDelegate.o.getDecorView().removeCallbacks(appCompatDelegate.A);
            }
            if (appCompatDelegate.y != null) {
                ViewPropertyAnimator previousAnimator = appCompatDelegate.B;
                if (previousAnimator != null) {
                    previousAnimator.cancel();
                }
                ViewPropertyAnimator fadeAnimator = ViewCompat.animate(appCompatDelegate.y);
                fadeAnimator.alpha(0.0f);
                appCompatDelegate.B = fadeAnimator;
                fadeAnimator.setListener(new v_2(this, 2));
            }
            ((m_2) appCompatDelegate.q).onSupportActionModeFinished(appCompatDelegate.x);
            // The finished mode is reported through q before x is cleared, so the listener still
            // receives it.
            appCompatDelegate.x = null;
            ViewGroup contentParent = appCompatDelegate.D;
            WeakHashMap weakHashMap = ViewCompat.animatorMap;
            // Insets are requested again on D once the mode is gone, followed by J().
            ViewGroupCompat.requestApplyInsets(contentParent);
            appCompatDelegate.J();
	}

	@Override
	public boolean onCreateActionMode(ActionMode mode, DeleteCallback menu) {
		return ((ActionModeCallback) target).onCreateActionMode(mode, menu);
	}

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {

            // A fresh copy of the stored padding is handed to the listener on each call, so
            // changes the listener makes do not alter the values in source.
            InsetsSnapshot initialPadding = new InsetsSnapshot();
            initialPadding.start = ((InsetsSnapshot) source).start;
            initialPadding.top = ((InsetsSnapshot) source).top;
            initialPadding.end = ((InsetsSnapshot) source).end;
            initialPadding.bottom = ((InsetsSnapshot) source).bottom;

        return ((InsetsListener) target).onApplyWindowInsets(view, windowInsetsCompat, initialPadding);
    }

	@Override
	public boolean onPrepareActionMode(ActionMode mode, DeleteCallback menu) {
		// Insets are requested on D before the wrapped callback prepares the mode.
		ViewGroup contentParent = ((E_2) source).D;
        WeakHashMap weakHashMap = ViewCompat.animatorMap;
        ViewGroupCompat.requestApplyInsets(contentParent);
		return ((ActionModeCallback) target).onPrepareActionMode(mode, menu);
    }

	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		return ((ActionModeCallback) target).onActionItemClicked(mode, item);
	}

	@Override
	public boolean transition(Object data, ViewTarget callback) {

		// The bitmap is wrapped in a drawable built with the target view's resources, so the
		// wrapped transition receives a drawable; its result is returned.
		Resources resources = callback.view.getResources();
		Bitmap bitmap = (Bitmap) data;
		BitmapDrawable resourceObj = new BitmapDrawable(resources, bitmap);
		return ((Transition) target).transition(resourceObj, callback);
	}

	@Override
	public boolean offer(Object value) {
		// Null is rejected because poll uses null to signal an empty queue.
		if (value == null) {
            throw new NullPointerException("Null is not a valid element");
        }
        // Multi-producer insert: getAndSet atomically claims the producer end, then the old
        // producer node is linked to the new one; between the two steps a consumer can see the end
        // moved but no link yet, which poll handles by spinning.
        LinkedQueueNode n = new LinkedQueueNode();
        n.value = value;
        LinkedQueueNode passOn = (LinkedQueueNode) ((AtomicReference) target).getAndSet(n);
        passOn.lazySet(n);
        return true;
	}

	@Override
    public boolean isEmpty() {
        // Equal ends mean the consumer has caught up with the last inserted node.
        return ((AtomicReference) source).get() == ((AtomicReference) target).get();
    }

	@Override
	public Object poll() {
        AtomicReference s = (AtomicReference) source;
        // The consumer end points at the last taken node; the value to return sits in the node
        // after it.
        LinkedQueueNode head2 = (LinkedQueueNode) s.get();
        LinkedQueueNode next = (LinkedQueueNode) head2.get();
        if (next != null) {
            Object val = next.value;
            // The value is cleared because the node stays reachable as the new consumer end.
            next.value = null;
            s.lazySet(next);
            return val;
        } else if (head2 != ((AtomicReference) target).get()) {

            // The producer end has moved but the link is not yet written, so the loop waits for
            // the offering thread to finish linking.
            do {
                next = (LinkedQueueNode) head2.get();
            } while (next == null);

            Object val = next.value;
            next.value = null;
            s.lazySet(next);
            return val;
        }
        // Both ends are equal, so the queue is empty.
        return null;
	}

	/**
	 * Polls until a poll returns null or the queue reads empty.
	 */
	@Override
	public void clear() {
        while (poll() != null && !isEmpty());
	}

	/**
	 * Builds a pooled Message with the given what, arg1 fixed at 1, the bundle and the reply
	 * messenger, and sends it through the messenger in target; a RemoteException from send reaches
	 * the caller.
	 */
	public void sendMessage(int what, Bundle data, Messenger outgoingMessenger) throws RemoteException {
		Message msg = Message.obtain();
                msg.what = what;
                msg.arg1 = 1;
                msg.setData(data);
                msg.replyTo = outgoingMessenger;
		((Messenger) target).send(msg);
	}

	@Override
    public void resetOffset() {
        // Sets markLimit to the current buffer length while holding the stream's own lock.
        BufferedStream stream = (BufferedStream) target;
        synchronized (stream) {
            stream.markLimit = stream.buf.length;
        }
    }

    /**
     * Progress is only forwarded; the input stream stays open until one of the three terminal
     * callbacks closes it.
     */
    @Override
    public void onTranscodeProgress(double progress) {
        ((FileUtility$compressVideoSync$1) target).onTranscodeProgress(progress);
    }

    @Override
    public void onTranscodeCompleted() {
        // The input stream is closed before the wrapped listener hears of completion, and a close
        // failure does not stop the notification.
        try {
            ((FileInputStream) source).close();
        } catch (IOException e) {
            // Ignore close errors.
        }
        ((FileUtility$compressVideoSync$1) target).onTranscodeCompleted();
    }

    @Override
    public void onTranscodeCanceled() {
        // Cancellation closes the same stream first, then notifies.
        try {
            ((FileInputStream) source).close();
        } catch (IOException e) {
            // Ignore close errors.
        }
        ((FileUtility$compressVideoSync$1) target).onTranscodeCanceled();
    }

    @Override
    public void onTranscodeFailed(Exception exception) {
        // Failure closes the same stream first, then passes the original exception on.
        try {
            ((FileInputStream) source).close();
        } catch (IOException e) {
            // Ignore close errors.
        }
        ((FileUtility$compressVideoSync$1) target).onTranscodeFailed(exception);
    }

    /**
     * Returns and removes the last value stored under key, or null, and moves the key's entry to
     * the front so evictOldest reaches it last.
     */
    public Object get(PoolKey key) {
        HashMap<PoolKey, LinkedEntry> entries = (HashMap<PoolKey, LinkedEntry>) source;
        LinkedEntry entry = entries.get(key);
        // A missing key gets a new empty entry that is still linked in, so later puts reuse it;
        // when an entry exists, offer() is called on the passed key and the stored key is kept.
        if (entry == null) {
            entry = new LinkedEntry(key);
            entries.put(key, entry);
        } else {
            key.offer();
        }

        // Move the entry to the head of the list.
        LinkedEntry prev = entry.prev;
        // Unlinks the entry, then splices it in right after the head sentinel.
        prev.next = entry.next;
        entry.next.prev = prev;
        LinkedEntry head = (LinkedEntry) target;
        entry.prev = head;
        entry.next = head.next;
        entry.next.prev = entry;
        entry.prev.next = entry;

        ArrayList values = entry.values;
        int size = values != null ? values.size() : 0;
        // Values come off the end of the list, so the most recently put value for a key is
        // returned first.
        return size > 0 ? entry.values.remove(size - 1) : null;
    }

        /**
         * Walks from the tail toward the head and returns the last value of the first entry that
         * still has one; empty entries passed on the way are unlinked, dropped from the map and
         * have offer() called on their key.
         */
        public Object evictOldest() {
            LinkedEntry last = ((LinkedEntry) target).prev;
            while (!last.equals(((LinkedEntry) target))) {
                ArrayList values = last.values;
                int size = values != null ? values.size() : 0;
                Object evicted = size > 0 ? last.values.remove(size - 1) : null;
                if (evicted != null) {
                    return evicted;
                }
                LinkedEntry prev = last.prev;
                prev.next = last.next;
                last.next.prev = prev;
                PoolKey key = last.key;
                ((HashMap) source).remove(key);
                key.offer();
                // last.prev is still intact after unlinking, so the walk continues; example: an
                // empty tail entry is removed, then an entry with two values gives up one and
                // keeps the other.
                last = last.prev;
            }
            return null;
        }

    /**
     * Adds value under key; a new key gets an entry at the tail, before the head sentinel, so keys
     * never read by get are evicted first, while existing entries keep their place.
     */
    public void putInList(PoolKey key, Object value) {
        LinkedEntry entry = ((HashMap<PoolKey, LinkedEntry>) source).get(key);
        if (entry == null) {
            entry = new LinkedEntry(key);
            entry.prev = entry;
            // Append the new entry at the tail of the list.
            LinkedEntry head = (LinkedEntry) target;
            entry.prev = head.prev;
            entry.next = head;
            head.prev = entry;
            entry.prev.next = entry;
            ((HashMap<PoolKey, LinkedEntry>) source).put(key, entry);
        } else {
            key.offer();
        }

        if (entry.values == null) {
            entry.values = new ArrayList<>();
        }
        entry.values.add(value);
    }

    @Override
    public String toString() {
        switch (kind) {
            case 2:
                // Example output: GroupedLinkedMap( {a:2}, {b:0} ), listing entries from head to
                // tail with their value counts.
                StringBuilder sb = new StringBuilder("GroupedLinkedMap( ");
                boolean hasAtLeastOneItem = false;
                for (LinkedEntry entry = ((LinkedEntry) target).next; !entry.equals(((LinkedEntry) target)); entry = entry.next) {
                    hasAtLeastOneItem = true;
                    ArrayList values = entry.values;
                    sb.append('{').append(entry.key).append(':').append(values != null ? values.size() : 0).append("}, ");
                }
                if (hasAtLeastOneItem) {
                    // Drops the trailing comma and space after the last entry.
                    sb.delete(sb.length() - 2, sb.length());
                }
                return sb.append(" )").toString();
            default:
                return super.toString();
        }
    }

    /**
     * When result.b is 0, a TaskRunnable carrying result.a is posted to the handler in source; any
     * other value is posted with the callback in a CallbackRunnable, so the adapter in target runs
     * on that handler's thread.
     */
    public void dispatchFontResult(final androidx.core.provider.e_2 result) {
        final int resultCode = result.b;
        Handler ui = (Handler) this.source;
        TypefaceCompat.ResourcesCallbackAdapter cb = (TypefaceCompat.ResourcesCallbackAdapter) this.target;

        if (resultCode == 0) {
                ui.post(new TaskRunnable(cb, result.a, 18, false));
        } else {
                ui.post(new CallbackRunnable(resultCode, 2, cb));
        }
    }

    /**
     * Records the key once in first-seen order and returns its list, creating an empty one on
     * first request; the stored list itself is returned, so callers add to it directly.
     */
    public synchronized List getListForKey(final String keywordType) {
        if (!((ArrayList) target).contains(keywordType)) {
            ((ArrayList) target).add(keywordType);
        }
        List myList = (List) (((HashMap) source).get(keywordType));
        if (myList == null) {
            myList = new ArrayList();
            ((HashMap) this.source).put(keywordType, myList);
        }
        return myList;
    }

    /**
     * Collects, in key order, each registered resource class whose entry's data class accepts
     * resourceClass and which is itself assignable to transcodeClass, skipping duplicates.
     */
    public synchronized ArrayList findMatchingEntries(Class<?> resourceClass, Class<?> transcodeClass) {
        ArrayList transcoders = new ArrayList();
        for (String hm : (ArrayList < String >) target) {
            List<DecoderEntry> entry = (List<DecoderEntry>) ((HashMap) source).get(hm);
            if (entry == null) {
                continue;
            }
            for (DecoderEntry dataClass : entry) {
                // Example: an entry with data class InputStream and resource class Bitmap matches
                // resourceClass FileInputStream and transcodeClass Object, adding Bitmap once.
                if (dataClass.dataClass.isAssignableFrom(resourceClass)
                        && transcodeClass.isAssignableFrom(dataClass.resourceClass)
                        && !transcoders.contains(dataClass.resourceClass)) {
                    transcoders.add(dataClass.resourceClass);
                }
            }
        }
        return transcoders;
    }

    /**
     * Throws any Throwable unchecked: the cast to T is erased, so checked exceptions pass
     * undeclared, and the RuntimeException return type lets callers write throw rethrow$(e).
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable paramThrowable)
    		throws T {
        		throw ((T) paramThrowable);
    	    	}
		}
