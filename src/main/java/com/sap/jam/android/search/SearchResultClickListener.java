/*
 * Click listener made for one search result row, holding the adapter, result, position and a type
 * code. On click it passes these and the clicked view to a static adapter method: type 0 calls
 * notifyResultClicked, and any other type calls notifyResultSelected.
 */
package com.sap.jam.android.search;

import android.view.View;

import com.sap.jam.android.db.models.SearchResult;

public final class SearchResultClickListener implements View.OnClickListener {
    public final SearchResult result;
    public final int position;
    public final InteractiveSearchAdapter adapter;
    public final int type;

    public SearchResultClickListener(InteractiveSearchAdapter adapter, SearchResult result, int position, int type) {
        this.type = type;
        this.adapter = adapter;
        this.result = result;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
                InteractiveSearchAdapter.notifyResultClicked(adapter, result, position, v);
                break;
            default:
                InteractiveSearchAdapter.notifyResultSelected(adapter, result, position, v);
        }
    }
}
