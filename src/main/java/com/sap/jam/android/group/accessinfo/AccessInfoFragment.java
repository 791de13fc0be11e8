/*
 * Intercepts links in the access-info web page and turns navigation away from it into a result
 * code that closes the host activity.
 */
package com.sap.jam.android.group.accessinfo;

import android.util.Pair;
import android.webkit.WebView;

import com.sap.jam.android.common.ui.fragment.BaseHybridFragment;
import com.sap.jam.android.linkhandler.HybridLinkParser;
import com.sap.jam.android.linkhandler.HybridLinkType;

public final class AccessInfoFragment extends BaseHybridFragment {

    @Override
    public boolean onDispatch(WebView view, String url) {
        Pair result = HybridLinkParser.simpleParse(url);
        // The dashboard check runs before the parsed type, so a dashboard URL yields 204 whatever
        // it parses to; wall gives 202, detail 203.
        if (url.contains("/groups/dashboard")) {
            requireActivity().setResult(204);
            requireActivity().finish();
            return true;
        } else if (result.first == HybridLinkType.GROUP_WALL) {
            requireActivity().setResult(202);
            requireActivity().finish();
            return true;
        } else if (result.first == HybridLinkType.GROUP_DETAIL) {
            requireActivity().setResult(203);
            requireActivity().finish();
            return true;
        } else if (result.first == HybridLinkType.GROUP_TOU) {
            // Terms-of-use links are the only case returning false; an unmatched link returns true
            // and does nothing.
            return false;
        }
        return true;
    }
}
