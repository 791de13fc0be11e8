/*
 * Binds the group_navigation_header_item layout, whose root is itself a single TextView. bind does
 * no child lookups. It checks for null and casts the root. The instance holds that one view in
 * both rootView and groupNavigationHeaderTxv.
 */
package com.sap.jam.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sap.jam.android.R;

public final class GroupNavigationHeaderItemBinding {

    @NonNull
    private final TextView rootView;

    /**
     * Same object as rootView; the layout has no children to look up.
     */
    @NonNull
    public final TextView groupNavigationHeaderTxv;

    private GroupNavigationHeaderItemBinding(@NonNull final TextView rootView, @NonNull final TextView groupNavigationHeaderTxv) {
        this.rootView = rootView;
        this.groupNavigationHeaderTxv = groupNavigationHeaderTxv;
    }

    @NonNull
    public static GroupNavigationHeaderItemBinding bind(@NonNull final View rootView) {
        // The only required view is the root, so a null root is the only missing-view case and
        // throws with the message "rootView" rather than a resource name.
        if(rootView == null)
        {
            throw new NullPointerException("rootView");
        }

        // A root that is not a TextView fails here with ClassCastException.
        TextView groupNavigationHeaderTxv = (TextView)rootView;
        return new GroupNavigationHeaderItemBinding((TextView)rootView, groupNavigationHeaderTxv);
    }

    @NonNull
    public static GroupNavigationHeaderItemBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public View getRoot() {
        return this.getRootView();
    }

    @NonNull
    public static GroupNavigationHeaderItemBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
        // attachToRoot false returns the TextView itself, which bind needs; attaching is done by
        // addView and requires a non-null parent.
        final View root = inflater.inflate(R.layout.group_navigation_header_item, parent, false);
        if(attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns the TextView type, so callers can set text on the root without a cast.
     */
    @NonNull
    public TextView getRootView() {
        return this.rootView;
    }

}
