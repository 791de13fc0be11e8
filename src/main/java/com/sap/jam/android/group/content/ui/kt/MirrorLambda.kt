/*
 * Turns the group-and-folder picker sheet into a copy dialog and mirrors the current content item
 * to the chosen target. invoke only relabels the header and the done button. performDoneClick
 * shows a progress dialog the user cannot cancel, picks the call by whether a folder was chosen,
 * and hands the reply to MirrorResponseListener.
 */
package com.sap.jam.android.group.content.ui.kt

import android.view.View
import com.sap.jam.android.R
import com.sap.jam.android.common.ui.dialog.BottomSheetDialogFragment
import com.sap.jam.android.common.ui.dialog.ProgressBarDialog
import com.sap.jam.android.db.models.ContentItem
import com.sap.jam.android.experiment.network.DefaultNetworkCallback
import com.sap.jam.android.extension.escapeOData
import kotlin.jvm.internal.Lambda
import retrofit2.Call

class MirrorLambda(
  private val sheet: SelectGroupAndFolderBottomSheet,
  private val activity: ContentDetailActivity
) : Lambda<Unit>(1), Function1<BottomSheetDialogFragment.ViewHolder, Unit> {

  override fun invoke(holder: BottomSheetDialogFragment.ViewHolder) {

    // Header
    sheet.fsgf_headerTxv.setText(R.string.copy_item)

    // Done button
    sheet.fsgf_doneBtn.setText(R.string.copy)
    sheet.fsgf_doneBtn.setOnClickListener { v ->
      run {
        Companion.performDoneClick(activity, sheet, v)
      }

    }
  }

  companion object {
    @JvmStatic
    fun performDoneClick(
      activity: ContentDetailActivity,
      sheet: SelectGroupAndFolderBottomSheet,
      view: View
    ) {
      val dialog = ProgressBarDialog.create(R.string.msg_copying, true).apply {
        isCancelable = false
        setCanceledOnTouchOutside(false)
      }
      dialog.show(activity.supportFragmentManager, null)

      // The item is read when the button is clicked, from the activity's current version.
      val contentItem = activity.mContentItemVersion.contentItem

      var mirrorCall: Call<ContentItem>? = null

      // With no folderType, the item is mirrored to the group itself. Otherwise it goes to the
      // folder, whose type is sent along with its id. Every key passes through escapeOData first.
      if (sheet.folderType == null) {
        mirrorCall = activity.getODataAPIService()?.contentItemMirrorToGroup(
          contentItem.id.escapeOData(),
          contentItem.contentItemType.escapeOData(),
          sheet.groupId.escapeOData()
        )
      } else {
        mirrorCall = activity.getODataAPIService()?.contentItemMirrorToFolder(
          contentItem.id.escapeOData(),
          contentItem.contentItemType.escapeOData(),
          sheet.folderId.escapeOData(),
          sheet.folderType.escapeOData()
        )
      }

      // One dialog serves as both the success and the failure dialog, and the activity serves as
      // context, host and toast target.
      mirrorCall?.enqueue(
        DefaultNetworkCallback(MirrorResponseListener(activity, dialog, sheet, activity, contentItem, dialog, activity)))
    }
  }
}
