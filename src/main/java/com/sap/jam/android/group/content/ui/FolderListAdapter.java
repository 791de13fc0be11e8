/*
 * Backs a list view of Folder rows and passes row taps on to a registered Callback.
 * createViewHolder caches the icon, name and time views of one list_item_entity_favorite row, and
 * populateRow fills them from the Folder at that position. setData replaces the list, add appends
 * to it and clearData empties it, and each then notifies the view so it redraws.
 */
package com.sap.jam.android.group.content.ui;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sap.jam.android.R;
import com.sap.jam.android.common.data.ContentItemType;
import com.sap.jam.android.common.data.ContentType;
import com.sap.jam.android.common.ui.adapter.JamBaseAdapter;
import com.sap.jam.android.common.ui.adapter.ViewHolder;
import com.sap.jam.android.common.util.GuiUtility;
import com.sap.jam.android.db.models.Folder;

import java.util.ArrayList;
import java.util.List;

public class FolderListAdapter extends JamBaseAdapter implements AdapterView.OnItemClickListener {
    private Callback callback;
    /**
     * Starts as an empty list so add and clearData work before any setData; after setData this
     * field is the caller's own list, so add and clearData change that list.
     */
    private List<Folder> folderItems = new ArrayList();

    public interface Callback {
        void onItemClicked(Folder file, int i);
    }

    public static class ContentItemRowViewHolder extends ViewHolder {
        TextView lastModifiedTime;
        TextView name;
        ImageView typePhoto;
    }

    public FolderListAdapter(Context context) {
        super(context, R.layout.list_item_entity_favorite);
    }

    public void setData(List<Folder> files) {
        this.folderItems = files;
        notifyDataSetChanged();
    }

    public void add(List<Folder> files) {
        this.folderItems.addAll(files);
        notifyDataSetChanged();
    }

    public void clearData() {
        this.folderItems.clear();
        notifyDataSetChanged();
    }

    public int getCount() {
        // A null list from setData counts as zero rows instead of failing.
        return this.folderItems != null ? this.folderItems.size() : 0;
    }

    public Folder getItem(int position) {
        return (Folder) this.folderItems.get(position);
    }

    /**
     * The tapped position goes straight to getItem; with no callback set the tap is ignored.
     */
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (this.callback != null) {
            this.callback.onItemClicked(getItem(position), position);
        }
    }

    public ViewHolder createViewHolder(View view) {
        ContentItemRowViewHolder holder = new ContentItemRowViewHolder();
        holder.typePhoto = (ImageView) view.findViewById(R.id.type_photo);
        holder.name = (TextView) view.findViewById(R.id.name);
        holder.lastModifiedTime = (TextView) view.findViewById(R.id.last_modified_time);
        return holder;
    }

    public void populateRow(ViewHolder viewHolder, int position) {
        Folder entry = getItem(position);
        ContentItemRowViewHolder holder = (ContentItemRowViewHolder) viewHolder;
        // The folder's type string is mapped to a ContentItemType and then to a ContentType, which
        // draws the matching type icon into the row.
        ContentType contentType = ContentType.from(ContentItemType.from(entry.folderType));
        contentType.render(holder.typePhoto);
        holder.name.setText(entry.name);
        // lastModifiedAt is formatted into display text with the adapter's context.
        holder.lastModifiedTime.setText(GuiUtility.timeFormat(this.context, entry.lastModifiedAt));
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
