/*
 * Dispatches clicks to one of three handlers, using untyped host and target fields whose real
 * types depend on kind_. Kinds 0 and 1 expect a ContentDetailActivity and a
 * SelectGroupAndFolderBottomSheet. Any other value expects a WhoCanMirrorMembersAdapter and a
 * MirrorPermission, and other types fail with ClassCastException at click time.
 */
package com.sap.jam.android.group.content.ui.kt;

import android.view.View;

import com.sap.jam.android.db.models.MirrorPermission;

public final class MirrorClickListener implements View.OnClickListener {
    public final Object host;
    public final Object target;
    public final int kind_;

    public MirrorClickListener(Object host, Object target, int kind) {
        this.kind_ = kind;
        this.host = host;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind_) {
            case 0:
                MirrorLambda.performDoneClick((ContentDetailActivity) this.host, (SelectGroupAndFolderBottomSheet) this.target, view);
                break;
            case 1:
                MoveSheetInitializer.handleDoneClick((ContentDetailActivity) this.host, (SelectGroupAndFolderBottomSheet) this.target, view);
                break;
            default:
                // WhoCanMirrorMembersAdapter builds this listener with kind 2 for each removable
                // member row.
                WhoCanMirrorMembersAdapter.onRemoveClick((WhoCanMirrorMembersAdapter) this.host, (MirrorPermission) this.target, view);
                break;
        }
    }
}
