package com.sap.jam.android.widget.rcv;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Told when the user starts dragging an item, so that it can be handed to an ItemTouchHelper.
 */
public interface RcvOnStartDragListener {

    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
