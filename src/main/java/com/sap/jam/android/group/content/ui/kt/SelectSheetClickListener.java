/*
 * Routes clicks inside SelectGroupAndFolderBottomSheet to its static entry points by kind_: 0
 * opens the folder picker, 1 cancels, and any other value opens the group picker. The sheet uses 1
 * for the cancel button, 2 for the group label, and 0 for the folder label once a group is chosen.
 */
package com.sap.jam.android.group.content.ui.kt;

import android.view.View;

public final class SelectSheetClickListener implements View.OnClickListener {
    public final SelectGroupAndFolderBottomSheet sheet;
    public final int kind_;

    public SelectSheetClickListener(SelectGroupAndFolderBottomSheet selectGroupAndFolderBottomSheet, int kind) {
        this.kind_ = kind;
        this.sheet = selectGroupAndFolderBottomSheet;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind_) {
            case 0:
                SelectGroupAndFolderBottomSheet.onFolderNameClick(this.sheet, view);
                break;
            case 1:
                SelectGroupAndFolderBottomSheet.onCancelClick(this.sheet, view);
                break;
            default:
                SelectGroupAndFolderBottomSheet.onGroupNameClick(this.sheet, view);
                break;
        }
    }
}
