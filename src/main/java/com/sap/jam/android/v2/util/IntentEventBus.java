/*
 * Process-wide event bus for Intents: publish pushes each message into one shared PublishSubject,
 * and every subscriber receives it on the Android main thread. The subject is serialized, so
 * publish can be called from several threads without overlapping onNext calls. Subscribers get
 * only messages published after they subscribe, and they must dispose the returned Disposable to
 * stop receiving them.
 */
package com.sap.jam.android.v2.util;

import android.content.Intent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import logging.Logger;

public final class IntentEventBus {
    public static final IntentEventBus INSTANCE;
    private static final Subject<Intent> sSubject;

    public static final void publish(Intent message) {
        Logger.tagged("IntentEventBus").log("Message: %s\nPublish on Thread: %s", message, Thread.currentThread());
        sSubject.onNext(message);
    }

    public static final Disposable subscribe(Consumer<? super Intent> onNext) {
        Logger.tagged("IntentEventBus").log("Subscribe on Thread: %s\nConsumer: %s", Thread.currentThread(), onNext);
        return sSubject.observeOn(AndroidSchedulers.mainThread()).subscribe(onNext);
    }

    public static final Disposable subscribe(final Function1<? super Intent, Unit> block) {
        // Adapts the Kotlin block to a Consumer and discards its Unit result.
        return subscribe((Consumer<Intent>) intent -> block.invoke(intent));
    }

    private IntentEventBus() {
    }

    static {
        INSTANCE = new IntentEventBus();
        sSubject = PublishSubject.<Intent>create().toSerialized();
    }
}
