package com.sap.jam.android.widget.rcv;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sap.jam.android.R;

/**
 * A RecyclerView adapter with an optional header row before and an optional footer row after the
 * basic items. Subclasses give the basic items with positions counted from 0 after the header,
 * and switch the header and footer on through useHeader and useFooter.
 */
public abstract class RcvAdapterWithHF<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;
    /**
     * Basic item types are shifted by this much, so that they never meet the two above.
     */
    private static final int TYPE_BASIC_OFFSET = 2;

    /**
     * A row holder whose layout also holds the pagination footer
     * (pagination_footer_with_error_handling, included as footer_pagination), so that one layout
     * serves both the items and the footer.
     */
    public static class ViewHolderWithFooter extends RecyclerView.ViewHolder {

        private final View footer;
        private final View paginationLoading;
        private final View paginationRetry;

        public ViewHolderWithFooter(@NonNull View itemView) {
            super(itemView);
            footer = itemView.findViewById(R.id.footer_pagination);
            paginationLoading = itemView.findViewById(R.id.pagination_loading);
            paginationRetry = itemView.findViewById(R.id.pagination_retry);
        }

        public View getFooter() {
            return footer;
        }

        public View getPaginationLoading() {
            return paginationLoading;
        }

        public View getPaginationRetry() {
            return paginationRetry;
        }
    }

    public abstract boolean useHeader();

    public abstract boolean useFooter();

    public abstract int getBasicItemCount();

    /**
     * @return a type of 0 or more; the header and footer types are kept apart from these.
     */
    public abstract int getBasicItemType(int position);

    public abstract VH onCreateHeaderViewHolder(ViewGroup parent, int viewType);

    public abstract VH onCreateFooterViewHolder(ViewGroup parent, int viewType);

    public abstract VH onCreateBasicItemViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindHeaderView(VH holder, int position);

    public abstract void onBindFooterView(VH holder, int position);

    public abstract void onBindBasicItemView(VH holder, int position);

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return onCreateHeaderViewHolder(parent, viewType);
        } else if (viewType == TYPE_FOOTER) {
            return onCreateFooterViewHolder(parent, viewType);
        }
        return onCreateBasicItemViewHolder(parent, viewType - TYPE_BASIC_OFFSET);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        if (position == 0 && useHeader()) {
            onBindHeaderView(holder, position);
        } else if (position == getItemCount() - 1 && useFooter()) {
            onBindFooterView(holder, position);
        } else {
            onBindBasicItemView(holder, useHeader() ? position - 1 : position);
        }
    }

    @Override
    public int getItemCount() {
        return getBasicItemCount() + (useHeader() ? 1 : 0) + (useFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0 && useHeader()) {
            return TYPE_HEADER;
        } else if (position == getItemCount() - 1 && useFooter()) {
            return TYPE_FOOTER;
        }
        return getBasicItemType(useHeader() ? position - 1 : position) + TYPE_BASIC_OFFSET;
    }
}
