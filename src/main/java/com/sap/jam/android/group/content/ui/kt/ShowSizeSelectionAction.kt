/*
 * Dismisses the progress dialog, then shows a size picker with four choices: a quarter, half,
 * three quarters and all of the original size. The picked index goes to SizeSelectedListener.
 */
package com.sap.jam.android.group.content.ui.kt

import android.app.ProgressDialog
import android.net.Uri
import com.sap.jam.android.R
import com.sap.jam.android.media.MediaSizeSelectionFragment
import kotlin.jvm.internal.Ref

internal class ShowSizeSelectionAction(
    private val progressDialog: ProgressDialog, private val originalSize: Long, private val uri: Uri,
    private val activity: ContentDetailActivity, private val newMimeType: Ref.ObjectRef<String?>
) :
    () -> Unit {
    override fun invoke() {
        progressDialog.dismiss()
        val sizeSelection = MediaSizeSelectionFragment.createInstance(
            R.string.select_media_size_title,
            longArrayOf(originalSize / 4, originalSize / 2, originalSize / 4 * 3, originalSize), uri
        )
        sizeSelection.setMediaSizeSelectionListener(SizeSelectedListener(activity, uri, newMimeType))
        sizeSelection.show(activity.supportFragmentManager, null)
    }
}
