/*
 * Shows each row of the local question table in a forum list item. It converts the row to a
 * Question, stores that object as the view's tag for the activity's click handler, and shows an
 * answer-state icon, the title and a two-line summary.
 */
package com.sap.jam.android.group.forum.question.ui;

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
import com.sap.jam.android.db.models.Question;
import com.sap.jam.android.experiment.data.DataConverter;
import com.sap.jam.android.group.forum.ui.ForumListItemViewHolder;

public class QuestionListAdapter extends CursorAdapter {
    private Context context;

    public QuestionListAdapter(Context context, Cursor c) {
        super(context, c, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
        this.context = context;
    }

    /**
     * Produces two lines, joined with bullet separators: first the shortened creator name, the
     * formatted last-activity time and the forum name; then the answer, view and like count
     * strings.
     */
    private String buildQuestionInfo(Question question) {
        StringBuilder stringBuilder = new StringBuilder();

        return stringBuilder.append(StringUtility.truncateNameString(question.creatorFullName))
                .append(" \u2022 ")
                .append(GuiUtility.timeFormat(context, question.lastActivityTime))
                .append(" \u2022 ")
                .append(question.forumName)
                .append("\n")
                .append(StringUtility.answersCountString(question.answersCount))
                .append(" \u2022 ")
                .append(StringUtility.viewsCountString(question.viewsCount))
                .append(" \u2022 ")
                .append(StringUtility.likesCountString(question.likesCount))
                .toString();
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        // The same Question is stored as the tag for QuestionListActivity.onItemClick to read.
        Question question = DataConverter.convertFromCursor(cursor, Question.class);

       ForumListItemViewHolder holder = getViewHolder(view);

        view.setTag(question);

        // With no answers the icon shows an unanswered question. Otherwise it depends on whether a
        // best answer has been chosen.
        if (question.answersCount == 0) {
            holder.forumItemIcon.setImageResource(R.drawable.ic_question_no_answer);
        } else {
            holder.forumItemIcon.setImageResource(question.hasBestAnswer ? R.drawable.ic_have_best_answer : R.drawable.ic_has_answers);
        }
        holder.forumItemTitleTxv.setText(question.title);
        holder.forumItemInfoTxv.setText(buildQuestionInfo(question));


    }

    /**
     * The view's tag holds the Question, so the three child views are looked up again on every
     * bind instead of being kept in the tag.
     */
    public ForumListItemViewHolder getViewHolder(View view) {

        ForumListItemViewHolder holder = new ForumListItemViewHolder();
        holder.forumItemIcon = (ImageView) view.findViewById(R.id.iv_forum_item_type);
        holder.forumItemTitleTxv = (TextView) view.findViewById(R.id.tv_forum_item_title);
        holder.forumItemInfoTxv = (TextView) view.findViewById(R.id.tv_forum_item_info);
        return holder;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.list_item_forum,parent,false);
    }
}
