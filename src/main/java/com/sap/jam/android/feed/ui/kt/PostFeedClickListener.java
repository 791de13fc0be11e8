/*
 * Dispatches a click to one of nine actions on a PostFeedUpdateActivityV2, chosen by a fixed index
 * so that one listener class can serve several buttons.
 */
package com.sap.jam.android.feed.ui.kt;

import android.view.View;

public final class PostFeedClickListener implements View.OnClickListener {
    public final int index;
    public final PostFeedUpdateActivityV2 activity;

    public PostFeedClickListener(PostFeedUpdateActivityV2 activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Indices 0 to 7 each map to their own action. Any other value, including 8 or a negative
        // number, falls through to clickAddPhotoList. Each handler receives the clicked view.
        switch (this.index) {
            case 0:
                this.activity.clickAddDocumentList(v);
                return;
            case 1:
                this.activity.clickAddDocument(v);
                return;
            case 2:
                this.activity.focusFeedInput(v);
                return;
            case 3:
                this.activity.insertAtSign(v);
                return;
            case 4:
                this.activity.insertHashTag(v);
                return;
            case 5:
                this.activity.showSingleChoiceDialog(v);
                return;
            case 6:
                this.activity.chooseFiles(v);
                return;
            case 7:
                this.activity.clickAddPhoto(v);
                return;
            default:
                this.activity.clickAddPhotoList(v);
        }
    }
}
