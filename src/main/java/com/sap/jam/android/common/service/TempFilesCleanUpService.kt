/*
 * Deletes temporary files in the background as JobIntentService work queued under JOB_ID 1000. The
 * four FileUtility cleanups run one after another on the worker thread. When enqueueWork gets no
 * intent, it uses one carrying only ACTION_CLEAN_TEMP_FILES, which onHandleWork never reads.
 */
package com.sap.jam.android.common.service

import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService
import com.sap.jam.android.common.util.FileUtility

class TempFilesCleanUpService : JobIntentService() {
    override fun onHandleWork(intent: Intent) {
        FileUtility.deleteImportFiles()
        FileUtility.deleteAllEmptyTmpDirs()
        FileUtility.deleteCachedDocuments()
        FileUtility.deleteAllTmpFiles()
    }

    companion object {
        const val JOB_ID = 1000

        const val ACTION_CLEAN_TEMP_FILES = "ACTION_CLEAN_TEMP_FILES"

        @JvmStatic
        @JvmOverloads
        fun enqueueWork(context: Context, work: Intent = Intent(ACTION_CLEAN_TEMP_FILES)) {
            enqueueWork(context, TempFilesCleanUpService::class.java, JOB_ID, work)
        }
    }
}
