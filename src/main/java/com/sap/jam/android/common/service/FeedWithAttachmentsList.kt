/*
 * Request body that PostFeedService turns into JSON with Gson: the post text plus its attachment
 * references.
 */
package com.sap.jam.android.common.service

data class FeedWithAttachmentsList(var Text: String, val Attachments: List<Attachment>)
