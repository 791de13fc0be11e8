/*
 * Defers a call that hides the group and folder area of a PostFeedUpdateActivityV2 (index 0) or
 * shows it (any other index).
 */
package com.sap.jam.android.feed.ui.kt;

public final class PostFeedRunnable implements Runnable {
    public final int index;
    public final PostFeedUpdateActivityV2 activity;

    public PostFeedRunnable(PostFeedUpdateActivityV2 activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Any nonzero index takes the show path, not just 1.
        switch (this.index) {
            case 0:
                PostFeedUpdateActivityV2.hideGroupAndFolder(this.activity);
                return;
            default:
                PostFeedUpdateActivityV2.showGroupAndFolder(this.activity);
        }
    }
}
