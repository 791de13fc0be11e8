/*
 * Runs one fixed ProfileFragment call when posted. Mode 0 hands the member's awayAlerts to
 * updateAwayAlerts. Any other mode, for example 1, passes the whole member to storeMember.
 */
package com.sap.jam.android.member.profile;

import com.sap.jam.android.db.models.Member;

/**
 * Runs one of two member updates on the ProfileFragment owner.
 */
public final class ProfileMemberRunnable implements Runnable
{
    // Chooses which member update runs
    public final int mode;
    public final ProfileFragment owner;
    public final Member member;

    public ProfileMemberRunnable(ProfileFragment owner, Member member, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.member = member;
    }

    @Override
    public final void run() {
        // Mode 0 reads member.awayAlerts, so the member must not be null in that mode.
        switch (this.mode) {
            case 0: {
                this.owner.updateAwayAlerts(this.member.awayAlerts);
                return;
            }
            default: {
                this.owner.storeMember(this.member);
                return;
            }
        }
    }
}
