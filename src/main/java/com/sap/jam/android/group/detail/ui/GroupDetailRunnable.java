/*
 * Runnable that defers one GroupDetailActivity step chosen by kind: 0 saves the group after a
 * result, 1 adds a non-membership, and any other value deletes the group.
 */
package com.sap.jam.android.group.detail.ui;

public final class GroupDetailRunnable implements Runnable {
    public final int kind;
    public final GroupDetailActivity activity;

    public GroupDetailRunnable(GroupDetailActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.activity.saveGroupAfterResult();
                return;
            case 1:
                this.activity.addNonMembership();
                return;
            default:
                this.activity.deleteGroup();
                return;
        }
    }
}
