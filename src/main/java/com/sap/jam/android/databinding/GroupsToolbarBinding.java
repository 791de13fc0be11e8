/*
 * Binds the groups_toolbar layout: a LinearLayout root holding a search image button, a sort
 * spinner and a view-switch image button. The inflate overloads create the tree and call bind.
 * bind looks up the three children, takes the root itself as groupsToolbar, and builds the
 * instance. If a child is missing, bind throws, naming the first id that was not found.
 */
package com.sap.jam.android.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sap.jam.android.R;

public final class GroupsToolbarBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton groupsSearch;

    /**
     * Same object as rootView; bind casts the root instead of searching for a child with this id.
     */
    @NonNull
    public final LinearLayout groupsToolbar;

    @NonNull
    public final Spinner sortSpinner;

    @NonNull
    public final ImageButton switchViewBtn;

    /**
     * groupsSearch and switchViewBtn share the ImageButton type, so reordering them here would
     * still compile but bind each field to the other button.
     */
    private GroupsToolbarBinding(@NonNull final LinearLayout rootView, @NonNull final ImageButton groupsSearch, @NonNull final LinearLayout groupsToolbar, @NonNull final Spinner sortSpinner, @NonNull final ImageButton switchViewBtn) {
        this.rootView = rootView;
        this.groupsSearch = groupsSearch;
        this.groupsToolbar = groupsToolbar;
        this.sortSpinner = sortSpinner;
        this.switchViewBtn = switchViewBtn;
    }

    @NonNull
    public static GroupsToolbarBinding bind(@NonNull final View rootView) {
        int id;
        missingId:
        {
            // Lookup order is groupsSearch, sortSpinner, switchViewBtn; e.g. if only switchViewBtn
            // is missing, the first two succeed and id is R.id.switchViewBtn when the throw runs.
            id = R.id.groupsSearch;
            ImageButton groupsSearch = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.groupsSearch);
            if(groupsSearch != null)
            {
                // This cast runs after only the first lookup, so a root that is not a LinearLayout
                // fails here with ClassCastException before sortSpinner is searched.
                LinearLayout groupsToolbar = (LinearLayout)rootView;
                id = R.id.sortSpinner;
                Spinner sortSpinner = (Spinner) ViewBindings.findChildViewById(rootView, R.id.sortSpinner);
                if(sortSpinner != null)
                {
                    id = R.id.switchViewBtn;
                    ImageButton switchViewBtn = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.switchViewBtn);
                    if(switchViewBtn != null)
                    {
                        // Only reached when every lookup returned non-null.
                        return new GroupsToolbarBinding((LinearLayout)rootView, groupsSearch, groupsToolbar, sortSpinner, switchViewBtn);
                    }
                }
            }
        }
        // Entered by falling out of the labelled block; id holds the value set just before the
        // failed lookup.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static GroupsToolbarBinding inflate(@NonNull final LayoutInflater inflater) {
        // No parent: no container layout params and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public View getRoot() {
        return this.getRootView();
    }

    @NonNull
    public static GroupsToolbarBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
        // attachToRoot false so bind receives the toolbar's own root; when attachToParent is true,
        // addView below needs a non-null parent.
        final View root = inflater.inflate(R.layout.groups_toolbar, parent, false);
        if(attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public LinearLayout getRootView() {
        // Typed as LinearLayout, the same object getRoot returns as View.
        return this.rootView;
    }

}
