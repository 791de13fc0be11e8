/*
 * GroupV2 holds one group's settings plus the viewer's role and answers permission questions by
 * comparing participation, upload policy, group type and member type strings against the companion
 * constants. readODataGroup builds it from a database Group. The applyDataFrom extensions merge
 * newer data into it. The Group merge returns a new object that keeps fields held only locally,
 * while the membership and pin merges change this object in place and return it.
 */
package com.sap.jam.android.v2.data.vo

import com.sap.jam.android.db.models.Group
import com.sap.jam.android.db.models.GroupMembership
import com.sap.jam.android.group.detail.data.PinStatus

import java.util.Date

import logging.Logger

/**
 * The last five properties have defaults and are not set by readODataGroup's positional call.
 * Until a membership is applied, member type stays "non_member", so canJoin reports true for any
 * public group that is not an auto group.
 */
data class GroupV2(
    var id: String,
    var name: String,
    var description: String?,
    var isActive: Boolean,
    var autoSubscribe: Boolean,
    var announcement: String?,
    var overviewAsLanding: Boolean,
    var participation: String,
    var invitePolicy: String?,
    var uploadPolicy: String?,
    var moderationPolicy: Boolean,
    var groupType: String,
    var createdAt: Date,
    var lastModifiedAt: Date,
    var lastActivityAt: Date,
    var membersCount: Int,
    var autoGroup: Boolean,
    var disableAtNotify: Boolean,
    var termsOfUse: String?,
    var webUrl: String,
    var contentsVisible: Boolean,
    var questionsVisible: Boolean,
    var ideasVisible: Boolean,
    var discussionsVisible: Boolean,
    var tasksVisible: Boolean,
    var eventsVisible: Boolean,
    var linksVisible: Boolean,
    var subgroupsVisible: Boolean,
    var recommendationsVisible: Boolean,
    var hasOverview: Boolean,
    var taskPolicy: String,
    var isAdmin: Boolean,
    var emailFrequency: String,
    var knowledgeBaseVisible: Boolean,
    var contentRatingEnabled: Boolean,
    var canInvite: Boolean,
    var messagesVisible: Boolean,
    var canDiscover: Boolean?,
    var canRequestAccess: Boolean?,

    var parentGroupId: String? = null,
    var subGroupsIds: Array<String>? = null,

    var groupMemberShipMemberType: String = "non_member",

    var accessTime: Long = 0L,

    var isPinned: Boolean = false

) {
    /**
     * Only admins may post when participation is PARTICIPATION_LIMITED, and any participation
     * value other than the three constants yields false.
     */
    fun canPostQID(): Boolean = when (this.participation) {
        GroupV2.PARTICIPATION_READONLY -> false
        GroupV2.PARTICIPATION_LIMITED -> this.isAdmin
        GroupV2.PARTICIPATION_FULL -> true
        else -> false
    }

    /**
     * Admins need only contentsVisible. Non-admins also need full participation and an allowed
     * upload policy. For example, with participation "full", uploadPolicy "followers" and a
     * non-admin viewer, includeFollowers true gives true and false gives false. Policies "admins"
     * and "xco_followers" never pass for non-admins. JvmOverloads gives Java callers a
     * one-argument form that uses isAdmin.
     */
    @JvmOverloads
    fun canPostFile(includeFollowers: Boolean, asAdmin: Boolean = this.isAdmin): Boolean = when (asAdmin) {
        true -> this.contentsVisible
        false -> this.participation == GroupV2.PARTICIPATION_FULL &&
                when (includeFollowers) {
                    true -> (this.contentsVisible && (
                            this.uploadPolicy == GroupV2.UPLOAD_ALL ||
                                    this.uploadPolicy == GroupV2.UPLOAD_FOLLOWERS))
                    false -> (this.contentsVisible && this.uploadPolicy == GroupV2.UPLOAD_ALL)
                }
    }

    /**
     * Folder creation follows exactly the same rule as file upload.
     */
    @JvmOverloads
    fun canCreateFolder(includeFollowers: Boolean, asAdmin: Boolean = this.isAdmin): Boolean =
        this.canPostFile(includeFollowers, asAdmin)

    /**
     * Unlike canPostQID, limited participation lets every user post messages. Only non-admins in
     * read-only groups are refused.
     */
    fun canPostMessage() = this.isAdmin || this.participation != GroupV2.PARTICIPATION_READONLY

    /**
     * A groupType outside the four GROUP_TYPE constants makes both isPrivate and isPublic false.
     */
    fun isPrivate() = this.groupType == GroupV2.GROUP_TYPE_PRIVATE_EXTERNAL || this.groupType == GroupV2.GROUP_TYPE_PRIVATE_INTERNAL

    fun isPublic() = this.groupType == GroupV2.GROUP_TYPE_PUBLIC_EXTERNAL || this.groupType == GroupV2.GROUP_TYPE_PUBLIC_INTERNAL

    fun isReadonly() = this.participation == GroupV2.PARTICIPATION_READONLY

    fun isFull() = this.participation == GroupV2.PARTICIPATION_FULL

    fun isLimited() = this.participation == GroupV2.PARTICIPATION_LIMITED

    /**
     * Auto groups block both leaving and joining, and only "member" or "admin" may leave.
     */
    @JvmOverloads
    fun canLeave(memberType: String = this.groupMemberShipMemberType): Boolean = !this.autoGroup && (memberType == "member" || memberType == "admin")

    /**
     * Joining requires a public group, and a "pending" member type still counts as joinable.
     */
    @JvmOverloads
    fun canJoin(memberType: String = this.groupMemberShipMemberType): Boolean = !this.autoGroup && this.isPublic() && (memberType == "non_member" || memberType == "pending")

    fun isExternal(): Boolean = this.groupType == GROUP_TYPE_PRIVATE_EXTERNAL || this.groupType == GROUP_TYPE_PUBLIC_EXTERNAL

    companion object {

        /**
         * Arguments are positional and must follow constructor order, because many neighbours
         * share a type and a swap between two Booleans would still compile. announcement is always
         * set to an empty string, not copied from the source.
         */
        fun readODataGroup(source: Group): GroupV2 {
            return GroupV2(
                source.id,
                source.name,
                source.description,
                source.isActive,
                source.autoSubscribe,
                "",
                source.overviewAsLanding,
                source.participation,
                source.invitePolicy,
                source.uploadPolicy,
                source.moderationPolicy,
                source.groupType,
                source.createdAt,
                source.lastModifiedAt,
                source.lastActivityAt,
                source.membersCount,
                source.autoGroup,
                source.disableAtNotify,
                source.termsOfUse,
                source.webUrl,
                source.contentsVisible,
                source.questionsVisible,
                source.ideasVisible,
                source.discussionsVisible,
                source.tasksVisible,
                source.eventsVisible,
                source.linksVisible,
                source.subgroupsVisible,
                source.recommendationsVisible,
                source.hasOverview,
                source.taskPolicy,
                source.isAdmin,
                source.emailFrequency,
                source.knowledgeBaseVisible,
                source.contentRatingEnabled,
                source.canInvite,
                source.messagesVisible,
                source.canDiscover,
                source.canRequestAccess
            ).apply {
                parentGroupId = source.parentGroup?.id
                // A missing subgroups object or item list leaves the ids null, while an empty list
                // gives an empty array.
                subGroupsIds = source.subgroups?.items?.map { it.id }?.toTypedArray()
            }
        }


        /**
         * These are the raw strings compared against participation, invitePolicy, uploadPolicy and
         * groupType.
         */
        const val PARTICIPATION_FULL = "full"
        const val PARTICIPATION_LIMITED = "expert"
        const val PARTICIPATION_READONLY = "info"
        const val INVITE_POLICY_ALL = "all"
        const val INVITE_POLICY_ADMIN = "admins"
        const val INVITE_POLICY_MEMBERS = "followers"
        const val UPLOAD_ALL = "all"
        const val UPLOAD_FOLLOWERS = "followers"
        const val UPLOAD_ADMINS = "admins"
        const val UPLOAD_XCO_FOLLOWERS = "xco_followers"
        const val GROUP_TYPE_PUBLIC_INTERNAL = "public_internal"
        const val GROUP_TYPE_PUBLIC_EXTERNAL = "public_external"
        const val GROUP_TYPE_PRIVATE_INTERNAL = "private_internal"
        const val GROUP_TYPE_PRIVATE_EXTERNAL = "private_external"
    }
}

