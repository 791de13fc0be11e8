package com.sap.jam.android.common.ui.adapter;

import android.content.Context;

import androidx.annotation.LayoutRes;

/**
 * A JamBaseAdapterWithVH for subclasses that cast the plain ViewHolder to their own type.
 */
public abstract class JamBaseAdapter extends JamBaseAdapterWithVH<ViewHolder> {

    public JamBaseAdapter(Context context, @LayoutRes int rowLayoutRes) {
        super(context, rowLayoutRes);
    }
}
