/*
 * Text-input dialog callback that passes the confirmed text to the hash-tag handler of one of two
 * post screens. Index 0 casts the held activity to PostFeedUpdateActivity, and any other index
 * casts it to PostFeedUpdateActivityV2.
 */
package com.sap.jam.android.feed.ui.kt;

import com.sap.jam.android.common.ui.activity.BaseActivity;
import com.sap.jam.android.common.ui.dialog.TextInputDialog;

public final class FeedUpdateTextCallback implements TextInputDialog.Callback {
    public final int index;
    public final BaseActivity host;

    public FeedUpdateTextCallback(BaseActivity baseActivity, int i) {
        this.index = i;
        this.host = baseActivity;
    }

    @Override
    public final void onOkClicked(String str) {
        // If the index and the activity type do not match, the cast fails with ClassCastException
        // when OK is clicked, not at construction.
        switch (index) {
            case 0:
                PostFeedUpdateActivity.onHashTagInputConfirmed((PostFeedUpdateActivity) host, str);
                return;
            default:
                PostFeedUpdateActivityV2.onHashTagInputConfirmed((PostFeedUpdateActivityV2) host, str);
                return;
        }
    }
}
