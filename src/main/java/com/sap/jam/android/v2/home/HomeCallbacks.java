/*
 * Routes three home-screen callbacks to HomeActivity static methods, each given the stored
 * activity: link results, drawer item clicks and the confirm dialog's OK.
 */
package com.sap.jam.android.v2.home;

import E3.ResultCallback;

import com.sap.jam.android.common.ui.adapter.OnItemClickListener;
import com.sap.jam.android.common.ui.dialog.ConfirmDialog;
import com.sap.jam.android.home.DrawerItem;

import f2.LinkResult;

public final class HomeCallbacks implements ResultCallback, OnItemClickListener, ConfirmDialog.OkCallback {
  public final HomeActivity activity;

  public HomeCallbacks(HomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleResult(LinkResult result) {
    HomeActivity.onLinkResult(activity, result);
  }

  @Override
  public void onItemClicked(Object item, int position) {
    // The clicked item must be a DrawerItem; any other type throws ClassCastException.
    HomeActivity.onDrawerItemViewed(activity, (DrawerItem) item, position);
  }

  @Override
  public void onOkClicked() {
    HomeActivity$switchFragment$1.finishActivity(activity);
  }
}
