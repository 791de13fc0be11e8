/*
 * Lists the membership actions that can be applied to a group member. Each constant carries a
 * display-name string resource passed to its constructor, and getDisplayIconRes picks a matching
 * icon string resource by a switch on the constant.
 */
package com.sap.jam.android.group.member.data;

import com.sap.jam.android.R;

public enum RoleMembershipAction {
    MAKE_GROUP_ADMIN(R.string.make_admin),
    REMOVE_GROUP_ADMIN(R.string.remove_admin),
    REMOVE_FROM_GROUP(R.string.remove_from_group),
    CANCEL_INVITE(R.string.cancel_invite);

    /**
     * Set once by the constructor and returned unchanged by getDisplayNameRes.
     */
    private int strResId;

    RoleMembershipAction(int strResId) {
        this.strResId = strResId;
    }

    public int getDisplayIconRes() {
        switch (this) {
            case MAKE_GROUP_ADMIN:
                return R.string.icon_make_group_admin;
            case REMOVE_GROUP_ADMIN:
                return R.string.icon_remove_group_admin;
            case REMOVE_FROM_GROUP:
                return R.string.icon_remove_from_group;
            case CANCEL_INVITE:
                return R.string.icon_cancel_invite;
            default:
                // Not reached by any of the four declared constants; 0 is returned as a resource
                // id that names no resource.
                return 0;
        }
    }

    public int getDisplayNameRes() {
        return strResId;
    }
}
