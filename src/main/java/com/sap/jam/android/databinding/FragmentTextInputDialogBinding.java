/*
 * Binds the fragment_text_input_dialog layout, a LinearLayout root holding one required
 * TintEditText input field. inflate creates the tree and delegates to bind, which finds the field
 * or throws with the name of the missing id.
 */
package com.sap.jam.android.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sap.jam.android.R;
import com.sap.jam.android.widget.TintEditText;

public final class FragmentTextInputDialogBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TintEditText dialogInputText;

    private FragmentTextInputDialogBinding(@NonNull final LinearLayout rootView, @NonNull final TintEditText dialogInputText) {
        this.rootView = rootView;
        this.dialogInputText = dialogInputText;
    }

    @NonNull
    public static FragmentTextInputDialogBinding bind(@NonNull final View rootView) {
        // With only one child to find, a single null check takes the place of the labelled block
        // used for layouts with several required views.
        final TintEditText dialogInputText = (TintEditText) ViewBindings.findChildViewById(rootView, R.id.dialogInputText);
        if(dialogInputText == null)
        {
            final String missingId = rootView.getResources().getResourceName(R.id.dialogInputText);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root is cast only after the field lookup succeeds, so a wrong root type shows up as
        // ClassCastException and not as a missing-view error.
        return new FragmentTextInputDialogBinding((LinearLayout)rootView, dialogInputText);
    }

    @NonNull
    public static FragmentTextInputDialogBinding inflate(@NonNull final LayoutInflater inflater) {
        // No parent is given, so the root gets no layout params from a container and stays
        // detached until the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public View getRoot() {
        return this.getRootView();
    }

    @NonNull
    public static FragmentTextInputDialogBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Inflating without attaching and then calling addView lets bind run on the layout's own
        // root; attachToParent set to true with a null parent throws at addView.
        final View root = inflater.inflate(R.layout.fragment_text_input_dialog, parent, false);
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
