package com.sap.jam.android.common.ui.adapter;

/**
 * Holds the looked-up views of one list row; JamBaseAdapterWithVH keeps it as the row's tag.
 */
public class ViewHolder {
}
