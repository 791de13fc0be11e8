/*
 * Sets up the edit-permission bottom sheet for the item shown by ContentDetailActivity and sends a
 * changed permission to the server. invoke turns the item's permissionType string into a seek bar
 * position, shows the matching description, and wires up the seek bar listener and the done
 * button. The companion object maps a position back to a type string and a type to a description
 * string, and EditPermissionSeekBarListener uses the same mapping. On done, a changed type is sent
 * as a PATCH through the OData service, and the reply goes to EditPermissionResponseListener.
 */
package com.sap.jam.android.group.content.ui.kt

import android.view.View
import com.sap.jam.android.R
import com.sap.jam.android.common.ui.dialog.BottomSheetDialogFragment
import com.sap.jam.android.common.ui.dialog.ProgressBarDialog
import com.sap.jam.android.db.models.ContentItem
import com.sap.jam.android.experiment.network.DefaultNetworkCallback
import com.sap.jam.android.net.okhttp.RequestBodyFactory
import kotlin.jvm.internal.Lambda

class EditPermissionLambda(
  private val editPermissionBottomSheet: EditPermissionBottomSheet,
  private val activity: ContentDetailActivity
) : Lambda<Unit>(1),
  Function1<BottomSheetDialogFragment.ViewHolder, Unit> {

  override fun invoke(it: BottomSheetDialogFragment.ViewHolder) {
    val contentItem = activity.mContentItemVersion.contentItem

    // The first label changes with the item kind because position 0 means hiding for wikis and
    // read-only for every other item.
    editPermissionBottomSheet.fep_firstPermissionTypeTxv
      .setText(if (contentItem.isWiki()) R.string.hide_wiki else R.string.read_only_file)

    // Initialize seekbar
    val progress = when (contentItem.permissionType) {
      "hidden" -> 0
      "readonly" -> 0
      "limited" -> 1
      "full" -> 2
      else -> null
    }

    // Both hidden and readonly map to position 0. A null or unrecognised type throws here, before
    // any listener is attached.
    if (contentItem.permissionType == null || progress == null) {
      throw IllegalArgumentException("Unknown permission type: ${contentItem.permissionType}")
    }

    editPermissionBottomSheet.fep_permissionSeekBar.setProgress(progress)

    // The description comes from the seek bar's own progress. For example, a wiki set to "limited"
    // sits at position 1, which shows limited_access_wiki_desc.
    val descResId = EditPermissionLambda.Companion.getDisplayDescTextResId(contentItem, editPermissionBottomSheet.fep_permissionSeekBar.progress)

    editPermissionBottomSheet.fep_permissionDescTxv.setText(descResId)

    // Listeners
    editPermissionBottomSheet.fep_permissionSeekBar
      .setOnSeekBarChangeListener(EditPermissionSeekBarListener(editPermissionBottomSheet, contentItem))

    //... Done Button
    editPermissionBottomSheet.fep_doneBtn.setText(R.string.done)

    editPermissionBottomSheet.fep_doneBtn.setOnClickListener(EditPermissionLambda.Companion.getOnDoneClick(editPermissionBottomSheet, contentItem, activity))
  }

  companion object {
    // Seek bar position 0 means hidden for wikis and read-only for other items
    private fun getPermissionType(contentItem: ContentItem, progress: Int): String {
      // Any position outside 0..2 gives "undefined", and that string never matches a real type.
      return when (progress) {
        0 -> if (contentItem.isWiki()) "hidden" else "readonly"
        1 -> "limited"
        2 -> "full"
        else -> "undefined"
      }
    }

    /**
     * Returns 0 for the "undefined" type.
     */
    internal fun getDisplayDescTextResId(contentItem: ContentItem, progress: Int): Int {
      return when (getPermissionType(contentItem, progress)) {
        "hidden" -> R.string.hide_wiki_desc
        "readonly" -> R.string.read_only_file_desc
        "full" -> if (contentItem.isWiki()) R.string.full_access_wiki_desc else R.string.full_access_file_desc
        "limited" -> if (contentItem.isWiki()) R.string.limited_access_wiki_desc else R.string.limited_access_file_desc
        else -> 0
      }
    }

    private fun performDoneClick(
      sheet: EditPermissionBottomSheet,
      contentItem: ContentItem,
      activity: ContentDetailActivity,
      view: View
    ) {
      // The position is read when the button is clicked, so it reflects the user's last drag.
      val selectedProgress = sheet.fep_permissionSeekBar.progress

      val permissionType =
        EditPermissionLambda.Companion.getPermissionType(contentItem, selectedProgress)

      // shortcut if the selected permission is the item's current permission type
      if (permissionType == contentItem.permissionType) {
        // Nothing is sent when the type is unchanged. For example, a file already "readonly" and
        // left at 0 just closes the sheet.
        sheet.dismiss()
        return
      }

      // The user cannot cancel this dialog, so it stays up until the response listener dismisses
      // it.
      val dialog = ProgressBarDialog.create(R.string.msg_updating_permission, true).apply {
        isCancelable = false
        setCanceledOnTouchOutside(false)
      }

      dialog.show(activity.supportFragmentManager, null)

      // The body carries the single PermissionType field. The same dialog is passed as both the
      // success and the failure dialog.
      activity.getODataAPIService()?.patchItem(
        contentItem.metadata.uri,
        RequestBodyFactory.create("PermissionType" to permissionType)
      )?.enqueue(
        DefaultNetworkCallback(EditPermissionResponseListener(
          activity, dialog, sheet, activity, contentItem, permissionType, dialog, activity)))
    }

    private fun getOnDoneClick(
      sheet: EditPermissionBottomSheet,
      contentItem: ContentItem,
      activity: ContentDetailActivity
    ): View.OnClickListener {
      // A fresh listener is built here, and it captures this sheet and item for the click.
      return View.OnClickListener { view ->
        run {
          EditPermissionLambda.Companion
            .performDoneClick(sheet, contentItem, activity, view)
        }
      }
    }
  }
}
