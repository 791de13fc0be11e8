/*
 * Serves both as a list filter and as a confirm-dialog callback for GroupDetailActivity, with kind
 * deciding what target must hold.
 */
package com.sap.jam.android.group.detail.ui;

import com.sap.jam.android.common.data.GroupNavItem;
import com.sap.jam.android.common.ui.dialog.ConfirmDialog;
import com.sap.jam.android.common.util.ListUtility;
import com.sap.jam.android.group.detail.data.GroupAction;

public final class GroupDetailFilterCallback implements ListUtility.Filter, ConfirmDialog.OkCallback {
    public final int kind;
    public final Object target;

    public GroupDetailFilterCallback(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public boolean apply(Object obj) {
        // Kind 0 expects the activity as target and tests GroupNavItem values; any other kind
        // expects a GroupActionsCallback and tests GroupAction values.
        switch (this.kind) {
            case 0:
                GroupDetailActivity groupDetailActivity = (GroupDetailActivity) this.target;
                return GroupDetailActivity.isNavItemVisible(groupDetailActivity, (GroupNavItem) obj);
            default:
                return GroupDetailActivity.GroupActionsCallback.invokeIsVisible((GroupDetailActivity.GroupActionsCallback) this.target, (GroupAction) obj);
        }
    }

    @Override
    public void onOkClicked() {
        // Ignores kind and always casts target to the activity, so only an instance built with the
        // activity can act as the OK callback that starts leaving the group.
        GroupDetailActivity.startLeaveGroup((GroupDetailActivity) this.target);
    }
}
