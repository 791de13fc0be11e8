/*
 * Adapts a cursor whose rows join a membership with its member. bindView reads each row as both
 * models, links them and fills the row. Every bind sets new tap and long-press listeners that
 * capture that row's membership, so a recycled view reports the row it now shows. The click
 * listener and the long-press flag are read at the moment of a tap, so changing them later affects
 * rows already on screen.
 */
package com.sap.jam.android.group.member.ui;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;

import com.sap.jam.android.common.util.GuiUtility;
import com.sap.jam.android.common.util.StringUtility;
import com.sap.jam.android.databinding.MemberListItemBinding;
import com.sap.jam.android.db.models.GroupMembership;
import com.sap.jam.android.db.models.Member;
import com.sap.jam.android.experiment.data.DataConverter;

/**
 * Renders a group's memberships, joined with their member rows, into member_list_item rows: photo,
 * name, title and role. A tap reports the membership; a long
 * press does too, but only while long press is enabled.
 */
public class GroupMembersAdapter extends CursorAdapter {

    public interface OnClickListener {
        void onItemClick(View view, GroupMembership groupMembership);

        void onItemLongClick(View view, GroupMembership groupMembership);
    }

    private OnClickListener mOnClickListener;
    private boolean mLongPressEnabled;

    /**
     * Starts with no cursor, so the list stays empty until one is supplied.
     */
    public GroupMembersAdapter(Context context) {
        // The loader delivers a new cursor on every change, so the adapter registers no observer.
        super(context, null, 0);
    }

    public void setOnClickListener(OnClickListener listener) {
        mOnClickListener = listener;
    }

    public void setLongPressEnabled(boolean longPressEnabled) {
        mLongPressEnabled = longPressEnabled;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // The binding is kept as the view's tag, so bindView reuses it for recycled rows.
        MemberListItemBinding binding = MemberListItemBinding.inflate(LayoutInflater.from(context), parent, false);
        binding.getRoot().setTag(binding);
        return binding.getRoot();
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        MemberListItemBinding binding = (MemberListItemBinding) view.getTag();
        // Both models come from the same cursor row, so the cursor must carry membership and
        // member columns together.
        final GroupMembership membership = DataConverter.convertFromCursor(cursor, GroupMembership.class);
        Member member = DataConverter.convertFromCursor(cursor, Member.class);
        membership.member = member;

        binding.memberName.setText(member.fullName);
        binding.memberTitle.setText(member.title);
        binding.memberTitle.setVisibility(StringUtility.isEmpty(member.title) ? View.GONE : View.VISIBLE);
        // A null member type gives an empty role, and an empty role hides the role view.
        String role = membership.memberType == null ? ""
                : GroupMembership.parseMemberType(context, membership.memberType);
        binding.memberType.setText(role);
        binding.memberType.setVisibility(role.isEmpty() ? View.GONE : View.VISIBLE);
        // The photo is looked up by the membership's memberId.
        GuiUtility.fetchProfilePhoto(context, binding.memberAvatar, membership.memberId);

        view.setOnClickListener(v -> {
            if (mOnClickListener != null) {
                mOnClickListener.onItemClick(v, membership);
            }
        });
        view.setOnLongClickListener(v -> {
            // Returning false when long press is disabled or no listener is set leaves the press
            // unconsumed.
            if (!mLongPressEnabled || mOnClickListener == null) {
                return false;
            }
            mOnClickListener.onItemLongClick(v, membership);
            return true;
        });
    }
}
