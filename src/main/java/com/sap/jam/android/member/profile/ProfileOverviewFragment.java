/*
 * Shows a member's profile overview as a hybrid web view. The page differs for limited users. An
 * away-alerts link opens ManageAwayAlertsFragment for a result instead of loading in place. When
 * that screen returns RESULT_OK, after its page reaches a profile link, this page reloads.
 */
package com.sap.jam.android.member.profile;

import util.TextUtils2;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.sap.jam.android.common.JamMobileConfig;
import com.sap.jam.android.common.ui.fragment.BaseHybridFragment;
import com.sap.jam.android.linkhandler.HybridLinkParser;
import com.sap.jam.android.linkhandler.HybridLinkType;
import androidx.core.os.BundleKt;

import kotlin.Pair;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ProfileOverviewFragment extends BaseHybridFragment {
    /**
     * ManageAwayAlertsFragment replies under this code; it sets RESULT_OK before it finishes.
     */
    public static final int MANAGE_AWAY_ALERTS_REQUEST_CODE = 112;
    public static final Companion Companion = new Companion(null);

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only an OK result under this code reloads; cancelling with Back leaves the page as it
        // is.
        if (requestCode == MANAGE_AWAY_ALERTS_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            reload();
        }
    }

    @Override
    public boolean onDispatch(WebView webView, String url) {
        Intrinsics.checkNotNullParameter(webView, "view");
        Intrinsics.checkNotNullParameter(url, "url");
        // Links other than AWAY_ALERTS keep the base class's behaviour.
        if (HybridLinkParser.simpleParse(url).first != HybridLinkType.AWAY_ALERTS) {
            return super.onDispatch(webView, url);
        }
        ManageAwayAlertsFragment.Companion companion = ManageAwayAlertsFragment.Companion;
        FragmentActivity activity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
        // The clicked URL is passed on whole, so the management screen opens the page the link
        // pointed to.
        startActivityForResult(companion.getManageAwayAlertsIntent(activity, url), MANAGE_AWAY_ALERTS_REQUEST_CODE);
        return true;
    }

    public static final ProfileOverviewFragment newInstance(String profileId) {
        return Companion.newInstance(profileId);
    }

    @Override
    public boolean needRetainInstance() {
        // Returns false to the base class's retain check.
        return false;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private final String urlForProfileOverview(String profileId) {
            // Limited users get the info page and others get the wall page; both add
            // ?hide_feed=true. For id "42" a full user gets "/profile/wall/42?hide_feed=true".
            return JamMobileConfig.isLimitedJamUser() ? TextUtils2.concat("/profile/info/", profileId, "?hide_feed=true") : TextUtils2.concat("/profile/wall/", profileId, "?hide_feed=true");
        }

        public final ProfileOverviewFragment newInstance(String profileId) {
            Intrinsics.checkNotNullParameter(profileId, "profileId");
            ProfileOverviewFragment profileOverviewFragment = new ProfileOverviewFragment();
            profileOverviewFragment.setArguments(BundleKt.bundleOf(new Pair("SUB_URL", urlForProfileOverview(profileId))));
            return profileOverviewFragment;
        }
    }
}
