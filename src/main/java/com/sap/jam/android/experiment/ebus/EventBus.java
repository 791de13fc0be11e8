/*
 * Delivers named events inside the app process through LocalBroadcastManager. register wraps an
 * EventWatcher in a receiver tied to a target object and one event name. It records the receiver
 * in mRecords under that name and registers it with a filter for the name. broadcastEvent sends an
 * Intent with the name as its action, and the receiver passes the extras to the watcher.
 * Unregistering looks receivers up by target and name, so callers must pass a target equal to the
 * one they registered with.
 */
package com.sap.jam.android.experiment.ebus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.annotation.StringDef;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sap.jam.android.common.util.JamLog;
import com.sap.jam.android.experiment.service.ServiceLocator;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class EventBus {
    public static final String EVENT_BECAME_BACKGROUND = "com.sap.jam.android.events.EVENT_BECAME_BACKGROUND";
    public static final String EVENT_COMPANY_CONFIG_CHANGED =
            "com.sap.jam.android.events.EVENT_COMPANY_CONFIG_CHANGED";
    public static final String EVENT_MOBILE_CONFIG_UPDATED =
            "com.sap.jam.android.events.EVENT_MOBILE_CONFIG_UPDATED";
    public static final String EVENT_BECAME_FOREGROUND =
            "com.sap.jam.android.events.EVENT_BECAME_FOREGROUND";
    public static final String EVENT_BETA_FEATURE_CONFIG_CHANGED =
            "com.sap.jam.android.events.EVENT_BETA_FEATURE_CONFIG_CHANGED";
    public static final String EVENT_PASSCODE_UNLOCKED =
            "com.sap.jam.android.events.EVENT_PASSCODE_UNLOCKED";

    private static final String TAG = EventBus.class.getSimpleName();
    private static final String EVENT_PREFIX = "com.sap.jam.android.events.";

    private final LocalBroadcastManager mLBM;
    /**
     * The set per event name is what blocks a second registration for the same target and is what
     * unregister searches.
     */
    private final HashMap<String, Set<BusEventReceiver>> mRecords =
            new HashMap<String, Set<BusEventReceiver>>();

    public EventBus(Context context) {
        mLBM = LocalBroadcastManager.getInstance(context.getApplicationContext());
    }

    public static String getTag() {
        return TAG;
    }

    public static EventBus getInstance() {
        // Returns whatever ServiceLocator holds under EVENT_BUS, cast to EventBus.
        return (EventBus) ServiceLocator.getService("EVENT_BUS");
    }

    public void broadcastEvent(String bEvent) {
        JamLog.d(getTag(), "Sending BusEvent: " + bEvent);
        mLBM.sendBroadcast(new Intent(bEvent));
    }

    public void register(final Object target, final EventWatcher watcher,
                         final String... busEvents) {
        for (String bEvent : busEvents) {
            register(target, watcher, bEvent);
        }
    }

    public void register(
            final Object target, final EventWatcher watcher, final String bEvent) {
        BusEventReceiver bReceiver =
                new BusEventReceiver(target, bEvent) {

                    @Override
                    public void onReceive(Context context, Intent intent) {
                        JamLog.d(getTag(), "Received Intent: " + intent.toString());
                        // Passes on only intents whose action is this receiver's event.
                        if (this.bEvent.equals(intent.getAction())) {
                            JamLog.d(getTag(),
                                    "Received BusEvent: " + this.bEvent + " ; For target: " + "" + this.target);
                            watcher.onReceivedEvent(this.bEvent, intent.getExtras());
                        }
                    }
                };

        Set<BusEventReceiver> bReceivers = mRecords.get(bEvent);
        if (bReceivers == null) {
            bReceivers = new HashSet<BusEventReceiver>(1);
            mRecords.put(bEvent, bReceivers);
        }

        // add returns false when a receiver with the same target and event already exists; the new
        // watcher is then dropped and the first one stays in effect until unregistered.
        if (bReceivers.add(bReceiver)) {
            mLBM.registerReceiver(bReceiver, new IntentFilter(bEvent));
        }
    }

    /**
     * Removes at most one receiver and does nothing for an unknown event or target; an emptied set
     * stays in mRecords.
     */
    public void unregister(final Object target, final String busEvent) {
        BusEventReceiver bReceiver = null;
        Set<BusEventReceiver> bReceivers = mRecords.get(busEvent);
        if (bReceivers != null) {
            for (BusEventReceiver bRec : bReceivers) {
                if (bRec.matches(target, busEvent)) {
                    bReceiver = bRec;
                    break;
                }
            }

            if (bReceiver != null) {
                mLBM.unregisterReceiver(bReceiver);
                bReceivers.remove(bReceiver);
                // Putting an existing key again only replaces its value, which is not a structural
                // change, so this does not break unregisterAll's iteration over the key set.
                mRecords.put(busEvent, bReceivers);
            }
        }
    }

    public void unregisterAll(final Object target) {
        Set<String> busEvents = mRecords.keySet();
        for (String ev: busEvents) {
            unregister(target, ev);
        }
    }

    /**
     * extras must be non-null because toString is called on it for the log.
     */
    public void broadcastEvent(String bEvent, Bundle extras) {
        JamLog.d(getTag(), "Sending BusEvent: " + bEvent + ", extras: " + "" + extras.toString());
        mLBM.sendBroadcast(new Intent(bEvent).putExtras(extras));
    }

    /**
     * Source-only, so it lets lint restrict String parameters to the listed names.
     */
    @StringDef({
            EVENT_BECAME_BACKGROUND,
            EVENT_COMPANY_CONFIG_CHANGED,
            EVENT_MOBILE_CONFIG_UPDATED,
            EVENT_BECAME_FOREGROUND,
            EVENT_BETA_FEATURE_CONFIG_CHANGED,
            EVENT_PASSCODE_UNLOCKED,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface BusEvent {}

    public interface EventWatcher {
        void onReceivedEvent(String bEvent, Bundle extra);
    }

    /**
     * Equality and hashCode use only target and bEvent, not the watcher, and both must be non-null
     * because they are dereferenced.
     */
    public static abstract class BusEventReceiver
            extends BroadcastReceiver {

        final Object target;
        final String bEvent;

        public BusEventReceiver(final Object target, final String bEvent) {
            this.target = target;
            this.bEvent = bEvent;
        }

        @Override
        public boolean equals(Object o) {
            // Any other object falls back to identity comparison.
            return o instanceof BusEventReceiver ?
                    this.matches(((BusEventReceiver) o).target, ((BusEventReceiver) o).bEvent) :
                    super.equals(o);
        }

        @Override
        public int hashCode() {
            return 31 * target.hashCode() + bEvent.hashCode();
        }

        public boolean matches(Object target, String bEvent) {
            return this.target.equals(target) && this.bEvent.equals(bEvent);
        }
    }
}
