/*
 * Binds the group_content_item layout, whose root is a FrameLayout holding a body layout, two text
 * views and a content-type icon. inflate builds the view tree and delegates to bind. bind fetches
 * the four children in a fixed order and builds the instance only if all are present; otherwise it
 * throws, naming the first missing id. getRoot and getRootView both return the same FrameLayout,
 * once as View and once with its concrete type.
 */
package com.sap.jam.android.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sap.jam.android.R;

public final class GroupContentItemBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout body;

    @NonNull
    public final TextView contentInfo;

    @NonNull
    public final TextView contentName;

    @NonNull
    public final ImageView contentTypeIcon;

    /**
     * Arguments must come in the same order as the fields; contentInfo and contentName share a
     * type, so swapping them would still compile but would bind each field to the other view.
     */
    private GroupContentItemBinding(@NonNull final FrameLayout rootView, @NonNull final LinearLayout body, @NonNull final TextView contentInfo, @NonNull final TextView contentName, @NonNull final ImageView contentTypeIcon) {
        this.rootView = rootView;
        this.body = body;
        this.contentInfo = contentInfo;
        this.contentName = contentName;
        this.contentTypeIcon = contentTypeIcon;
    }

    @NonNull
    public static GroupContentItemBinding bind(@NonNull final View rootView) {
        int id;
        missingId:
        {
            // Views are checked in the order body, contentInfo, contentName, contentTypeIcon; e.g.
            // if contentName and contentTypeIcon are both missing, the first two lookups succeed
            // and id is R.id.contentName when the throw runs.
            id = R.id.body;
            LinearLayout body = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.body);
            if(body != null)
            {
                id = R.id.contentInfo;
                TextView contentInfo = (TextView) ViewBindings.findChildViewById(rootView, R.id.contentInfo);
                if(contentInfo != null)
                {
                    id = R.id.contentName;
                    TextView contentName = (TextView) ViewBindings.findChildViewById(rootView, R.id.contentName);
                    if(contentName != null)
                    {
                        id = R.id.contentTypeIcon;
                        ImageView contentTypeIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.contentTypeIcon);
                        if(contentTypeIcon != null)
                        {
                            // A root of any type other than FrameLayout raises ClassCastException
                            // here, after all four lookups have succeeded.
                            return new GroupContentItemBinding((FrameLayout)rootView, body, contentInfo, contentName, contentTypeIcon);
                        }
                    }
                }
            }
        }
        // Only reachable after a failed lookup; a successful bind always returns from inside the
        // block.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static GroupContentItemBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public View getRoot() {
        return this.getRootView();
    }

    @NonNull
    public static GroupContentItemBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
        // The parent, when given, only supplies layout params because attachToRoot is false;
        // attaching, if asked for, is done by addView below and needs a non-null parent.
        final View root = inflater.inflate(R.layout.group_content_item, parent, false);
        if(attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Narrower than getRoot: gives the FrameLayout type so callers can use its own methods without
     * a cast.
     */
    @NonNull
    public FrameLayout getRootView() {
        return this.rootView;
    }

}
