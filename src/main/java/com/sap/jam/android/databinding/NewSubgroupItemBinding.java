/*
 * Binds the new_subgroup_item layout: a root LinearLayout with two TextViews and a Space. The
 * inflate overloads turn the layout into views and give the root to bind. bind finds each child by
 * ID in a fixed order, checking the icon first, then the name, then the space. The binding is
 * returned only when all three exist, otherwise bind throws naming the first missing ID.
 */
package com.sap.jam.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sap.jam.android.R;

/**
 * View binding for given layout
 */
public final class NewSubgroupItemBinding {
    /**
     * The exact view passed to bind, cast to LinearLayout, so a root of another type fails with
     * ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView groupIconTxv;

    @NonNull
    public final TextView groupNameTxv;

    @NonNull
    public final Space indentSpace;

    /**
     * Only bind calls this, after each of the three lookups has returned a non-null view.
     */
    private NewSubgroupItemBinding(@NonNull LinearLayout rootView, @NonNull TextView groupIconTxv,
                                   @NonNull TextView groupNameTxv, @NonNull Space indentSpace) {
        this.rootView = rootView;
        this.groupIconTxv = groupIconTxv;
        this.groupNameTxv = groupNameTxv;
        this.indentSpace = indentSpace;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NewSubgroupItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NewSubgroupItemBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false, so a root is never added twice. When attachToParent is true, the
        // root is added once by addView, and parent must then be non-null.
        View root = inflater.inflate(R.layout.new_subgroup_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NewSubgroupItemBinding bind(@NonNull View rootView) {
        // Each lookup keeps its ID so a missing view can be named in the exception.
        int id;
        // Example: if group_name_txv and indent_space are both absent, the first passes and the
        // second fails. id is left as group_name_txv, and that name goes into the exception.
        missingId:
        {
            id = R.id.group_icon_txv;
            TextView groupIconTxv = rootView.findViewById(id);
            if (groupIconTxv == null) {
                break missingId;
            }

            id = R.id.group_name_txv;
            TextView groupNameTxv = rootView.findViewById(id);
            if (groupNameTxv == null) {
                break missingId;
            }

            id = R.id.indent_space;
            // A view with this ID that is not a Space fails the assignment with ClassCastException
            // rather than the missing-view exception.
            Space indentSpace = rootView.findViewById(id);
            if (indentSpace == null) {
                break missingId;
            }

            return new NewSubgroupItemBinding((LinearLayout) rootView, groupIconTxv, groupNameTxv,
                    indentSpace);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
