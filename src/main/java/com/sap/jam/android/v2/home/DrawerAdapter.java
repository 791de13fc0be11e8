/*
 * Binds navigation drawer rows and routes their clicks. The activity sets the items, the selected
 * index and the two unread counts, and each setter calls notifyDataSetChanged so every visible row
 * is rebound with the current values. onBindViewHolder sets the icon, title, selection state,
 * divider and count badge, then attaches a click that goes through the static handleItemClick.
 * SETTINGS starts the settings activity for a result; other items go to the listener if one is
 * set.
 */
package com.sap.jam.android.v2.home;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sap.jam.android.common.ui.adapter.OnItemClickListener;
import com.sap.jam.android.databinding.NavigationDrawerItemBinding;
import com.sap.jam.android.home.DrawerItem;
import com.sap.jam.android.settings.SettingsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The drawer's list of main navigation items. The selected row is highlighted; NOTIFICATIONS and
 * PRIVATE_MSG show their unread counts. SETTINGS opens the settings screen (request 100, whose
 * result HomeActivity handles) instead of switching the content.
 */
public final class DrawerAdapter extends RecyclerView.Adapter<DrawerAdapter.ViewHolder> {
    private final HomeActivity activity;
    /**
     * Starts empty, so getItemCount is 0 before setItems. setItems keeps the caller's list itself,
     * so later edits to it show only after a notify.
     */
    private List<DrawerItem> items = new ArrayList<>();
    /**
     * -1 until an item is selected.
     */
    private int currentSelectedIndex = -1;
    /**
     * Both counts start at 0, which hides the badges until a positive count is set.
     */
    private int inboxUnreadCount;
    private int messageThreadsUnreadCount;
    private OnItemClickListener<DrawerItem> onItemClickListener;

    public DrawerAdapter(HomeActivity activity) {
        this.activity = activity;
    }

    public void setItems(List<DrawerItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<DrawerItem> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public int getCurrentSelectedIndex() {
        return currentSelectedIndex;
    }

    /**
     * Compared with adapter positions, so any value outside 0 to size-1, such as -1, selects no
     * row.
     */
    public void setCurrentSelectedIndex(int currentSelectedIndex) {
        this.currentSelectedIndex = currentSelectedIndex;
        notifyDataSetChanged();
    }

    public void setInboxUnreadCount(int inboxUnreadCount) {
        this.inboxUnreadCount = inboxUnreadCount;
        notifyDataSetChanged();
    }

    public void setMessageThreadsUnreadCount(int messageThreadsUnreadCount) {
        this.messageThreadsUnreadCount = messageThreadsUnreadCount;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(NavigationDrawerItemBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final DrawerItem item = items.get(position);
        NavigationDrawerItemBinding binding = holder.binding;
        binding.drawerItemIcon.setImageResource(item.getDisplayIconRes());
        binding.drawerItemTitle.setText(item.getDisplayNameRes());
        // Example: with currentSelectedIndex 2, only the row at position 2 is marked selected.
        // Every other row is cleared, which matters because holders are reused.
        binding.getRoot().setSelected(position == currentSelectedIndex);
        // SETTINGS is always last, set apart from the screens above it.
        binding.divider.setVisibility(item == DrawerItem.SETTINGS ? View.VISIBLE : View.GONE);

        int count = 0;
        if (item == DrawerItem.NOTIFICATIONS) {
            count = inboxUnreadCount;
        } else if (item == DrawerItem.PRIVATE_MSG) {
            count = messageThreadsUnreadCount;
        }
        // Zero or negative counts hide the badge. For example, inboxUnreadCount 3 shows "3" on
        // NOTIFICATIONS, while items other than NOTIFICATIONS and PRIVATE_MSG always have count 0.
        if (count > 0) {
            binding.countIndicator.setText(String.valueOf(count));
            binding.countIndicator.setVisibility(View.VISIBLE);
        } else {
            binding.countIndicator.setVisibility(View.GONE);
        }

        // The captured position is the one from bind time. Every setter rebinds all rows, so it
        // stays in step with items.
        binding.getRoot().setOnClickListener(v -> handleItemClick(this, item, position, v));
    }

    public static void handleItemClick(DrawerAdapter adapter, DrawerItem item, int position, View v) {
        if (item == DrawerItem.SETTINGS) {
            // The listener is not called for SETTINGS, so it never receives that item.
            adapter.activity.startActivityForResult(new Intent(adapter.activity, SettingsActivity.class), 100);
        } else if (adapter.onItemClickListener != null) {
            adapter.onItemClickListener.onItemClicked(item, position);
        }
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Kept so onBindViewHolder can reach the row's views without looking them up.
         */
        final NavigationDrawerItemBinding binding;

        ViewHolder(NavigationDrawerItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
