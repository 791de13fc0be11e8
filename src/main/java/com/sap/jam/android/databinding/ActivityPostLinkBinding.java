/*
 * Binds the one required child of R.layout.activity_post_link, a FrameLayout, to a field through
 * the same inflate-then-bind path. inflate passes the layout root to bind, which looks up the
 * frame, throws if it is absent, and otherwise builds the binding around a LinearLayout root.
 */
package com.sap.jam.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sap.jam.android.R;

public final class ActivityPostLinkBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout postLinkFrame;

    private ActivityPostLinkBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout postLinkFrame) {
        this.rootView = rootView;
        this.postLinkFrame = postLinkFrame;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPostLinkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPostLinkBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_post_link, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPostLinkBinding bind(@NonNull View rootView) {
        // With only one child to find, a plain if takes the place of a labelled-block jump. The id
        // is still kept in a variable so the error path can name it.
        int id = R.id.post_link_frame;
        FrameLayout postLinkFrame = ViewBindings.findChildViewById(rootView, id);
        if (postLinkFrame == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root must be a LinearLayout, or this cast throws ClassCastException even after the
        // frame lookup has succeeded.
        return new ActivityPostLinkBinding((LinearLayout) rootView, postLinkFrame);
    }
}
