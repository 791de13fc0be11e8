package com.sap.jam.android.widget;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Implements {@link CustomSwipeRefreshLayout.CanChildScrollUpCallback} and {@link SwipeRefreshLayout.OnRefreshListener},
 * so that instances of this can be passed in as a listener and a callback to the
 * {@link SwipeRefreshLayout}.
 *
 */
public final class WebViewSwipeCallbacks implements CustomSwipeRefreshLayout.CanChildScrollUpCallback,
  SwipeRefreshLayout.OnRefreshListener {

  /**
   * The scroll-up check and the refresh both act on this one container.
   */
  public final SIVWebViewContainer container;

  public WebViewSwipeCallbacks(SIVWebViewContainer container) {
    this.container = container;
  }

  @Override
  public boolean canSwipeRefreshChildScrollUp() {
    return SIVWebViewContainer.canChildScrollUp(container);
  }

  @Override
  public void onRefresh() {
    SIVWebViewContainer.refreshWebView(container);
  }

}
