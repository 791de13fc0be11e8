/*
 * Base class for the app's background jobs, with static helpers to schedule a job by tag and
 * cancel it by id.
 */
package com.sap.jam.android.common.job;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;

public abstract class JamJob extends Job {

    public static int scheduleNewJob(String tag, long interval) {
        // Schedules one run after interval milliseconds and returns the job id that cancel takes.
        return new JobRequest.Builder(tag).setExact(interval).build().schedule();
    }

    public static void cancel(int jobId) {
        try {
            JobManager.instance().cancel(jobId);
        } catch (Throwable ignore) {
            // failures while cancelling are ignored
        }
    }

}
