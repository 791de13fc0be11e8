/*
 * Forwards taps on the bound view to the login activity's credential handler, after the debouncing
 * base class filters out rapid repeat clicks.
 */
package com.sap.jam.android.welcome;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class CredentialClickListener extends DebouncingOnClickListener {
  public final LoginActivity activity;

  public CredentialClickListener(LoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.onClickViaWithCredential();
  }
}
