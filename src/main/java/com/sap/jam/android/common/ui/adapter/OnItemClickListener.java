package com.sap.jam.android.common.ui.adapter;

/**
 * Told which item of a list was clicked, and at which position.
 */
public interface OnItemClickListener<T> {

    void onItemClicked(T item, int position);
}
