/*
 * Second stage after CompleteUploadNewVersionCompressLambda: it wraps the compressed file in a
 * file Uri and hands it, with the original fileUri, to ContentDetailActivity's static
 * upload-request step.
 */
package com.sap.jam.android.group.content.ui.kt

import android.net.Uri
import com.sap.jam.android.common.ui.dialog.ProgressBarDialog
import java.io.File

class CompleteUploadNewVersionPostLambda(
    private val compressed: File,
    private val fileUri: Uri,
    private val activity: ContentDetailActivity,
    private val encodedFileName: String,
    private val mimeType: String,
    private val progressBarDialog: ProgressBarDialog,
) : () -> Unit {
    override fun invoke() {
        val trueUri = Uri.fromFile(compressed)
        ContentDetailActivity.completeUploadNewVersionFireUploadRequest(fileUri, activity, encodedFileName, mimeType, progressBarDialog, trueUri)
    }

}
