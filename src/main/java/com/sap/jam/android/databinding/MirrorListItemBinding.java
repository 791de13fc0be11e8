/*
 * Turns the mirror_list_item layout into an object that holds typed references to its root
 * LinearLayout and its two TextViews. Both inflate overloads build the view tree and pass its root
 * to bind. bind finds each required child by ID and throws if one is absent, so a finished binding
 * always holds every view.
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
public final class MirrorListItemBinding {
    /**
     * Root of the tree; bind casts the given view to LinearLayout, so a root of any other type
     * fails with ClassCastException before a binding exists.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView lastModifiedTimeTxv;

    @NonNull
    public final TextView mirrorGroup;

    private MirrorListItemBinding(@NonNull LinearLayout rootView,
                                  @NonNull TextView lastModifiedTimeTxv, @NonNull TextView mirrorGroup) {
        this.rootView = rootView;
        this.lastModifiedTimeTxv = lastModifiedTimeTxv;
        this.mirrorGroup = mirrorGroup;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MirrorListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has no container to build layout params for the root, and
        // nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MirrorListItemBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // The parent is passed but attach is always false: the inflater can still build layout
        // params for the parent's type, and attaching is left to the branch below. When
        // attachToParent is true, parent must be non-null, because addView is called on it.
        View root = inflater.inflate(R.layout.mirror_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MirrorListItemBinding bind(@NonNull View rootView) {
        // Each lookup keeps its ID so a missing view can be named in the exception.
        int id;
        // A failed lookup breaks out of this labeled block with id still holding the ID that
        // failed, so control skips the return and reaches the exception. Only when both lookups
        // succeed does the block return a binding.
        missingId:
        {
            id = R.id.last_modified_time_txv;
            TextView lastModifiedTimeTxv = rootView.findViewById(id);
            if (lastModifiedTimeTxv == null) {
                break missingId;
            }

            id = R.id.mirror_group;
            TextView mirrorGroup = rootView.findViewById(id);
            if (mirrorGroup == null) {
                break missingId;
            }

            return new MirrorListItemBinding((LinearLayout) rootView, lastModifiedTimeTxv,
                    mirrorGroup);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
