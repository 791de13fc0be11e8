package com.sap.jam.android.group.member.data;

import com.sap.jam.android.R;

/**
 * Each constant carries the string resource for its label; the icon resource comes from a separate
 * lookup.
 */
public enum RoleMembershipAction {
    MAKE_GROUP_ADMIN(R.string.make_admin),
    REMOVE_GROUP_ADMIN(R.string.remove_admin),
    REMOVE_FROM_GROUP(R.string.remove_from_group),
    CANCEL_INVITE(R.string.cancel_invite);

    private int strResId;

    RoleMembershipAction(int strResId) {
        this.strResId = strResId;
    }

    /**
     * Returns a fixed resource id per constant, or 0 for any constant without a case here.
     */
    public int getDisplayIconRes() {
        switch (this) {
            case MAKE_GROUP_ADMIN:
                return 2131951937;
            case REMOVE_GROUP_ADMIN:
                return 2131951950;
            case REMOVE_FROM_GROUP:
                return 2131951949;
            case CANCEL_INVITE:
                return 2131951899;
            default:
                return 0;
        }
    }

    public int getDisplayNameRes() {
        return strResId;
    }
}
