package com.sap.jam.android.v2.util;

import functions.Function1;

/**
 * Implemented by classes that register handlers for intent actions through watchIntentEvent.
 */
public interface BusDriver {
    void watchIntentEvent(String action, Function1 block);

    void hopOn();

    void hopOff();
}