/**
 * Rebuilds from the OData group but keeps local fields from this group: member type, access time,
 * pin flag, and parent or sub-group ids the new group lacks. On id mismatch this group comes back
 * unchanged.
 */
fun GroupV2.applyDataFrom(group: Group): GroupV2 {
    if (id != group.id) {
        Logger.tag("GroupV2").i("Id does not match, aborting...")
        return this
    }
    val merged = GroupV2.readODataGroup(group)
    // The old parent id is kept only when the fresh group has none.
    if (merged.parentGroupId == null) {
        merged.parentGroupId = parentGroupId
    }
    // An empty fresh sub-group list also falls back to the previously known ids.
    if (merged.subGroupsIds.isNullOrEmpty()) {
        merged.subGroupsIds = subGroupsIds
    }
    // Member type, access time and pin state have no source in Group, so they are carried over
    // from this instance.
    merged.groupMemberShipMemberType = groupMemberShipMemberType
    merged.accessTime = accessTime
    merged.isPinned = isPinned
    return merged
}

/**
 * This mutates and returns the same instance, so callers holding the old reference see the new
 * member type.
 */
fun GroupV2.applyDataFrom(groupMembership: GroupMembership): GroupV2 {
    if (id != groupMembership.groupId) {
        Logger.tag("GroupV2").i("Id does not match, aborting...")
        return this
    }
    groupMemberShipMemberType = groupMembership.memberType
    return this
}

/**
 * There is no id check here, so any pin status overwrites isPinned on this instance.
 */
fun GroupV2.applyDataFrom(pinStatus: PinStatus): GroupV2 {
    isPinned = pinStatus.isPinned
    return this
}
