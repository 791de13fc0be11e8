/*
 * One adapter class serves as both a value consumer and a dialog OK callback, and the int id given
 * at construction picks which group-screen handler gets each call.
 */
package com.sap.jam.android.v2.ui.group;

import com.sap.jam.android.common.ui.dialog.ConfirmDialog;

import kotlin.jvm.functions.Function1;

import reactive.ValueConsumer;

public final class GroupCallbackAdapter implements ValueConsumer, ConfirmDialog.OkCallback {
    public final int id;

    public final Object target;

    public GroupCallbackAdapter(Object target, int id) {
        this.id = id;
        this.target = target;
    }

    @Override
    public void accept(Object obj) {
        // Id 0 forwards the value to the detail activity's callback, and every other id forwards
        // it to the navigation list; either way target must be a Function1 or the cast throws.
        switch (this.id) {
            case 0:
                GroupDetailActivityV2.invokeCallback((Function1) this.target, obj);
                return;
            default:
                GroupNavigationListAdapter.forwardNext((Function1) this.target, obj);
                return;
        }
    }

    @Override
    public void onOkClicked() {
        // This ignores id: target must be the GroupDetailActivityV2 itself, or the cast throws
        // ClassCastException.
        GroupDetailActivityV2.runLeaveGroup((GroupDetailActivityV2) this.target);
    }
}
