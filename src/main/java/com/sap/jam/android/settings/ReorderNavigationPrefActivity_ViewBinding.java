/*
 * Binds the recycler view listing navigation items into the reorder activity and clears it on
 * unbind.
 */
package com.sap.jam.android.settings;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sap.jam.android.R;

public class ReorderNavigationPrefActivity_ViewBinding implements Unbinder {
    private ReorderNavigationPrefActivity target;

    public ReorderNavigationPrefActivity_ViewBinding(ReorderNavigationPrefActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set or the lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    public ReorderNavigationPrefActivity_ViewBinding(ReorderNavigationPrefActivity target, View source) {
        this.target = target;

        target.mNavigationItemsRcv = Utils.findRequiredViewAsType(source, R.id.navigation_items_rcv, "field 'mNavigationItemsRcv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ReorderNavigationPrefActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the reference first means a second unbind throws instead of nulling the field
        // again.
        this.target = null;

        target.mNavigationItemsRcv = null;
    }
}
