/*
 * Supplies a list of forums to a spinner. The closed view shows the forum name, and each drop-down
 * row shows the name with a radio button checked only at the position given by
 * setSelectedPosition. setForumList replaces the list and notifies observers, and until it is
 * called getCount reports zero. Recycled views carry their ForumViewHolder as a tag so lookups
 * happen only on inflation.
 */
package com.sap.jam.android.group.forum.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sap.jam.android.R;
import com.sap.jam.android.db.models.Forum;

import java.util.List;

public class ForumSpinnerAdapter extends BaseAdapter {
    public static final String FORUM_SPINNER_TYPE = "FORUM_SPINNER_TYPE";
    /**
     * Kind codes for the spinner; AddForumItemActivity picks one per item type and passes it to
     * the bottom bar fragment.
     */
    public static final int QUESTION_FORUM = 1;
    public static final int IDEA_FORUM = 2;
    public static final int DISCUSSION_FORUM = 3;

    private Context context;
    private List<Forum> forumList;
    /**
     * Shared by getView and getDropDownView and overwritten on each call, so it only holds the row
     * currently being bound.
     */
    private ForumViewHolder holder;
    /**
     * Defaults to 0, so the first drop-down row shows as checked until setSelectedPosition is
     * called.
     */
    private int selectedPosition;

    public ForumSpinnerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return forumList == null ? 0 : forumList.size();
    }

    @Override
    public Forum getItem(int position) {
        // Reached only for positions below getCount, which is 0 while no list has been set.
        return forumList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Forum forum = getItem(position);

        if (convertView == null) {
            holder = new ForumViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.forum_spinner_item_layout_large, parent, false);
            holder.name = convertView.findViewById(R.id.forum_spinner_item_text);

            convertView.setTag(holder);
        } else {
            holder = (ForumViewHolder) convertView.getTag();
        }
        holder.name.setText(forum.name);

        return convertView;
    }

    @Override
    public View getDropDownView(final int position, View convertView,
                                ViewGroup parent) {
        final Forum forum = getItem(position);

        if (convertView == null) {
            holder = new ForumViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.forum_spinner_item_drop_layout, parent, false);
            holder.name = convertView.findViewById(R.id.forum_spinner_drop_name);
            holder.select = convertView.findViewById(R.id.forum_spinner_drop_check);

            convertView.setTag(holder);
        } else {
            holder = (ForumViewHolder) convertView.getTag();
        }
        holder.name.setText(forum.name);
        // e.g. with selectedPosition 2, only the third row's radio button is checked.
        holder.select.setChecked(position == selectedPosition);
        return convertView;
    }

    public void setForumList(List<Forum> forumList) {
        this.forumList = forumList;
        notifyDataSetChanged();
    }

    /**
     * No notify here; the new check state appears when drop-down rows are next bound.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public static class ForumViewHolder {
        TextView name;
        RadioButton select;
    }
}
