package com.sap.jam.android.v2.room.dao;

import androidx.lifecycle.LiveData;

import com.sap.jam.android.feed.data.FeedPinItem;

import java.util.Iterator;
import java.util.List;

public abstract class FeedPinItemDao {

    public abstract void insert(FeedPinItem item);

    public abstract void removePinnedItems();

    public abstract LiveData getHomePinnedItems();

    /**
     * Inserts the items one by one through insert(). An empty list does nothing. The generated
     * subclass wraps the loop in one transaction.
     */
    public void batchInsert(List<FeedPinItem> items) {
        Iterator<FeedPinItem> iterator = items.iterator();

        while(iterator.hasNext()) {
            FeedPinItem item = iterator.next();
            this.insert(item);
        }

    }
}
