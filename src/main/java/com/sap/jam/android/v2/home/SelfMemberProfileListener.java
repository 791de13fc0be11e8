/*
 * Handles the self-member response that DrawerPresenter.becameVisible requests: the member's
 * profile is converted and inserted into the member profile table on the database operations task.
 * The presenter's refresh flag is then cleared, so later visible events stop requesting it.
 */
package com.sap.jam.android.v2.home;

import android.app.Activity;

import com.sap.jam.android.db.models.Member;
import com.sap.jam.android.db.models.MemberProfile;
import com.sap.jam.android.experiment.data.DataConverter;
import com.sap.jam.android.experiment.data.DbOpsThread;
import com.sap.jam.android.experiment.data.JamDataContract;
import com.sap.jam.android.experiment.network.ContextResponseListener;

public final class SelfMemberProfileListener extends ContextResponseListener<Member> {
    final DrawerPresenter presenter;

    public SelfMemberProfileListener(DrawerPresenter presenter, Activity activity) {
        super(activity);
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(final Member member) {
        final DrawerPresenter drawerPresenter = this.presenter;
        // The insert and the flag update run in one task; if the insert throws, the flag stays
        // true and the next becameVisible requests the profile again.
        DbOpsThread.execute(() -> {
            // Gets the content resolver from the presenter's cached Activity.
            drawerPresenter.getContext().getContentResolver()
                    .insert(JamDataContract.MemberProfileEntry.CONTENT_URI,
                    DataConverter.convert(member.memberProfile, MemberProfile.class));
            drawerPresenter.needsRefreshMemberInfo = false;
        });
    }
}
