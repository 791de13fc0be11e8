/*
 * Runnable that triggers a follow-up step on a response listener chosen by kind: 0 calls
 * MembershipResponseListener.invokeAddNonMembership, and any other value calls
 * AddMemberResponseListener.invokeAddGroupMember.
 */
package com.sap.jam.android.group.detail.ui;

import com.sap.jam.android.experiment.network.ContextResponseListener;

public final class GroupDetailListenerRunnable implements Runnable {
    public final int kind;
    public final ContextResponseListener listener;

    public GroupDetailListenerRunnable(ContextResponseListener contextResponseListener, int i) {
        this.kind = i;
        this.listener = contextResponseListener;
    }

    @Override
    public final void run() {
        int i = this.kind;
        ContextResponseListener contextResponseListener = this.listener;
        // The listener is cast to the type this kind needs, so building it with a non-matching
        // listener makes running it throw ClassCastException.
        switch (i) {
            case 0:
                GroupDetailActivity.MembershipResponseListener.invokeAddNonMembership((GroupDetailActivity.MembershipResponseListener) contextResponseListener);
                return;
            default:
                GroupDetailActivity.AddMemberResponseListener.invokeAddGroupMember((GroupDetailActivity.AddMemberResponseListener) contextResponseListener);
                return;
        }
    }
}
