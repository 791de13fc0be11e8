/*
 * Shows a group's access information in a hybrid web fragment, choosing the start page from intent
 * extras.
 */
package com.sap.jam.android.group.accessinfo;

import android.os.Bundle;

import com.sap.jam.android.R;
import com.sap.jam.android.common.ui.activity.BaseActivity;
import com.sap.jam.android.common.ui.fragment.BaseHybridFragment;

public class AccessInfoActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_community_access_info);
        String groupUuid = getIntent().getStringExtra("GROUP_UUID");
        boolean settingsShown = getIntent().getBooleanExtra("from_my_group_settings", false);
        int title = R.string.community_access_info_module_title;
        setTitle(title);
        // Opened from group settings, the page is /groups/group_access_info/<uuid>; otherwise
        // /groups/wall/<uuid>, e.g. uuid "abc" gives "/groups/wall/abc". The fragment gets the
        // same title string.
        BaseHybridFragment fragment = BaseHybridFragment.newInstance(getString(title), (settingsShown?"/groups/group_access_info/" :"/groups/wall/") + groupUuid, AccessInfoFragment.class);
        getSupportFragmentManager().beginTransaction().replace(R.id.access_info_fragment_container, fragment).commit();
    }

}
