/*
 * Shows the notifications inbox in a web view and decides where each link tapped there goes.
 * Terms-of-service links are taken first by the base class's check. External links fall back to
 * the base dispatcher, and notification links load in place. Group links open the group screen,
 * and all other links go to generic hybrid navigation. The page reloads each time the fragment is
 * shown again.
 */
package com.sap.jam.android.notification;

import android.util.Pair;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.sap.jam.android.R;
import com.sap.jam.android.common.ui.fragment.BaseHybridFragment;
import com.sap.jam.android.common.util.BundleFactory;
import com.sap.jam.android.linkhandler.HybridLinkParser;
import com.sap.jam.android.linkhandler.HybridLinkType;
import com.sap.jam.android.linkhandler.HybridNavigation;

import java.util.Map;

public final class NotificationsHybridFragment extends BaseHybridFragment {
    public NotificationsHybridFragment() {
        // setArguments must run before the fragment is added, so the title string resource and the
        // "/inbox/view" path are supplied here.
        setArguments(
                BundleFactory.create(R.string.notifications, "/inbox/view")
        );

        mHasUniversalSearch = true;
    }

    /**
     * Returning true marks the URL as consumed; returning false lets the web view load it itself.
     */
    @Override
    public boolean onDispatch(@NonNull WebView view, @NonNull String url) {
        if (handledTermsOfService(url)) {
            return true;
        } else {
            Pair<HybridLinkType, Map<String, String>> pair = HybridLinkParser.parse(url);
            if (pair.first == HybridLinkType.EXTERNAL) {
                // Link that cannot be handled here.
                return super.onDispatch(view, url);
            } else if (HybridLinkType.NOTIFICATION == pair.first) {
                // Handle directly in this view.
                return false;
            } else {
                // Group links open as a group; everything else goes through the generic link navigation.
                String uuid = null;
                // Group wall and about links carry the group id under "uuid", while overview links
                // use "group_uuid"; any other type leaves uuid null.
                if (HybridLinkType.GROUP_WALL == pair.first || HybridLinkType.GROUP_ABOUT == pair.first) {
                    uuid = pair.second.get("uuid");
                } else if (HybridLinkType.GROUP_OVERVIEW == pair.first) {
                    uuid = pair.second.get("group_uuid");
                }

                // A null uuid, from a non-group type or a missing map key, falls back to generic
                // navigation with the parsed pair and the raw URL.
                if (uuid != null) {
                    HybridNavigation.launchGroup(getActivity(), uuid);
                } else {
                    HybridNavigation.launchLink(getActivity(), pair, url);
                }
                // Both navigation branches consume the URL so the web view does not also load it.
                return true;
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only becoming visible triggers a reload, so the list is fresh on return; hiding does
        // nothing extra.
        if (!hidden) {
            getWebView().reload();
        }
    }
}
