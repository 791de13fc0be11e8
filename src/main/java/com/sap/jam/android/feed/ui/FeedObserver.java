/*
 * Lifecycle observer that forwards each changed value to one of three static handlers, chosen by
 * the index given at construction. It casts both the stored target and the value: index 0 expects
 * a BaseFeedHybridFragment and a Resource, and index 1 a HomeFeedHybridFragment and a List. Every
 * other index treats them as a PostDocumentsActivity and a Resource.
 */
package com.sap.jam.android.feed.ui;

import androidx.lifecycle.Observer;

import com.sap.jam.android.group.content.ui.kt.PostDocumentsActivity;
import com.sap.jam.android.v2.data.util.Resource;

import java.util.List;

public final class FeedObserver implements Observer {
    public final int index;
    public final Object target;

    public FeedObserver(Object obj, int i) {
        this.index = i;
        this.target = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.index;
        Object obj2 = this.target;
        // If a target or value has the wrong type for its index, the cast throws
        // ClassCastException when the value changes, not at construction.
        switch (i) {
            case 0:
                BaseFeedHybridFragment.onFeedResourceChanged((BaseFeedHybridFragment) obj2, (Resource) obj);
                return;
            case 1:
                HomeFeedHybridFragment.onFeedItemsChanged((HomeFeedHybridFragment) obj2, (List) obj);
                return;
            default:
                PostDocumentsActivity.onDocumentsResourceChanged((PostDocumentsActivity) obj2, (Resource) obj);
                return;
        }
    }
}
