/*
 * An AppCompatEditText that takes the app's accent color as its background tint in each of its
 * three constructors, whichever one inflation or code uses.
 */
package com.sap.jam.android.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.view.ViewCompat;

import com.sap.jam.android.common.util.GuiUtility;

public class TintEditText extends AppCompatEditText {

    public TintEditText(final Context context) {
        super(context);
        init(context);
    }

    // Applies the accent color as tint.
    private void init(final Context context) {
        // ColorStateList.valueOf yields a single color for all states, so focused, pressed and
        // normal backgrounds share one tint.
        ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(GuiUtility.getAccentColor(context)));
    }

    public TintEditText(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TintEditText(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

}
