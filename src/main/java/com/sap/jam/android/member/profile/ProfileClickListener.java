/*
 * Routes a view click to one of the ProfileFragment handlers. The integer selector, fixed at
 * construction, chooses the handler, so one class can serve several buttons.
 */
package com.sap.jam.android.member.profile;

import android.view.View;

public final class ProfileClickListener implements View.OnClickListener
{
    // Chooses which ProfileFragment click handler runs
    public final int selector;
    public final ProfileFragment fragment;

    public ProfileClickListener(ProfileFragment fragment, int selector) {
        this.selector = selector;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        // 0 manages away alerts, 1 opens followers, 2 opens following, 3 toggles follow, 4 sends
        // email and 5 dials the phone. Any other value, such as 6 or -1, opens the address.
        switch (this.selector) {
            default: {
                this.fragment.openAddress(view);
                return;
            }
            case 5: {
                this.fragment.dialPhone(view);
                return;
            }
            case 4: {
                this.fragment.sendEmail(view);
                return;
            }
            case 3: {
                this.fragment.onFollowToggle(view);
                return;
            }
            case 2: {
                this.fragment.openFollowing(view);
                return;
            }
            case 1: {
                this.fragment.openFollowers(view);
                return;
            }
            case 0: {
                this.fragment.manageAwayAlerts(view);
                return;
            }
        }
    }
}
