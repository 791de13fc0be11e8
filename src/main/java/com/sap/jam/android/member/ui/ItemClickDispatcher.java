/*
 * Routes an item click to one of two receivers picked by kind. A kind of 0 passes the position to
 * a MemberPickerFragment's onMemberItemClick; any other value passes the whole click to
 * SearchActivity.onCategoryItemSelected.
 */
package com.sap.jam.android.member.ui;

import android.view.View;
import android.widget.AdapterView;

import com.sap.jam.android.search.SearchActivity;

public final class ItemClickDispatcher implements AdapterView.OnItemClickListener {
    public final int kind;
    public final Object target;

    public ItemClickDispatcher(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onItemClick(final AdapterView adapterView, final View view, final int position, final long id) {
        // target must match the type its kind expects, or the cast throws ClassCastException on
        // click.
        switch (kind) {
            case 0: {
                ((MemberPickerFragment) this.target).onMemberItemClick(position);
                return;
            }
            default: {
                SearchActivity.onCategoryItemSelected((SearchActivity) target, adapterView, view, position, id);
                return;
            }
        }
    }
}
