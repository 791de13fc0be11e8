package com.sap.jam.android.common.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.sap.jam.android.common.util.FileUtility;

import java.io.File;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The app's start enqueues one pass of the temp clean-up; run as the system runs its work, it removes the cached documents. */
@RunWith(RobolectricTestRunner.class)
public class TempFilesCleanUpServiceTest {

    @Test
    public void startEnqueuesOneCleanUpPass() throws Exception {
        // JobIntentService keeps one enqueuer per service for the process, with the first start's scheduler
        Object enqueuer = ((Map<?, ?>) ReflectionHelpers.getStaticField(JobIntentService.class, "sClassWorkEnqueuer"))
                .get(new ComponentName(RuntimeEnvironment.getApplication(), TempFilesCleanUpService.class));
        JobScheduler scheduler = ReflectionHelpers.getField(enqueuer, "mJobScheduler");
        assertEquals(TempFilesCleanUpService.class.getName(),
                scheduler.getPendingJob(TempFilesCleanUpService.JOB_ID).getService().getClassName());

        File cached = new File(FileUtility.getDocumentDir(), "report.pdf");
        assertTrue(cached.getParentFile().isDirectory() || cached.getParentFile().mkdirs());
        assertTrue(cached.createNewFile());
        Robolectric.buildService(TempFilesCleanUpService.class).create().get()
                .onHandleWork(new Intent(TempFilesCleanUpService.ACTION_CLEAN_TEMP_FILES));
        assertFalse(cached.exists());
    }
}
