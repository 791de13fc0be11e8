package com.sap.jam.android.member.profile;

import com.sap.jam.android.db.models.Member;

/**
 * Runs one of two member updates on the ProfileFragment$2 owner.
 */
public final class ProfileMemberRunnable implements Runnable
{
    // Chooses which member update runs
    public final int mode;
    public final ProfileFragment$2 owner;
    public final Member member;

    public ProfileMemberRunnable(ProfileFragment$2 owner, Member member, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.member = member;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                ProfileFragment$2.refreshAwayAlerts(this.owner, this.member);
                return;
            }
            // Any mode other than 0 stores the member data.
            default: {
                ProfileFragment$2.storeMemberData(this.owner, this.member);
                return;
            }
        }
    }
}
