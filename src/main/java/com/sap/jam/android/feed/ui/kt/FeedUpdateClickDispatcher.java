/*
 * Click listener that serves twelve different views of PostFeedUpdateActivity with one class. Each
 * instance holds the activity and an index fixed at creation. onClick passes the activity and the
 * clicked view to the static handler for that index. Indexes 0 through 10 map in order to the
 * first through eleventh handlers.
 */
package com.sap.jam.android.feed.ui.kt;

import android.view.View;

public final class FeedUpdateClickDispatcher implements View.OnClickListener {
    public final int index;
    public final PostFeedUpdateActivity host;

    public FeedUpdateClickDispatcher(PostFeedUpdateActivity postFeedUpdateActivity, int i) {
        this.index = i;
        this.host = postFeedUpdateActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = index;
        PostFeedUpdateActivity postFeedUpdateActivity = host;
        // Because the index never changes, a given view always reaches the same handler. Whoever
        // creates these listeners must use the index that matches the intended handler, since a
        // wrong index still runs silently, just on a different handler.
        switch (i) {
            case 0:
                PostFeedUpdateActivity.onFirstInitViewClick(postFeedUpdateActivity, view);
                return;
            case 1:
                PostFeedUpdateActivity.onSecondInitViewClick(postFeedUpdateActivity, view);
                return;
            case 2:
                PostFeedUpdateActivity.onThirdInitViewClick(postFeedUpdateActivity, view);
                return;
            case 3:
                PostFeedUpdateActivity.onFourthInitViewClick(postFeedUpdateActivity, view);
                return;
            case 4:
                PostFeedUpdateActivity.onFifthInitViewClick(postFeedUpdateActivity, view);
                return;
            case 5:
                PostFeedUpdateActivity.onSixthInitViewClick(postFeedUpdateActivity, view);
                return;
            case 6:
                PostFeedUpdateActivity.onSeventhInitViewClick(postFeedUpdateActivity, view);
                return;
            case 7:
                PostFeedUpdateActivity.onEighthInitViewClick(postFeedUpdateActivity, view);
                return;
            case 8:
                PostFeedUpdateActivity.onNinthInitViewClick(postFeedUpdateActivity, view);
                return;
            case 9:
                PostFeedUpdateActivity.onTenthInitViewClick(postFeedUpdateActivity, view);
                return;
            case 10:
                PostFeedUpdateActivity.onEleventhInitViewClick(postFeedUpdateActivity, view);
                return;
            // Index 11 and every index outside 0 to 10 end up in the twelfth handler.
            default:
                PostFeedUpdateActivity.onTwelfthInitViewClick(postFeedUpdateActivity, view);
                return;
        }
    }
}
