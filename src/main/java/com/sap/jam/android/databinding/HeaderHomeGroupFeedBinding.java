/*
 * Binds the header_home_group_feed layout: a LinearLayout root holding two text views, one shown
 * as an icon and one as a label. The inflate overloads create the tree and call bind. bind finds
 * both children or throws with the first missing id, then builds the instance with the root cast
 * to LinearLayout.
 */
package com.sap.jam.android.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sap.jam.android.R;

public final class HeaderHomeGroupFeedBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView goToGroupIcon;

    @NonNull
    public final TextView goToGroupTxv;

    /**
     * Both child arguments are TextViews, so their order here and at the call in bind must match
     * the fields; a swap compiles but binds each field to the other view.
     */
    private HeaderHomeGroupFeedBinding(@NonNull final LinearLayout rootView, @NonNull final TextView goToGroupIcon, @NonNull final TextView goToGroupTxv) {
        this.rootView = rootView;
        this.goToGroupIcon = goToGroupIcon;
        this.goToGroupTxv = goToGroupTxv;
    }

    @NonNull
    public static HeaderHomeGroupFeedBinding bind(@NonNull final View rootView) {
        int id;
        missingId:
        {
            // goToGroupIcon is searched first; if both views are absent, the message names only
            // R.id.goToGroupIcon.
            id = R.id.goToGroupIcon;
            TextView goToGroupIcon = (TextView) ViewBindings.findChildViewById(rootView, R.id.goToGroupIcon);
            if(goToGroupIcon != null)
            {
                id = R.id.goToGroupTxv;
                TextView goToGroupTxv = (TextView) ViewBindings.findChildViewById(rootView, R.id.goToGroupTxv);
                if(goToGroupTxv != null)
                {
                    // The root cast comes after both lookups, so a root of another type fails here
                    // with ClassCastException.
                    return new HeaderHomeGroupFeedBinding((LinearLayout)rootView, goToGroupIcon, goToGroupTxv);
                }
            }
        }
        // Reached only when a lookup returned null; id names that lookup.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static HeaderHomeGroupFeedBinding inflate(@NonNull final LayoutInflater inflater) {
        // No parent: the root keeps no container layout params and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public View getRoot() {
        return this.getRootView();
    }

    @NonNull
    public static HeaderHomeGroupFeedBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
        // The parent only supplies layout params; attaching is done by addView below and needs a
        // non-null parent whenever attachToParent is true.
        final View root = inflater.inflate(R.layout.header_home_group_feed, parent, false);
        if(attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public LinearLayout getRootView() {
        // Same object as getRoot, typed as LinearLayout.
        return this.rootView;
    }

}
