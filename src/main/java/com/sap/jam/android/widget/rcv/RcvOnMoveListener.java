package com.sap.jam.android.widget.rcv;

/**
 * Told when a dragged item moves from one adapter position to another.
 */
public interface RcvOnMoveListener {

    void onItemMove(int fromPosition, int toPosition);
}
