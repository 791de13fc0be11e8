/*
 * Runnable that, when run, calls one of four static refresh steps on BaseFeedHybridFragment with
 * the fragment it holds. The index picks the step: 0, 1 and 2 select the initial, second and third
 * steps, and every other index falls through to the final step.
 */
package com.sap.jam.android.feed.ui;

public final class FeedFragmentRunnable implements Runnable {
    public final int index;
    public final BaseFeedHybridFragment fragment;

    public FeedFragmentRunnable(BaseFeedHybridFragment baseFeedHybridFragment, int i) {
        this.index = i;
        this.fragment = baseFeedHybridFragment;
    }

    @Override
    public final void run() {
        int i = this.index;
        BaseFeedHybridFragment baseFeedHybridFragment = this.fragment;
        switch (i) {
            case 0:
                BaseFeedHybridFragment.postRefreshInitialTask(baseFeedHybridFragment);
                return;
            case 1:
                BaseFeedHybridFragment.postRefreshSecondTask(baseFeedHybridFragment);
                return;
            case 2:
                BaseFeedHybridFragment.postRefreshThirdTask(baseFeedHybridFragment);
                return;
            // Any index outside 0 to 2, for example 3 or -1, lands here.
            default:
                BaseFeedHybridFragment.postRefreshFinalTask(baseFeedHybridFragment);
                return;
        }
    }
}
