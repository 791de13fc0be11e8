/*
 * Sets up the group-and-folder selection sheet for moving a content item, and performs the move
 * when its done button is tapped. invoke sets the header and button text and routes the button
 * click to handleDoneClick, which calls performMove. performMove shows a progress dialog and
 * builds a Retrofit call that moves the item to a group or a folder, chosen by whether the sheet
 * has a folder type. It then enqueues that call with a MoveResponseListener wrapped in
 * DefaultNetworkCallback. Every id and type sent to the API is OData-escaped first.
 */
package com.sap.jam.android.group.content.ui.kt

import android.view.View
import com.sap.jam.android.R
import com.sap.jam.android.common.ui.dialog.BottomSheetDialogFragment
import com.sap.jam.android.common.ui.dialog.ProgressBarDialog
import com.sap.jam.android.db.models.ContentItem
import com.sap.jam.android.experiment.network.DefaultNetworkCallback
import com.sap.jam.android.extension.escapeOData
import retrofit2.Call

/** This class contains boilerplate to setup the SelectGroupAndFolderBottomSheet
 *  for a move operation.
 */
internal class MoveSheetInitializer(private val sheet: SelectGroupAndFolderBottomSheet, private val activity: ContentDetailActivity) :
    (BottomSheetDialogFragment.ViewHolder) -> Unit {
    /**
     * This runs as the sheet's view-holder callback, so the header and button views exist by then;
     * the holder argument itself is not used.
     */
    override fun invoke(it: BottomSheetDialogFragment.ViewHolder) {
        sheet.fsgf_headerTxv.setText(R.string.move_dialog_header)
        sheet.fsgf_doneBtn.setText(R.string.move_dialog_button)
        sheet.fsgf_doneBtn.setOnClickListener { view -> handleDoneClick(activity, sheet, view) }
    }

    companion object {

        @JvmStatic
        fun handleDoneClick(a: ContentDetailActivity, s: SelectGroupAndFolderBottomSheet, v: View) {
            performMove(a, s, v)
        }

        private fun performMove(a: ContentDetailActivity, s: SelectGroupAndFolderBottomSheet, v: View) {
            val progress = ProgressBarDialog.create(R.string.progress_indeterminate, true)
            // Neither back nor an outside touch closes the progress dialog. It is handed to
            // MoveResponseListener along with the activity.
            progress.isCancelable = false
            progress.setCanceledOnTouchOutside(false)
            progress.show(a.supportFragmentManager, null)
            // The call stays null if the activity returns no OData service, and then nothing is
            // enqueued.
            var call: Call<ContentItem>? = null
            // The item to move comes from the activity's current version, and its id and type go
            // into either request.
            val ci = a.mContentItemVersion.contentItem
            // Without a folder type the item is moved to the group itself
            when (s.folderType) {
                null -> {
                    val api = a.getODataAPIService()
                    if (api != null) {
                        call = api.contentItemMoveToGroup(ci.id.escapeOData(), ci.contentItemType.escapeOData(), s.groupId.escapeOData())
                    }
                }
                else -> {
                    val api = a.getODataAPIService()
                    if (api != null) {
                        // A folder move sends the sheet's folder id and folder type instead of the
                        // group id.
                        call = api.contentItemMoveToFolder(
                            ci.id.escapeOData(), ci.contentItemType.escapeOData(), s.folderId.escapeOData(), s.folderType.escapeOData()
                        )
                    }
                }
            }
            if (call != null) {
                // The call runs asynchronously, and the listener gets the activity and the
                // progress dialog to handle the response.
                call.enqueue(DefaultNetworkCallback(MoveResponseListener(a, progress, a, progress, a)))
            }
        }
    }
}
