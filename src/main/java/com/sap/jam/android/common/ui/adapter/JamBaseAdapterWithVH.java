package com.sap.jam.android.common.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.LayoutRes;

/**
 * A list adapter whose rows all use one layout. A new row gets its holder from createViewHolder,
 * kept as the row's tag, and every row is filled by populateRow.
 */
public abstract class JamBaseAdapterWithVH<VH extends ViewHolder> extends BaseAdapter {

    protected final Context context;

    @LayoutRes
    private final int rowLayoutRes;

    public JamBaseAdapterWithVH(Context context, @LayoutRes int rowLayoutRes) {
        this.context = context;
        this.rowLayoutRes = rowLayoutRes;
    }

    public abstract VH createViewHolder(View view);

    public abstract void populateRow(VH viewHolder, int position);

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        VH holder;
        if (row == null) {
            row = LayoutInflater.from(context).inflate(rowLayoutRes, parent, false);
            holder = createViewHolder(row);
            row.setTag(holder);
        } else {
            holder = (VH) row.getTag();
        }
        populateRow(holder, position);
        return row;
    }
}
