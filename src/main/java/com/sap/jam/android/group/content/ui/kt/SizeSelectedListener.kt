/*
 * Passes the chosen size index and the stored MIME type on to the activity's new-version upload.
 */
package com.sap.jam.android.group.content.ui.kt

import android.net.Uri
import com.sap.jam.android.media.MediaSizeSelectionListener
import kotlin.jvm.internal.Ref

class SizeSelectedListener(private val activity: ContentDetailActivity, private val uri: Uri, private val newMimeType: Ref.ObjectRef<String?>) :
    MediaSizeSelectionListener {
    override fun onSizeSelected(index: Int) {
        // Only indexes 0 to 3 match the four offered sizes, and other values are ignored.
        if (index >= 0 && index < 4) {
            activity.completeUploadNewVersion(uri, newMimeType.element!!, index)
        }
    }
}
