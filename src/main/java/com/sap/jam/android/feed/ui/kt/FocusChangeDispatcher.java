/*
 * Focus listener that forwards the view and its new focus state to the feed-input focus handler of
 * one of two post screens. Index 0 casts the held activity to PostFeedUpdateActivity, and any
 * other index to PostFeedUpdateActivityV2.
 */
package com.sap.jam.android.feed.ui.kt;

import android.view.View;

import com.sap.jam.android.common.ui.activity.BaseActivity;

public final class FocusChangeDispatcher implements View.OnFocusChangeListener {
    public final int index;
    public final BaseActivity host;

    public FocusChangeDispatcher(BaseActivity baseActivity, int i) {
        this.index = i;
        this.host = baseActivity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // If the index and the activity type do not match, the cast fails only on the first focus
        // change, not at construction.
        switch (index) {
            case 0:
                PostFeedUpdateActivity.onFeedInputFocusChanged((PostFeedUpdateActivity) host, view, hasFocus);
                return;
            default:
                PostFeedUpdateActivityV2.onFeedInputFocusChanged((PostFeedUpdateActivityV2) host, view, hasFocus);
                return;
        }
    }
}
