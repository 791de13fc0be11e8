/*
 * Holds the base web view layout, whose root is a CustomSwipeRefreshLayout containing an
 * SIVWebView. Inflating passes the root to bind, which looks up the web view by id and throws a
 * NullPointerException naming that id if it is absent; the swipe-refresh field is the root itself.
 */
package com.sap.jam.android.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.sap.jam.android.R;
import com.sap.jam.android.widget.CustomSwipeRefreshLayout;
import com.sap.jam.android.widget.SIVWebView;

public final class BaseWebviewBinding implements ViewBinding {
  private final CustomSwipeRefreshLayout rootView;

  public final SIVWebView sivWebview;

  public final CustomSwipeRefreshLayout webviewSwipeRefresh;

  private BaseWebviewBinding(CustomSwipeRefreshLayout rootView,
      SIVWebView sivWebview,
      CustomSwipeRefreshLayout webviewSwipeRefresh) {
    this.rootView = rootView;
    this.sivWebview = sivWebview;
    this.webviewSwipeRefresh = webviewSwipeRefresh;
  }

  @Override
  public CustomSwipeRefreshLayout getRoot() {
    return rootView;
  }

  public static BaseWebviewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BaseWebviewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the view is attached below when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.base_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BaseWebviewBinding bind(View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.siv_webview;
      SIVWebView sivWebview = (SIVWebView) ViewBindings.findChildViewById(rootView, id);
      if (sivWebview == null) {
        break missingId;
      }

      // No lookup is needed because this view is the root, so webviewSwipeRefresh and getRoot
      // return the same object.
      CustomSwipeRefreshLayout webviewSwipeRefresh = (CustomSwipeRefreshLayout) rootView;

      return new BaseWebviewBinding((CustomSwipeRefreshLayout) rootView, sivWebview,
          webviewSwipeRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
