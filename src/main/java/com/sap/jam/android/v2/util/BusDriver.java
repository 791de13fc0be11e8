/*
 * Declares registering a block to run for Intents with a given action, plus hopOn and hopOff.
 */
package com.sap.jam.android.v2.util;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface BusDriver {
    void watchIntentEvent(String action, Function1<? super Intent, Unit> block);

    void hopOn();

    void hopOff();
}
