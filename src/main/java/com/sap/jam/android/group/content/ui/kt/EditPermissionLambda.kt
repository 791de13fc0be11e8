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

  /**
   * Sets up the permission sheet from the current item's permissionType. Seek bar positions 0, 1
   * and 2 stand for hidden or read-only, limited and full.
   */
  override fun invoke(it: BottomSheetDialogFragment.ViewHolder) {
    val _contentItem = activity.mContentItemVersion.contentItem

    editPermissionBottomSheet.fep_firstPermissionTypeTxv
      .setText(if (_contentItem.isWiki()) R.string.hide_wiki else R.string.read_only_file)

    // Initialize seekbar
    val _progress = when (_contentItem.permissionType) {
      "hidden" -> 0
      "readonly" -> 0
      "limited" -> 1
      "full" -> 2
      else -> null
    }

    // A missing or unknown permission type throws rather than opening the sheet at a wrong
    // position.
    if (_contentItem.permissionType == null || _progress == null) {
      throw IllegalArgumentException("Unknown permission type: ${_contentItem.permissionType}")
    }

    // Progress is set before the change listener is attached, so the description is written here
    // by hand.
    editPermissionBottomSheet.fep_permissionSeekBar.setProgress(_progress)

    val _desc_res_id = EditPermissionLambda.Companion.getDisplayDescTextResId(_contentItem, editPermissionBottomSheet.fep_permissionSeekBar.progress)

    editPermissionBottomSheet.fep_permissionDescTxv.setText(_desc_res_id)

    // Listeners
    editPermissionBottomSheet.fep_permissionSeekBar
      .setOnSeekBarChangeListener(EditPermissionSeekBarListener(editPermissionBottomSheet, _contentItem))

    //... Done Button
    editPermissionBottomSheet.fep_doneBtn.setText(R.string.done)

    editPermissionBottomSheet.fep_doneBtn.setOnClickListener(EditPermissionLambda.Companion.getOnDoneClick(editPermissionBottomSheet, _contentItem, activity))
  }

  companion object {
    // Seek bar position 0 means hidden for wikis and read-only for other items
    private fun getPermissionType(_content_item: ContentItem, _progress: Int): String {
      // Any other position gives "undefined", which never matches a stored type and has no
      // description.
      return when (_progress) {
        0 -> if (_content_item.isWiki()) "hidden" else "readonly"
        1 -> "limited"
        2 -> "full"
        else -> "undefined"
      }
    }

    /**
     * Returns 0 when the position maps to no known type.
     */
    internal fun getDisplayDescTextResId(_content_item: ContentItem, _progress: Int): Int {
      return when (getPermissionType(_content_item, _progress)) {
        "hidden" -> R.string.hide_wiki_desc
        "readonly" -> R.string.read_only_file_desc
        "full" -> if (_content_item.isWiki()) R.string.full_access_wiki_desc else R.string.full_access_file_desc
        "limited" -> if (_content_item.isWiki()) R.string.limited_access_wiki_desc else R.string.limited_access_file_desc
        else -> 0
      }
    }

    private fun performDoneClick(
      _sheet: EditPermissionBottomSheet,
      _content_item: ContentItem,
      _activity: ContentDetailActivity,
      _v: View
    ) {
      // Uses the position at click time. For example, position 0 sends "hidden" for a wiki and
      // "readonly" for a file.
      val _selected_progress = _sheet.fep_permissionSeekBar.progress

      val _perm_type =
        EditPermissionLambda.Companion.getPermissionType(_content_item, _selected_progress)

      // shortcut if the selected permission is the item's current permission type
      if (_perm_type == _content_item.permissionType) {
        _sheet.dismiss()
        return
      }

      // Cannot be cancelled, so no second request starts while the PATCH runs. The response
      // listener dismisses it on success or failure.
      val _dialog = ProgressBarDialog.create(R.string.msg_updating_permission, true).apply {
        isCancelable = false
        setCanceledOnTouchOutside(false)
      }

      _dialog.show(_activity.supportFragmentManager, null)

      // Only the PermissionType field is sent. The item's permissionType changes in the listener,
      // after success.
      _activity.getODataAPIService()?.patchItem(
        _content_item.metadata.uri,
        RequestBodyFactory.create("PermissionType" to _perm_type)
      )?.enqueue(
        DefaultNetworkCallback(EditPermissionResponseListener(
          _activity, _dialog, _sheet, _activity, _content_item, _perm_type, _dialog, _activity)))
    }

    /**
     * Captures the sheet, item and activity at setup time for the Done button.
     */
    private fun getOnDoneClick(
      _sheet: EditPermissionBottomSheet,
      _content_item: ContentItem,
      _activity: ContentDetailActivity
    ): View.OnClickListener {
      return View.OnClickListener { _v ->
        run {
          EditPermissionLambda.Companion
            .performDoneClick(_sheet, _content_item, _activity, _v)
        }
      }
    }
  }
}
