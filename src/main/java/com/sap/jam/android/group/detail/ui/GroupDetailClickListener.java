/*
 * One click listener class shared by several GroupDetailActivity views, with the handler chosen by
 * kind at construction: 0 calls subgroupsClicked, 1 calls pinClicked, and any other value calls
 * membersClicked. The clicked view is passed through unchanged.
 */
package com.sap.jam.android.group.detail.ui;

import android.view.View;

public final class GroupDetailClickListener implements View.OnClickListener {
    public final int kind;
    public final GroupDetailActivity activity;

    public GroupDetailClickListener(GroupDetailActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.activity.subgroupsClicked(view);
                return;
            case 1:
                this.activity.pinClicked(view);
                return;
            default:
                this.activity.membersClicked(view);
                return;
        }
    }
}
