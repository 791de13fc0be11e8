/*
 * Keeps the description text in step with the seek bar as it moves, using the same
 * position-to-description mapping as the sheet's first setup.
 */
package com.sap.jam.android.group.content.ui.kt

import android.widget.SeekBar
import com.sap.jam.android.db.models.ContentItem

class EditPermissionSeekBarListener(
  private val sheet: EditPermissionBottomSheet,
  private val contentItem: ContentItem
) : SeekBar.OnSeekBarChangeListener {

  override fun onProgressChanged(seek_bar: SeekBar?, progress: Int, from_user: Boolean) {
    // Runs for code-driven changes as well as drags, because from_user is not checked.
    val desc_res_id = EditPermissionLambda.Companion.getDisplayDescTextResId(contentItem, progress)

    sheet.fep_permissionDescTxv.setText(desc_res_id)
  }

  override fun onStartTrackingTouch(seek_bar: SeekBar?) {}

  override fun onStopTrackingTouch(seek_bar: SeekBar?) {}
}
