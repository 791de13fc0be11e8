/*
 * Feeds a list of role actions to a list view, one row per action. Recycled rows are reused
 * through the binding kept as their tag. setActionItems swaps the whole list and redraws.
 */
package com.sap.jam.android.group.member.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sap.jam.android.databinding.RoleMembershipActionItemBinding;
import com.sap.jam.android.group.member.data.RoleMembershipAction;

import java.util.ArrayList;
import java.util.List;

/**
 * The role actions offered for one membership, each row an icon and a label from
 * role_membership_action_item.
 */
public class RoleMembershipManageAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * Starts empty, so getCount is zero before any actions are set. setActionItems keeps the list
     * it is given, not a copy, and a null list makes getCount throw.
     */
    private List<RoleMembershipAction> mActionItems = new ArrayList<>();

    public RoleMembershipManageAdapter(Context context) {
        mContext = context;
    }

    public void setActionItems(List<RoleMembershipAction> actionItems) {
        mActionItems = actionItems;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mActionItems.size();
    }

    @Override
    public RoleMembershipAction getItem(int position) {
        return mActionItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids follow the order of the current list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RoleMembershipActionItemBinding binding;
        // A non-null convertView is a row made here earlier, so its tag holds the binding.
        if (convertView == null) {
            binding = RoleMembershipActionItemBinding.inflate(LayoutInflater.from(mContext), parent, false);
            binding.getRoot().setTag(binding);
        } else {
            binding = (RoleMembershipActionItemBinding) convertView.getTag();
        }
        RoleMembershipAction action = getItem(position);
        // Both values are string resource ids; the icon is drawn as text.
        binding.actionIcon.setText(action.getDisplayIconRes());
        binding.titleTxv.setText(action.getDisplayNameRes());
        return binding.getRoot();
    }
}
