package com.sap.jam.android.widget.launcher;

import ioutil.IoUtils;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.RemoteViews;

import com.sap.jam.android.R;
import com.sap.jam.android.common.util.FileUtility;
import com.sap.jam.android.common.util.JamLog;
import com.sap.jam.android.common.util.StringUtility;
import com.sap.jam.android.net.okhttp.FileResponse;
import com.sap.jam.android.net.okhttp.JRequest;
import com.sap.jam.android.net.okhttp.LowLevelNetworkEngine;
import com.sap.jam.android.pref.JamPref;
import com.sap.jam.android.v2.home.HomeActivity;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Widget Provider showing the app icon and a footer text; a click on the icon opens the home screen.
 */

public class LauncherWidgetProvider extends AppWidgetProvider {

  /**
   * Loads app_icon.png from the image cache directory into viewId for every given widget. It
   * neither reads nor stores the memory cache, so a newly saved file is shown.
   */
  private void loadCustomIcon(Context context, RemoteViews views, int viewId, int appWidgetIds[]) {
    File iconFile = new File(FileUtility.getImageCacheDir().getAbsolutePath(), "app_icon.png");
    // Width and height come from the same dimension resource, so the icon is resized to a square.
    Picasso.get().load(iconFile).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
      .resizeDimen(R.dimen.launcher_icon_size, R.dimen.launcher_icon_size).into(views, viewId, appWidgetIds);
  }

  /**
   * Bundled fallback icon, used when no icon URL is stored.
   */
  private void loadDefaultIcon(RemoteViews views, int viewId) {
    views.setImageViewResource(viewId, R.mipmap.ic_launcher);
  }

  /**
   * Loads the custom app icon into the widget.
   */
  public static void updateWidgetIcon(LauncherWidgetProvider launcherWidgetProvider, Context context, RemoteViews views,
    int appWidgetIds[]) {
    launcherWidgetProvider.loadCustomIcon(context, views, R.id.jamwidget_icon, appWidgetIds);
  }

  /**
   * For each widget, builds fresh views whose icon click opens HomeActivity in a new, cleared
   * task. It shows any cached icon at once, then either downloads the configured icon or falls
   * back to the default.
   */
  @Override
  public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
    for (int appWidgetId : appWidgetIds) {

      /**
       * App Intent to pass into the PendingIntent for when the icon is clicked
       */
      Intent intent = new Intent(context, HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

      /**
       * The click intent for the widget icon
       */
      PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);

      // Create the RemoteViews object that defines the layout of our widget
      RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.jam_widget_layout); // the layout
      views.setOnClickPendingIntent(R.id.jamwidget_icon, pendingIntent);

      // Same path that loadCustomIcon reads and the download writes, so a file here comes from an
      // earlier download.
      File iconFile = new File(FileUtility.getImageCacheDir(), "app_icon.png");

      // Check if app_icon.png exists in the image cache directory (a previously saved icon)
      if (iconFile.exists()) {
        // Load Custom Jam Icon
        loadCustomIcon(context, views, R.id.jamwidget_icon, appWidgetIds);
      }

      SharedPreferences sharedPref = JamPref.getSp(context);
      // A null or empty URL means no custom icon: the cached file is deleted and the default icon
      // is shown.
      String iconUrl = sharedPref.getString(context.getString(R.string.android_widget_icon_url), null);

      if (!StringUtility.isEmpty(iconUrl)) {

        JRequest request = new JRequest.Builder()
          .url(iconUrl)
          .build();

        // The download is asynchronous. onSuccess runs after the update at the end of this
        // iteration, and then pushes the same views object again with the new icon.
        LowLevelNetworkEngine.get(request, new FileResponse() {
          @Override
          public void onSuccess(File file) {
            FileInputStream fis = null;
            FileOutputStream fos = null;

            try {
              fis = new FileInputStream(file);
              fos = new FileOutputStream(new File(FileUtility.getImageCacheDir().getAbsolutePath(), "app_icon.png"));
              IoUtils.copy(fis, fos);
              // The downloaded temp file is deleted only after a successful copy. On IOException
              // it stays, and the widget is still refreshed from whatever app_icon.png exists.
              file.delete();
            } catch (IOException e) {
              JamLog.e("LauncherWidgetProvider", e);
            } finally {
              IoUtils.closeQuietly(fis);
              IoUtils.closeQuietly(fos);
            }
            // Reloads the icon for all given widget ids, then pushes the views for this widget id.
            LauncherWidgetProvider.updateWidgetIcon(LauncherWidgetProvider.this, context, views, appWidgetIds);
            appWidgetManager.updateAppWidget(appWidgetId, views);
          }
        });
      } else {
        // No icon URL configured: remove any cached icon and show the default one
        iconFile.delete();
        loadDefaultIcon(views, R.id.jamwidget_icon);
      }

      // When no footer text is stored, the emptyElement string is shown.
      views.setTextViewText(R.id.jamwidget_text, sharedPref.getString(context.getString(R.string.android_widget_footer_text),
        context.getString(R.string.emptyElement)));

      // Instruct the widget manager to update the widget
      appWidgetManager.updateAppWidget(appWidgetId, views);
    }
  }
}
