/*
 * Holds a header row's text view for a RecyclerView. It looks the view up once at construction, so
 * binding code can set the text through the getter without searching the layout again.
 */
package com.sap.jam.android.group.ui.kt;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sap.jam.android.R;

public final class AlphabetHeaderViewHolder extends RecyclerView.ViewHolder {
    private final TextView headerTxv;
    
    public AlphabetHeaderViewHolder(View view) {
        super(view);
        headerTxv = view.findViewById(R.id.text);
    }

    public final TextView getHeaderTxv() {
        return headerTxv;
    }
}
