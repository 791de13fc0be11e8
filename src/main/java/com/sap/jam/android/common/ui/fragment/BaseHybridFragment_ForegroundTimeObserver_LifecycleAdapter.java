package com.sap.jam.android.common.ui.fragment;

import androidx.lifecycle.C_2;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.h_2;
import androidx.lifecycle.s_2;

public class BaseHybridFragment_ForegroundTimeObserver_LifecycleAdapter implements h_2 {
  final BaseHybridFragment.ForegroundTimeObserver mReceiver;

  public BaseHybridFragment_ForegroundTimeObserver_LifecycleAdapter(BaseHybridFragment.ForegroundTimeObserver receiver) {
    this.mReceiver = receiver;
  }

  @Override
  public void callMethods(s_2 owner, Lifecycle.Event event, boolean onAny,
      C_2 logger) {
    boolean hasLogger = logger != null;
    // The ON_ANY pass does nothing. Only ON_RESUME and ON_PAUSE reach the receiver.
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_RESUME) {
      // When a logger is given, the method runs only if logger.a returns true for its name.
      if (!hasLogger || logger.a("onResume")) {
        mReceiver.onResume();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_PAUSE) {
      if (!hasLogger || logger.a("onPause")) {
        mReceiver.onPause();
      }
      return;
    }
  }
}
