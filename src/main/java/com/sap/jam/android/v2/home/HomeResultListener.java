/*
 * Bridges a Consumer and a success listener to HomeActivity dispatch methods, passing the stored
 * callback along with each value.
 */
package com.sap.jam.android.v2.home;

import K2.Consumer;

import com.google.android.gms.tasks.OnSuccessListener;

import q3.Function1;

public final class HomeResultListener implements Consumer, OnSuccessListener {
  public final int kind;
  public final Function1 callback;

  public HomeResultListener(int kind, Function1 callback) {
    this.kind = kind;
    this.callback = callback;
  }

  @Override
  public void accept(Object t) {
    // Kind 0 treats accepted values as creation errors; any other kind forwards them as consumed
    // values, while onSuccess ignores kind.
    switch (kind) {
      case 0:
        HomeActivity.dispatchCreateError(callback, t);
        return;
      default:
        HomeActivity.dispatchConsumedValue(callback, t);
        return;
    }
  }

  @Override
  public void onSuccess(Object t) {
    HomeActivity.dispatchInitResult(callback, t);
  }
}
