/*
 * RecyclerView adapter listing mirror group links, followed by an optional pagination footer. The
 * item count is the number of links plus one while mHasFooter is set, and getItemViewType puts the
 * footer at the position just past the last link. Tapping the footer's load-more text or its retry
 * button switches it to a spinner and calls onPaginationRetry; binding the footer while there are
 * no links and no pagination error starts that load by itself. Link taps report the item and its
 * current adapter position.
 */
package com.sap.jam.android.group.content.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sap.jam.android.R;
import com.sap.jam.android.common.util.GuiUtility;
import com.sap.jam.android.db.models.ODataMirrorItem;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class MirrorLinkListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Footer rows use Integer.MIN_VALUE as their view type and link rows use Integer.MIN_VALUE +
     * 1; the code compares these values directly.
     */
    private static final int TYPE_FOOTER = Integer.MIN_VALUE;
    private boolean mHasFooter;
    private boolean mIsPaginationError;
    private OnEventListener mOnEventListener;
    private List<? extends ODataMirrorItem> mMirrorLinks;
    private final Context mContext;

    public interface OnEventListener {
        void onItemClick(ODataMirrorItem oDataMirrorItem, int i);

        void onPaginationRetry();
    }

    public class MirrorFooterViewHolder extends RecyclerView.ViewHolder {
        public View mFooterView;
        public ProgressBar mProgressBar;
        public TextView mPaginationTv;
        public Button mRetry;

        public MirrorFooterViewHolder(View v) {
            super(v);
            this.mFooterView = v.findViewById(R.id.fragment_load_more);
            this.mProgressBar = (ProgressBar) v.findViewById(R.id.fragment_load_more_loading_view);
            this.mPaginationTv = (TextView) v.findViewById(R.id.fragment_load_more_pagination);
            this.mRetry = (Button) v.findViewById(R.id.fragment_load_more_retry);
        }
    }

    public class MirrorViewHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public MirrorViewHolder(View v) {
            super(v);
            this.title = (TextView) v.findViewById(R.id.mirror_group_name);
        }
    }

    public MirrorLinkListAdapter(Context context, OnEventListener callback) {
        this.mContext = context;
        this.mOnEventListener = callback;
        this.mMirrorLinks = new ArrayList();
    }

    /**
     * The footer shows the spinner before the listener is asked for more, so repeated taps cannot
     * reach the hidden text or retry button.
     */
    private void onLoadMoreClick(MirrorFooterViewHolder holder) {
        holder.mPaginationTv.setVisibility(View.GONE);
        holder.mRetry.setVisibility(View.GONE);
        holder.mProgressBar.setVisibility(View.VISIBLE);
        if (this.mOnEventListener != null) {
            this.mOnEventListener.onPaginationRetry();
        }
    }

    public int getItemViewType(int position) {
        // Example: with 3 links and a footer, positions 0 to 2 are link rows and position 3 is the
        // footer; without a footer all 3 positions are link rows.
        if (this.mMirrorLinks.size() != position || !this.mHasFooter) {
            return Integer.MIN_VALUE + 1;
        }
        return Integer.MIN_VALUE;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == Integer.MIN_VALUE) {
            return new MirrorFooterViewHolder(LayoutInflater.from(this.mContext).inflate(R.layout.pagination_footer, parent, false));
        }
        return new MirrorViewHolder(LayoutInflater.from(this.mContext).inflate(R.layout.search_mirror_row, parent, false));
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MirrorFooterViewHolder) {
            final MirrorFooterViewHolder mirrorFooterViewHolder = (MirrorFooterViewHolder) holder;
            // Each bind resets the footer to its load-more text state, so a recycled footer never
            // keeps a spinner or retry button; mIsPaginationError only decides whether the
            // automatic load below runs.
            mirrorFooterViewHolder.mFooterView.setVisibility(View.VISIBLE);
            mirrorFooterViewHolder.mPaginationTv.setVisibility(View.VISIBLE);
            mirrorFooterViewHolder.mPaginationTv.setTextColor(GuiUtility.getLinkColor(this.mContext));
            mirrorFooterViewHolder.mProgressBar.setVisibility(View.GONE);
            mirrorFooterViewHolder.mRetry.setVisibility(View.GONE);
            mirrorFooterViewHolder.mPaginationTv.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    MirrorLinkListAdapter.this.onLoadMoreClick(mirrorFooterViewHolder);
                }
            });
            mirrorFooterViewHolder.mRetry.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    MirrorLinkListAdapter.this.onLoadMoreClick(mirrorFooterViewHolder);
                }
            });
            // performClick runs onLoadMoreClick, loading the first page when the list is empty.
            // setPaginationError rebinds every row, so without the error check a failed load would
            // start again on each rebind.
            if (this.mMirrorLinks.size() == 0 && !this.mIsPaginationError) {
                mirrorFooterViewHolder.mPaginationTv.performClick();
            }
        } else if (holder instanceof MirrorViewHolder) {
            MirrorViewHolder mirrorItemViewHolder = (MirrorViewHolder) holder;
            // Safe to index here because getItemViewType gives link rows only to positions below
            // the list size.
            final ODataMirrorItem mirrorItem = (ODataMirrorItem) this.mMirrorLinks.get(position);
            // A link with no item shows the not-found text in a muted colour, and its click
            // listener is cleared so a recycled row does not keep the previous item's tap.
            if (mirrorItem.getItem() == null) {
                mirrorItemViewHolder.title.setText(R.string.mirror_group_not_found);
                mirrorItemViewHolder.title.setTextColor(ContextCompat.getColor(this.mContext, R.color.espresso_400));
                mirrorItemViewHolder.title.setOnClickListener(null);
                return;
            }
            mirrorItemViewHolder.title.setText(mirrorItem.getGroupName());
            mirrorItemViewHolder.title.setTextColor(GuiUtility.getLinkColor(this.mContext));
            final MirrorViewHolder mirrorViewHolder = mirrorItemViewHolder;
            mirrorItemViewHolder.title.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (MirrorLinkListAdapter.this.mOnEventListener != null) {
                        // getAdapterPosition is read at tap time, so the reported position follows
                        // later inserts or removals instead of the one current at bind time.
                        MirrorLinkListAdapter.this.mOnEventListener.onItemClick(mirrorItem, mirrorViewHolder.getAdapterPosition());
                    }
                }
            });
        }
    }

    public int getItemCount() {
        return this.mMirrorLinks.size() + (this.mHasFooter ? 1 : 0);
    }

    public void updateData(List<? extends ODataMirrorItem> links) {
        // A non-null list replaces the current one by reference; null empties whatever list is
        // held now, which may be a list passed in earlier.
        if (links != null) {
            this.mMirrorLinks = links;
        } else {
            this.mMirrorLinks.clear();
        }
        notifyDataSetChanged();
    }

    public void clear() {
        this.mMirrorLinks.clear();
        notifyDataSetChanged();
    }

    public void setHasFooter(boolean hasFooter) {
        // Both setters rebind every row, which also redraws or removes the footer.
        this.mHasFooter = hasFooter;
        notifyDataSetChanged();
    }

    public void setPaginationError(boolean error) {
        this.mIsPaginationError = error;
        notifyDataSetChanged();
    }
}
