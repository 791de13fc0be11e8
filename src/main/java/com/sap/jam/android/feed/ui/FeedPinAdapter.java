/*
 * List adapter for a feed picker. Each row shows an item's title, a pin mark for pinned items, and
 * a highlight with a check icon for the selected item. Selection is kept in two places, the
 * mSelection index and each item's selected flag. setSelection keeps the two in step, and
 * populateRow reads only the flags.
 */
package com.sap.jam.android.feed.ui;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sap.jam.android.R;
import com.sap.jam.android.common.ui.adapter.JamBaseAdapterWithVH;
import com.sap.jam.android.common.ui.adapter.ViewHolder;
import com.sap.jam.android.common.util.GuiUtility;
import com.sap.jam.android.feed.data.FeedPinItem;
import com.sap.jam.android.widget.IconTextView;

import java.util.ArrayList;
import java.util.List;

public class FeedPinAdapter extends JamBaseAdapterWithVH<FeedPinAdapter.FeedPinItemViewHolder> {
    private Context mContext;
    /**
     * Replaced wholesale by setFeedPinItems, which keeps the caller's list itself rather than a
     * copy.
     */
    private List<FeedPinItem> mFeedPinItems = new ArrayList<>();
    /**
     * The last index given to setSelection, or 0 until then. It is not reset when the list is
     * replaced.
     */
    private int mSelection;

    public static class FeedPinItemViewHolder extends ViewHolder {
        View rootView;
        IconTextView pinTxv;
        ImageView selectionIcon;
        TextView titleTxv;

        public FeedPinItemViewHolder(View rootView) {
            this.rootView = rootView;
            this.pinTxv = rootView.findViewById(R.id.feed_pin_txv);
            this.titleTxv = rootView.findViewById(R.id.feed_title_txv);
            this.selectionIcon = rootView.findViewById(R.id.feed_selection_img);
        }
    }

    public FeedPinAdapter(Context context) {
        super(context, R.layout.feed_pin_item);
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return this.mFeedPinItems.size();
    }

    @Override
    public FeedPinItemViewHolder createViewHolder(View view) {
        return new FeedPinItemViewHolder(view);
    }

    @Override
    public FeedPinItem getItem(int position) {
        // Throws for a position outside the list.
        return this.mFeedPinItems.get(position);
    }

    public int getSelection() {
        return this.mSelection;
    }

    @Override
    public void populateRow(FeedPinItemViewHolder holder, int position) {
        FeedPinItem item = getItem(position);
        boolean isSelected = item.isSelected();
        // Selected rows get the accent color from GuiUtility with a 0.2 argument; other rows get
        // the page background.
        holder.rootView.setBackgroundColor(isSelected ? GuiUtility.getAccentColor(this.mContext, 0.2f) : ContextCompat.getColor(this.mContext, R.color.jam_page_bg_color));
        holder.pinTxv.setVisibility(item.isPinned() ? View.VISIBLE : View.GONE);
        holder.titleTxv.setText(item.getTitle());
        // The tint is applied to every row, even when the icon is hidden.
        holder.selectionIcon.setColorFilter(GuiUtility.getAccentColor(this.mContext));
        holder.selectionIcon.setVisibility(isSelected ? View.VISIBLE : View.GONE);
    }

    /**
     * Item flags are not changed here, so rows show whatever selected state the new items already
     * carry.
     */
    public void setFeedPinItems(List<FeedPinItem> items) {
        this.mFeedPinItems = items;
        notifyDataSetChanged();
    }

    public void setSelection(int selection) {
        this.mSelection = selection;
        // Only the item at selection is flagged. With three items and selection 1, the flags
        // become false, true, false; a negative or too-large index leaves no item flagged.
        for (int i = 0; i < this.mFeedPinItems.size(); i++) {
            if (selection == i) {
                this.mFeedPinItems.get(i).setSelected(true);
            } else {
                this.mFeedPinItems.get(i).setSelected(false);
            }
        }
        notifyDataSetChanged();
    }
}
