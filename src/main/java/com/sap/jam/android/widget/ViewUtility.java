package com.sap.jam.android.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

import com.sap.jam.android.common.JamApp;

/**
 * View Utility methods.
 */
public class ViewUtility {

  /**
   * Reads the metrics of the default display through the window service, so the context must be
   * able to provide that service.
   */
  public static DisplayMetrics getDisplayMetrics(Context context) {
    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    DisplayMetrics displayMetrics = new DisplayMetrics();
    wm.getDefaultDisplay().getMetrics(displayMetrics);
    return displayMetrics;
  }

  public static int dpFromDimen(int rid) {
    /*
     * Uses the resources of the application context (JamApp), independent of the context of the activity/fragment from which this
     * method is called.
     */
    Resources resources = JamApp.getAppContext().getResources();
    // Converts pixels back to dp and truncates toward zero. For example, 30px at density 2.0 gives
    // 15, and 31px also gives 15.
    return (int) (resources.getDimension(rid) / resources.getDisplayMetrics().density);
  }

  public static float pxFromDp(int dp) {
    /*
     * Uses the resources of the application context (JamApp), independent of the context of the activity/fragment from which this
     * method is called.
     */
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, JamApp.getAppContext().getResources().getDisplayMetrics());
  }

}
