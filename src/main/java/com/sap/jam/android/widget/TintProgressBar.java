/*
 * A ProgressBar whose indeterminate drawable is recolored from the tpb_tintColor attribute, or
 * from a fixed color resource when that attribute is absent.
 */
package com.sap.jam.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.sap.jam.android.R;

import androidx.core.content.ContextCompat;

public class TintProgressBar extends ProgressBar {

    public TintProgressBar(final Context context) {
        this(context, null);
    }

    public TintProgressBar(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TintProgressBar(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        // The shorter constructors chain down with null attrs and zero style values, so only the
        // four-argument constructor reads attributes.
        this(context, attrs, defStyleAttr, 0);
    }

    public TintProgressBar(final Context context, final AttributeSet attrs, final int defStyleAttr,
            final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Values come from the XML attributes first, then from defStyleAttr and defStyleRes.
        TypedArray array = context.getTheme()
                .obtainStyledAttributes(attrs, R.styleable.TintProgressBar, defStyleAttr, defStyleRes);
        try {
            // Falls back to the resource color when the attribute is not set.
            setTintColor(array.getColor(R.styleable.TintProgressBar_tpb_tintColor, ContextCompat.getColor(context, R.color.jam_c_22c3ca)));
        } finally {
            array.recycle();
        }
    }

    /**
     * Only the indeterminate drawable is tinted, and it is skipped when it is null; SRC_IN keeps
     * the drawable's shape and alpha but replaces its color.
     */
    public void setTintColor(final int color) {
        Drawable indeterminateDrawable = getIndeterminateDrawable();
        if (indeterminateDrawable != null) {
            indeterminateDrawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }
}
