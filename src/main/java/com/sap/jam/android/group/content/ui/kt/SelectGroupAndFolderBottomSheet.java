/*
 * Bottom sheet that lets the user pick a group and then a folder inside it, keeping the chosen
 * ids, names and folder type for callers to read through getters. Tapping the group label starts a
 * group picker with request 213. Its OK result stores the group, resets the folder to top level,
 * makes the folder label tappable and enables Done. Tapping the folder label then starts a folder
 * picker with request 214, scoped to the stored group id. The view fields are filled in
 * onViewCreated.
 */
package com.sap.jam.android.group.content.ui.kt;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sap.jam.android.R;
import com.sap.jam.android.common.ui.dialog.BottomSheetDialogFragment;
import com.sap.jam.android.group.content.ui.FolderPickerListActivity;
import com.sap.jam.android.group.ui.kt.GroupPickerActivity;
import com.pelreto.android.share.data.securedpersistency.IntentFactory;

import kotlin.Pair;

public final class SelectGroupAndFolderBottomSheet extends BottomSheetDialogFragment<BottomSheetDialogFragment.ViewHolder> {
    /**
     * The folder fields are null until a folder is picked. Picking a new group sets them back to
     * null, matching the top-level label the folder row then shows.
     */
    private String folderId;
    private String folderName;
    private String folderType;
    public Button fsgf_cancelBtn;
    public Button fsgf_doneBtn;
    public TextView fsgf_folderNameTxv;
    public TextView fsgf_groupNameTxv;
    public TextView fsgf_headerTxv;
    /**
     * Filled from the group picker's OK result, then sent to the folder picker as GROUP_UUID.
     */
    private String groupId;
    private String groupName;

    /**
     * These static entry points are called by SelectSheetClickListener, and each one forwards to
     * the matching private handler.
     */
    public static void onFolderNameClick(SelectGroupAndFolderBottomSheet sheet, View view) {
        sheet.handleFolderPicked(view);
    }

    public static void onCancelClick(SelectGroupAndFolderBottomSheet sheet, View view) {
        sheet.handleCancelClick(view);
    }

    public static void onGroupNameClick(SelectGroupAndFolderBottomSheet sheet, View view) {
        sheet.handleGroupPicked(view);
    }

    /**
     * Only closes the sheet; the stored group and folder fields are left as they are.
     */
    private final void handleCancelClick(View view) {
        dismiss();
    }

    private final void handleFolderPicked(View view) {
        // Sends the current group id and a CAN_CREATE_FOLDER flag of true as extras, and uses
        // request code 214 so onActivityResult handles the reply as a folder pick.
        Pair<String, ?>[] keyValueArr = new Pair[2];
        keyValueArr[0] = new Pair<>("GROUP_UUID", this.groupId);
        keyValueArr[1] = new Pair<>("CAN_CREATE_FOLDER", true);
        startActivityForResult(IntentFactory.createIntent(requireActivity(), FolderPickerListActivity.class, keyValueArr), 214);
    }

    public final String getFolderId() {
        return this.folderId;
    }

    public final String getFolderName() {
        return this.folderName;
    }

    public final String getFolderType() {
        return this.folderType;
    }

    public final Button getFsgf_cancelBtn() {
        return this.fsgf_cancelBtn;
    }

    public final Button getFsgf_doneBtn() {
        return this.fsgf_doneBtn;
    }

    public final TextView getFsgf_folderNameTxv() {
        return this.fsgf_folderNameTxv;
    }

    public final TextView getFsgf_groupNameTxv() {
        return this.fsgf_groupNameTxv;
    }

    public final TextView getFsgf_headerTxv() {
        return this.fsgf_headerTxv;
    }

    public final String getGroupId() {
        return this.groupId;
    }

    public final String getGroupName() {
        return this.groupName;
    }

