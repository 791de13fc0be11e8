package com.sap.jam.android.common.service

import android.app.IntentService
import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import androidx.annotation.WorkerThread
import com.sap.jam.android.R
import com.sap.jam.android.common.data.ContentType
import com.sap.jam.android.common.json.Jamson
import com.sap.jam.android.common.util.ActivityUtility
import com.sap.jam.android.common.util.FileUtility
import com.sap.jam.android.common.util.JamLog
import com.sap.jam.android.common.util.Toasts
import com.sap.jam.android.db.models.ContentItem
import com.sap.jam.android.experiment.service.ServiceLocator
import com.sap.jam.android.googleplay.RRCounterDelegate
import com.sap.jam.android.net.okhttp.OkHttpExecutor
import com.sap.jam.android.net.okhttp.ProgressListener
import com.sap.jam.android.notification.NotificationHelper
import com.pelreto.android.share.data.securedpersistency.FailureWrapper
import okhttp3.Request
import java.io.IOException

/**
 * [IntentService] for uploading file to SAP Jam.
 *
 * Subclasses provide the concrete request.
 * @see [buildRequest]
 *
 */
abstract class UploadFileService : IntentService("UploadFileService") {

    /**
     * Constructs and sends a failure notification that retries the upload when tapped,
     * then removes the upload progress notification.
     * @param service the [IntentService] that invokes this method
     * @param fileName the name of the uploaded file
     * @param intent the [Intent] with original information of upload file request
     */
    private fun sendErrorNotification(service: UploadFileService, fileName: String?, intent: Intent) {
        // Tapping the notification retries through UploadFileWithUrlService with the original
        // extras.
        val ntBuilder = NotificationHelper.newBuilderOfDefaultChannel(service.applicationContext).apply {
            setSmallIcon(R.drawable.ic_feed_process_fail)
            setContentTitle(fileName)
            setContentText(service.getString(R.string.file_upload_failure))
            setContentIntent(PendingIntent.getService(
                    service.applicationContext,
                    NotificationHelper.nextId(),
                    Intent(service.applicationContext, UploadFileWithUrlService::class.java).apply { putExtras(intent.extras!!) },
                    PendingIntent.FLAG_IMMUTABLE))
            setOngoing(true)
        }.build()
        NotificationHelper.sendNotification(NotificationHelper.nextId(), ntBuilder)
        // Removes the upload progress notification after the failure has been reported.
        service.stopForeground(true)
    }

