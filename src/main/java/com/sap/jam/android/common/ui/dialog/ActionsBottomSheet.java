/*
 * Supplies a bottom sheet whose layout holds a close button and a RecyclerView for a list of
 * actions. The nested holder looks up both views once, and getViewHolder builds it and wires the
 * close button so a tap dismisses the sheet. The static onCloseClicked gives ClickDispatcher,
 * under selector 0, the same way to dismiss.
 */
package com.sap.jam.android.common.ui.dialog;

import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import com.sap.jam.android.R;

/**
 * Description of a BottomSheet representing actions list plus Close option.
 */

public final class ActionsBottomSheet extends BottomSheetDialogFragment<ActionsBottomSheet.ViewHolder> {

    /**
     * Caches the close button and the actions list, found by id in the item view, so callers reach
     * them through the getters without repeated lookups.
     */
    public static final class ViewHolder extends BottomSheetDialogFragment.ViewHolder {

        private final ImageButton closeBtn;

        private final RecyclerView actionsListRcView;

        public final ImageButton getCloseBtn() { return closeBtn; }

        public final RecyclerView getActionsListRcView() { return actionsListRcView; }

        public ViewHolder(final View view) {
            super(view);
            closeBtn = getItemView().findViewById(R.id.btn_close);
            actionsListRcView = getItemView().findViewById(R.id.actions_rc_view);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_actions_bottom_sheet;
    }

    @Override
    public ActionsBottomSheet.ViewHolder getViewHolder(View view) {
        ActionsBottomSheet.ViewHolder viewHolder = new ActionsBottomSheet.ViewHolder(view);
        viewHolder.getCloseBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View button) {
                // The clicked view is handed on, but dismissSheet uses only the sheet and calls
                // dismiss on it.
                ActionsBottomSheet.dismissSheet(ActionsBottomSheet.this, button);
            }
        });
        return viewHolder;
    }

    private static final void dismissSheet(ActionsBottomSheet sheet, View view) {
        sheet.dismiss();
    }

    /**
     * Forwards to the private dismissSheet, so the listener set in getViewHolder and
     * ClickDispatcher close the sheet the same way.
     */
    public static void onCloseClicked(ActionsBottomSheet sheet, View view) {
        dismissSheet(sheet, view);
    }
}
