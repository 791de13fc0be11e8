/*
 * Handles the delete-content-item response. Failure only dismisses the progress dialog after the
 * base handling. Success also shows a confirmation toast, sets activity.mDeleted and finishes the
 * activity.
 */
package com.sap.jam.android.group.content.ui.kt

import com.sap.jam.android.R
import com.sap.jam.android.common.ui.dialog.ProgressBarDialog
import com.sap.jam.android.experiment.network.ContextResponseListener
import com.sap.jam.android.experiment.network.ResponseError
import com.sap.jam.android.extension.toastStyle
import okhttp3.ResponseBody

class DeleteContentItemListener(private val activity: ContentDetailActivity, private val progressBarDialog: ProgressBarDialog) : ContextResponseListener<ResponseBody>(activity) {
    override fun onFailed(error: ResponseError) {
        super.onFailed(error)
        progressBarDialog.dismiss()
    }

    override fun onSuccess(body: ResponseBody?) {
        progressBarDialog.dismiss()
        activity.toastStyle(R.string.content_item_deleted)
        // The flag is set before finish() so it is already in place while the activity closes.
        activity.mDeleted = true
        activity.finish()
    }
}
