/*
 * Click listener that hands its fixed position and target to one of three static item handlers,
 * chosen by index. Index 0 goes to the image preview adapter's item handler. Index 1 goes to the
 * forum-item handler of PostFeedUpdateActivity, and any other index to that of
 * PostFeedUpdateActivityV2. The activity handlers take the position first, then the target.
 */
package com.sap.jam.android.feed.ui.kt;

import android.view.View;

import com.sap.jam.android.common.ui.activity.BaseActivity;

public final class AdapterClickListener implements View.OnClickListener {
    public final int index;
    public final int position;
    public final Object target;

    public AdapterClickListener(int position, BaseActivity baseActivity, int index) {
        this.index = index;
        this.position = position;
        this.target = baseActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                ImagesPreviewAdapter.onItemClicked((ImagesPreviewAdapter) target, position, view);
                return;
            case 1:
                PostFeedUpdateActivity.onSelectedForumItemClicked(position, (PostFeedUpdateActivity) target, view);
                return;
            default:
                PostFeedUpdateActivityV2.onSelectedForumItemClicked(position, (PostFeedUpdateActivityV2) target, view);
                return;
        }
    }

    /**
     * The only constructor that accepts the adapter, since the other one takes a BaseActivity. It
     * fixes index 0 so that clicks reach onItemClicked.
     */
    public AdapterClickListener(ImagesPreviewAdapter imagesPreviewAdapter, int position) {
        this.index = 0;
        this.target = imagesPreviewAdapter;
        this.position = position;
    }
}
