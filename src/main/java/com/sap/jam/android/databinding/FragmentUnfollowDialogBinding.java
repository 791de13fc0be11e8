/*
 * Binds the fragment_unfollow_dialog layout: a LinearLayout root holding a member avatar image and
 * a full-name text view. The inflate overloads create the tree and hand it to bind. bind looks up
 * the two children in a fixed order and either builds the instance or throws a
 * NullPointerException naming the first id it could not find. Callers read the public fields
 * directly once bind has returned.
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

public final class FragmentUnfollowDialogBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView memberAvatar;

    @NonNull
    public final TextView memberFullName;

    private FragmentUnfollowDialogBinding(@NonNull final LinearLayout rootView, @NonNull final ImageView memberAvatar, @NonNull final TextView memberFullName) {
        this.rootView = rootView;
        this.memberAvatar = memberAvatar;
        this.memberFullName = memberFullName;
    }

    @NonNull
    public static FragmentUnfollowDialogBinding bind(@NonNull final View rootView) {
        int id;
        missingId:
        {
            // Lookup order is avatar, then name; if both are absent, only R.id.memberAvatar is
            // reported, because the block is left at the first null.
            id = R.id.memberAvatar;
            ImageView memberAvatar = (ImageView) ViewBindings.findChildViewById(rootView, R.id.memberAvatar);
            if(memberAvatar != null)
            {
                id = R.id.memberFullName;
                TextView memberFullName = (TextView) ViewBindings.findChildViewById(rootView, R.id.memberFullName);
                if(memberFullName != null)
                {
                    // The root cast happens last, so a root that is not a LinearLayout fails with
                    // ClassCastException only after both children were found.
                    return new FragmentUnfollowDialogBinding((LinearLayout)rootView, memberAvatar, memberFullName);
                }
            }
        }
        // Reached only by leaving the labelled block without returning, that is, after a lookup
        // returned null.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FragmentUnfollowDialogBinding inflate(@NonNull final LayoutInflater inflater) {
        // Shortcut with no parent and no attaching; the returned root has no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public View getRoot() {
        return this.getRootView();
    }

    @NonNull
    public static FragmentUnfollowDialogBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Only a non-null parent can be attached to; with attachToParent true and parent null,
        // addView throws before bind runs.
        final View root = inflater.inflate(R.layout.fragment_unfollow_dialog, parent, false);
        if(attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public LinearLayout getRootView() {
        return this.rootView;
    }

}
