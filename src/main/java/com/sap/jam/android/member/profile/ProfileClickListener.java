package com.sap.jam.android.member.profile;

import android.view.View;

/**
 * One listener class serves several ProfileFragment click actions.
 */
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
        switch (this.selector) {
            // Every selector other than 0 to 5, including negatives, goes to the address handler.
            default: {
                ProfileFragment.onAddressClick(this.fragment, view);
                return;
            }
            case 5: {
                ProfileFragment.onPhoneClick(this.fragment, view);
                return;
            }
            case 4: {
                ProfileFragment.onEmailClick(this.fragment, view);
                return;
            }
            case 3: {
                ProfileFragment.onFollowToggleClick(this.fragment, view);
                return;
            }
            case 2: {
                ProfileFragment.onFollowingClick(this.fragment, view);
                return;
            }
            case 1: {
                ProfileFragment.onFollowersClick(this.fragment, view);
                return;
            }
            case 0: {
                ProfileFragment.onManageAwayAlertsClick(this.fragment, view);
                return;
            }
        }
    }
}
