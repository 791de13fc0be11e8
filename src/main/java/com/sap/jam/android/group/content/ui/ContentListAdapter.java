/*
 * Binds content entries to RecyclerView rows through a header/footer-aware base adapter, with the
 * header turned off and an optional footer used as a pagination indicator. Callers replace the
 * data with updateData or append with addContents, and both drop playlist entries first;
 * updateContentItem patches or removes one entry by id. Each row shows an icon chosen by
 * ContentType, the entry name and an info line, and row taps and footer retries go to one
 * OnEventListener. Footer display is driven by setFooterEnabled and setPaginationError, each of
 * which triggers a full rebind.
 */
package com.sap.jam.android.group.content.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sap.jam.android.R;
import com.sap.jam.android.common.data.ContentItemType;
import com.sap.jam.android.common.data.ContentType;
import com.sap.jam.android.common.util.GuiUtility;
import com.sap.jam.android.common.util.StringUtility;
import com.sap.jam.android.db.models.ContentItem;
import com.sap.jam.android.db.models.ContentListItem;
import com.sap.jam.android.widget.rcv.RcvAdapterWithHF;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ContentListAdapter extends RcvAdapterWithHF<ContentListAdapter.ContentViewHolder> {

  /**
   * One holder type serves both normal rows and the footer, because both inflate the same layout;
   * binding decides which part is visible, and the footer views come from the base class.
   */
  public static class ContentViewHolder extends RcvAdapterWithHF.ViewHolderWithFooter {
    private ContentViewHolder(@NonNull View itemView) {
      super(itemView);
      body = itemView.findViewById(R.id.content_item);
      icon = itemView.findViewById(R.id.icon);
      name = itemView.findViewById(R.id.name);
      contentInfo = itemView.findViewById(R.id.contentInfo);
    }

    View body;
    ImageView icon;
    TextView name;
    TextView contentInfo;
  }

  private final Context mContext;
  /**
   * Not final because updateData swaps in a new list; every list stored here is a fresh copy
   * produced by filterOutPlaylist, never the caller's own list.
   */
  private List<ContentListItem> mContentListItems;
  private boolean mUseFooter;
  /**
   * When true the footer shows the retry control instead of the loading indicator; a retry tap
   * clears it locally before asking for the next page.
   */
  private boolean mIsPaginationError;

  private OnEventListener mOnEventListener;

  public interface OnEventListener {

    void onItemClick(ContentListItem contentListItem, int position);

    void onPaginationRetry();
  }

  public ContentListAdapter(Context context) {
    mContext = context;
    mContentListItems = new ArrayList<>();
  }

  @Override
  public ContentViewHolder onCreateHeaderViewHolder(@NonNull ViewGroup parent, int viewType) {
    return null;
  }

  @Override
  public void onBindHeaderView(@NonNull ContentViewHolder headerViewHolder, int position) {

  }

  @Override
  public boolean useHeader() {
    return false;
  }

  @Override
  public int getBasicItemCount() {
    return mContentListItems == null ? 0 : mContentListItems.size();
  }

  @Override
  public boolean useFooter() {
    return mContentListItems != null && mUseFooter;
  }

  @Override
  public int getBasicItemType(int position) {
    // Every basic row uses the same view type, so any recycled row holder can be bound to any
    // position.
    return 0;
  }

  @NonNull
  @Override
  public ContentViewHolder onCreateBasicItemViewHolder(
      @NonNull ViewGroup parent, final int viewType) {
    View view =
        LayoutInflater.from(mContext).inflate(R.layout.content_item_holder_default, parent, false);
    return new ContentViewHolder(view);
  }

  @Override
  public void onBindBasicItemView(@NonNull final ContentViewHolder holder, final int position) {
    // Body and footer share one layout, so their visibility is set explicitly on every bind rather
    // than relying on the inflated defaults.
    holder.body.setVisibility(View.VISIBLE);
    holder.getFooter().setVisibility(View.GONE);

    ContentListItem contentListItem = mContentListItems.get(position);
    // The icon depends on both the list item type and the item's content type string, which are
    // combined into a ContentType that renders into the ImageView.
    ContentType contentType =
        ContentType.from(
            ContentItemType.from(contentListItem.contentListItemType),
            contentListItem.contentType);

    contentType.render(holder.icon);
    holder.name.setText(contentListItem.name);
    holder.contentInfo.setText(buildContentInfo(contentListItem));
    // The position is captured at bind time; every mutating method calls notifyDataSetChanged, so
    // rows are rebound and the captured positions are refreshed after each change.
    holder.body.setOnClickListener(view -> onBasicItemClick(contentListItem, position, view));
  }

  @NonNull
  @Override
  public ContentViewHolder onCreateFooterViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view =
        LayoutInflater.from(mContext).inflate(R.layout.content_item_holder_default, parent, false);
    return new ContentViewHolder(view);
  }

  @Override
  public void onBindFooterView(@NonNull final ContentViewHolder holder, int position) {
    holder.body.setVisibility(View.GONE);
    holder.getFooter().setVisibility(View.VISIBLE);
    // Exactly one of the loading indicator and the retry control is visible, chosen by the error
    // flag.
    holder.getPaginationLoading().setVisibility(mIsPaginationError ? View.GONE : View.VISIBLE);
    holder.getPaginationRetry().setVisibility(mIsPaginationError ? View.VISIBLE : View.GONE);
    holder
        .getPaginationRetry()
        .setOnClickListener(
            v -> {
              // The footer switches to loading at once, without waiting for a rebind. Unlike row
              // clicks, the listener is called here without a null check, so setOnEventListener
              // must be called before a footer can be tapped.
              holder.getPaginationRetry().setVisibility(View.GONE);
              holder.getPaginationLoading().setVisibility(View.VISIBLE);
              mIsPaginationError = false;
              mOnEventListener.onPaginationRetry();
            });
  }

  public void setFooterEnabled(boolean enabled) {
    this.mUseFooter = enabled;
    notifyDataSetChanged();
  }

  public void setPaginationError(boolean status) {
    mIsPaginationError = status;
    notifyDataSetChanged();
  }

  public void addContents(List<ContentListItem> contentListItems) {
    // New entries are appended after the existing ones with no duplicate check, so a page fetched
    // twice would appear twice.
    mContentListItems.addAll(filterOutPlaylist(contentListItems));
    notifyDataSetChanged();
  }

  public void clear() {
    mContentListItems.clear();
    notifyDataSetChanged();
  }

  /**
   * Only the first entry whose id matches is touched: with delete it is removed, otherwise its
   * contentItem is replaced, which changes the views and likes shown. If nothing matches, the list
   * is unchanged but a rebind still happens.
   */
  public void updateContentItem(ContentItem updatedContentItem, boolean delete) {
    Iterator<ContentListItem> iter = mContentListItems.iterator();
    while (iter.hasNext()) {
      ContentListItem item = iter.next();
      if (item.id.equals(updatedContentItem.id)) {
        if (delete) {
          iter.remove();
        } else {
          item.contentItem = updatedContentItem;
        }
        break;
      }
    }
    notifyDataSetChanged();
  }

  public void updateData(List<ContentListItem> contentListItems) {
    this.mContentListItems = filterOutPlaylist(contentListItems);
    notifyDataSetChanged();
  }

  private List<ContentListItem> filterOutPlaylist(List<ContentListItem> originalList) {
    // The loop walks the original list and removes from the copy, which avoids modifying the list
    // being iterated; remove(Object) drops the first equal element, so each playlist occurrence
    // removes one entry.
    List<ContentListItem> resultList = new ArrayList(originalList);
    for (ContentListItem listItem : originalList) {
      ContentItemType contentItemType = ContentItemType.from(listItem.contentListItemType);
      if (contentItemType == ContentItemType.PLAY_LIST) {
        resultList.remove(listItem);
      }
    }
    return resultList;
  }

  public void setOnEventListener(OnEventListener onEventListener) {
    this.mOnEventListener = onEventListener;
  }

  // Info line: modifier name, date and, for non-folders, views and likes counts
  private String buildContentInfo(ContentListItem contentListItem) {
    StringBuilder contentInfo = new StringBuilder();

    String name = contentListItem.lastModifier.fullName;
    String dotSeparator = mContext.getString(R.string.bulllet_point_separator);
    contentInfo.append(StringUtility.truncateNameString(name)).append(dotSeparator);
    contentInfo
        .append(GuiUtility.abbreviatedDate(mContext, contentListItem.lastModifiedAt.getTime()));

    // Folders show only the modifier and date; contentItem, and its view and like counts, are read
    // only for non-folders.
    if (!contentListItem.isFolder()) {
      contentInfo
          .append(dotSeparator)
          .append(StringUtility.viewsCountString(contentListItem.contentItem.viewsCount));
      contentInfo
          .append(dotSeparator)
          .append(StringUtility.likesCountString(contentListItem.contentItem.likesCount));
    }

    return contentInfo.toString();
  }

  private void onBasicItemClick(ContentListItem contentListItem, int position, View view) {
    // Taps are ignored until a listener is set.
    if (mOnEventListener != null) {
      mOnEventListener.onItemClick(contentListItem, position);
    }
  }
}
