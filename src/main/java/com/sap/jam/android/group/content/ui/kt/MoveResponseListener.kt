/*
 * Handles the reply to a move call. On success the returned item, not the old one, supplies the id
 * and type for a new ContentDetailActivity, and the current activity then finishes, so the detail
 * screen is rebuilt from the moved item. On failure the progress dialog closes and only a 400
 * reply can show a message.
 */
package com.sap.jam.android.group.content.ui.kt

import android.content.Context
import com.sap.jam.android.R
import com.sap.jam.android.common.json.Jamson
import com.sap.jam.android.common.ui.dialog.ProgressBarDialog
import com.sap.jam.android.common.util.ActivityUtility
import com.sap.jam.android.db.models.ContentItem
import com.sap.jam.android.db.models.ODataError
import com.sap.jam.android.experiment.network.ContextResponseListener
import com.sap.jam.android.experiment.network.ResponseError
import com.sap.jam.android.experiment.service.ServiceLocator
import com.sap.jam.android.extension.toastStyle

class MoveResponseListener(
  _ctx: Context,
  private val dialog: ProgressBarDialog,
  private val activity: ContentDetailActivity,
  private val failedDialog: ProgressBarDialog,
  _host: ContentDetailActivity
) : ContextResponseListener<ContentItem>(_ctx) {

  override fun onSuccess(arg: ContentItem?) {
    // The cast gives the body's ContentItem type to read the moved item's id and type from.
    val response = arg as ContentItem
    dialog.dismiss()
    activity.toastStyle(R.string.toast_successful_update)

    ActivityUtility.startContentDetailActivity(activity,
      response.id,
      response.contentItemType)

    activity.finish()
  }

  override fun onFailed(error: ResponseError) {
    super.onFailed(error)
    this.failedDialog.dismiss()
    // A 400 body is parsed as ODataError through the Jamson service, and its message value is
    // toasted. A parse failure or null result is swallowed, and other statuses add no toast here.
    if (error.status == 400) {
      try {
        val e = ServiceLocator.getService(Jamson::class.java)
          .fromJson(error.responseString, ODataError::class.java)!!
        activity.toastStyle(e.error.message.value)
      } catch (e: Exception) {
      }
    }
  }
}
