/*
 * Forwards lifecycle events to a ForegroundTimeObserver: ON_RESUME calls its onResume and ON_PAUSE
 * its onPause, while onAny calls and every other event do nothing.
 */
package com.sap.jam.android.common.ui.fragment;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class BaseHybridFragment_ForegroundTimeObserver_LifecycleAdapter implements GeneratedAdapter {
  final BaseHybridFragment.ForegroundTimeObserver mReceiver;

  public BaseHybridFragment_ForegroundTimeObserver_LifecycleAdapter(BaseHybridFragment.ForegroundTimeObserver receiver) {
    this.mReceiver = receiver;
  }

  /**
   * Each call handles at most one event and returns right after the matching branch; the receiver
   * is fixed at construction.
   */
  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_RESUME) {
      // When a logger is given, the method runs only if the logger approves its first call.
      if (!hasLogger || logger.approveCall("onResume", 1)) {
        mReceiver.onResume();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_PAUSE) {
      if (!hasLogger || logger.approveCall("onPause", 1)) {
        mReceiver.onPause();
      }
      return;
    }
  }
}
