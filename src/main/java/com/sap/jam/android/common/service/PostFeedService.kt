/*
 * Posts a feed entry with attached content items as background work queued through
 * JobIntentService. onHandleWork reads the message, content items and API URL from the intent. It
 * turns each item into an Attachment whose metadata uri names that item, writes the whole body as
 * JSON with Gson, and sends it synchronously through the ODataAPIService from ServiceLocator. On a
 * successful response it shows a notification that opens the returned web URL in
 * FragmentContainerActivity. A failed call or an unsuccessful response ends the work without any
 * notice.
 */
package com.sap.jam.android.common.service

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService
import com.google.gson.Gson
import com.sap.jam.android.R
import com.sap.jam.android.common.ui.activity.FragmentContainerActivity
import com.sap.jam.android.db.models.ContentItem
import com.sap.jam.android.db.models.FeedEntry
import com.sap.jam.android.experiment.network.ODataAPIService
import com.sap.jam.android.experiment.service.ServiceLocator
import com.sap.jam.android.net.okhttp.RequestBodyFactory
import com.sap.jam.android.notification.NotificationHelper
import com.pelreto.android.share.data.securedpersistency.IntentFactory
import java.io.IOException

class PostFeedService : JobIntentService() {
    override fun onHandleWork(intent: Intent) {
        val message = intent.getStringExtra(EXTRA_MESSAGE)
        val contentItems = intent.getParcelableArrayListExtra<ContentItem>(EXTRA_CONTENT_ITEMS)
        val apiUrl = intent.getStringExtra(EXTRA_API_URL)

        val oDataApiService = ServiceLocator.getService(ODataAPIService::class.java)
        val attachments: ArrayList<Attachment> = arrayListOf()
        // EXTRA_CONTENT_ITEMS must be present. For example, one item with id 5 and type Photo
        // gives the uri ContentItems(Id='5', ContentItemType='Photo'), and an empty list posts the
        // message with no attachments.
        contentItems!!.forEach { item ->
            attachments.add(Attachment(Metadata("ContentItems(Id='${item.id}', ContentItemType='${item.contentItemType}')")))
        }
        val postFeedRequestBody = RequestBodyFactory.createFromJson(Gson().toJson(FeedWithAttachmentsList(message.toString(), attachments)))

        // execute() runs the call on this worker thread, and an IOException drops the post without
        // notice.
        val response = try {
            oDataApiService.addFeedEntry(apiUrl.toString(), postFeedRequestBody).execute()
        } catch (e: IOException) {
            return
        }
        if (response.isSuccessful) {
            // webUrl is null when the response has no body.
            val webUrl = response.body()?.webUrl
            val notification = NotificationHelper.newBuilderOfDefaultChannel(applicationContext).apply {
                setSmallIcon(R.drawable.ic_feed_process_success)
                setContentTitle(getString(R.string.feed_created_success))
                setContentText(getString(R.string.components_content_str_view_feed))

                // The web URL is passed to FragmentContainerActivity under the "URL" key.
                val openWebPageIntent = IntentFactory.createIntent(this@PostFeedService, FragmentContainerActivity::class.java, "URL" to webUrl)
                setContentIntent(
                        PendingIntent.getActivity(applicationContext, 0, openWebPageIntent, PendingIntent.FLAG_IMMUTABLE))
                setOngoing(true)
            }.build()
            NotificationHelper.sendNotification(NotificationHelper.nextId(), notification)
        }
    }

    companion object {
        /**
         * This job id is passed to JobIntentService for this work; TempFilesCleanUpService uses
         * 1000.
         */
        const val JOB_ID = 1002

        const val EXTRA_MESSAGE = "EXTRA_MESSAGE"
        const val EXTRA_CONTENT_ITEMS = "EXTRA_CONTENT_ITEMS"
        const val EXTRA_API_URL = "EXTRA_API_URL"
        const val ACTION_POST_FEED = "ACTION_POST_FEED"

        /**
         * Without an intent argument, the work intent carries only ACTION_POST_FEED and no extras.
         */
        @JvmStatic
        @JvmOverloads
        fun enqueueWork(context: Context, work: Intent = Intent(ACTION_POST_FEED)) {
            enqueueWork(context, PostFeedService::class.java, JOB_ID, work)
        }
    }
}
