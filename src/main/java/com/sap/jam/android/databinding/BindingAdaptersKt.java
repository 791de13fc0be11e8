/*
 * Sets a view VISIBLE when show is true, else GONE.
 */
package com.sap.jam.android.databinding;

import android.view.View;

public final class BindingAdaptersKt {
    public static final void showHide(View view, boolean show) {
        view.setVisibility(show != false ? View.VISIBLE : View.GONE);
    }
}
