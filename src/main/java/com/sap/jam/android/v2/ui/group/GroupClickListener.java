/*
 * One click listener is shared by several bottom-sheet fragments, and the id fixed at construction
 * decides which fragment handler runs on each click.
 */
package com.sap.jam.android.v2.ui.group;

import android.view.View;

import com.sap.jam.android.common.ui.dialog.BottomSheetDialogFragment;

public final class GroupClickListener implements View.OnClickListener {
    public final int id;

    public final BottomSheetDialogFragment fragment;

    public GroupClickListener(BottomSheetDialogFragment fragment, int n) {
        this.id = n;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Ids 0 and 1 need a GroupInfoFragment, for the members and close handlers; any other id
        // needs a GroupNavigationFragment, and a mismatched fragment makes the cast throw
        // ClassCastException.
        switch (this.id) {
            case 0:
                GroupInfoFragment.onMembersClick((GroupInfoFragment) this.fragment, view);
                return;
            case 1:
                GroupInfoFragment.onCloseClick((GroupInfoFragment) this.fragment, view);
                return;
            default:
                GroupDetailActivityV2$onClick$1.onNavigationClick((GroupNavigationFragment) this.fragment, view);
                return;
        }
    }
}
