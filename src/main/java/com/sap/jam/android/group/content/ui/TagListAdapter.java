/*
 * Lists tags as RecyclerView rows, with an optional footer row for pagination that shows either a
 * loading view or a retry button. Rows and the footer share the item_tag layout, and each bind
 * shows either the body part or the footer part. Callers fill the list with addTags or updateData,
 * turn the footer on with setFooterEnabled and switch it with setPaginationError. Each of these
 * redraws the whole list. OnEventListener receives row clicks and retry clicks.
 */
package com.sap.jam.android.group.content.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sap.jam.android.R;
import com.sap.jam.android.widget.rcv.RcvAdapterWithHF;

import java.util.ArrayList;
import java.util.List;

public class TagListAdapter extends RcvAdapterWithHF<TagListAdapter.TagViewHolder> {
  public interface OnEventListener {
    void onPaginationRetry();

    void onItemClick(String val, int position);
  }

  public static class TagViewHolder extends RcvAdapterWithHF.ViewHolderWithFooter {
    View body;
    TextView tagTxv;

    private TagViewHolder(final View itemView) {
      super(itemView);
      body = itemView.findViewById(R.id.body);
      tagTxv = itemView.findViewById(R.id.tag_txv);
    }
  }

  private final Context mContext;
  /**
   * updateData replaces this reference with the caller's list, and addTags and clear then change
   * that list.
   */
  private List<String> mTagListItems;
  private OnEventListener mOnEventListener;
  /**
   * When true, the footer shows the retry button instead of the loading view.
   */
  private boolean isPaginationError;
  private boolean useFooter;

  public TagListAdapter(Context context) {
    mContext = context;
    mTagListItems = new ArrayList<>();
  }

  public void addTags(List<String> tags) {
    mTagListItems.addAll(tags);
    notifyDataSetChanged();
  }

  public void clear() {
    mTagListItems.clear();
    notifyDataSetChanged();
  }

  @Override
  public int getBasicItemCount() {
    return (mTagListItems == null) ? 0 : mTagListItems.size();
  }

  @Override
  public boolean useFooter() {
    // The footer appears only when the flag is set and a list exists, even if that list is empty.
    return mTagListItems != null && useFooter;
  }

  @Override
  public boolean useHeader() {
    return false;
  }

  @Override
  public int getBasicItemType(int position) {
    // All tag rows share one view type.
    return 0;
  }

  @Override
  public void onBindHeaderView(@NonNull final TagViewHolder holder, int position) {

  }

  @Override
  public void onBindBasicItemView(@NonNull final TagViewHolder holder, int position) {
    holder.body.setVisibility(View.VISIBLE);
    holder.getFooter().setVisibility(View.GONE);

    final String tag = mTagListItems.get(position);
    holder.tagTxv.setText(tag);

    holder.body.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (mOnEventListener != null) {
          mOnEventListener.onItemClick(tag, position);
        }
      }
    });
  }

  @Override
  public void onBindFooterView(@NonNull final TagViewHolder holder, int position) {
    // Footer rows reuse the tag layout with the tag body hidden and the pagination part shown.
    holder.body.setVisibility(View.GONE);
    holder.getFooter().setVisibility(View.VISIBLE);
    holder.getPaginationLoading().setVisibility(isPaginationError ? View.GONE : View.VISIBLE);
    holder.getPaginationRetry().setVisibility(isPaginationError ? View.VISIBLE : View.GONE);
    holder.getPaginationRetry().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Switches to loading and clears the error before asking for a retry, so a rebind in the
        // meantime also shows loading.
        holder.getPaginationRetry().setVisibility(View.GONE);
        holder.getPaginationLoading().setVisibility(View.VISIBLE);
        isPaginationError = false;
        mOnEventListener.onPaginationRetry();
      }
    });
  }

  @Override
  public TagViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerType) {
    // Returns null; useHeader reports false for this adapter.
    return null;
  }

  @Override
  public TagViewHolder onCreateBasicItemViewHolder(ViewGroup parent, int basicItemType) {
    View view= LayoutInflater.from(mContext).inflate(R.layout.item_tag, parent, false);
    return new TagViewHolder(view);
  }

  @Override
  public TagViewHolder onCreateFooterViewHolder(ViewGroup parent, int footerType) {
    View view = LayoutInflater.from(mContext).inflate(R.layout.item_tag, parent, false);
    return new TagViewHolder(view);
  }

  public void setFooterEnabled(boolean enabled) {
    // Redraws every row so the footer appears or disappears at once.
    useFooter = enabled;
    notifyDataSetChanged();
  }

  public void setOnEventListener(OnEventListener onEventListener) {
    mOnEventListener = onEventListener;
  }

  public void setPaginationError(boolean paginationError) {
    isPaginationError = paginationError;
    notifyDataSetChanged();
  }

  public void updateData(List<String> data) {
    mTagListItems = data;
    notifyDataSetChanged();
  }
}
