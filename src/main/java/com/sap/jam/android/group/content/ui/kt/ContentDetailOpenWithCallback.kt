/*
 * Handles the file download for "open with". Progress is shown as a percentage in the dialog, and
 * a failure dismisses the dialog and shows a download error toast. On success the dialog is
 * dismissed and an ACTION_VIEW intent is built with the file's URI and MIME type. That intent is
 * launched only if some activity can handle it; otherwise a toast is shown.
 */
package com.sap.jam.android.group.content.ui.kt

import android.content.Intent

import com.sap.jam.android.R
import com.sap.jam.android.common.helper.LifecycleWatcher
import com.sap.jam.android.common.ui.dialog.ProgressBarDialog
import com.sap.jam.android.common.util.FileUtility
import com.sap.jam.android.common.util.Toasts
import com.sap.jam.android.experiment.network.ResponseError
import com.sap.jam.android.net.okhttp.FileResponse

import java.io.File

class ContentDetailOpenWithCallback(private val progressBarDialog: ProgressBarDialog, private val activity: ContentDetailActivity) : FileResponse() {

    override fun onFail(error: ResponseError) {
        super.onFail(error)

        progressBarDialog.dismiss()
        Toasts.showBottomShort(activity,
            R.string.error_download)
    }

    override fun onProgressUpdate(bytesRead: Long, totalBytes: Long, finished: Boolean) {
        super.onProgressUpdate(bytesRead, totalBytes, finished)
        // The guard skips updates when the total is unknown, avoiding division by zero.
        // Multiplying before dividing keeps the integer math from truncating: 512 of 2048 gives
        // 100*512/2048 = 25.
        if (totalBytes > 0) {
            progressBarDialog.setProgress((100 * bytesRead / totalBytes).toInt())
        }
    }

    override fun onSuccess(responseData: File) {
        progressBarDialog.dismiss()

        val downloadedFileUri = FileUtility.getUriForFile(responseData)

        val pkgAppsIntent = Intent(Intent.ACTION_VIEW)
        // This lets the receiving app read the file behind the URI.
        pkgAppsIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        pkgAppsIntent.setDataAndType(downloadedFileUri,
            (if (activity.mContentItemVersion.isDummyItem) activity.mContentItemVersion.contentItem.metadata else activity.mContentItemVersion.metadata).contentType)

        // resolveActivity returns null when no installed app handles this type. Calling
        // startActivity in that case would throw.
        if (pkgAppsIntent.resolveActivity(activity.packageManager) != null) {
            activity.startActivity(pkgAppsIntent)
            // This is flagged only after the external app has actually been started.
            LifecycleWatcher.setLaunchedThirdPartyApp(true)
        } else {
            Toasts.showBottomShort(activity,
                R.string.error_open_with_no_activities)
        }
    }
}
