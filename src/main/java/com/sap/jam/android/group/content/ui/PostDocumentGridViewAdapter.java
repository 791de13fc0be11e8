/*
 * Shows the files attached to a post as RecyclerView tiles. A file whose isPlaceholder() is true
 * becomes an add-more tile; any other file becomes a tile with its name, a preview and a delete
 * button. The adapter keeps a reference to the caller's list rather than a copy, so removeItem
 * changes that same list before telling RecyclerView and the listener. Previews are drawn only
 * while a tile is attached to the window and are cleared on detach and on recycle. Drawing depends
 * on onBindViewHolder having stored the file in the holder first. OnEventListener receives tile
 * clicks, add-tile clicks and removals.
 */
package com.sap.jam.android.group.content.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sap.jam.android.R;
import com.sap.jam.android.common.data.ContentWrapper;

import java.util.List;

public class PostDocumentGridViewAdapter extends RecyclerView.Adapter {
    /**
     * Holds one content tile. The file field is set on each bind and read when the tile is
     * attached to the window.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView documentPreviewImv;
        TextView documentFileNameTxv;
        ImageButton deletePostContentItemBtn;
        private ContentWrapper file;

        public ItemViewHolder(View itemView) {
            super(itemView);
            documentPreviewImv = itemView.findViewById(R.id.document_preview_imv);
            documentFileNameTxv = itemView.findViewById(R.id.document_file_name_txv);
            deletePostContentItemBtn = itemView.findViewById(R.id.delete_post_content_item_btn);
        }

        private void setFile(ContentWrapper file) {
            this.file = file;
        }

        /**
         * Drops the preview drawable so a detached or recycled tile no longer holds the image.
         * renderFilePreview draws it again on the next attach.
         */
        public void emptyFilePreview() {
            documentPreviewImv.setImageDrawable(null);
        }

        /**
         * Hands drawing to the bound ContentWrapper. The file field is null until setFile has run
         * from onBindViewHolder.
         */
        public void renderFilePreview() {
            file.render(documentPreviewImv);
        }
    }

    public static class AddItemViewHolder extends RecyclerView.ViewHolder {
        public AddItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Callbacks for content-tile clicks (with the name view), add-tile clicks and removals. Each
     * call is skipped while no listener is set.
     */
    public interface OnEventListener {
        void onAddMoreFiles();
        void onItemClick(ContentWrapper file, TextView documentFileNameTxv);
        void onRemoveFile();
    }

    /**
     * The ordinals of these constants are the view-type ints returned by getItemViewType and
     * checked in onCreateViewHolder.
     */
    public enum GridViewItemType {
        CONTENT_ITEM,
        CONTENT_ITEM_PLACEHOLDER
    }

    private final Context context;
    private final LayoutInflater layoutInflater;
    private List<ContentWrapper> files;
    private OnEventListener onEventListener;
    /**
     * When true, delete buttons are hidden and get no listener, so the file can't be removed from
     * the grid. The two-argument constructor sets it to false.
     */
    private final boolean isUsedForSingleFile;
    public PostDocumentGridViewAdapter(Context context, List<ContentWrapper> files) {
        this.isUsedForSingleFile = false;
        this.files = files;
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    public PostDocumentGridViewAdapter(Context context, List<ContentWrapper> files, boolean isUsedForSingleFile) {
        this.isUsedForSingleFile = isUsedForSingleFile;
        this.files = files;
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return files == null ? 0 : files.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (files.get(position).isPlaceholder()) {
            return GridViewItemType.CONTENT_ITEM_PLACEHOLDER.ordinal();
        }

        return GridViewItemType.CONTENT_ITEM.ordinal();
    }

    public boolean isUsedForSingleFile() {
        return isUsedForSingleFile;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        // The listeners below capture this entry rather than the position. A click after other
        // items were removed therefore still acts on the same file.
        final ContentWrapper file = files.get(position);
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder viewHolder = (ItemViewHolder) holder;

            viewHolder.documentFileNameTxv.setText(file.getFileName());
            viewHolder.setFile(file);

            if (isUsedForSingleFile) {
                viewHolder.deletePostContentItemBtn.setVisibility(View.GONE);
            } else {
                viewHolder.deletePostContentItemBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removeItem(file);
                    }
                });
            }

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onEventListener != null) {
                        onEventListener.onItemClick(file, viewHolder.documentFileNameTxv);
                    }
                }
            });

        } else {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onEventListener != null) {
                        onEventListener.onAddMoreFiles();
                    }
                }
            });
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        // Every view type other than CONTENT_ITEM, meaning placeholders, gets the add-file layout
        // and a holder with no bound data.
        if (viewType == GridViewItemType.CONTENT_ITEM.ordinal()) {
            View itemView = layoutInflater.inflate(R.layout.file_item, parent, false);
            viewHolder = new ItemViewHolder(itemView);
        } else {
            View itemView = layoutInflater.inflate(R.layout.add_file_item, parent, false);
            viewHolder = new AddItemViewHolder(itemView);
        }

        return viewHolder;
    }

    @Override
    public void onViewAttachedToWindow(final RecyclerView.ViewHolder holder) {
        // Content tiles draw their preview when attached. Other holders get the default behaviour.
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).renderFilePreview();
        } else {
            super.onViewAttachedToWindow(holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(final RecyclerView.ViewHolder holder) {
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).emptyFilePreview();
        } else {
            super.onViewDetachedFromWindow(holder);
        }
    }

    @Override
    public void onViewRecycled(final RecyclerView.ViewHolder holder) {
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).emptyFilePreview();
        } else {
            super.onViewRecycled(holder);
        }
    }

    /**
     * Finds the file with indexOf, which compares with equals. A file not in the list is ignored,
     * and for duplicates only the first occurrence is removed. Example: removing the entry at
     * index 1 of three notifies a removal at 1, then a change from 1 onward, and only then calls
     * onRemoveFile.
     */
    public void removeItem(ContentWrapper file) {
        int index = files.indexOf(file);
        if (index < 0) return;

        files.remove(file);
        notifyItemRemoved(index);
        notifyItemRangeChanged(index, getItemCount());

        if (onEventListener != null) {
            onEventListener.onRemoveFile();
        }

    }

    public void setOnEventListener(OnEventListener onEventListener) {
        this.onEventListener = onEventListener;
    }
}
