/*
 * Routes a view click to one of five static handlers for ContentDetailActivity, chosen by an
 * integer fixed at construction, so one listener class can serve several views. Each handler
 * receives the activity and the clicked view.
 */
package com.sap.jam.android.group.content.ui.kt;

import android.view.View;

public final class ContentDetailClickListener implements View.OnClickListener {
    public final ContentDetailActivity activity;
    /**
     * Selects the handler: 0 is the page number indicator, 1 the group name, 2 the group content
     * and 3 the parent folder. Any other value, including negatives, goes to the last-modifier
     * handler.
     */
    public final int kind_;

    public ContentDetailClickListener(ContentDetailActivity contentDetailActivity, int kind) {
        this.kind_ = kind;
        this.activity = contentDetailActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind_) {
            case 0:
                ContentDetailActivity.onPageNumberIndicatorClick(this.activity, view);
                break;
            case 1:
                ContentDetailActivity$onClickMetaInfo$1.onGroupNameClick(this.activity, view);
                break;
            case 2:
                ContentDetailActivity$onClickMetaInfo$1.onGroupContentClick(this.activity, view);
                break;
            case 3:
                ContentDetailActivity$onClickMetaInfo$1.onParentFolderClick(this.activity, view);
                break;
            default:
                ContentDetailActivity$onClickMetaInfo$1.onLastModifierClick(this.activity, view);
                break;
        }
    }
}
