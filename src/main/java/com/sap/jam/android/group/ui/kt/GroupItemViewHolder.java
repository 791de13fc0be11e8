/*
 * Holds a group row's icon view and name view for a RecyclerView, resolving both by id once when
 * the holder is built. Binding code reads them through the getters to set each group's icon glyph
 * and name; the fields are final, so a holder stays tied to one row view.
 */
package com.sap.jam.android.group.ui.kt;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sap.jam.android.R;
import com.sap.jam.android.widget.IconTextView;

public final class GroupItemViewHolder extends RecyclerView.ViewHolder {
    private final IconTextView groupIconTxv;
    private final TextView groupNameTxv;

    public GroupItemViewHolder(View view) {
        super(view);
        this.groupIconTxv = view.findViewById(R.id.group_logo);
        this.groupNameTxv = view.findViewById(R.id.group_name);
    }

    public final IconTextView getGroupIconTxv() {
        return this.groupIconTxv;
    }

    public final TextView getGroupNameTxv() {
        return this.groupNameTxv;
    }
}
