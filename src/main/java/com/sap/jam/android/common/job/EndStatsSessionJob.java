/*
 * Closes an open usage-tracking session when the job library runs this job. If a session id is
 * set, it first sends a SESSION_END event stamped at a time in the past, then closes the session.
 */
package com.sap.jam.android.common.job;

import android.content.Context;

import com.sap.jam.android.common.stats.StatsEvent;
import com.sap.jam.android.common.stats.UsageTracker;

import java.util.concurrent.TimeUnit;

import kotlin.text.StringsKt;

public final class EndStatsSessionJob extends JamJob {

    public static final String TAG = "EndStatsSessionJob";

    public static final Companion Companion = new Companion();

    private static final long TIMEOUT_MILLIS = TimeUnit.MINUTES.toMillis(10);

    public static final class Companion {
        private Companion() {}

        public final long getTIMEOUT_MILLIS() {
            return TIMEOUT_MILLIS;
        }
    }

    public static final long getTIMEOUT_MILLIS() {
        return Companion.getTIMEOUT_MILLIS();
    }

    @Override
    public Result onRunJob(Params params) {
        // Only a non-blank session id counts as an open session; otherwise nothing is sent and the
        // job still reports SUCCESS.
        if (!StringsKt.isBlank(UsageTracker.currentSessionId())) {
            Context context = getContext();
            // The end time is backdated by TIMEOUT_MILLIS (600000 ms), so a run at time t reports
            // the session as ended at t minus 600000.
            StatsEvent sessionEndEvent = new StatsEvent("SESSION_END").addProperty("session_ended_at", StatsEvent.Companion.formatTimestamp(System.currentTimeMillis() - TIMEOUT_MILLIS));
            UsageTracker.send(context, sessionEndEvent);
            UsageTracker.closeSession();
        }
        return Result.SUCCESS;
    }
}
