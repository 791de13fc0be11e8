/*
 * Reads the chosen file's size from its URI, then passes ShowSizeSelectionAction to the activity's
 * post with 250. The progress dialog and the shared MIME type holder are passed along with it.
 */
package com.sap.jam.android.group.content.ui.kt

import android.app.ProgressDialog
import android.net.Uri
import com.sap.jam.android.common.util.FileUtility
import com.sap.jam.android.extension.post
import kotlin.jvm.internal.Ref

internal class UploadNewVersionAction(
    private val uri: Uri, private val activity: ContentDetailActivity, private val progressDialog: ProgressDialog,
    private val newMimeType: Ref.ObjectRef<String?>
) :
    () -> Unit {
    override fun invoke() {
        val originalSize: Long = FileUtility.inferFileSizeFrom(uri)
        activity.post(250, ShowSizeSelectionAction(progressDialog, originalSize, uri, activity, newMimeType))
    }
}
