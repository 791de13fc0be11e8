/*
 * Binds a list of SubgroupItem rows to the row_subgroup layout through the base adapter's
 * view-holder scheme: the base inflates each row, createViewHolder wraps the view, and populateRow
 * fills it from getItem. setSubgroupItems replaces the whole backing list and triggers a redraw.
 * Whether a row has a URL decides if it shows a separator or an icon, and whether it is a parent
 * row decides its indent.
 */
package com.sap.jam.android.group.subgroups.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sap.jam.android.R;
import com.sap.jam.android.common.ui.adapter.JamBaseAdapterWithVH;
import com.sap.jam.android.common.ui.adapter.ViewHolder;
import com.sap.jam.android.common.util.GuiUtility;
import com.sap.jam.android.group.subgroups.data.SubgroupItem;
import com.sap.jam.android.widget.IconTextView;

import java.util.ArrayList;
import java.util.List;

public class SubgroupsListAdapter extends JamBaseAdapterWithVH<SubgroupsListAdapter.SubgroupItemViewHolder> {
    private List<SubgroupItem> mSubgroupItems;
    private Context mContext;

    /**
     * Start padding in dp for parent rows and for indented child rows; populateRow converts these
     * to pixels for the screen density.
     */
    private static int PADDING_NORMAL = 16;
    private static int PADDING_WITH_INDENT = 36;

    public SubgroupsListAdapter(Context context) {
        super(context, R.layout.row_subgroup);
        mSubgroupItems = new ArrayList<>();
        mContext = context;
    }

    @Override
    public int getCount() {
        return mSubgroupItems.size();
    }

    /**
     * Keeps the caller's list object rather than a copy. It must not be null, because getCount
     * calls size() on it.
     */
    public void setSubgroupItems(List<SubgroupItem> subgroups) {
        mSubgroupItems = subgroups;
        notifyDataSetChanged();
    }

    @Override
    public SubgroupItemViewHolder createViewHolder(View base) {
        return new SubgroupItemViewHolder(base);
    }

    @Override
    public SubgroupItem getItem(int position) {
        return mSubgroupItems.get(position);
    }

    @Override
    public void populateRow(SubgroupItemViewHolder viewHolder, int position) {
        final SubgroupItem subgroupItem = getItem(position);

        // A row with a URL, such as the one from allSubgroups, shows the separator and hides the
        // icon. A row without a URL does the reverse.
        viewHolder.separatorView.setVisibility(subgroupItem.getUrl() == null ? View.GONE : View.VISIBLE);
        viewHolder.iconTxv.setVisibility(subgroupItem.getUrl() == null ? View.VISIBLE : View.GONE);
        viewHolder.iconTxv.setIconTypeFace(subgroupItem.getIconTypeFace());
        viewHolder.iconTxv.setText(subgroupItem.getDisplayIconRes());
        // Parent rows get 16 dp and child rows 36 dp, so subgroups sit indented under their
        // parent.
        int leftPadding = subgroupItem.isParentGroup() ? PADDING_NORMAL : PADDING_WITH_INDENT;
        viewHolder.iconTxv.setPaddingRelative(GuiUtility.dpToPx(mContext, leftPadding), 0, 0, 0);
        viewHolder.titleTxv.setText(subgroupItem.getTitle());
    }

    /**
     * Caches the row's three child views so that populateRow does not look them up again on each
     * bind.
     */
    public static class SubgroupItemViewHolder extends ViewHolder {
        View separatorView;
        IconTextView iconTxv;
        TextView titleTxv;

        public SubgroupItemViewHolder(View base) {
            separatorView = base.findViewById(R.id.view_separator);
            iconTxv = base.findViewById(R.id.txv_icon);
            titleTxv = base.findViewById(R.id.txv_title);
        }
    }
}
