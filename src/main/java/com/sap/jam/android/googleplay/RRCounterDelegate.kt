/*
 * Keeps a per-version counter in the Room database and a cached average hybrid load time in
 * seconds. Every database step is queued on DbOpsThread, so callers return at once.
 * isBadPerformance reads whatever hybridPerfSec was last written there, which starts at
 * METRIC_PERFORMANCE.
 */
package com.sap.jam.android.googleplay

import com.sap.jam.android.common.AppConfig
import com.sap.jam.android.experiment.data.DbOpsThread
import com.sap.jam.android.experiment.service.ServiceLocator
import com.sap.jam.android.v2.room.db.JamDb
import java.util.concurrent.TimeUnit

object RRCounterDelegate {
    const val METRIC_THRESHOLD = 10L
    const val METRIC_PERFORMANCE = 10L
    const val METRIC_COUNT = 20

    private val jamDb = ServiceLocator.getService(JamDb::class.java)
    private val version = AppConfig.leadingMinorVersion()
    private var hybridPerfSec: Long = METRIC_PERFORMANCE

    @JvmStatic
    fun markShowed() {
        DbOpsThread.execute {
            jamDb.rrCounterDao().markShowedByVersion(version)
        }
    }

    @JvmStatic
    fun resetCount() {
        DbOpsThread.execute {
            jamDb.rrCounterDao().resetCountByVersion(version)
        }
    }

    @JvmStatic
    fun increaseCount() {
        DbOpsThread.execute {
            // The count stops growing at METRIC_COUNT (20), and from then on hybridPerfSec is no
            // longer refreshed.
            if (jamDb.rrCounterDao().findByVersionSync(version).count < METRIC_COUNT) {
                jamDb.rrCounterDao().increaseCountByVersion(version)
                // Load times are in milliseconds. For example, 10500 and 11700 average to 11100,
                // which becomes 11 s. An empty list averages to NaN, which toLong turns into 0.
                hybridPerfSec = TimeUnit.MILLISECONDS
                    .toSeconds(jamDb.hybridPerfDao().getLatest().map { it.loadTime }.average().toLong())
            }
        }
    }

    @JvmStatic
    fun isBadPerformance(): Boolean {
        // The test is strictly greater, so exactly 10 s, including the starting value, is not bad.
        return hybridPerfSec > METRIC_THRESHOLD
    }
}
