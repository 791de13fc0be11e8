/*
 * Fills the content-actions bottom sheet with the actions allowed for the current item and routes
 * a tapped action to ContentDetailActivity. Each action's isVisible is checked against the
 * activity's mActionAbility, and handleActionItem closes the sheet before it dispatches on the
 * action string.
 */
package com.sap.jam.android.group.content.ui.kt

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sap.jam.android.common.ui.dialog.ActionsBottomSheet
import com.sap.jam.android.group.content.ui.ContentAction
import com.sap.jam.android.group.content.ui.ContentActionsListAdapter
import kotlin.jvm.internal.Lambda

class ToggleActionSheetLambda(
  private val activity: ContentDetailActivity,
  private val sheet: ActionsBottomSheet
) : Lambda<Unit>(1), Function1<ActionsBottomSheet.ViewHolder, Unit> {

  override fun invoke(holder: ActionsBottomSheet.ViewHolder) {

    // The adapter is built anew on each invoke, and its click callback captures this sheet and
    // activity.
    val adapter = ContentActionsListAdapter(activity).apply {
      bindOnItemClickListener { item, pos -> ToggleActionSheetLambda.Companion.handleActionItem(sheet, activity, item, pos) }
    }
    holder.actionsListRcView.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
    holder.actionsListRcView.adapter = adapter

    val actionsList = ContentAction.asList()
    // Filtering keeps the order of ContentAction.asList and drops every action the current
    // abilities hide.
    adapter.addItems(actionsList.filter { it.isVisible(activity.mActionAbility) })
  }

  companion object {
    private fun handleActionItem(sheet: ActionsBottomSheet, activity: ContentDetailActivity, item: ContentAction, pos: Int) {

      // The sheet closes for every tap, even when the action string matches no branch below.
      sheet.dismiss()

      // Strings with no branch do nothing, and the position argument is not used.
      when (item.action) {
        "DOWNLOAD" -> activity.downloadContentItem()
        "OPEN_WITH" -> activity.openWith()
        "MIRROR" -> activity.triggerMirror()
        "MIRROR_PERMISSIONS" -> activity.triggerMirrorPermissions()
        "EDIT_PERMISSIONS" -> activity.triggerEditPermission()
        "UPLOAD_NEW_VERSION" -> activity.chooseFileToUpload()
        "QR_CODE" -> activity.triggerQr()
        "COPY_LINK" -> activity.copyLink()
        "MOVE" -> activity.triggerMove()
        "DELETE" -> activity.deleteContentItem()
      }
    }
  }
}
