/*
 * Shows the web form for sending a kudo to a member. It runs inside FragmentContainerActivity
 * through getSendKudosIntent, or stands alone through newInstance. A profile link in the page
 * counts as the kudo being sent: the fragment returns RESULT_OK to its caller, finishes the
 * activity and shows a confirmation toast. The caller, such as ProfileAchievementFragment, can
 * then refresh.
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
import com.sap.jam.android.common.util.Toasts;
import com.sap.jam.android.linkhandler.HybridLinkParser;
import com.sap.jam.android.linkhandler.HybridLinkType;
import androidx.core.os.BundleKt;

import kotlin.Pair;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SendKudosFragment extends BaseHybridFragment
{
    /**
     * The %s is replaced by the profile id; for "42" the page is "/kudo/new/42".
     */
    private static final String SEND_KUDO_URL = "/kudo/new/%s";
    public static final Companion Companion;

    static {
        Companion = new Companion(null);
    }

    @Override
    public boolean onDispatch(WebView view, String url) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(url, "url");
        // Only the parsed link type matters; the rest of the profile URL is ignored.
        HybridLinkType hybridLinkType = HybridLinkParser.simpleParse(url).first;
        if (hybridLinkType != HybridLinkType.PROFILE) {
            return super.onDispatch(view, url);
        }
        // This path needs an attached activity; checkNotNull throws when getActivity() is null.
        Activity activity = getActivity();
        Intrinsics.checkNotNull(activity);
        // The result is set before finish so that it reaches the caller's onActivityResult.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
        // The toast is shown after finish is called, while the fragment is still attached.
        Toasts.showCenterShort(getActivity(), getString(R.string.your_kudo_has_been_sent_message));
        return true;
    }

    public static final Intent getSendKudosIntent(Context context, String profileId) {
        return Companion.getSendKudosIntent(context, profileId);
    }

    public static final SendKudosFragment newInstance(String profileId) {
        return Companion.newInstance(profileId);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Unlike the away-alerts intent, this one passes SUB_URL built from the profile id instead
         * of a full URL. It also passes PROFILE_ID and a TITLE read from the application context.
         */
        public final Intent getSendKudosIntent(Context context, String profileId) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(profileId, "profileId");
            // Each putExtra returns the same intent, so the chained calls all fill one object.
            Intent intent = new Intent(context, FragmentContainerActivity.class).putExtra("FRAGMENT_NAME", SendKudosFragment.class.getName()).putExtra("PROFILE_ID", profileId);
            intent.putExtra("SUB_URL", String.format(SendKudosFragment.SEND_KUDO_URL, profileId));
            intent.putExtra("TITLE", JamApp.getAppContext().getString(R.string.send_kudos));
            Intrinsics.checkNotNullExpressionValue(intent, "putExtra(...)");
            return intent;
        }

        /**
         * Puts PROFILE_ID and SUB_URL in the fragment's arguments, the same keys and values as the
         * intent extras, for use without the container.
         */
        public final SendKudosFragment newInstance(String profileId) {
            Intrinsics.checkNotNullParameter(profileId, "profileId");
            SendKudosFragment sendKudosFragment = new SendKudosFragment();
            Pair[] argPairs = new Pair[2];
            argPairs[0] = new Pair("PROFILE_ID", profileId);
            String subUrl = String.format(SendKudosFragment.SEND_KUDO_URL, profileId);
            argPairs[1] = new Pair("SUB_URL", subUrl);
            sendKudosFragment.setArguments(BundleKt.bundleOf(argPairs));
            return sendKudosFragment;
        }
    }
}
