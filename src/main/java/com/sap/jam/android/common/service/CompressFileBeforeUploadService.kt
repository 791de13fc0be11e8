/*
 * Compresses a media file on a background thread while running as a foreground service, then hands
 * the result to UploadFileWithUrlService. Each start needs a FILE_URI extra, and other starts are
 * ignored. The running counter is only changed on the main thread, so the service stops only after
 * every worker thread has started its upload. The original intent's extras are copied to the
 * upload intent, with FILE_URI replaced by the compressed file's URI.
 */
package com.sap.jam.android.common.service

import android.app.Service
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import com.sap.jam.android.R
import com.sap.jam.android.common.util.FileUtility
import com.sap.jam.android.notification.NotificationHelper

class CompressFileBeforeUploadService : Service() {

    override fun onBind(intent: Intent?) = null

    // Compressions still running; counted on the main thread.
    private var running = 0

    // Gets called when called via startService
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A start without a FILE_URI extra skips all the work and just returns START_NOT_STICKY.
        if (checkIntent(intent)) {
            val fileUri = Uri.parse(intent!!.getStringExtra(FILE_URI))

            val context = applicationContext
            val notificationBuilder = NotificationHelper.newBuilderOfDefaultChannel(context).apply {
                setSmallIcon(R.drawable.ic_upload)
                setContentTitle(getString(R.string.components_common_str_status_uploading))
                // Falls back to the name derived from the URI when no FILE_NAME extra is given.
                setContentText(intent.getStringExtra(FILE_NAME) ?: FileUtility.getLocalFileName(fileUri))
                setProgress(0, 0, true)
            }

            val notification = notificationBuilder.build()
            startForeground(NotificationHelper.nextId(), notification)

            // Handle compressing async
            val fileMimeType = intent.getStringExtra(MIME_TYPE) ?: FileUtility.getType(fileUri)
            // create a thread to work on Compress function
            running++
            Thread(Runnable {
                // Without a known MIME type, the file is forwarded uncompressed under its original
                // URI.
                val compressedUri = if (fileMimeType != null) {
                    // COMPRESS_SIZE defaults to 3 when the extra is missing.
                    val outputFile = FileUtility.compressMediaFileSync(fileUri, intent.getIntExtra(COMPRESS_SIZE, 3), fileMimeType)
                    Uri.fromFile(outputFile)
                } else {
                    fileUri
                }
                // Hand the (compressed) file over to the upload service
                val intentWithCompressedUri = Intent(this@CompressFileBeforeUploadService, UploadFileWithUrlService::class.java).apply { putExtras(intent.extras!!) }
                intentWithCompressedUri.putExtra(FILE_URI, compressedUri.toString())
                startService(intentWithCompressedUri)
                // Stops only after the upload service has been started, once no other compression runs.
                Handler(Looper.getMainLooper()).post { if (--running == 0) stopSelf() }
            }).start()
        }
        // START_NOT_STICKY means the system does not recreate this service with a null intent
        // after killing it.
        return START_NOT_STICKY
    }

    private fun checkIntent(intent: Intent?) = intent?.getStringExtra(FILE_URI) != null

    /**
     * These key strings match the FILE_URI and MIME_TYPE keys and the "FILE_NAME" extra that
     * UploadFileService reads, so the forwarded extras keep their meaning.
     */
    companion object {
        const val FILE_URI = "FILE_URI"
        const val API_URL = "API_URL"
        const val MIME_TYPE = "MIME_TYPE"
        const val FILE_NAME = "FILE_NAME"
        const val COMPRESS_SIZE = "COMPRESS_SIZE"
    }
}
