/*
 * Lists the versions of a content item, with an optional trailing footer for loading more. There
 * are two view types: TYPE_FOOTER at the position just past the last version when mHasFooter is
 * set, and a version row everywhere else. The footer's text and retry button both call
 * onLoadMoreClick, which shows progress and asks the listener for more versions. When the list is
 * empty and no error is flagged, binding the footer starts that load automatically. Taps on a
 * version title are passed on with the holder's current adapter position.
 */
package com.sap.jam.android.group.content.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sap.jam.android.R;
import com.sap.jam.android.common.util.GuiUtility;
import com.sap.jam.android.db.models.ContentItemVersion;

import java.util.ArrayList;
import java.util.List;

public class ContentVersionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  public class ContentVersionViewHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public TextView timestamp;

    public ContentVersionViewHolder(View view) {
      super(view);
      title = view.findViewById(R.id.version_title);
      timestamp = view.findViewById(R.id.timestamp);
    }
  }

  public class ContentVersionFooterViewHolder extends RecyclerView.ViewHolder {
    public View mFooterView;
    public ProgressBar mProgressBar;
    public TextView mPaginationTv;
    public Button mRetry;

    public ContentVersionFooterViewHolder(View view) {
      super(view);
      mFooterView = view.findViewById(R.id.footer);
      mProgressBar = view.findViewById(R.id.loading);
      mPaginationTv = view.findViewById(R.id.pagination_text);
      mRetry = view.findViewById(R.id.retry);
    }
  }

  public interface OnEventListener {

    void onItemClick(ContentItemVersion contentVersion, int position);

    void onPaginationRetry();
  }

  /**
   * The two view types are Integer.MIN_VALUE for the footer and Integer.MIN_VALUE + 1 for version
   * rows.
   */
  private static final int TYPE_FOOTER = Integer.MIN_VALUE;
  private final Context mContext;
  private List<ContentItemVersion> mContentVersions;
  private boolean mIsPaginationError;
  private boolean mHasFooter;
  private OnEventListener mOnEventListener;

  public ContentVersionListAdapter(Context context, OnEventListener onEventListener) {
    mContext = context;
    mOnEventListener = onEventListener;
    mContentVersions = new ArrayList<>();
  }

  public void updateData(List<ContentItemVersion> contentVersions) {
    if (contentVersions != null) {
      // The caller's list is stored as is, not copied, so a later clear() also empties that list.
      // A null argument empties the current list instead.
      mContentVersions = contentVersions;
    } else {
      mContentVersions.clear();
    }
    notifyDataSetChanged();
  }

  public void clear() {
    mContentVersions.clear();
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    // For example, 5 versions with the footer enabled give 6 positions, and the footer sits at
    // position 5.
    return mContentVersions.size() + (mHasFooter ? 1 : 0);
  }

  @Override
  public int getItemViewType(int position) {
    // Only the position equal to the version count gets the footer type, and only while the footer
    // is enabled; every other position is a version row.
    return mContentVersions.size() == position && mHasFooter ? TYPE_FOOTER : Integer.MIN_VALUE + 1;
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
    if (viewHolder instanceof ContentVersionFooterViewHolder) {
      final ContentVersionFooterViewHolder holder = (ContentVersionFooterViewHolder) viewHolder;

      // Each bind resets the footer to the tap-to-load text in link colour, with the progress bar
      // and retry button hidden.
      holder.mFooterView.setVisibility(View.VISIBLE);
      holder.mPaginationTv.setVisibility(View.VISIBLE);
      holder.mPaginationTv.setTextColor(GuiUtility.getLinkColor(mContext));
      holder.mProgressBar.setVisibility(View.GONE);
      holder.mRetry.setVisibility(View.GONE);

      holder.mPaginationTv.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              onLoadMoreClick(holder);
            }
          });

      holder.mRetry.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              onLoadMoreClick(holder);
            }
          });

      // An empty list with no error starts loading as soon as the footer is bound, so the first
      // page needs no tap. After an error, loading waits for a user tap.
      if (mContentVersions.size() == 0 && !mIsPaginationError) {
        holder.mPaginationTv.performClick();
      }

    } else if (viewHolder instanceof ContentVersionViewHolder) {
      ContentVersionViewHolder holder = (ContentVersionViewHolder) viewHolder;
      ContentItemVersion contentVersion = mContentVersions.get(position);

      holder.title.setText(mContext.getString(R.string.version_name, contentVersion.version));
      holder.title.setTextColor(GuiUtility.getLinkColor(mContext));
      holder.timestamp.setText(
          GuiUtility.abbreviatedDate(mContext, contentVersion.createdAt.getTime()));
      holder.timestamp.setVisibility(View.VISIBLE);
      holder.title.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              if (mOnEventListener != null) {
                // getAdapterPosition is read at click time, so the reported position stays current
                // even if rows shifted after binding.
                mOnEventListener.onItemClick(contentVersion, holder.getAdapterPosition());
              }
            }
          });
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Any view type other than the footer falls through to a version row.
    if (viewType == TYPE_FOOTER) {
      View view =
          LayoutInflater.from(mContext)
              .inflate(R.layout.content_version_pagination_footer, parent, false);
      return new ContentVersionFooterViewHolder(view);
    } else {
      View view =
          LayoutInflater.from(mContext).inflate(R.layout.content_version_item, parent, false);
      return new ContentVersionViewHolder(view);
    }
  }

  public void setHasFooter(boolean hasFooter) {
    this.mHasFooter = hasFooter;
    notifyDataSetChanged();
  }

  public void setPaginationError(boolean status) {
    mIsPaginationError = status;
    notifyDataSetChanged();
  }

  /**
   * Changes the footer views directly without notifying the adapter; the next rebind, for example
   * after setHasFooter or setPaginationError, restores the tap-to-load text.
   */
  private void onLoadMoreClick(ContentVersionFooterViewHolder holder) {
    // show progress
    holder.mPaginationTv.setVisibility(View.GONE);
    holder.mRetry.setVisibility(View.GONE);
    holder.mProgressBar.setVisibility(View.VISIBLE);
    if (mOnEventListener != null) {
      mOnEventListener.onPaginationRetry();
    }
  }
}
