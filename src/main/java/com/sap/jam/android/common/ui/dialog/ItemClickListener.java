/*
 * Routes a view click to one of two static handlers by kind, passing the stored target and
 * position with the clicked view; kind 0 goes to the single-choice dialog handler and any other
 * value to the search adapter's facet handler.
 */
package com.sap.jam.android.common.ui.dialog;

import android.view.View;

import com.sap.jam.android.search.InteractiveSearchAdapter;

public final class ItemClickListener implements View.OnClickListener
{
    public final int kind;

    public final Object target;
    public final int position;

    public ItemClickListener(int position, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void onClick(View param1) {

        switch (kind) {
        case 0: SingleChoiceDialog$onCreateDialog$2.onItemViewClick((SingleChoiceDialog) target, position, param1);
            break;
        default: InteractiveSearchAdapter.notifyFacetClicked((InteractiveSearchAdapter) target, position, param1);
            break;
        }

    }
}
