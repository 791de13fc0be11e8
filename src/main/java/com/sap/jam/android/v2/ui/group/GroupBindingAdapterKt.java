/*
 * Binding helper that paints an ImageButton's background by its pinned state: the accent color
 * from GuiUtility when pinned is true, otherwise the light_grey color resource.
 */
package com.sap.jam.android.v2.ui.group;

import android.widget.ImageButton;

import androidx.core.content.ContextCompat;

import com.sap.jam.android.R;
import com.sap.jam.android.common.util.GuiUtility;

import kotlin.jvm.internal.Intrinsics;

public final class GroupBindingAdapterKt {
    public static final void togglePinnedBackground(ImageButton view, boolean pinned) {
        // A null view throws here, before any color lookup.
        Intrinsics.checkNotNullParameter(view, "view");
        view.setBackgroundColor(pinned ? GuiUtility.getAccentColor(view.getContext()) : ContextCompat.getColor(view.getContext(), R.color.light_grey));
    }
}
