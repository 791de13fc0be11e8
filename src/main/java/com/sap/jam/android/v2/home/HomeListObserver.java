/*
 * Forwards each changed value, cast to List, to HomeActivity.preFetchGroupsFromPins.
 */
package com.sap.jam.android.v2.home;

import androidx.lifecycle.Observer;

import java.util.List;

public final class HomeListObserver implements Observer {
  @Override
  public final void onChanged(Object value) {
    HomeActivity.preFetchGroupsFromPins((List) value);
  }
}
