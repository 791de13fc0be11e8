/*
 * Turns each row of a discussion cursor into a list item. newView inflates the shared forum item
 * layout, and bindView converts the current row into a Discussion, tags the row view with it and
 * fills the icon, title and a two-line info text built by buildDiscussionInfo.
 */
package com.sap.jam.android.group.forum.discussion.ui;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sap.jam.android.R;
import com.sap.jam.android.common.util.GuiUtility;
import com.sap.jam.android.common.util.StringUtility;
import com.sap.jam.android.db.models.Discussion;
import com.sap.jam.android.experiment.data.DataConverter;
import com.sap.jam.android.group.forum.ui.ForumListItemViewHolder;

public class DiscussionListAdapter extends CursorAdapter {

    /**
     * Kept for buildDiscussionInfo, which needs a Context to format the last activity time.
     */
    private Context context;

    /**
     * Create an adapter for discussion list of one forum.
     *
     * @param context  The context
     * @param cursor  The dataset to render
     */
    public DiscussionListAdapter(Context context, Cursor cursor) {
        // With FLAG_REGISTER_CONTENT_OBSERVER the adapter registers a content observer on the
        // cursor it is given.
        super(context, cursor, FLAG_REGISTER_CONTENT_OBSERVER);
        this.context = context;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        Discussion discussion = DataConverter.convertFromCursor(cursor, Discussion.class);
        ForumListItemViewHolder viewHolder = getViewHolder(view);
        // The row view's tag holds the converted model, so a click handler can read the item back
        // from the clicked view.
        view.setTag(discussion);
        viewHolder.forumItemIcon.setImageResource(R.drawable.ic_question);
        viewHolder.forumItemTitleTxv.setText(discussion.title);
        viewHolder.forumItemInfoTxv.setText(buildDiscussionInfo(discussion));
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.forum_list_item, parent, false);
    }

    /**
     * Looks up the three child views anew on every bind; the tag is already taken by the model, so
     * no holder is cached on the view.
     */
    private ForumListItemViewHolder getViewHolder(View view) {
        ForumListItemViewHolder forumListItemViewHolder = new ForumListItemViewHolder();
        forumListItemViewHolder.forumItemIcon = (ImageView) view.findViewById(R.id.forum_item_icon);
        forumListItemViewHolder.forumItemTitleTxv = (TextView) view.findViewById(R.id.txv_forum_item_title);
        forumListItemViewHolder.forumItemInfoTxv = (TextView) view.findViewById(R.id.txv_forum_item_info);
        return forumListItemViewHolder;
    }

    private String buildDiscussionInfo(Discussion discussion) {
        // Yields two lines: creator, time and forum name on the first, then comment, view and like
        // counts, each part separated by a bullet.
        return StringUtility.truncateNameString(discussion.creatorFullName)
                + " \u2022 " + GuiUtility.timeFormat(context, discussion.lastActivityTime)
                + " \u2022 " + discussion.forumName + "\n"
                + StringUtility.commentsCountString(discussion.commentsCount)
                + " \u2022 " + StringUtility.viewsCountString(discussion.viewsCount)
                + " \u2022 " + StringUtility.likesCountString(discussion.likesCount);
    }
}
