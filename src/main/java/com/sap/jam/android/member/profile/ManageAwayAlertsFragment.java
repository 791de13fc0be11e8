/*
 * Shows a web page for managing away alerts inside FragmentContainerActivity, using the intent
 * that the nested Companion builds. Web links are routed through onDispatch. A profile link ends
 * the screen with RESULT_OK. Any other link goes to BaseHybridFragment's own handling.
 */
package com.sap.jam.android.member.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.sap.jam.android.R;
import com.sap.jam.android.common.JamApp;
import com.sap.jam.android.common.ui.activity.FragmentContainerActivity;
import com.sap.jam.android.common.ui.fragment.BaseHybridFragment;
import com.sap.jam.android.linkhandler.HybridLinkParser;
import com.sap.jam.android.linkhandler.HybridLinkType;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ManageAwayAlertsFragment extends BaseHybridFragment
{
    /**
     * Single shared Companion instance; the static getManageAwayAlertsIntent forwards to it.
     */
    public static final Companion Companion = new Companion(null);

    @Override
    public boolean onDispatch(WebView view, String url) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(url, "url");
        // Only the link type, the first element of the parsed pair, decides how the URL is
        // handled.
        HybridLinkType hybridLinkType = HybridLinkParser.simpleParse(url).first;
        if (hybridLinkType != HybridLinkType.PROFILE) {
            return super.onDispatch(view, url);
        }
        // getActivity() is null while the fragment is detached, so the result and finish are then
        // skipped, but the link is still consumed.
        if (getActivity() != null) {
            Activity activity = getActivity();
            Intrinsics.checkNotNull(activity);
            // ProfileOverviewFragment reloads when request code 112 returns with this result.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
        // Returning true tells the caller the link was handled here.
        return true;
    }

    public static final Intent getManageAwayAlertsIntent(Context context, String url) {
        return Companion.getManageAwayAlertsIntent(context, url);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * FRAGMENT_NAME names the class the container shows, and URL carries the page address
         * unchanged. TITLE is read from the application context, so the caller's context is used
         * only to target FragmentContainerActivity.
         */
        public final Intent getManageAwayAlertsIntent(Context context, String url) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(url, "url");
            Intent intent = new Intent(context, FragmentContainerActivity.class);
            intent.putExtra("FRAGMENT_NAME", ManageAwayAlertsFragment.class.getName());
            intent.putExtra("URL", url);
            intent.putExtra("TITLE", JamApp.getAppContext().getString(R.string.capsule_nav_manage_away_alerts));
            return intent;
        }
    }
}
