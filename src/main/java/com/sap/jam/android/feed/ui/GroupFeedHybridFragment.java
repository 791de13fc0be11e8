/*
 * Feed fragment for one group. create stores the group ID, and a feed widget URL built by baseUrl,
 * in the arguments. On view creation the add button is hidden and fetchGroup is called, and
 * onGroupResponse passes the group on to update which feed actions are shown. The static methods
 * on the class delegate to Companion.
 */
package com.sap.jam.android.feed.ui;

import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.View;

import com.sap.jam.android.extension.ViewExKt;
import com.sap.jam.android.v2.base.FragmentFactory;
import com.sap.jam.android.v2.data.vo.GroupV2;
import androidx.core.os.BundleKt;

import kotlin.Pair;

import java.util.Arrays;

public final class GroupFeedHybridFragment extends BaseFeedHybridFragment {
    public static final Companion Companion = new Companion();

    @Override
    public String getGroupId() {
        BaseBundle arguments = getArguments();
        if (arguments != null) {
            // Null when the arguments are missing or hold no group ID.
            return arguments.getString("GROUP_UUID");
        }
        return null;
    }

    @Override
    public void onGroupResponse(GroupV2 group) {
        updateFeedActionsVisibility(group);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewExKt.hide(getAddFeedBtn());
        fetchGroup();
    }

    public static final String baseUrl(String groupId) {
        return Companion.baseUrl(groupId);
    }

    public static final GroupFeedHybridFragment create(String groupId) {
        return Companion.create(groupId);
    }

    public static final class Companion extends FragmentFactory {
        private Companion() {
        }

        public final String baseUrl(String groupId) {
            // The group parameters are appended after the fixed ones, with the ID URL-encoded. For
            // example, group "g1" gives
            // /widget/v1/feed?auth=oauth&post_mode=hidden&num_items=3&type=group&group_id=g1.
            return Uri.parse("/widget/v1/feed?auth=oauth&post_mode=hidden&num_items=3").buildUpon().appendQueryParameter("type", "group").appendQueryParameter("group_id", groupId).toString();
        }

        public final GroupFeedHybridFragment create(String groupId) {
            try {
                Pair[] pairs = new Pair[2];
                pairs[0] = new Pair<>("GROUP_UUID", groupId);
                String subUrl = baseUrl(groupId);
                pairs[1] = new Pair<>("SUB_URL", subUrl);
                // The fragment is built reflectively, so exceptions from newInstance reach the
                // catch below.
                GroupFeedHybridFragment fragment = GroupFeedHybridFragment.class.newInstance();
                // The GROUP_UUID key matches what getGroupId reads, and the SUB_URL entry carries
                // the URL from baseUrl.
                fragment.setArguments(BundleKt.bundleOf(Arrays.copyOf(pairs, 2)));
                return fragment;
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        // Rethrows the checked exceptions of Class.newInstance unchanged
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