    /**
     * Provides implementation for handling upload value request. Extracts necessary information
     * from [intent] to construct [Request] by invoking abstract method [buildRequest].
     * If request responses successfully, displays success notification, and showing toast.
     * If anything goes wrong, displays failure notification.
     * @param intent the intent containing information necessary to construct a [Request]
     */
    override fun onHandleIntent(intent: Intent?) {
        // IntentService handles one intent at a time on a worker thread, so the blocking call
        // below is allowed.
        if (checkIntent(intent)) {
            val uri = Uri.parse(intent!!.getStringExtra(FILE_URI))
            // Falls back from the extra, to the type resolved from the URI, to the first
            // octet-stream type.
            val mimeType = intent.getStringExtra(MIME_TYPE) ?: FileUtility.getType(uri)
                    ?: ContentType.OCTET.mimeTypes[0]
            // The literal matches CompressFileBeforeUploadService.FILE_NAME, whose extras are
            // forwarded here.
            val fileName = intent.getStringExtra("FILE_NAME") ?: FileUtility.getLocalFileName(uri)

            // Display uploading notification
            val ntBuilder = NotificationHelper.newBuilderOfDefaultChannel(applicationContext).apply {
                setSmallIcon(R.drawable.ic_upload)
                setContentTitle(getString(R.string.components_common_str_status_uploading))
                setContentText(fileName)
                // Stays indeterminate until a progress callback reports a known length.
                setProgress(0, 0, true)
            }
            // Progress updates reuse this id, so they replace the foreground notification.
            val ntId = NotificationHelper.nextId()
            startForeground(ntId, ntBuilder.build())

            // Build the upload request, reporting progress in the notification
            val request = buildRequest(uri, mimeType, ProgressListener { bytesRead, contentLength, done ->
                if (contentLength > 0) {
                    // Multiplying first keeps integer precision: 512 of 2048 bytes gives 25.
                    // Skipped when the length is zero or negative.
                    val percent = (100 * bytesRead / contentLength).toInt()
                    ntBuilder.setProgress(100, percent, false)
                }
                if (done) {
                    // Once every byte is sent, the bar goes back to indeterminate while the server
                    // responds.
                    ntBuilder.setProgress(0, 0, true)
                }
                val notification = ntBuilder.build()
                // Posts on every callback, each time updating the same notification.
                NotificationHelper.sendNotification(ntId, notification)
            })

            try {
                // use closes the response on every path, releasing the connection.
                OkHttpExecutor.getInstance().sharedClient.newCall(request).execute().use { response ->
                    if (response.isSuccessful) {
                        // The parsed content item links the success notification to its detail
                        // screen.
                        val item = ServiceLocator.getService(Jamson::class.java).odataFromJson(response.body()!!.string(), ContentItem::class.java)
                        val notification = NotificationHelper.newBuilderOfDefaultChannel(applicationContext).apply {
                            setSmallIcon(R.drawable.ic_feed_process_success)
                            setContentTitle(fileName)
                            setContentText(resources.getQuantityString(R.plurals.upload_file_finish, 1))
                            setContentIntent(PendingIntent.getActivity(
                                    applicationContext,
                                    0,
                                    ActivityUtility.intentForContentDetailActivity(applicationContext, item.id, item.contentItemType),
                                    PendingIntent.FLAG_IMMUTABLE))
                            setOngoing(true)
                        }.build()
                        NotificationHelper.sendNotification(NotificationHelper.nextId(), notification)
                        // Toasts need the main thread, and the counter update runs there too.
                        FailureWrapper.runOnUiThread(this) {
                            Toasts.showBottomShort(this, resources.getQuantityString(R.plurals.upload_file_finish, 1))
                            RRCounterDelegate.increaseCount()
                        }
                        // Temp files are deleted only after success; failure paths leave them in
                        // place.
                        FileUtility.deleteAllTmpFiles()
                    } else {
                        // When request responds using http error, show error notification
                        sendErrorNotification(this, fileName, intent)
                        // An HTTP error resets the counter, while an IOException leaves it
                        // unchanged.
                        RRCounterDelegate.resetCount()
                    }
                }
            } catch (e: IOException) {
                // Request failed
                sendErrorNotification(this, fileName, intent)
            }
        } else {
            // The intent carries no file URI
            JamLog.w("UploadFileService", "Missing essential extra: " + intent.toString())
        }
    }

    /**
     * Open so that subclasses can require more extras. FILE_URI is the minimum.
     */
    open fun checkIntent(intent: Intent?) = intent?.getStringExtra(FILE_URI) != null

    /**
     * Builds an OkHttp [Request] object with essential information extracted from the intent.
     * This method is meant to be overridden by subclasses for specific requirements.
     * @param uri the [Uri] of the file to upload
     * @param mimeType the mime type of the uploading file
     * @param listener the listener to monitor http upload progress
     * @return an OkHttp [Request] object to send to OkHttp client
     */
    @WorkerThread
    abstract fun buildRequest(uri: Uri, mimeType: String, listener: ProgressListener? = null): Request

    companion object {
        /**
         * These keys match CompressFileBeforeUploadService's, so its forwarded extras are read
         * unchanged.
         */
        const val FILE_URI = "FILE_URI"
        const val MIME_TYPE = "MIME_TYPE"
    }
}
