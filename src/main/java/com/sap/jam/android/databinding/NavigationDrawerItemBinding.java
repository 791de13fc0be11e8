/*
 * Holds typed references into the navigation_drawer_item layout: a root LinearLayout, two
 * TextViews, an ImageView and a plain View. The inflate overloads create the tree and delegate to
 * bind. bind resolves all four children by ID in a fixed order and throws on the first that is
 * missing. A returned binding therefore has every field set.
 */
package com.sap.jam.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sap.jam.android.R;

/**
 * View binding for given layout
 */
public final class NavigationDrawerItemBinding {
    /**
     * The view given to bind, cast to LinearLayout, so a root of another type fails with
     * ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView countIndicator;

    @NonNull
    public final View divider;

    @NonNull
    public final ImageView drawerItemIcon;

    @NonNull
    public final TextView drawerItemTitle;

    private NavigationDrawerItemBinding(@NonNull LinearLayout rootView,
                                        @NonNull TextView countIndicator, @NonNull View divider,
                                        @NonNull ImageView drawerItemIcon,
                                        @NonNull TextView drawerItemTitle) {
        this.rootView = rootView;
        this.countIndicator = countIndicator;
        this.divider = divider;
        this.drawerItemIcon = drawerItemIcon;
        this.drawerItemTitle = drawerItemTitle;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NavigationDrawerItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NavigationDrawerItemBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // Attach is always false, and the branch below decides attachment. That makes a non-null
        // parent a precondition only when attachToParent is true.
        View root = inflater.inflate(R.layout.navigation_drawer_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NavigationDrawerItemBinding bind(@NonNull View rootView) {
        // Each lookup keeps its ID so a missing view can be named in the exception.
        int id;
        // A null lookup breaks out of the labeled block with id set to the failed ID, jumping past
        // the return to the exception. With count_indicator and drawer_item_title both absent,
        // count_indicator is reported because it is checked first.
        missingId:
        {
            id = R.id.count_indicator;
            TextView countIndicator = rootView.findViewById(id);
            if (countIndicator == null) {
                break missingId;
            }

            // divider is typed as a plain View, so any view type with this ID passes. The other
            // lookups also need their declared types, or the assignment fails with
            // ClassCastException.
            id = R.id.divider;
            View divider = rootView.findViewById(id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.drawer_item_icon;
            ImageView drawerItemIcon = rootView.findViewById(id);
            if (drawerItemIcon == null) {
                break missingId;
            }

            id = R.id.drawer_item_title;
            TextView drawerItemTitle = rootView.findViewById(id);
            if (drawerItemTitle == null) {
                break missingId;
            }

            return new NavigationDrawerItemBinding((LinearLayout) rootView, countIndicator, divider,
                    drawerItemIcon, drawerItemTitle);
        }
        // Reached only from a break, so id always names the first missing view in lookup order.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
