/*
 * Ends link posting once the web page navigates to a document link. It then shows a toast, sets
 * RESULT_OK on the host activity and finishes it; every other URL goes to the base handler.
 */
package com.sap.jam.android.group.content.ui;

import android.app.Activity;
import android.webkit.WebView;

import com.sap.jam.android.R;
import com.sap.jam.android.common.ui.fragment.BaseHybridFragment;
import com.sap.jam.android.common.util.Toasts;
import com.sap.jam.android.linkhandler.HybridLinkParser;
import com.sap.jam.android.linkhandler.HybridLinkType;

public final class PostLinkFragment extends BaseHybridFragment {
  @Override
  public boolean onDispatch(WebView view, String url) {
    if (HybridLinkParser.simpleParse(url).first == HybridLinkType.DOCUMENT) {
      Toasts.showBottomShort(getActivity(), R.string.posted_in_jam);
      requireActivity().setResult(Activity.RESULT_OK);
      requireActivity().finish();
      // Returning true reports the navigation as handled here.
      return true;
    }
    return super.onDispatch(view, url);
  }
}
