/*
 * Routes a view click to one of two handlers picked by the index fixed at construction, casting
 * the stored activity and target to the types that handler expects.
 */
package com.sap.jam.android.feed.ui.kt;

import android.view.View;

import com.sap.jam.android.common.ui.activity.BaseActivity;
import com.sap.jam.android.db.models.Group;
import com.sap.jam.android.group.data.GroupDirectory;
import com.sap.jam.android.group.ui.kt.GroupPickerActivity;
import com.sap.jam.android.group.ui.kt.GroupPickerActivity$onCreate$1;

public final class GroupClickListener implements View.OnClickListener {
    public final int index;
    public final BaseActivity activity;
    public final Object target;

    public GroupClickListener(BaseActivity activity, Object target, int index) {
        this.index = index;
        this.activity = activity;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        // Index 0 needs a PostFeedUpdateActivityV2 with a Group target; any other index needs a
        // GroupPickerActivity with a GroupDirectory target. A mismatched pair only fails at click
        // time, with a ClassCastException.
        switch (this.index) {
            case 0:
                Group group = (Group) this.target;
                PostFeedUpdateActivityV2.openFolderPicker((PostFeedUpdateActivityV2) this.activity, group, v);
                return;
            default:
                GroupDirectory directory = (GroupDirectory) this.target;
                GroupPickerActivity$onCreate$1.onDirectoryClick((GroupPickerActivity) this.activity, directory, v);
        }
    }
}
