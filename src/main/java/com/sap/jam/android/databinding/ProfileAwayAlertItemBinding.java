/*
 * Wraps the profile_away_alert_item layout: a root LinearLayout with a single required TextView.
 * The inflate overloads build the tree and call bind. bind checks the one child directly and
 * throws naming it if absent. Otherwise it builds the binding.
 */
package com.sap.jam.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sap.jam.android.R;

/**
 * View binding for given layout
 */
public final class ProfileAwayAlertItemBinding {
    /**
     * The view given to bind, cast to LinearLayout, so a root of another type fails with
     * ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView profileAwayAlert;

    private ProfileAwayAlertItemBinding(@NonNull LinearLayout rootView,
                                        @NonNull TextView profileAwayAlert) {
        this.rootView = rootView;
        this.profileAwayAlert = profileAwayAlert;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProfileAwayAlertItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProfileAwayAlertItemBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // Attach is always false, so the root is added at most once, by addView below. That call
        // needs parent to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.profile_away_alert_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProfileAwayAlertItemBinding bind(@NonNull View rootView) {
        // With only one required view there is no labeled block. The null check throws straight
        // away, naming this ID.
        int id = R.id.profile_away_alert;
        TextView profileAwayAlert = rootView.findViewById(id);
        if (profileAwayAlert == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Reached only after the lookup succeeds, so profileAwayAlert is never null in a returned
        // binding.
        return new ProfileAwayAlertItemBinding((LinearLayout) rootView, profileAwayAlert);
    }
}
