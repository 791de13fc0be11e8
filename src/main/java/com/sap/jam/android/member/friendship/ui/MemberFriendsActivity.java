/*
 * Shows one member's followers or followings in a single screen. The FRIENDSHIP_TYPE extra picks
 * the title, and a MemberFriendshipListFragment built from the member id and type fills the
 * container.
 */
package com.sap.jam.android.member.friendship.ui;

import android.os.Bundle;

import com.sap.jam.android.R;
import com.sap.jam.android.common.ui.activity.BaseActivity;
import com.sap.jam.android.common.util.JamLog;

public class MemberFriendsActivity extends BaseActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_followers_following);

        String type = getIntent().getStringExtra("FRIENDSHIP_TYPE");
        String memberId = getIntent().getStringExtra("member_uuid");

        String titleStr ;

        /* Do this analysis to have one activity (code) to handle both types */
        if (type.equals("FRIENDSHIP_FOLLOWER")) {
            titleStr = getString(R.string.jam_followers_n);
        } else if (type.equals("FRIENDSHIP_FOLLOWING")) {
            titleStr = getString(R.string.jam_following_n);
        } else {
            JamLog.w("Friendship type unrecognized: " + type);
            // An unknown type leaves the screen with no title change and no fragment.
            return;
        }

        setTitle(titleStr);

        MemberFriendshipListFragment fragment = MemberFriendshipListFragment.newInstance(memberId, type);
        // The list fragment is placed into the ln_header_image container, replacing anything
        // already there.
        getSupportFragmentManager().beginTransaction().replace(R.id.ln_header_image, fragment).commit();
    }
}
