/*
 * Binds the profile_landing_item layout: a root LinearLayout with two ImageViews and a title
 * TextView. The inflate overloads turn the layout into views and call bind. bind finds the
 * children in order (arrow, icon, title) and builds the binding only when all exist. Otherwise it
 * throws naming the first missing ID.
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
public final class ProfileLandingItemBinding {
    /**
     * The view given to bind, cast to LinearLayout, so a root of another type fails with
     * ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView profileDetailItemArrow;

    @NonNull
    public final ImageView profileItemIcon;

    @NonNull
    public final TextView profileItemTitle;

    /**
     * Both ImageViews share a type, so their argument order must match the field order. Otherwise
     * the arrow and the icon would be swapped without a compile error.
     */
    private ProfileLandingItemBinding(@NonNull LinearLayout rootView,
                                      @NonNull ImageView profileDetailItemArrow,
                                      @NonNull ImageView profileItemIcon,
                                      @NonNull TextView profileItemTitle) {
        this.rootView = rootView;
        this.profileDetailItemArrow = profileDetailItemArrow;
        this.profileItemIcon = profileItemIcon;
        this.profileItemTitle = profileItemTitle;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProfileLandingItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProfileLandingItemBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // Attach is always false, and addView below does any attaching. parent must therefore be
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.profile_landing_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProfileLandingItemBinding bind(@NonNull View rootView) {
        // Each lookup keeps its ID so a missing view can be named in the exception.
        int id;
        // Example: if profile_item_icon and profile_item_title are both absent, the arrow passes
        // and the icon fails. id stays profile_item_icon, and that name goes into the exception.
        missingId:
        {
            id = R.id.profile_detail_item_arrow;
            ImageView profileDetailItemArrow = rootView.findViewById(id);
            if (profileDetailItemArrow == null) {
                break missingId;
            }

            id = R.id.profile_item_icon;
            ImageView profileItemIcon = rootView.findViewById(id);
            if (profileItemIcon == null) {
                break missingId;
            }

            id = R.id.profile_item_title;
            TextView profileItemTitle = rootView.findViewById(id);
            if (profileItemTitle == null) {
                break missingId;
            }

            // Reached only when all three lookups succeed, so none of the fields is null.
            return new ProfileLandingItemBinding((LinearLayout) rootView, profileDetailItemArrow,
                    profileItemIcon, profileItemTitle);
        }
        // Only a break reaches here, so id always names the first missing view in lookup order.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
