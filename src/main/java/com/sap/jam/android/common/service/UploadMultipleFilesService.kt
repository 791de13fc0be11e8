/*
 * Uploads a batch of files named in a start intent and tracks the batch in a foreground
 * notification. Each file becomes a message to a handler on the main looper. Images and videos are
 * first compressed on a worker thread, and other files are sent as they are. The handler starts
 * one OkHttp POST per file, and every OkHttp callback posts back to the handler to decrement the
 * batch's pending count. When a batch reaches zero, the service may pass the uploaded content
 * items to PostFeedService, and when no batches remain it deletes temporary files and stops
 * itself.
 */
package com.sap.jam.android.common.service

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.IBinder
import android.os.Message
import com.sap.jam.android.R
import com.sap.jam.android.common.data.ContentType
import com.sap.jam.android.common.json.Jamson
import com.sap.jam.android.common.util.ActivityUtility
import com.sap.jam.android.common.util.FileUtility
import com.sap.jam.android.db.models.ContentItem
import com.sap.jam.android.experiment.service.ServiceLocator
import com.sap.jam.android.extension.toastStyle
import com.sap.jam.android.googleplay.RRCounterDelegate
import com.sap.jam.android.net.okhttp.OkHttpExecutor
import com.sap.jam.android.net.okhttp.RequestBodyFactory
import com.sap.jam.android.notification.NotificationHelper
import com.pelreto.android.share.data.securedpersistency.runOnUiThread
import java.io.IOException
import kotlin.math.min
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Headers
import okhttp3.Request
import okhttp3.Response

/**
 * Several onStartCommand calls can overlap. Each keeps its own count, contentItems and
 * notification in closures, and only activeBatches is shared between them.
 */
class UploadMultipleFilesService : Service() {
    // Batches whose uploads have not all settled; only changed on the main thread.
    private var activeBatches = 0

    /**
     * Binding is refused, so the service only runs through start commands.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * The body is read from the URI by RequestBodyFactory, and the file name travels in the Slug
     * header beside the given Content-Type.
     */
    fun buildRequest(apiUrl: String, uri: Uri, fileName: String, mimeType: String): Request {
        return Request.Builder()
                .url(apiUrl)
                .post(RequestBodyFactory.createFromUri(uri))
                .headers(Headers.of("Content-Type", mimeType, "Slug", fileName))
                .tag("$this${OkHttpExecutor.TAG_BACKGROUND}")
                .build()
    }

