/*
 * Shows a group's feed in a hybrid fragment placed in the generic fragment container, titled with
 * the group wall string. The group's feed id comes from the GROUP_UUID intent extra.
 */
package com.sap.jam.android.group.wall;

import android.os.Bundle;

import com.sap.jam.android.R;
import com.sap.jam.android.common.ui.activity.BaseActivity;
import com.sap.jam.android.feed.ui.GroupFeedHybridFragment;

public class GroupWallActivity extends BaseActivity {
    private static final String TAG = GroupWallActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generic_fragment);
        setTitle(R.string.group_wall);

        String groupFeedId = getIntent().getStringExtra("GROUP_UUID");
        GroupFeedHybridFragment fragment = GroupFeedHybridFragment.create(groupFeedId);
        // Adds the fragment only on first creation. After a recreation the fragment manager
        // restores the earlier fragment, and adding another would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, fragment)
                    .commit();
        }
    }
}
