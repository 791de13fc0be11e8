/*
 * Binds the group_item layout: a LinearLayout root holding a group-name text view and a group-type
 * icon. The inflate overloads create the tree and call bind. bind fetches the two children and
 * either builds the instance or throws with the first missing id.
 */
package com.sap.jam.android.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sap.jam.android.R;

public final class GroupItemBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView groupNameTxv;

    @NonNull
    public final ImageView groupTypeIcon;

    private GroupItemBinding(@NonNull final LinearLayout rootView, @NonNull final TextView groupNameTxv, @NonNull final ImageView groupTypeIcon) {
        this.rootView = rootView;
        this.groupNameTxv = groupNameTxv;
        this.groupTypeIcon = groupTypeIcon;
    }

    @NonNull
    public static GroupItemBinding bind(@NonNull final View rootView) {
        int id;
        missingId:
        {
            // Name is looked up before icon; if both are absent, only R.id.groupNameTxv appears in
            // the message because the block is left at the first null.
            id = R.id.groupNameTxv;
            TextView groupNameTxv = (TextView) ViewBindings.findChildViewById(rootView, R.id.groupNameTxv);
            if(groupNameTxv != null)
            {
                id = R.id.groupTypeIcon;
                ImageView groupTypeIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.groupTypeIcon);
                if(groupTypeIcon != null)
                {
                    // The root is cast after both lookups, so a wrong root type fails with
                    // ClassCastException instead of the missing-view message.
                    return new GroupItemBinding((LinearLayout)rootView, groupNameTxv, groupTypeIcon);
                }
            }
        }
        // Reached only when a lookup returned null; id then holds the id of that lookup.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static GroupItemBinding inflate(@NonNull final LayoutInflater inflater) {
        // Convenience overload: no parent, so no container layout params and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public View getRoot() {
        return this.getRootView();
    }

    @NonNull
    public static GroupItemBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
        // The parent only supplies layout params here; attaching happens by addView below and
        // requires a non-null parent when attachToParent is true.
        final View root = inflater.inflate(R.layout.group_item, parent, false);
        if(attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public LinearLayout getRootView() {
        // Returns the root with its concrete LinearLayout type; getRoot returns the same object as
        // a plain View.
        return this.rootView;
    }

}
