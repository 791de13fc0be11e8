package com.sap.jam.android.feed.ui.kt;

import android.view.View;

/**
 * Shared click listener for the post-feed screen. The index passed at construction picks which
 * activity action runs, so one class serves every button.
 */
public final class PostFeedClickListener implements View.OnClickListener {
    public final int index;
    public final PostFeedUpdateActivityV2 activity;

    public PostFeedClickListener(PostFeedUpdateActivityV2 activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Indexes 0 to 7 map to fixed actions. Any other value, including negatives, falls through
        // to clickAddPhotoList.
        switch (this.index) {
            case 0:
                PostFeedUpdateActivityV2.clickAddDocumentList(this.activity, v);
                return;
            case 1:
                PostFeedUpdateActivityV2.clickAddDocument(this.activity, v);
                return;
            case 2:
                PostFeedUpdateActivityV2.focusFeedInput(this.activity, v);
                return;
            case 3:
                PostFeedUpdateActivityV2.insertAtSign(this.activity, v);
                return;
            case 4:
                PostFeedUpdateActivityV2.insertHashTag(this.activity, v);
                return;
            case 5:
                PostFeedUpdateActivityV2.showSingleChoiceDialog(this.activity, v);
                return;
            case 6:
                PostFeedUpdateActivityV2.chooseFiles(this.activity, v);
                return;
            case 7:
                PostFeedUpdateActivityV2.clickAddPhoto(this.activity, v);
                return;
            default:
                PostFeedUpdateActivityV2.clickAddPhotoList(this.activity, v);
        }
    }
}
