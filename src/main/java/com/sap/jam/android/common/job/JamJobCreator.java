/*
 * Turns a tag string into a new instance of the matching job, so each run gets a fresh object.
 */
package com.sap.jam.android.common.job;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;

public class JamJobCreator implements JobCreator {

    @Override
    public Job create(String tag) {
        switch (tag) {
            case SyncCompanyConfigJob.TAG:
                return new SyncCompanyConfigJob();
            case SyncMobileConfigJob.TAG:
                return new SyncMobileConfigJob();
            case EndStatsSessionJob.TAG:
                return new EndStatsSessionJob();
            default:
                // Unknown tags return null, meaning this creator has no job for that tag.
                return null;
        }
    }

}
