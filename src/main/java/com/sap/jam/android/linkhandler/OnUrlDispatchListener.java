/*
 * Callback that receives a WebView and URL and returns a boolean dispatch result.
 */
package com.sap.jam.android.linkhandler;

import android.webkit.WebView;

public interface OnUrlDispatchListener {

    boolean onDispatch(WebView view, String url);

}
