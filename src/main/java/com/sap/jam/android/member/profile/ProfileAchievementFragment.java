/*
 * Shows a member's achievements page as a hybrid web view. The page address is built from the
 * profile id. When the profile is not the signed-in user's, the fragment adds a menu with a kudos
 * button. That button starts SendKudosFragment for a result under REQUEST_CODE, and
 * onActivityResult reloads the page once a kudo is sent. The PROFILE_ID argument set by
 * newInstance is read by onActivityCreated, onCreateOptionsMenu and onOptionsItemSelected.
 */
package com.sap.jam.android.member.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.fragment.app.FragmentActivity;

import com.sap.jam.android.R;
import com.sap.jam.android.common.JamMobileConfig;
import com.sap.jam.android.common.ui.fragment.BaseHybridFragment;
import androidx.core.os.BundleKt;

import kotlin.Pair;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ProfileAchievementFragment extends BaseHybridFragment {
    /**
     * The %s is replaced by the profile id; for id "42" the sub-URL is "/profile/gamification/42".
     */
    public static final String ACHIEVEMENT_URL = "/profile/gamification/%s";
    public static final Companion Companion = new Companion(null);
    /**
     * Request code for the send-kudos screen.
     */
    public static final int REQUEST_CODE = 96;

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // The menu is requested only for someone else's profile. With no arguments the id compares
        // as null, so the menu is still requested unless getSelfId also returns null.
        String selfId = JamMobileConfig.getSelfId();
        Bundle arguments = getArguments();
        if (!Intrinsics.areEqual(selfId, arguments != null ? arguments.getString("PROFILE_ID") : null)) {
            setHasOptionsMenu(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The super call runs first so the base class still sees every result.
        super.onActivityResult(requestCode, resultCode, intent);
        // SendKudosFragment sets RESULT_OK when its page reaches a profile link, so the page
        // reloads after a kudo.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            reload();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        Intrinsics.checkNotNullParameter(menuInflater, "inflater");
        super.onCreateOptionsMenu(menu, menuInflater);
        // The same self check is repeated here so that no kudos button is inflated on the user's
        // own achievements page.
        String selfId = JamMobileConfig.getSelfId();
        Bundle arguments = getArguments();
        if (!Intrinsics.areEqual(selfId, arguments != null ? arguments.getString("PROFILE_ID") : null)) {
            menuInflater.inflate(R.menu.ja_menu_profile_achievement_fragment, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        String profileId;
        Intrinsics.checkNotNullParameter(menuItem, "item");
        // Only the kudos button is handled here; other items fall through to the base class.
        if (menuItem.getItemId() != R.id.nav_btn_kudos) {
            return super.onOptionsItemSelected(menuItem);
        }
        SendKudosFragment.Companion companion = SendKudosFragment.Companion;
        FragmentActivity activity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
        Bundle arguments = getArguments();
        // A missing id becomes "", which gives the kudos screen the sub-URL "/kudo/new/".
        if (arguments == null || (profileId = arguments.getString("PROFILE_ID")) == null) {
            profileId = "";
        }
        // The reply arrives in onActivityResult under REQUEST_CODE.
        startActivityForResult(companion.getSendKudosIntent(activity, profileId), REQUEST_CODE);
        return true;
    }

    public static final ProfileAchievementFragment newInstance(String profileId) {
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

        /**
         * Stores SUB_URL, which the base class loads as the page, and PROFILE_ID, which this
         * fragment uses for its self check and for the kudos target.
         */
        public final ProfileAchievementFragment newInstance(String profileId) {
            Intrinsics.checkNotNullParameter(profileId, "profileId");
            ProfileAchievementFragment profileAchievementFragment = new ProfileAchievementFragment();
            Pair[] argPairs = new Pair[2];
            String subUrl = String.format(ProfileAchievementFragment.ACHIEVEMENT_URL, profileId);
            argPairs[0] = new Pair("SUB_URL", subUrl);
            argPairs[1] = new Pair("PROFILE_ID", profileId);
            profileAchievementFragment.setArguments(BundleKt.bundleOf(argPairs));
            return profileAchievementFragment;
        }
    }
}
