/*
 * Turns each row of an ideas cursor into a list item. newView inflates the shared forum item
 * layout. bindView converts the row into an Idea, tags the view with it for the activity's click
 * handler, and picks the icon from the idea's status. The info text comes from buildIdeaInfo.
 */
package com.sap.jam.android.group.forum.idea.ui;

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
import com.sap.jam.android.db.models.Idea;
import com.sap.jam.android.experiment.data.DataConverter;
import com.sap.jam.android.group.forum.ui.ForumListItemViewHolder;

public class IdeaListAdapter extends CursorAdapter {
    /**
     * Kept for time formatting and for resolving the status label string in buildIdeaInfo.
     */
    private Context context;

    /**
     * Create an adapter for ideas list of group.
     *
     * @param context   The context.
     * @param cursor    The cursor from which to get the data.
     */
    public IdeaListAdapter(Context context, Cursor cursor) {
        // With FLAG_REGISTER_CONTENT_OBSERVER the adapter registers a content observer on the
        // cursor it is given.
        super(context, cursor, FLAG_REGISTER_CONTENT_OBSERVER);
        this.context = context;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        Idea idea = DataConverter.convertFromCursor(cursor, Idea.class);
        // IdeaListActivity.onItemClick casts this tag back to an Idea to open the detail screen.
        view.setTag(idea);
        ForumListItemViewHolder viewHolder = getViewHolder(view);
        // The same IdeaStatus lookup supplies both the icon here and the label string in
        // buildIdeaInfo.
        viewHolder.forumItemIcon.setImageResource(Idea.IdeaStatus.fromString(idea.status).drawableResId);
        viewHolder.forumItemTitleTxv.setText(idea.title);
        viewHolder.forumItemInfoTxv.setText(buildIdeaInfo(idea));
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Inflates with the parent's context rather than the context argument.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.forum_list_item, parent, false);
    }

    /**
     * A fresh holder is built on every bind, because the view's tag already holds the Idea.
     */
    private ForumListItemViewHolder getViewHolder(View view) {
        ForumListItemViewHolder forumListItemViewHolder = new ForumListItemViewHolder();
        forumListItemViewHolder.forumItemIcon = (ImageView) view.findViewById(R.id.forum_item_icon);
        forumListItemViewHolder.forumItemTitleTxv = (TextView) view.findViewById(R.id.txv_forum_item_title);
        forumListItemViewHolder.forumItemInfoTxv = (TextView) view.findViewById(R.id.txv_forum_item_info);
        return forumListItemViewHolder;
    }

    private String buildIdeaInfo(Idea idea) {
        // Yields two lines: creator, time, status label and forum name on the first, then vote and
        // view counts, each part separated by a bullet.
        return StringUtility.truncateNameString(idea.creatorFullName)
                + " \u2022 " + GuiUtility.timeFormat(context, idea.lastActivityTime)
                + " \u2022 " + context.getString(Idea.IdeaStatus
                        .fromString(idea.status).stringResId)
                + " \u2022 " + idea.forumName + "\n"
                + StringUtility.votesCountString(idea.totalVotes)
                + " \u2022 " + StringUtility.viewsCountString(idea.viewsCount);
    }
}
