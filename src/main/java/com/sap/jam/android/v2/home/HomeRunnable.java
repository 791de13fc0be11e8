/*
 * Runs one of seven HomeActivity actions on the stored activity, picked by kind, so one class
 * serves many posted tasks.
 */
package com.sap.jam.android.v2.home;

public final class HomeRunnable implements Runnable {
  public final int kind;
  public final HomeActivity activity;

  public HomeRunnable(HomeActivity activity, int kind) {
    this.kind = kind;
    this.activity = activity;
  }

  @Override
  public final void run() {
    // Kinds 0 to 5 map to the two hop-on steps, restart, home refresh, drawer update and content
    // reload; any other value, such as 6 or -1, runs the after-permission init.
    switch (kind) {
      case 0:
        HomeActivity$hopOn$3.hopOn(activity);
        return;
      case 1:
        HomeActivity$hopOn$4.hopOn(activity);
        return;
      case 2:
        HomeActivity.restartActivity(activity);
        return;
      case 3:
        HomeActivity.refreshHome(activity);
        return;
      case 4:
        HomeActivity.updateDrawer(activity);
        return;
      case 5:
        HomeActivity.reloadContent(activity);
        return;
      default:
        HomeActivity$initAfterPermissionGranted$3$1.initAfterPermissionGranted(activity);
        return;
    }
  }
}
