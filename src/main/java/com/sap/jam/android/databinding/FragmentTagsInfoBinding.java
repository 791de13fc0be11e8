/*
 * Holds typed references to the views of the fragment_tags_info layout: an add-tag text view, a
 * flexbox container, and the root linear layout. Either inflate overload builds the view tree and
 * passes it to bind. bind looks up each required child in turn and calls the private constructor,
 * or throws if a child is absent. bind can also be called on a tree inflated elsewhere, provided
 * its root is a LinearLayout. All fields are final and set once, so an instance always points at
 * the tree it was bound to.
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

import com.google.android.flexbox.FlexboxLayout;
import com.sap.jam.android.R;

public final class FragmentTagsInfoBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView addTag;

    @NonNull
    public final FlexboxLayout flexboxLayout;

    /**
     * Same object as rootView: bind casts the root rather than searching for a child, so this
     * field never needs a lookup of its own.
     */
    @NonNull
    public final LinearLayout tagsInfo;

    private FragmentTagsInfoBinding(@NonNull final LinearLayout rootView, @NonNull final TextView addTag, @NonNull final FlexboxLayout flexboxLayout, @NonNull final LinearLayout tagsInfo) {
        this.rootView = rootView;
        this.addTag = addTag;
        this.flexboxLayout = flexboxLayout;
        this.tagsInfo = tagsInfo;
    }

    @NonNull
    public static FragmentTagsInfoBinding bind(@NonNull final View rootView) {
        int id;
        missingId:
        {
            // id is set before each lookup so that, when control falls out of the labelled block,
            // it names the first view that was not found; e.g. with addTag present and
            // flexboxLayout absent, id is R.id.flexboxLayout when the throw runs.
            id = R.id.addTag;
            TextView addTag = (TextView) ViewBindings.findChildViewById(rootView, R.id.addTag);
            if(addTag != null)
            {
                id = R.id.flexboxLayout;
                FlexboxLayout flexboxLayout = (FlexboxLayout) ViewBindings.findChildViewById(rootView, R.id.flexboxLayout);
                if(flexboxLayout != null)
                {
                    // Reached only after both children were found; a root that is not a
                    // LinearLayout fails here with ClassCastException rather than with the
                    // missing-view message.
                    LinearLayout tagsInfo = (LinearLayout)rootView;
                    return new FragmentTagsInfoBinding((LinearLayout)rootView, addTag, flexboxLayout, tagsInfo);
                }
            }
        }
        // getResourceName yields the full "package:type/entry" name, so the message shows the
        // layout's id name and not the bare integer.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FragmentTagsInfoBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public View getRoot() {
        return this.getRootView();
    }

    @NonNull
    public static FragmentTagsInfoBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
        // attachToRoot is always false here, so parent only supplies layout params; attaching is
        // done by addView below, which needs a non-null parent whenever attachToParent is true.
        final View root = inflater.inflate(R.layout.fragment_tags_info, parent, false);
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