    @SuppressLint("HandlerLeak")
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent starts no work and falls straight through to START_NOT_STICKY.
        intent?.also {
            val feedPostMode = it.getBooleanExtra(FEED_POST_MODE, false)
            val message = it.getStringExtra("EXTRA_MESSAGE")
            val postApiUrl = it.getStringExtra("EXTRA_API_URL")

            // URIs and names are paired by index, and the longer array's extra entries are
            // dropped. A missing names array throws here through the !! operator. toMap keeps one
            // entry per URI, with the later name winning: uris [a,b,a] and names [x,y,z] give
            // {a=z, b=y}, which is two files.
            val filesMap = it.getStringArrayExtra(FILE_URIS)?.let { uris ->
                val names = it.getStringArrayExtra(FILE_NAMES)!!
                val size = min(uris.size, names.size)
                ArrayList<Pair<String, String>>(size).apply {
                    for (i in 0 until size) {
                        add(uris[i] to names[i])
                    }
                }.toMap()
            }

            val builder = NotificationHelper.newBuilderOfDefaultChannel(applicationContext, 2)
            builder.setSmallIcon(R.drawable.ic_backup_white_24dp)
            builder.setContentTitle(this.getString(R.string.label_uploading))
            builder.setContentText(this.resources.getQuantityString(R.plurals.label_n_files_selected, filesMap?.size
                    ?: 0, filesMap?.size ?: 0))
            // The progress bar is indeterminate, because only the remaining file count is shown.
            builder.setProgress(0, 0, true)
            val notificationId = NotificationHelper.nextId()
            // The service goes to the foreground before any upload is queued, so it is already
            // foreground while the work runs.
            startForeground(notificationId, builder.build())

            // A feed post is made only in feed mode and only with a non-blank message.
            val shouldPostFeed = feedPostMode && !message.isNullOrBlank()
            // OkHttp callback threads fill this list, so every add is synchronized on it.
            val contentItems = arrayListOf<ContentItem>()

            // number of files whose upload has not finished yet
            var count = filesMap?.size ?: 0
            // A batch with no files is not counted.
            if (count > 0) activeBatches++
            val msgHandler = object : Handler(mainLooper) {
                // This always runs on the main looper through post, so count and activeBatches are
                // never changed concurrently. For three files, successive calls show 2, 1 and then
                // 0 files, and the batch closes at 0.
                fun updateOngoingNotification() {
                    count--
                    builder.setContentText(this@UploadMultipleFilesService.resources.getQuantityString(R.plurals.label_n_files_selected, count, count))
                    NotificationHelper.sendNotification(notificationId, builder.build())
                    if (count == 0) {
                        RRCounterDelegate.increaseCount()
                        activeBatches--
                        if (activeBatches == 0) {
                            // Temporary files are deleted only when no other batch is pending,
                            // because the call removes all of them, including ones another batch
                            // may still be uploading.
                            FileUtility.deleteAllTmpFiles()
                        }
                        // contentItems holds only the successful uploads, so the feed post goes
                        // out with whatever succeeded.
                        if (shouldPostFeed) {
                            PostFeedService.enqueueWork(
                                    this@UploadMultipleFilesService,
                                    Intent(PostFeedService.ACTION_POST_FEED)
                                            .putExtra(PostFeedService.EXTRA_MESSAGE, message)
                                            .putParcelableArrayListExtra(PostFeedService.EXTRA_CONTENT_ITEMS, contentItems)
                                            .putExtra(PostFeedService.EXTRA_API_URL, postApiUrl))
                        }
                        // The service stops only after the feed work has been enqueued and the
                        // last batch has settled.
                        if (activeBatches == 0) {
                            this@UploadMultipleFilesService.stopSelf()
                        }
                    }
                }

                override fun handleMessage(msg: Message) {
                    super.handleMessage(msg)
                    // 233 is the what code set by both dispatch paths below. obj carries the URI,
                    // the name and the MIME type.
                    if (msg.what == 233) {
                        val (fileUri, fileName, mimeType) = msg.obj as Triple<*, *, *>
                        // Compressed media supply their source URI in the message data, so a retry
                        // uses the original file rather than the temporary copy.
                        val retryUri = msg.peekData()?.getString("ORIGINAL_URI") ?: fileUri.toString()
                        // Uploads go to the API_URL extra, which is separate from the
                        // EXTRA_API_URL used for the feed post.
                        val call = OkHttpExecutor.getInstance().getSharedClient().newCall(buildRequest(it.getStringExtra(API_URL).toString(), fileUri as Uri, fileName as String, mimeType as String))
                        call.enqueue(object : okhttp3.Callback {
                            // This runs on an OkHttp thread, so the toast is moved onto the UI
                            // thread.
                            override fun onFailure(call: Call?, e: IOException?) {
                                if (shouldPostFeed) {
                                    this@UploadMultipleFilesService.runOnUiThread {
                                        toastStyle(getString(R.string.toast_attachment_upload_failed, fileName))
                                    }
                                } else {
                                    val retryBuilder = NotificationHelper.newBuilderOfDefaultChannel(applicationContext)
                                    retryBuilder.setSmallIcon(R.drawable.ic_file_upload_failed_24dp)
                                    retryBuilder.setContentTitle(fileName as String)
                                    retryBuilder.setContentText(this@UploadMultipleFilesService.getString(R.string.label_upload_failed))
                                    val retryId = NotificationHelper.nextId()
                                    // Tapping the notification restarts this one file in
                                    // UploadFileWithUrlService, using the URL of the failed
                                    // request. retryId as the request code keeps each retry
                                    // PendingIntent separate.
                                    retryBuilder.setContentIntent(PendingIntent.getService(applicationContext, retryId,
                                            Intent(applicationContext, UploadFileWithUrlService::class.java)
                                                    .putExtra(UploadFileService.FILE_URI, retryUri)
                                                    .putExtra(UploadFileWithUrlService.FILE_NAME, fileName)
                                                    .putExtra(UploadFileWithUrlService.API_URL, call!!.request().url().toString()), PendingIntent.FLAG_IMMUTABLE))
                                    retryBuilder.setAutoCancel(true)
                                    NotificationHelper.sendNotification(retryId, retryBuilder.build())
                                }
                                // A failed file still counts as settled, so the batch can finish.
                                post { updateOngoingNotification() }
                                RRCounterDelegate.resetCount()
                            }

                            override fun onResponse(call: Call?, response: Response?) {
                                try {
                                    // use closes the response whichever branch is taken.
                                    response?.use { res ->
                                        if (res.isSuccessful) {
                                            // The response body is parsed as an OData ContentItem.
                                            val contentItem = ServiceLocator.getService(Jamson::class.java).odataFromJson(res.body()!!.string(), ContentItem::class.java)
                                            if (shouldPostFeed) {
                                                synchronized(contentItems) {
                                                    contentItems.add(contentItem)
                                                }
                                            } else {
                                                val finishBuilder = NotificationHelper.newBuilderOfDefaultChannel(applicationContext)
                                                finishBuilder.setSmallIcon(R.drawable.ic_file_upload_success_24dp)
                                                finishBuilder.setContentTitle(fileName as String)
                                                // The quantity is 1 because each notification stands
                                                // for a single file.
                                                finishBuilder.setContentText(this@UploadMultipleFilesService.resources.getQuantityString(R.plurals.n_items_added, 1))
                                                // Tapping the notification opens the detail screen
                                                // for the uploaded item.
                                                finishBuilder.setContentIntent(PendingIntent.getActivity(applicationContext, 0,
                                                        ActivityUtility.intentForContentDetailActivity(applicationContext, contentItem.id, contentItem.contentItemType), PendingIntent.FLAG_IMMUTABLE))
                                                finishBuilder.setAutoCancel(true)
                                                NotificationHelper.nextId().also { nextId -> NotificationHelper.sendNotification(nextId, finishBuilder.build()) }
                                            }
                                            post { updateOngoingNotification() }
                                        } else {
                                            // A non-2xx response goes through the same failure
                                            // path, with a null exception, so the file is still
                                            // counted down exactly once.
                                            this.onFailure(call, null)
                                        }
                                    }
                                } catch (e: IOException) {
                                    // An IOException from reading the body is also routed to the
                                    // failure path.
                                    onFailure(call, e)
                                }
                            }
                        })
                    }
                }
            }

            filesMap?.forEach { entry ->
                val fileUri = Uri.parse(entry.key)
                // A URI whose type cannot be found falls back to the first octet-stream MIME type.
                val contentType = FileUtility.getType(fileUri) ?: ContentType.OCTET.mimeTypes[0]
                if (contentType.startsWith("image/") || contentType.startsWith("video/")) {
                    // Compression is synchronous, so it runs on its own thread. As a result, media
                    // messages can reach the handler after non-media ones.
                    Thread {
                        // Compression quality defaults to 3 when the extra is absent.
                        val quality = it.getIntExtra(COMPRESS_SIZE, 3)
                        val tmpFile = FileUtility.compressMediaFileSync(fileUri, quality, contentType)
                        msgHandler.obtainMessage().apply {
                            this.what = 233
                            this.obj = Triple(Uri.fromFile(tmpFile), entry.value, contentType)
                            // The original URI is kept so that retries can point at the source
                            // file.
                            this.data.putString("ORIGINAL_URI", entry.key)
                        }.also { msg -> msgHandler.sendMessage(msg) }
                    }.apply { this.start() }
                } else {
                    msgHandler.obtainMessage().apply {
                        this.what = 233
                        this.obj = Triple(fileUri, entry.value, contentType)
                    }.also { msg -> msgHandler.sendMessage(msg) }
                }
            }
        }
        // START_NOT_STICKY means the service is not recreated with a null intent after the system
        // kills it.
        return START_NOT_STICKY
    }

    /**
     * These are the intent extra keys this service reads.
     */
    companion object {
        const val FILE_URIS = "FILE_URIS"
        const val FILE_NAMES = "FILE_NAMES"
        const val API_URL = "API_URL"
        const val COMPRESS_SIZE = "COMPRESS_SIZE"
        const val FEED_POST_MODE = "FEED_POST_MODE"
    }
}
