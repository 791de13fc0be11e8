/*
 * Binds the group_navigation_item layout: a LinearLayout root holding an arrow image and two text
 * views, one for an icon glyph and one for a title. Either inflate overload creates the tree and
 * passes it to bind. bind looks up the three children in turn and builds the instance only when
 * each is found. Otherwise it throws a NullPointerException carrying the resource name of the
 * first missing id.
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

public final class GroupNavigationItemBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView arrowIcon;

    @NonNull
    public final TextView groupNavigationIconTxv;

    @NonNull
    public final TextView groupNavigationTitleTxv;

    /**
     * groupNavigationIconTxv and groupNavigationTitleTxv are both TextViews, so swapping them in
     * this signature or at the call in bind would compile but bind each field to the other view.
     */
    private GroupNavigationItemBinding(@NonNull final LinearLayout rootView, @NonNull final ImageView arrowIcon, @NonNull final TextView groupNavigationIconTxv, @NonNull final TextView groupNavigationTitleTxv) {
        this.rootView = rootView;
        this.arrowIcon = arrowIcon;
        this.groupNavigationIconTxv = groupNavigationIconTxv;
        this.groupNavigationTitleTxv = groupNavigationTitleTxv;
    }

    @NonNull
    public static GroupNavigationItemBinding bind(@NonNull final View rootView) {
        int id;
        missingId:
        {
            // id is set before each lookup so the throw below reports the first absent view; e.g.
            // if arrowIcon is present and both text views are missing, id is
            // R.id.groupNavigationIconTxv.
            id = R.id.arrowIcon;
            ImageView arrowIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.arrowIcon);
            if(arrowIcon != null)
            {
                id = R.id.groupNavigationIconTxv;
                TextView groupNavigationIconTxv = (TextView) ViewBindings.findChildViewById(rootView, R.id.groupNavigationIconTxv);
                if(groupNavigationIconTxv != null)
                {
                    id = R.id.groupNavigationTitleTxv;
                    TextView groupNavigationTitleTxv = (TextView) ViewBindings.findChildViewById(rootView, R.id.groupNavigationTitleTxv);
                    if(groupNavigationTitleTxv != null)
                    {
                        // The root is cast only after all three lookups succeed, so a root that is
                        // not a LinearLayout fails with ClassCastException and not with the
                        // missing-view message.
                        return new GroupNavigationItemBinding((LinearLayout)rootView, arrowIcon, groupNavigationIconTxv, groupNavigationTitleTxv);
                    }
                }
            }
        }
        // Only reachable after a lookup returned null; successful binds return from inside the
        // labelled block.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static GroupNavigationItemBinding inflate(@NonNull final LayoutInflater inflater) {
        // No parent: the root is neither attached nor given layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public View getRoot() {
        return this.getRootView();
    }

    @NonNull
    public static GroupNavigationItemBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
        // The parent, if any, only supplies layout params; attaching is done by addView below and
        // needs a non-null parent when attachToParent is true.
        final View root = inflater.inflate(R.layout.group_navigation_item, parent, false);
        if(attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public LinearLayout getRootView() {
        // Same object getRoot returns, typed as LinearLayout.
        return this.rootView;
    }

}
