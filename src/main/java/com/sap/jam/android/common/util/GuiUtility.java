/*
 * Static helpers for the UI layer: they read branding colors from shared preferences and derive
 * faded or darkened variants, format timestamps as relative or short dates, load member and group
 * photos through Picasso, style buttons and dialog buttons, and launch file-choose, photo and
 * video intents. The four branding color getters each go through getColorFromPref, which falls
 * back to a color resource when nothing is stored, and then through getColor for alpha scaling.
 * The profile photo fetchers turn a dp size into pixels, build a URL with PhotoApiFactory and end
 * in loadRoundImage or loadImage. The choose and capture helpers start activities for result with
 * BaseActivity request codes and set LifecycleWatcher's third-party flag, so the calling activity
 * must handle those codes in onActivityResult.
 */
package com.sap.jam.android.common.util;

import androidx.core.content.ContextCompat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.sap.jam.android.R;
import com.sap.jam.android.common.JamApp;
import com.sap.jam.android.common.helper.LifecycleWatcher;
import com.sap.jam.android.common.ui.activity.BaseActivity;
import com.sap.jam.android.common.ui.dialog.DialogShowListener;
import com.sap.jam.android.graphics.CircularTransformation;
import com.sap.jam.android.graphics.PhotoApiFactory;
import com.sap.jam.android.pref.JamPref;
import com.sap.jam.android.widget.ViewUtility;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class GuiUtility {

    /**
     * Hook for a dialog's show callback; coloring happens here rather than when the dialog is
     * built because AlertDialog creates its buttons only when it is shown.
     */
    public static void onDialogShow(Context ctx, AlertDialog dialog, DialogInterface dialogInterface) {
        colorDialogButtons(ctx, dialog, dialogInterface);
    }

    /**
     * Gives a relative string for times under 24 hours old and a calendar date otherwise. A time
     * in the future gives a negative diff, which lands in the first branch. Example: 90 minutes
     * ago is 5,400,000 ms, past the one-hour cut, so toHours gives 1 and time_hours is used.
     */
    @Nullable
    public static String abbreviatedDate(@NonNull Context ctx, long time) {

        long diff = System.currentTimeMillis() - time;
        if (diff < TimeUnit.MINUTES.toMillis(1)) {
            return ctx.getString(R.string.time_last_minute);
        } else if (diff < TimeUnit.HOURS.toMillis(1)) {
            // toMinutes truncates, so 119 seconds ago gives 1.
            long minutes = TimeUnit.MILLISECONDS.toMinutes(diff);
            return ctx.getString(R.string.time_minutes, minutes);
        } else if (diff < TimeUnit.HOURS.toMillis(24)) {
            long hours = TimeUnit.MILLISECONDS.toHours(diff);
            return ctx.getString(R.string.time_hours, hours);
        }

        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(System.currentTimeMillis());
        // Only the calendar year is compared, so a date a few days back in the previous year is
        // still shown with its year.
        int year = today.get(Calendar.YEAR);

        // create the display date
        Calendar displayCalendar = Calendar.getInstance();
        displayCalendar.setTimeInMillis(time);

        // if the display date is in the same year than display date without year, else display date with year
        String formatString = (year == displayCalendar.get(Calendar.YEAR)) ?
                ctx.getString(R.string.date_format_same_year) : ctx.getString(R.string.date_format_other_year);
        // DateFormat.format applies the resource pattern in the device's default time zone.
        return android.text.format.DateFormat.format(formatString, new Date(time)).toString();
    }

    /**
     * Coloring is deferred to a DialogShowListener, so this must run before the dialog is shown;
     * setOnShowListener replaces any show listener set earlier. The same dialog is returned for
     * chaining.
     */
    @NonNull
    public static AlertDialog applyDialogCustomColors(final Context ctx,
            AlertDialog dialog) {
        dialog.setOnShowListener(new DialogShowListener(
                ctx, dialog, 1));
        return dialog;
    }

    /**
     * The result arrives in onActivityResult with request code REQUEST_WEBVIEW_CHOOSE_EXISTING_MEDIA,
     * so the handler must check that same code.
     */
    public static void chooseExisting(@NonNull Activity activity, @NonNull String mimeType) {
        // The intent is resolved before launching, so when no app handles the MIME type a toast is
        // shown instead of an ActivityNotFoundException being thrown.
        Intent chooseExisting = ContentChooseUtility.getChooseSingleTypeFileIntent(mimeType);

        // Start an activity only if there's exists an app for it.
        if (chooseExisting.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(chooseExisting, BaseActivity.REQUEST_WEBVIEW_CHOOSE_EXISTING_MEDIA);

            // Set the launched 3rd party app flag to true since will try to choose other singe file
            LifecycleWatcher.setLaunchedThirdPartyApp(true);
        } else {
            Toasts.showBottomShort(activity, R.string.toast_no_third_party_app_available);
        }
    }

    /**
     * Drops the alpha byte and prints the 24-bit RGB as six uppercase hex digits, e.g. 0x800097A7
     * becomes "#0097A7".
     */
    public static String colorToString(@NonNull Context ctx, @ColorRes int resId) {
        @ColorInt int color = ContextCompat.getColor(ctx, resId);
        return String.format("#%06X", (0xFFFFFF & color));
    }

    // convert dp unit of measure to pixels depending on screen density.
    public static int dpToPx(Context ctx, int dp) {
        // applyDimension multiplies by the display density and the int cast truncates: 41 dp at
        // density 1.5 is 61.5 and becomes 61.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, ctx.getResources().getDisplayMetrics());
    }

    public static void fetchGroupPhoto(@NonNull Context ctx,
            @NonNull ImageView imageView,
            @NonNull String groupId) {

        // Group photos default to 96 by 96 dp; the pixel size is worked out in the five-argument
        // overload.
        final int w = 96;
        final int h = 96;

        fetchGroupPhoto(ctx, imageView, groupId, w, h);
    }

    public static void fetchProfilePhoto(Context ctx, ImageView imageView, String memberId) {
        // Defaults to a circular 40 dp photo with caching on.
        fetchProfilePhoto(ctx, imageView, memberId, true);
    }

    public static void forceFetchProfilePhoto(Context ctx, ImageView imageView, String memberId, int widthDp, int heightDp) {
        // The false argument reaches loadImage as useCache, so Picasso skips the memory cache and
        // the HTTP cache and downloads the photo again.
        fetchProfilePhoto(ctx, imageView, memberId, widthDp, heightDp, false);
    }

    public static int getAccentColor(@NonNull Context ctx) {
        return getAccentColor(ctx, 1F);
    }

    public static int getBannerBgColor(@NonNull Context ctx) {
        return getBannerBgColor(ctx, 1F);
    }

    public static int getBannerTextColor(@NonNull Context ctx) {
        return getBannerTextColor(ctx, 1F);
    }

    public static int getColor(int color, float alpha) {
        int originalAlpha = Color.alpha(color);
        // Scales the existing alpha rather than replacing it: alpha 255 with factor 0.5 gives
        // round(127.5) = 128, while a fully transparent color stays 0. RGB channels are kept
        // unchanged.
        return Color.argb(Math.round(originalAlpha * alpha),
                Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * A stored value that StringUtility.isEmpty rejects, including a missing key read as null,
     * falls back to the color resource. Any other string goes to Color.parseColor, which throws
     * IllegalArgumentException for formats it does not know.
     */
    private static int getColorFromPref(Context ctx, int keyResId, int defValResId) {
        SharedPreferences sp = JamPref.getSp(ctx);
        String argb = sp.getString(ctx.getString(keyResId), null);

        return !StringUtility.isEmpty(argb) ? Color.parseColor(argb) : ContextCompat.getColor(ctx, defValResId);
    }

    public static int getDarkenColor(int color, @FloatRange(from = 0, to = 1) float value) {
        final float[] hsvColor = new float[3];
        Color.colorToHSV(color, hsvColor);
        // Only the HSV value (brightness) is scaled, hue and saturation stay; factor 0.8 turns V
        // 0.5 into 0.4. HSVToColor returns an opaque color, so any input alpha is lost.
        hsvColor[2] *= value;
        return Color.HSVToColor(hsvColor);
    }

    public static int getLinkColor(@NonNull Context ctx) {
        return getLinkColor(ctx, 1F);
    }

    /*
     * @param timeString - date string (of the form Date(timestamp)
     * Ex: "/Date(1409772120000)/", "\/Date(1433134313857)\/"
     * Returns the timestamp as a long
     */
    public static long getODataTime(String timeString) {
        // Null gives -1. Without a '(' followed by a ')' the whole string is parsed, so
        // "1409772120000" works as is, while "/Date(1409772120000)/" yields the digits between '('
        // and the first ')' after it. Other non-numeric text makes Long.parseLong throw
        // NumberFormatException.
        if (timeString == null) {
            return -1;
        }

        int start = timeString.indexOf('(');
        if (start != -1) {
            int end = timeString.indexOf(')', start);

            if (end != -1) {
                timeString = timeString.substring(start + 1, end);
            }
        }

        return Long.parseLong(timeString);
    }

    public static int getStatusBarColor(@NonNull Context ctx) {
        // The status bar uses the banner background at 80% of its HSV value, always fully opaque.
        return getDarkenColor(getBannerBgColor(ctx), 0.8f);
    }

    public static boolean hasCustomColor(@NonNull Context ctx) {
        SharedPreferences sp = JamPref.getSp(ctx);
        // Reads the branding-enabled flag, false when never stored. The color getters do not
        // consult it; they read their own keys directly.
        return sp.getBoolean(ctx.getString(R.string.pref_company_branding_enable_key), false);
    }

    public static void invalidateProfilePhoto(@NonNull Context ctx, @NonNull String memberId) {
        // Uses the same 40 dp size as fetchProfilePhoto's default, so memberPhotoApi gets the same
        // arguments as that call.
        invalidateProfilePhoto(ctx, memberId, 40, 40);
    }

    private static void colorDialogButtons(Context ctx, AlertDialog dialog, DialogInterface dialogInterface) {
        // All three buttons get the branding link color.
        @ColorInt int linkColor = getLinkColor(ctx);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(linkColor);
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(linkColor);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(linkColor);
    }

    public static void loadImage(@NonNull Context ctx,
            @NonNull String url,
            @NonNull ImageView view,
            @Nullable Transformation callback,
            @NonNull Drawable placeholder,
            boolean useCache) {
        // The placeholder doubles as the error image, so a failed load keeps showing it.
        RequestCreator request = Picasso.get().load(url)
                .placeholder(placeholder)
                .error(placeholder);

        // A transformation keeps Picasso's default fade-in; without one, noFade makes the image
        // appear at once.
        if (null != callback) {
            request.transform(callback);
        }
        else {
            request.noFade();
        }

        if (!useCache) {
            // With caching off, the memory cache is not read and the HTTP cache is bypassed, so
            // the image is fetched again from the network.
            request.memoryPolicy(MemoryPolicy.NO_CACHE)
                .networkPolicy(NetworkPolicy.NO_CACHE);
        }

        request.into(view);
    }

    public static void loadRoundImage(@NonNull Context ctx,
            @NonNull String url,
            @NonNull ImageView view,
            @DrawableRes int placeholder,
            boolean useCache) {
        Resources res = view.getResources();
        Bitmap bitmap = BitmapFactory.decodeResource(res, placeholder);
        RoundedBitmapDrawable dr = RoundedBitmapDrawableFactory.create(res, bitmap);
        // The placeholder resource is decoded to a bitmap and given a corner radius of half its
        // larger side, so a 120 by 120 bitmap gets radius 60 and shows as a circle; the loaded
        // image goes through CircularTransformation.
        dr.setCornerRadius(Math.max(bitmap.getWidth(), bitmap.getHeight()) / 2.0f);
        dr.setAntiAlias(true);
        loadImage(ctx, url, view, new CircularTransformation(), dr, useCache);
    }

    public static Drawable setTint(@NonNull Drawable d, @ColorInt int tintColor) {
        // Callers must use the returned drawable: the tint is set on the wrapper from
        // DrawableCompat.wrap, which may be a different object from d.
        Drawable wrappedDrawable = DrawableCompat.wrap(d);
        DrawableCompat.setTint(wrappedDrawable, tintColor);
        return wrappedDrawable;
    }

    @NonNull
    public static String shortDate(@NonNull Context ctx, long date) {
        // The pattern comes from a string resource, so field order follows the app's localized
        // format.
        String shortDate = ctx.getString(R.string.short_date);
        return  android.text.format.DateFormat.format(shortDate, new Date(date)).toString();
    }

    @NonNull
    public static String shortDateWithTime(@NonNull Context ctx, long date) {
        String shortDate = ctx.getString(R.string.short_date_with_time);
        return  android.text.format.DateFormat.format(shortDate, new Date(date)).toString();
    }

    /**
     * Returns the Uri the camera will write to, or null when no camera app exists or the image
     * file can't be created. The caller keeps it to read the photo after request code
     * REQUEST_WEBVIEW_TAKE_NEW_PHOTO returns.
     */
    public static Uri takeNewPhoto(final @NonNull BaseActivity activity) {

        final Intent takePhoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri fileUri = null;
        // Package lookup and URI grants go through the application context rather than the
        // activity.
        final Context appCtx = JamApp.getAppContext();
        // Ensure that there's a camera activity to handle the intent
        if (takePhoto.resolveActivity(appCtx.getPackageManager()) != null) {
            // create the File where the photo should go
            File photoFile;
            try {
                photoFile = FileUtility.createImageFile();
            } catch (IOException ex) {
                // A failed file creation returns null with no toast, unlike the missing-camera
                // branch.
                return null;
            }

            // If createImageFile returns null, fileUri stays null and no camera is launched.
            if (photoFile != null) {
                fileUri = FileUtility.getUriForFile(photoFile);
                @SuppressLint("QueryPermissionsNeeded")
                List<ResolveInfo> packageNames = appCtx.getPackageManager()
                        .queryIntentActivities(takePhoto, PackageManager.MATCH_DEFAULT_ONLY);
                for (ResolveInfo packageName: packageNames) {
                    String activityName = packageName.activityInfo.packageName;
                    // Every package able to handle ACTION_IMAGE_CAPTURE gets read and write access
                    // to the URI, since the camera app writes the photo through it;
                    // packageName.activityInfo.packageName is a package name, which
                    // grantUriPermission expects.
                    appCtx.grantUriPermission(activityName, fileUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                // only after grant permission to the camera app, then attached the newly created file uri to the intent
                takePhoto.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);

                // Start the camera activity after a short delay
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs 500 ms later on the Looper of the calling thread, so that thread
                        // needs one or new Handler() throws; by then takeNewPhoto has already
                        // returned fileUri.
                        activity.startActivityForResult(takePhoto, BaseActivity.REQUEST_WEBVIEW_TAKE_NEW_PHOTO);

                        // Set the launched 3rd party app flag to true since will try to take photo.
                        LifecycleWatcher.setLaunchedThirdPartyApp(true);
                    }
                }, 500L);
            }
        } else {
            Toasts.showBottomShort(activity, R.string.message_sorry_no_app_take_picture);
        }

        // Returned before the camera starts; null when no camera app exists or no image file could
        // be made.
        return fileUri;
    }

    public static void takeNewVideo(final @NonNull BaseActivity activity) {
        // Create the intent for taking a video and querying Android for available app
        final Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // The video is stored by the camera app itself, since no EXTRA_OUTPUT is set. The result
        // comes back with request code REQUEST_WEBVIEW_TAKE_NEW_VIDEO.
        if (takeVideoIntent.resolveActivity(activity.getPackageManager()) != null) {
            // Start an activity only if there exists an app for it
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Delayed 500 ms like takeNewPhoto; the third-party flag is set only once the
                    // launch actually runs.
                    activity.startActivityForResult(takeVideoIntent, BaseActivity.REQUEST_WEBVIEW_TAKE_NEW_VIDEO);

                    // Set the launched 3rd party app flag to true since will try to take video
                    LifecycleWatcher.setLaunchedThirdPartyApp(true);
                }
            }, 500L);
        } else {
            Toasts.showBottomShort(activity, R.string.message_sorry_no_app_take_video);
        }
    }

    @Nullable
    public static String timeFormat(@NonNull Context ctx, @Nullable String timeString) {
        // Null in, null out; other input goes through getODataTime, so a non-numeric string throws
        // NumberFormatException.
        if (null == timeString) return null;
        long time = getODataTime(timeString);
        Date date = new Date(time);
        // Wrapping in Date and calling getTime returns the same milliseconds.
        return abbreviatedDate(ctx, date.getTime());
    }

    public static void toggleColorStyle(Context ctx, Button button, int cornerRadius) {
        // Builds a two-state background from the link color, with the pressed state darkened to
        // 95% HSV value; cornerRadius passes through ViewUtility.pxFromDp before use.
        final @ColorInt int linkColor = GuiUtility.getLinkColor(ctx);
        final float cornerRadiusPx = ViewUtility.pxFromDp(cornerRadius);

        // build button pressed style background drawable
        @SuppressLint("InlinedApi")
        final @ColorInt int pressedColor = GuiUtility.getDarkenColor(linkColor, 0.95f);
        final GradientDrawable pressedBg = new GradientDrawable();
        pressedBg.setShape(GradientDrawable.RECTANGLE);
        // The eight entries are x and y radii for the four corners, all equal here.
        pressedBg.setCornerRadii(new float[]{
                cornerRadiusPx, cornerRadiusPx,
                cornerRadiusPx, cornerRadiusPx,
                cornerRadiusPx, cornerRadiusPx,
                cornerRadiusPx, cornerRadiusPx });
        pressedBg.setColor(pressedColor);

        final StateListDrawable bgDrawable = new StateListDrawable();
        // Order matters: StateListDrawable uses the first matching state, and the empty state
        // added below matches every state, so pressed must be added first.
        bgDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedBg);

        // build button normal style background drawable
        @SuppressLint("InlinedApi")
        final GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadii(new float[]{
                cornerRadiusPx, cornerRadiusPx,
                cornerRadiusPx, cornerRadiusPx,
                cornerRadiusPx, cornerRadiusPx,
                cornerRadiusPx, cornerRadiusPx });
        drawable.setColor(linkColor);

        bgDrawable.addState(new int[]{}, drawable);

        button.setBackground(bgDrawable);
        // Text is white in both states.
        button.setTextColor(ContextCompat.getColor(ctx, R.color.jam_text_color_white));
    }

    public static void toggleGreyStyle(Context ctx, Button button, boolean big) {
        // big picks the large grey background; either way the text is dark grey.
        final int resId = big ?
                R.drawable.jam_button_accent_large_grey_bg : R.drawable.jam_button_accent_grey_bg;
        button.setBackgroundResource(resId);
        button.setTextColor(ContextCompat.getColor(ctx, R.color.jam_text_color_grey_dark_opaque));
    }

    public static void fetchGroupPhoto(Context ctx, ImageView view, String groupId, int widthDp, int heightDp) {
        // Sizes become pixels before the URL is built, e.g. 96 dp at density 2.0 gives 192 px.
        // Unlike the profile loaders, this always uses caches and Picasso's default fade.
        String photoUrl = PhotoApiFactory.groupPhotoApi(groupId, dpToPx(ctx, widthDp), dpToPx(ctx, heightDp));

        RequestCreator request = Picasso.get().load(photoUrl)
                .placeholder(R.drawable.jam_image_placeholder)
                .error(R.drawable.jam_image_placeholder);
        request.into(view);
    }

    public static void fetchProfilePhoto(Context ctx, ImageView view, String memberId, boolean circular) {
        final int w = 40;
        final int h = 40;

        fetchProfilePhoto(ctx, view, memberId, w, h, true, circular);
    }

    @ColorInt
    public static int getAccentColor(@NonNull Context ctx, float alpha) {
        // Each branding getter pairs a preference key with a fallback color resource and then
        // scales alpha; a factor of 1 keeps the stored alpha.
        final int colorFromPrefStorage = getColorFromPref(ctx, R.string.pref_company_branding_accent_color_key, R.color.deep_orange_600);
        return getColor(colorFromPrefStorage, alpha);
    }

    @ColorInt
    public static int getBannerBgColor(@NonNull Context ctx, float alpha) {
        final int colorFromPrefStorage = getColorFromPref(ctx, R.string.pref_company_branding_navbar_bgcolor_key, R.color.blue_grey_700);
        return getColor(colorFromPrefStorage, alpha);
    }

    @ColorInt
    public static int getBannerTextColor(@NonNull Context ctx, float alpha) {
        final int colorFromPrefStorage = getColorFromPref(ctx, R.string.pref_company_branding_navbar_text_color_key, R.color.white);
        return getColor(colorFromPrefStorage, alpha);
    }

    @ColorInt
    public static int getLinkColor(@NonNull Context ctx, float alpha) {
        final int colorFromPrefStorage = getColorFromPref(ctx, R.string.pref_company_branding_link_color_key, R.color.cyan_600);
        return getColor(colorFromPrefStorage, alpha);
    }

    public static void invalidateProfilePhoto(@NonNull Context ctx, @NonNull String memberId, int widthDp, int heightDp) {
        String photoPath = PhotoApiFactory.memberPhotoApi(memberId, dpToPx(ctx, widthDp), dpToPx(ctx, heightDp));
        // Picasso.invalidate drops only the memory-cache entry for this exact URL, so the dp size
        // must be the one used when the photo was fetched.
        Picasso.get().invalidate(photoPath);
    }

    public static void fetchProfilePhoto(Context ctx, ImageView view, String memberId, int widthDp, int heightDp,
                                         boolean setPlaceHolder) {
        // The omitted last argument defaults to circular.
        fetchProfilePhoto(ctx, view, memberId, widthDp, heightDp, setPlaceHolder, true);
    }

    public static void fetchProfilePhoto(Context ctx, ImageView view, String memberId, int widthDp, int heightDp,
                                         boolean setPlaceHolder, boolean circularImage) {
        String photoUrl = PhotoApiFactory.memberPhotoApi(memberId, dpToPx(ctx, widthDp), dpToPx(ctx, heightDp));

        // Both branches use jam_circular_person as placeholder regardless of setPlaceHolder; that
        // flag is passed on as useCache.
        if (circularImage) {
            loadRoundImage(ctx, photoUrl, view, R.drawable.jam_circular_person, setPlaceHolder);
        }
        else {
            // No transformation is passed, so the image loads without fade.
            loadImage(ctx, photoUrl, view, null, R.drawable.jam_circular_person, setPlaceHolder);
        }
    }

    public static void loadImage(@NonNull Context ctx, @NonNull String url, @NonNull ImageView view, @Nullable Transformation callback,
                                 @DrawableRes int placeholder, boolean useCache) {
        // Same steps as the Drawable overload, with the placeholder given as a resource id.
        RequestCreator request = Picasso.get().load(url)
                .placeholder(placeholder)
                .error(placeholder);

        if (null != callback) {
            request.transform(callback);
        }
        else {
            request.noFade();
        }

        if (!useCache) {
            request.memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE);
        }

        request.into(view);
    }

    public static void loadImage(@NonNull Context ctx, @NonNull Uri uri, @NonNull ImageView view, @DrawableRes int placeholder, boolean useCache) {
        // URI loads always skip the fade and take no transformation; purgeable is set as well.
        RequestCreator request = Picasso.get().load(uri)
                .placeholder(placeholder)
                .error(placeholder)
                .noFade()
                .purgeable();

        if (!useCache) {
            request.memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE);
        }

        request.into(view);
    }
}
