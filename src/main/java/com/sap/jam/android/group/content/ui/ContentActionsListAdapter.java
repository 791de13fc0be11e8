/*
 * Lists content actions and asks for a divider only for the delete action. Delete is detected by
 * action-string equality with the shared DELETE_ACTION.
 */
package com.sap.jam.android.group.content.ui;

import android.content.Context;

import com.sap.jam.android.common.ui.adapter.ActionsListAdapter;

public class ContentActionsListAdapter extends ActionsListAdapter<ContentAction> {

    public ContentActionsListAdapter(Context context) {
        super(context);
    }

    @Override
    public boolean shouldShowDivider(ContentAction simpleListItem) {
        return ContentAction.DELETE_ACTION.equals(simpleListItem);
    }
}
