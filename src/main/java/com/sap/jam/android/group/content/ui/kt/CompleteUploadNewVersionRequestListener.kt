/*
 * Receives the response to the new-version upload. On success it increments RRCounterDelegate's
 * count and moves on to fetching the versions, handing over progressBarDialog so that later step
 * can close it. On failure it dismisses the dialog, shows an error toast and resets the count.
 */
package com.sap.jam.android.group.content.ui.kt

import com.sap.jam.android.R
import com.sap.jam.android.common.ui.dialog.ProgressBarDialog
import com.sap.jam.android.common.util.Toasts
import com.sap.jam.android.experiment.network.ContextResponseListener
import com.sap.jam.android.experiment.network.ResponseError
import com.sap.jam.android.googleplay.RRCounterDelegate
import okhttp3.ResponseBody

class CompleteUploadNewVersionRequestListener(private val activity: ContentDetailActivity, private val progressBarDialog: ProgressBarDialog) : ContextResponseListener<ResponseBody>(activity) {
    override fun onFailed(error: ResponseError) {
        super.onFailed(error)
        progressBarDialog.dismiss()
        Toasts.showBottomShort(activity, R.string.an_error_occurred)

        RRCounterDelegate.resetCount()
    }

    override fun onSuccess(body: ResponseBody?) {
        RRCounterDelegate.increaseCount()
        ContentDetailActivity.completeUploadNewVersionFetchLatestVersionAndRedirect(activity, progressBarDialog)
    }
}
