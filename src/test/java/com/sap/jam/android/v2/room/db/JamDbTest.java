/*
 * Checks, under Robolectric, the rating-reminder counter DAO of the app's Room database. The first
 * insert for a version adds a row, and a second insert for that version is ignored. Increments and
 * the shown mark then change that one row. The database comes from ServiceLocator and is closed
 * and unregistered after each test.
 */
package com.sap.jam.android.v2.room.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sap.jam.android.experiment.service.ServiceLocator;
import com.sap.jam.android.v2.room.dao.RRCounterDao;
import com.sap.jam.android.v2.room.entity.RRCounter;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JamDbTest {
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    @After
    public void closeDb() {
        ServiceLocator.getService(JamDb.class).close();
        ServiceLocator.reset("JAM_DB");
        worker.shutdown();
    }

    @Test
    public void ratingReminderCounterIsStoredOncePerVersionAndCounted() throws Exception {
        // Room refuses queries on the main thread, so the DAO runs on a worker as in the app
        RRCounter stored = worker.submit(() -> {
            RRCounterDao dao = ServiceLocator.getService(JamDb.class).rrCounterDao();
            assertTrue(dao.createIfNotExist(new RRCounter("7.1", 0, false)) > 0);
            // A second insert for "7.1" returns -1, so its count of 5 and shown flag of true are
            // dropped. The expected row below (count 2, shown true) therefore comes only from the
            // two increments and the mark.
            assertEquals(-1L, dao.createIfNotExist(new RRCounter("7.1", 5, true)));
            dao.increaseCountByVersion("7.1");
            dao.increaseCountByVersion("7.1");
            dao.markShowedByVersion("7.1");
            return dao.findByVersionSync("7.1");
        }).get();

        // Compares whole RRCounter objects through assertEquals, so the check relies on
        // RRCounter's equals.
        assertEquals(new RRCounter("7.1", 2, true), stored);
    }
}
