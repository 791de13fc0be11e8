package com.sap.jam.android.v2.data.vo;

import b4.d_2;

import com.sap.jam.android.db.models.Group;
import com.sap.jam.android.db.models.GroupMembership;
import com.sap.jam.android.group.detail.data.PinStatus;

import java.util.Objects;

public final class GroupV2Kt {
    /**
     * Rebuilds from the OData group but keeps local fields from groupV2: member type, access time,
     * pin flag, and parent or sub-group ids the new group lacks. On id mismatch groupV2 comes back
     * unchanged.
     */
    public static final GroupV2 applyDataFrom(GroupV2 groupV2, Group group) {
        if (!Objects.equals(groupV2.getId(), group.id)) {
            d_2.a("GroupV2").i("Id does not match, aborting...");
            return groupV2;
        }
        GroupV2 merged = GroupV2.Companion.readODataGroup(group);
        if (merged.getParentGroupId() == null) {
            merged.setParentGroupId(groupV2.getParentGroupId());
        }
        String[] subGroupsIds = merged.getSubGroupsIds();
        // An empty array counts as missing, so it never overwrites known sub-groups.
        if (subGroupsIds == null || subGroupsIds.length == 0) {
            merged.setSubGroupsIds(groupV2.getSubGroupsIds());
        }
        merged.setGroupMemberShipMemberType(groupV2.getGroupMemberShipMemberType());
        merged.setAccessTime(groupV2.getAccessTime());
        merged.setPinned(groupV2.isPinned());
        return merged;
    }

    public static final GroupV2 applyDataFrom(GroupV2 groupV2, GroupMembership groupMembership) {
        if (!Objects.equals(groupV2.getId(), groupMembership.groupId)) {
            d_2.a("GroupV2").i("Id does not match, aborting...");
            return groupV2;
        }
        groupV2.setGroupMemberShipMemberType(groupMembership.memberType);
        return groupV2;
    }

    public static final GroupV2 applyDataFrom(GroupV2 groupV2, PinStatus pinStatus) {
        groupV2.setPinned(pinStatus.isPinned);
        return groupV2;
    }
}
