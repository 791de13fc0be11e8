/*
 * Builds and shows toasts that use a custom inflated layout tinted with the banner colors. Each
 * public method fixes a position and a duration, the int overloads first resolve a string
 * resource, and every path runs through createToast, then a gravity setter, then show.
 */
package com.sap.jam.android.common.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.ViewCompat;

import com.sap.jam.android.R;
import com.sap.jam.android.widget.ViewUtility;

public class Toasts {
    /**
     * The layout is inflated with no parent and must contain a TextView with id text; the tint and
     * text color come from GuiUtility for the given context, while the Toast itself is created on
     * the application context.
     */
    private static Toast createToast(Context context, String message, int duration) {
        View v = LayoutInflater.from(context).inflate(R.layout.simple_toast, null);

        // Elevation is 4dp converted to pixels, so the shadow stays the same size across screen
        // densities.
        ViewCompat.setElevation(v, ViewUtility.pxFromDp(4));
        TextView textView = v.findViewById(R.id.text);
        ViewCompat.setBackgroundTintList(textView, ColorStateList.valueOf(GuiUtility.getBannerBgColor(context)));
        textView.setText(message);
        textView.setTextColor(GuiUtility.getBannerTextColor(context));
        Toast t = new Toast(context.getApplicationContext());
        t.setView(v);
        t.setDuration(duration);

        return t;
    }

    /**
     * The three placement helpers differ only in gravity; offsets are pixels measured from the
     * chosen edge.
     */
    private static void showTop(Context context, String message, int duration, int xOffset, int yOffset) {
        Toast toast = createToast(context, message, duration);
        toast.setGravity(Gravity.TOP, xOffset, yOffset);
        toast.show();
    }

    private static void showBottom(Context context, String message, int duration, int xOffset, int yOffset) {
        Toast toast = createToast(context, message, duration);
        toast.setGravity(Gravity.BOTTOM, xOffset, yOffset);
        toast.show();
    }

    private static void showCenter(Context context, String message, int duration, int xOffset, int yOffset) {
        Toast toast = createToast(context, message, duration);
        toast.setGravity(Gravity.CENTER, xOffset, yOffset);
        toast.show();
    }

    /**
     * Top and bottom toasts are pushed the banner_height dimension away from their edge; centered
     * ones get no offset.
     */
    public static void showTopShort(Context c, String txt) {
        showTop(c, txt, Toast.LENGTH_SHORT, 0, c.getResources().getDimensionPixelSize(R.dimen.banner_height));
    }

    public static void showBottomShort(Context c, String txt) {
        showBottom(c, txt, Toast.LENGTH_SHORT, 0, c.getResources().getDimensionPixelSize(R.dimen.banner_height));
    }

    public static void showCenterShort(Context c, String txt) {
        showCenter(c, txt, Toast.LENGTH_SHORT, 0, 0);
    }

    public static void showTopLong(Context c, String txt) {
        showTop(c, txt, Toast.LENGTH_LONG, 0, c.getResources().getDimensionPixelSize(R.dimen.banner_height));
    }

    public static void showBottomLong(Context c, String txt) {
        showBottom(c, txt, Toast.LENGTH_LONG, 0, c.getResources().getDimensionPixelSize(R.dimen.banner_height));
    }

    public static void showCenterLong(Context c, String txt) {
        showCenter(c, txt, Toast.LENGTH_LONG, 0, 0);
    }

    /**
     * Resource id overloads look up the string with the given context and delegate to the text
     * versions, so both keep the same placement and duration.
     */
    public static void showTopShort(Context c, int strResId) {
        showTopShort(c, c.getString(strResId));
    }

    public static void showBottomShort(Context c, int strResId) {
        showBottomShort(c, c.getString(strResId));
    }

    public static void showCenterShort(Context c, int strResId) {
        showCenterShort(c, c.getString(strResId));
    }

    public static void showTopLong(Context c, int strResId) {
        showTopLong(c, c.getString(strResId));
    }

    public static void showBottomLong(Context c, int strResId) {
        showBottomLong(c, c.getString(strResId));
    }

    public static void showCenterLong(Context c, int strResId) {
        showCenterLong(c, c.getString(strResId));
    }
}
