/*
 * Binds a web view container's three child views into its fields, each found by id in source and
 * cast to its expected type. Unbind clears them once so the container no longer holds its views.
 */
package com.sap.jam.android.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sap.jam.android.R;

public class SIVWebViewContainer_ViewBinding implements Unbinder {
  public SIVWebViewContainer target;

  public SIVWebViewContainer_ViewBinding(SIVWebViewContainer target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.siv_webview, "field 'mWebView'", SIVWebView.class);
    target.mLoadingPanel = Utils.findRequiredViewAsType(source, R.id.loading_panel, "field 'mLoadingPanel'", LoadingPanel.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.webview_swipe_refresh, "field 'mSwipeRefreshLayout'", CustomSwipeRefreshLayout.class);
  }

  @Override
  public final void unbind() {
    SIVWebViewContainer target = this.target;
    // Because target is cleared before the fields, a repeated unbind throws instead of quietly
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mLoadingPanel = null;
    target.mSwipeRefreshLayout = null;
  }
}
