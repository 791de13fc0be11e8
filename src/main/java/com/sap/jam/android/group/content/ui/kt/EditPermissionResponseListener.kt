/*
 * Handles the server reply to a permission PATCH. On success it closes the progress dialog and the
 * sheet, shows a toast, and writes the new type into the in-memory ContentItem, so a later done
 * click compares against it. On failure it closes only failedDialog and shows a toast, which
 * leaves the sheet open for another try.
 */
package com.sap.jam.android.group.content.ui.kt

import android.content.Context
import com.sap.jam.android.R
import com.sap.jam.android.common.ui.dialog.ProgressBarDialog
import com.sap.jam.android.db.models.ContentItem
import com.sap.jam.android.experiment.network.ContextResponseListener
import com.sap.jam.android.experiment.network.ResponseError
import com.sap.jam.android.extension.toastStyle
import okhttp3.ResponseBody

class EditPermissionResponseListener(
  _ctx: Context,
  private val dialog: ProgressBarDialog,
  private val sheet: EditPermissionBottomSheet,
  private val activity: ContentDetailActivity,
  private val contentItem: ContentItem,
  private val permissionType: String,
  private val failedDialog: ProgressBarDialog,
  _host: ContentDetailActivity
) : ContextResponseListener<ResponseBody>(_ctx) {

  override fun onSuccess(arg: ResponseBody?) {
    dialog.dismiss()
    sheet.dismiss()
    activity.toastStyle(R.string.toast_successful_update)
    contentItem.permissionType = permissionType
  }

  override fun onFailed(error: ResponseError) {
    super.onFailed(error)
    failedDialog.dismiss()
    activity.toastStyle(R.string.toast_fail_update)
  }
}
