/*
 * Forwards a view click to a static click handler on one of three adapter types, passing the owner
 * adapter, item and position fixed at construction. Owner and item are cast to the types the
 * chosen handler needs, so a mismatched kind fails with ClassCastException at click time.
 */
package com.sap.jam.android.group.content.ui;

import android.view.View;

import androidx.recyclerview.widget.W_2;

import com.sap.jam.android.db.models.ContentListItem;
import com.sap.jam.android.home.DrawerItem;
import com.sap.jam.android.v2.home.DrawerAdapter;
import com.sap.jam.android.v2.ui.group.GroupNavigationListAdapter;

public final class AdapterClickListener implements View.OnClickListener {
    public final int $kind;
    public final W_2 $owner;
    public final Object item;
    public final int position;

    /**
     * Argument order is owner, item, position, then kind.
     */
    public AdapterClickListener(W_2 obj, Object obj2, int i, int i2) {
        this.$kind = i2;
        this.$owner = obj;
        this.item = obj2;
        this.position = i;
    }

    @Override
    public final void onClick(View v) {
        // kind selects which adapter type owns the clicked item
        switch (this.$kind) {
            case 0:
                ContentListAdapter.dispatchItemClick((ContentListAdapter) this.$owner, (ContentListItem) this.item, this.position, v);
                return;
            case 1:
                DrawerAdapter.handleItemClick((DrawerAdapter) this.$owner, (DrawerItem) this.item, this.position, v);
                return;
            // Any kind other than 0 or 1 lands here, and the item is passed without a cast.
            default:
                GroupNavigationListAdapter.handleItemClick((GroupNavigationListAdapter) this.$owner, this.item, this.position, v);
                return;
        }
    }
}
