/*
 * Backs the category popup list: each row shows a category's display name, and the row whose
 * position equals the stored selection gets an accent-tinted background and a visible check icon.
 * The base adapter inflates the row layout, createViewHolder binds its views, and populateRow
 * fills them for each position.
 */
package com.sap.jam.android.search;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sap.jam.android.R;
import com.sap.jam.android.common.data.SearchCategory;
import com.sap.jam.android.common.ui.adapter.JamBaseAdapterWithVH;
import com.sap.jam.android.common.ui.adapter.ViewHolder;
import com.sap.jam.android.common.util.GuiUtility;

import java.util.ArrayList;
import java.util.List;

public class SearchCategoryAdapter extends JamBaseAdapterWithVH<SearchCategoryAdapter.CategoryItemViewHolder> {
    private Context mContext;

    /**
     * Row index to highlight; -1 or any index out of range highlights none. Setting it requests no
     * redraw, so a change shows when the rows are next populated.
     */
    private int mSelection;

    private List<SearchCategory> mSearchCategories = new ArrayList<>();

    public SearchCategoryAdapter(Context context) {
        super(context, R.layout.search_category_item);
        mContext = context;
    }

    public void setCategoryItems(List<SearchCategory> searchCategories) {
        // Keeps the given list itself and asks the list to redraw; getCount and getItem read from
        // it.
        mSearchCategories = searchCategories;
        notifyDataSetChanged();
    }

    public void setSelection(int selected) {
        mSelection = selected;
    }

    @Override
    public SearchCategory getItem(int position) {
        return mSearchCategories.get(position);
    }

    @Override
    public int getCount() {
        return mSearchCategories.size();
    }

    @Override
    public CategoryItemViewHolder createViewHolder(View view) {
        return new CategoryItemViewHolder(view);
    }

    @Override
    public void populateRow(CategoryItemViewHolder viewHolder, int position) {
        SearchCategory category = getItem(position);

        boolean selected = position == mSelection;

        // The selected row gets GuiUtility's accent colour at 0.2f, and the others the plain
        // content background.
        viewHolder.rootView
                .setBackgroundColor(selected ?
                GuiUtility.getAccentColor(mContext, 0.2f) :
                ContextCompat.getColor(mContext, R.color.jam_content_bg_color));

        viewHolder.titleTxv.setText(category.getDisplayNameRes());
        viewHolder.selectionIcon.setColorFilter(GuiUtility.getAccentColor(mContext));
        // The icon is tinted on every row but visible only on the selected one.
        viewHolder.selectionIcon.setVisibility(selected ? View.VISIBLE : View.GONE);
    }

    public static class CategoryItemViewHolder extends ViewHolder {
        View rootView;
        TextView titleTxv;
        ImageView selectionIcon;

        public CategoryItemViewHolder(View view) {
            rootView = view;
            titleTxv = view.findViewById(R.id.search_category_title_txv);
            selectionIcon = view.findViewById(R.id.search_category_selection_icon);
        }
    }
}
