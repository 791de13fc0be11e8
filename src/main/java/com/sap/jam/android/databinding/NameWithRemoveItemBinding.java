/*
 * Gives typed access to the name_with_remove_item layout: a root LinearLayout holding a name
 * TextView and an ImageButton. Inflating and binding both end in bind. bind fetches the two
 * children by ID and builds the binding only when both exist. Otherwise it throws naming the
 * missing ID.
 */
package com.sap.jam.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sap.jam.android.R;

/**
 * View binding for given layout
 */
public final class NameWithRemoveItemBinding {
    /**
     * Cast from the view passed to bind, so a root that is not a LinearLayout fails with
     * ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView itemName;

    @NonNull
    public final ImageButton removeItem;

    private NameWithRemoveItemBinding(@NonNull LinearLayout rootView,
                                      @NonNull TextView itemName, @NonNull ImageButton removeItem) {
        this.rootView = rootView;
        this.itemName = itemName;
        this.removeItem = removeItem;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NameWithRemoveItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NameWithRemoveItemBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, parent must be non-null, because the root is added to it
        // with addView right after inflation.
        View root = inflater.inflate(R.layout.name_with_remove_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NameWithRemoveItemBinding bind(@NonNull View rootView) {
        // Each lookup keeps its ID so a missing view can be named in the exception.
        int id;
        // item_name is checked before remove_item, so when both are absent the exception names
        // item_name. The labeled break keeps that failing ID in id for the message below.
        missingId:
        {
            id = R.id.item_name;
            TextView itemName = rootView.findViewById(id);
            if (itemName == null) {
                break missingId;
            }

            id = R.id.remove_item;
            ImageButton removeItem = rootView.findViewById(id);
            if (removeItem == null) {
                break missingId;
            }

            // This is reached only after both lookups succeed, so neither field ever holds null.
            return new NameWithRemoveItemBinding((LinearLayout) rootView, itemName, removeItem);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
