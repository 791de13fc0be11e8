/*
 * RecyclerView adapter that shows group navigation entries as an icon glyph plus a title and
 * reports clicks to one listener. setNavItems replaces the whole item list and redraws every row.
 * Each bind resets the icon typeface and colors from the item, switching to grayscale when the app
 * has a custom color.
 */
package com.sap.jam.android.group.detail.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sap.jam.android.R;
import com.sap.jam.android.common.data.GroupNavItem;
import com.sap.jam.android.common.ui.adapter.OnItemClickListener;
import com.sap.jam.android.common.util.GuiUtility;
import com.sap.jam.android.widget.IconTextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class GroupNavItemAdapter extends RecyclerView.Adapter<GroupNavItemAdapter.ItemViewHolder> {

    private Context mContext;
    /**
     * Starts empty so the list can be drawn before setNavItems is called.
     */
    private List<GroupNavItem> mItems = new ArrayList<>();
    private OnItemClickListener<GroupNavItem> mOnItemClickListener;

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public GroupNavItemAdapter(Context context) {
        mContext = context;
    }

    public void setNavItems(List<GroupNavItem> navItems) {
        // Keeps the caller's list object itself, so later edits to it show only after another
        // notify call.
        mItems = navItems;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<GroupNavItem> listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        final GroupNavItem item = mItems.get(position);
        // MESSAGES sets its own icon typeface; other items get back the layout's typeface.
        if (item == GroupNavItem.MESSAGES) {
            // Messages uses a different icon type face
            holder.itemIconTxv.setIconTypeFace(1);
        } else {
            holder.itemIconTxv.setIconTypeFace(IconTextView.SAP_ICON_FONT);
        }
        holder.itemIconTxv.setText(item.getDisplayIconRes());
        holder.itemTitleTxv.setText(item.getDisplayNameRes());
        // With a custom color, both icon and title use grayscale; otherwise only the icon takes
        // the item's own color, and the title keeps the color the view already has.
        if (GuiUtility.hasCustomColor(mContext)) {
            holder.itemIconTxv.setTextColor(ContextCompat.getColor(mContext, R.color.grayscale));
            holder.itemTitleTxv.setTextColor(ContextCompat.getColor(mContext, R.color.grayscale));
        } else {
            holder.itemIconTxv.setTextColor(ContextCompat.getColor(mContext, item.getDisplayIconColorRes()));
        }
        // The listener must be set before any row is clicked, since it is called without a null
        // check. getAdapterPosition is read at click time, so the reported position follows later
        // moves, unlike the bind-time position argument.
        holder.getItemView().setOnClickListener(view -> mOnItemClickListener.onItemClicked(item, holder.getAdapterPosition()));
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot false lets RecyclerView attach the view itself while the parent still
        // supplies its layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.group_nav_item, parent, false);
        return new ItemViewHolder(view);
    }

    /**
     * Looks up the icon and title views once per inflated row, so binds don't search the view tree
     * again.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        private View mItemView;
        IconTextView itemIconTxv;
        TextView itemTitleTxv;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mItemView = itemView;
            itemIconTxv = itemView.findViewById(R.id.group_nav_item_icon);
            itemTitleTxv = itemView.findViewById(R.id.group_nav_item_title);
        }

        public View getItemView() { return mItemView; }
    }
}
