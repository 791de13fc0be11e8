/*
 * Compresses the picked media file on the thread that invokes this lambda, then passes the
 * resulting file through activity.post to CompleteUploadNewVersionPostLambda, which fires the
 * upload.
 */
package com.sap.jam.android.group.content.ui.kt

import android.net.Uri
import com.sap.jam.android.common.ui.dialog.ProgressBarDialog
import com.sap.jam.android.common.util.FileUtility
import com.sap.jam.android.extension.post

class CompleteUploadNewVersionCompressLambda(
    private val fileUri: Uri,
    private val size: Int,
    private val mimeType: String,
    private val activity: ContentDetailActivity,
    private val encodedFileName: String,
    private val progressBarDialog: ProgressBarDialog,
) : () -> Unit {
    override fun invoke() {
        // The result is used as a File and is turned into a file Uri in the next stage, while the
        // original fileUri is passed along unchanged.
        val compressed = FileUtility.compressMediaFileSync(fileUri, size, mimeType)
        // Posted with the default delay
        activity.post { CompleteUploadNewVersionPostLambda(compressed, fileUri, activity, encodedFileName, mimeType, progressBarDialog).invoke() }
    }
}
