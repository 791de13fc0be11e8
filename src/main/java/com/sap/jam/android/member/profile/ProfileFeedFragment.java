/*
 * Shows a member's activity feed as a hybrid web view. The only setup is the feed widget sub-URL
 * that newInstance builds from the profile id.
 */
package com.sap.jam.android.member.profile;

import com.sap.jam.android.common.ui.fragment.BaseHybridFragment;
import androidx.core.os.BundleKt;

import kotlin.Pair;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ProfileFeedFragment extends BaseHybridFragment
{
    public static final Companion Companion = new Companion(null);

    public static final ProfileFeedFragment newInstance(String profileId) {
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

        public final ProfileFeedFragment newInstance(String profileId) {
            Intrinsics.checkNotNullParameter(profileId, "profileId");
            ProfileFeedFragment profileFeedFragment = new ProfileFeedFragment();
            // Asks the feed widget for profile-type posts with num_items=3 and post_mode=hidden.
            // The id is appended as given, so "42" ends the URL with "member_id=42".
            profileFeedFragment.setArguments(BundleKt.bundleOf(new Pair("SUB_URL", "/widget/v1/feed?auth=oauth&post_mode=hidden&num_items=3&type=profile&member_id=" + profileId)));
            return profileFeedFragment;
        }
    }
}
