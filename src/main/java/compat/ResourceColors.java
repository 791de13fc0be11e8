package compat;

import android.content.Context;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

/**
 * Colour resources read through ContextCompat.
 */
public final class ResourceColors {

    private ResourceColors() {
    }

    @ColorInt
    public static int getColor(Context ctx, @ColorRes int colorRes) {
        return ContextCompat.getColor(ctx, colorRes);
    }

    @ColorInt
    public static int resolve(Context ctx, @ColorRes int colorRes) {
        return ContextCompat.getColor(ctx, colorRes);
    }
}
