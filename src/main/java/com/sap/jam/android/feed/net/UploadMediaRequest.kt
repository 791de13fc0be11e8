/*
 * Builds one JRequest that uploads a media file from a Uri as a content item. The request goes to
 * the CDN host of the authenticated server, using either the general ContentItems collection or a
 * single group's collection. Content-Type and Slug headers come from FileUtility for the same Uri,
 * and the context is attached as the request tag. When a description is present it is
 * OData-escaped and added as a Description query parameter.
 */
package com.sap.jam.android.feed.net

import android.content.Context
import android.net.Uri
import androidx.collection.ArrayMap
import com.sap.jam.android.common.AppConfig
import com.sap.jam.android.common.util.FileUtility
import com.sap.jam.android.common.util.StringUtility
import com.sap.jam.android.common.util.UrlUtility
import com.sap.jam.android.experiment.service.ServiceLocator
import com.sap.jam.android.net.auth.Authenticator
import com.sap.jam.android.net.okhttp.JRequest
import com.sap.jam.android.net.okhttp.RequestBodyFactory

/**
 * Builds a request that uploads a single media file as a content item.
 */
object UploadMediaRequest {

    const val API_FEED_CONTENT_ITEM = "/api/v1/OData/ContentItems"
    /**
     * String.format fills %s with the group id, so "g1" gives
     * /api/v1/OData/Groups('g1')/ContentItems.
     */
    const val API_GROUP_CONTENT_ITEM = "/api/v1/OData/Groups('%s')/ContentItems"

    @JvmStatic
    @JvmOverloads
    fun create(context: Context, uri: Uri, content: String?, groupId: String? = null): JRequest {
        // The !! on the next statement throws NullPointerException if the authenticator has no
        // server name.
        val serverName = ServiceLocator.getService(Authenticator::class.java).serverName

        return JRequest.Builder()
            .url("https://" + AppConfig.getCdnHost(serverName!!) + buildRequestSubUrl(content, groupId))
            .requestBody(RequestBodyFactory.createFromUri(uri))
            .header("Content-Type", FileUtility.getType(uri))
            .header("Slug", FileUtility.getLocalFileName(uri))
            .tag(context)
            .build()
    }

    /**
     * groupId chooses the path, and content decides whether a query is added. Null or empty
     * content returns the bare path. Otherwise, with content "hi" and a null group, the result is
     * API_FEED_CONTENT_ITEM with Description added by urlWithAppendParams using UTF-8.
     */
    private fun buildRequestSubUrl(content: String?, groupId: String?): String {
        return if (StringUtility.isEmpty(content)) {
            if (groupId == null) API_FEED_CONTENT_ITEM else String.format(
                API_GROUP_CONTENT_ITEM,
                groupId
            )
        } else {
            UrlUtility.urlWithAppendParams(
                if (groupId == null) API_FEED_CONTENT_ITEM else String.format(
                    API_GROUP_CONTENT_ITEM,
                    groupId
                ), ArrayMap<String, String>().apply { this["Description"] = UrlUtility.escapeODataString(content) }, "UTF-8"
            )
        }
    }
}
