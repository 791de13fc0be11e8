/*
 * Shows a list of actions in a RecyclerView and fills each row from the item's icon, icon colour
 * and name resources. Items are only ever appended. One click listener, which may be set at any
 * time, receives clicks. Rows bound before it was set still reach it, because the field is read
 * when the click happens.
 */
package com.sap.jam.android.common.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sap.jam.android.common.interfaces.SimpleListItem;
import com.sap.jam.android.databinding.ActionsItemBinding;
import com.sap.jam.android.widget.IconTextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists actions, each as an icon and a name (actions_item). A click tells the bound listener the
 * action and its position.
 */
public class ActionsListAdapter<T extends SimpleListItem> extends RecyclerView.Adapter<ActionsListAdapter.ActionViewHolder> {

    /**
     * Used both to inflate rows and to resolve colour resources.
     */
    private final Context mContext;
    /**
     * The adapter's own list. addItems copies the elements into it, so later changes to the
     * caller's list do not show.
     */
    private final List<T> mItems = new ArrayList<>();
    private OnItemClickListener<T> mOnItemClickListener;

    public ActionsListAdapter(Context context) {
        mContext = context;
    }

    /**
     * Appends without checking for duplicates, and notifyDataSetChanged rebinds every row, not
     * only the new ones.
     */
    public void addItems(List<? extends T> items) {
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Passing null stops clicks from being reported.
     */
    public void bindOnItemClickListener(OnItemClickListener<T> listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Whether a divider shows under the item. None does unless a subclass says so.
     */
    public boolean shouldShowDivider(T item) {
        return false;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @NonNull
    @Override
    public ActionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ActionViewHolder(ActionsItemBinding.inflate(LayoutInflater.from(mContext), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ActionViewHolder holder, int position) {
        final T item = mItems.get(position);
        ActionsItemBinding binding = holder.binding;
        // Only items that implement IconTypeFace set a typeface; for other items the view keeps
        // whatever typeface it already has.
        if (item instanceof IconTextView.IconTypeFace) {
            binding.actionIcon.setIconTypeFace(((IconTextView.IconTypeFace) item).getIconTypeFace());
        }
        // The icon is drawn as text from a string resource, so the typeface above decides which
        // glyph appears.
        binding.actionIcon.setText(item.getDisplayIconRes());
        // Turns the colour resource id into a colour int, which setTextColor needs.
        binding.actionIcon.setTextColor(ContextCompat.getColor(mContext, item.getDisplayIconColorRes()));
        binding.actionNameTxv.setText(item.getDisplayNameRes());
        // GONE, rather than INVISIBLE, so a hidden divider takes no space.
        binding.divider.setVisibility(shouldShowDivider(item) ? View.VISIBLE : View.GONE);
        // The position is read at click time, so it stays right after items move.
        holder.itemView.setOnClickListener(view -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClicked(item, holder.getAdapterPosition());
            }
        });
    }

    public static class ActionViewHolder extends RecyclerView.ViewHolder {

        /**
         * Kept so that binding a recycled row needs no view lookups.
         */
        final ActionsItemBinding binding;

        ActionViewHolder(ActionsItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
