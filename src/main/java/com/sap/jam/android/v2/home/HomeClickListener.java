/*
 * One click listener class serves several home views, choosing the handler by kind.
 */
package com.sap.jam.android.v2.home;

import android.view.View;

public final class HomeClickListener implements View.OnClickListener {
  public final int kind;
  public final Object target;

  public HomeClickListener(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void onClick(View v) {
    // Kinds 0, 1 and 2 need a HomeActivity target; every other kind, such as 3, treats the target
    // as a DrawerAdapter, so a mismatched pair throws ClassCastException.
    switch (kind) {
      case 0:
        HomeActivity.onFriendsFollowerClick((HomeActivity) target, v);
        return;
      case 1:
        HomeActivity.onDrawerViewClick((HomeActivity) target, v);
        return;
      case 2:
        HomeActivity.onHomeViewClick((HomeActivity) target, v);
        return;
      default:
        DrawerAdapter.onItemViewClick((DrawerAdapter) target, v);
        return;
    }
  }
}
