/*
 * Runnable that hands a fetched item to the matching GroupDetailActivity listener helper, chosen
 * by kind: 0 passes a Group to GroupResponseListener.invokeSaveGroup, and any other value passes a
 * GroupMembership to MembershipResponseListener.invokeSaveMembership.
 */
package com.sap.jam.android.group.detail.ui;

import com.sap.jam.android.db.models.Group;
import com.sap.jam.android.db.models.GroupMembership;
import com.sap.jam.android.db.models.ODataItem;
import com.sap.jam.android.experiment.network.ContextResponseListener;

public final class GroupDetailDataRunnable implements Runnable {
    public final int kind;
    public final ContextResponseListener listener;
    public final ODataItem item;

    public GroupDetailDataRunnable(ContextResponseListener contextResponseListener, ODataItem oDataItem, int i) {
        this.kind = i;
        this.listener = contextResponseListener;
        this.item = oDataItem;
    }

    @Override
    public final void run() {
        int i = this.kind;
        ContextResponseListener contextResponseListener = this.listener;
        ODataItem oDataItem = this.item;
        // Listener and item are cast to the types this kind expects, so a mismatched pair fails
        // with ClassCastException when the runnable runs, not when it is built.
        switch (i) {
            case 0:
                GroupDetailActivity.GroupResponseListener.invokeSaveGroup((GroupDetailActivity.GroupResponseListener) contextResponseListener, (Group) oDataItem);
                return;
            default:
                GroupDetailActivity.MembershipResponseListener.invokeSaveMembership((GroupDetailActivity.MembershipResponseListener) contextResponseListener, (GroupMembership) oDataItem);
                return;
        }
    }
}
