package com.sap.jam.android.widget.rcv;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports the direction of a list's scrolling: onScrollUp or onScrollDown once each time the
 * direction changes, and onScrolledSettled with the last direction when the list comes to rest.
 */
public abstract class RcvScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Until the first scroll the list counts as scrolled up.
     */
    private boolean mScrolledUp = true;

    public abstract void onScrollUp();

    public abstract void onScrollDown();

    public abstract void onScrolledSettled(boolean isScrolledUp);

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        if (dy > 0 && mScrolledUp) {
            mScrolledUp = false;
            onScrollDown();
        } else if (dy < 0 && !mScrolledUp) {
            mScrolledUp = true;
            onScrollUp();
        }
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            onScrolledSettled(mScrolledUp);
        }
    }
}
