package com.sap.jam.android.widget.rcv;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * Draws the theme's list divider between the rows of a vertical list.
 */
public class VerticalDivider extends DividerItemDecoration {

    public VerticalDivider(Context context) {
        super(context, DividerItemDecoration.VERTICAL);
    }
}
