/*
 * Draws and measures text in a given Typeface, applying it the same way in both passes so measured
 * widths match what is drawn. When the text already asked for bold or italic that the new face
 * lacks, that style is synthesized on the paint.
 */
package com.sap.jam.android.compat;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

import org.jetbrains.annotations.NotNull;

public final class FontTypefaceSpan extends TypefaceSpan {

    private final Typeface fontTypeface;

    public FontTypefaceSpan(String family, Typeface type) {
        super(family);
        this.fontTypeface = type;
    }

    public FontTypefaceSpan(Typeface type) {
        this("", type);
    }

    private final void applyFontTypeFace(@NotNull Paint paint, @NotNull Typeface type) {
        int oldStyle;
        Typeface old = paint.getTypeface();
        if (old == null) {
            oldStyle = 0;
        } else {
            oldStyle = old.getStyle();
        }
        // Style bits the current paint wants but the new face lacks; e.g. old BOLD_ITALIC (3) and
        // new BOLD (1) give 3 & ~1 = 2, so only italic is faked by skewing.
        int fakeStyle = oldStyle & ~type.getStyle();

        if ((fakeStyle & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }

        if ((fakeStyle & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }

        paint.setTypeface(type);
    }

    @Override
    public void updateDrawState(@NotNull TextPaint ds) {
        applyFontTypeFace(ds, this.fontTypeface);
    }

    @Override
    public void updateMeasureState(@NotNull TextPaint paint) {
        applyFontTypeFace(paint, this.fontTypeface);
    }
}
