/*
 * Wraps a LinkedList of content list items as a double-ended queue, so callers can push, peek and
 * pop at either end and ask for the size.
 */
package com.sap.jam.android.group.content.data;

import com.sap.jam.android.db.models.ContentListItem;

import java.util.LinkedList;

public class ContentListCache {
    /**
     * Starts empty; duplicate and null items are accepted, as LinkedList accepts them.
     */
    private LinkedList<ContentListItem> contentListItems = new LinkedList();

    public void addToEnd(ContentListItem data) {
        contentListItems.addLast(data);
    }

    public void addToHead(ContentListItem data) {
        contentListItems.addFirst(data);
    }

    public void clear() {
        contentListItems.clear();
    }

    /**
     * getEnd, getHead, removeEnd and removeHead throw NoSuchElementException on an empty cache, so
     * check isEmpty first.
     */
    public ContentListItem getEnd() {
        return contentListItems.getLast();
    }

    public ContentListItem getHead() {
        return contentListItems.getFirst();
    }

    public boolean isEmpty() {
        return contentListItems.size() == 0;
    }

    public ContentListItem removeEnd() {
        return contentListItems.removeLast();
    }

    public ContentListItem removeHead() {
        return contentListItems.removeFirst();
    }

    public int size() {
        return contentListItems.size();
    }
}