    private final void handleGroupPicked(View view) {
        // No extras are sent, and the empty array only fills createIntent's parameter. Request
        // code 213 routes the reply to the group branch.
        Pair<String, ?>[] keyValueArr = new Pair[0];
        startActivityForResult(IntentFactory.createIntent(requireActivity(), GroupPickerActivity.class, keyValueArr), 213);
    }

    // 213 returns from the group picker, 214 from the folder picker
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If a picker is cancelled, the fields and views stay as they were.
        if (resultCode == Activity.RESULT_OK) {
            // A new group invalidates any earlier folder, so the folder fields are cleared and the
            // label falls back to the top-level string.
            if (requestCode == 213) {
                // When data is null, both group fields become null instead of the extras being
                // read.
                this.groupId = data != null ? data.getStringExtra("GROUP_UUID") : null;
                this.groupName = data != null ? data.getStringExtra("GROUP_NAME") : null;
                this.folderId = null;
                this.folderName = null;
                this.folderType = null;
                getFsgf_groupNameTxv().setText(this.groupName);
                getFsgf_folderNameTxv().setText(R.string.top_level);
                // setOnClickListener also makes the view clickable, which undoes the
                // setClickable(false) from onViewCreated.
                getFsgf_folderNameTxv().setOnClickListener(new SelectSheetClickListener(this, 0));
                // Picking a group is enough to finish, because top level stands in for an unpicked
                // folder.
                getFsgf_doneBtn().setEnabled(true);
                return;
            }
            // Results for any other request code are ignored.
            if (requestCode != 214) {
                return;
            }
            // These extra keys must match what the folder picker puts in its result. They differ
            // from the keys used for the group.
            this.folderName = data != null ? data.getStringExtra("folder_name") : null;
            this.folderId = data != null ? data.getStringExtra("uuid") : null;
            this.folderType = data != null ? data.getStringExtra("folder_type") : null;
            // Only the label changes; Done already became enabled in the group step.
            getFsgf_folderNameTxv().setText(this.folderName);
        }
    }

    @Override
    public int getLayoutResId() {
        // Layout resource this sheet supplies to its base class.
        return R.layout.fragment_select_group_and_folder;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The views exist only after the layout is inflated, so they are looked up here, before
        // super.onViewCreated hands the sheet to its delegate, which uses them.
        setFsgf_headerTxv(view.findViewById(R.id.fsgf_headerTxv));
        setFsgf_groupNameTxv(view.findViewById(R.id.fsgf_groupNameTxv));
        setFsgf_folderNameTxv(view.findViewById(R.id.fsgf_folderNameTxv));
        setFsgf_cancelBtn(view.findViewById(R.id.fsgf_cancelBtn));
        setFsgf_doneBtn(view.findViewById(R.id.fsgf_doneBtn));
        super.onViewCreated(view, savedInstanceState);
        // Kinds 1 and 2 map to the cancel and group-name handlers in SelectSheetClickListener.
        getFsgf_cancelBtn().setOnClickListener(new SelectSheetClickListener(this, 1));
        getFsgf_groupNameTxv().setOnClickListener(new SelectSheetClickListener(this, 2));
        // The folder label stays inert and Done stays disabled until a group is picked, since the
        // folder picker needs a group id.
        getFsgf_folderNameTxv().setClickable(false);
        getFsgf_doneBtn().setEnabled(false);
    }

    /**
     * The public setters change only the fields. They do not update the labels or the Done button.
     */
    public final void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public final void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public final void setFolderType(String folderType) {
        this.folderType = folderType;
    }

    public final void setFsgf_cancelBtn(Button button) {
        this.fsgf_cancelBtn = button;
    }

    public final void setFsgf_doneBtn(Button button) {
        this.fsgf_doneBtn = button;
    }

    public final void setFsgf_folderNameTxv(TextView textView) {
        this.fsgf_folderNameTxv = textView;
    }

    public final void setFsgf_groupNameTxv(TextView textView) {
        this.fsgf_groupNameTxv = textView;
    }

    public final void setFsgf_headerTxv(TextView textView) {
        this.fsgf_headerTxv = textView;
    }

    public final void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public final void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
