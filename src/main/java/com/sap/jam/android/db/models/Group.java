/*
 * Models a group as an OData item that Gson fills from JSON via @SerializedName and that the local
 * database maps via @DbColumn. Its predicate methods turn the groupType, participation,
 * uploadPolicy and autoGroup strings and flags into yes/no answers on joining, leaving and
 * posting; canJoin and canLeave also take a role string from GroupMembership. The class is
 * Parcelable: writeToParcel and the Parcel constructor must read and write the same fields in the
 * same order, and CREATOR calls that constructor. equals and hashCode compare one shared subset of
 * fields, including the nested parentGroup.
 */
package com.sap.jam.android.db.models;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.sap.jam.android.experiment.data.DbColumn;
import com.sap.jam.android.experiment.service.ServiceLocator;
import com.sap.jam.android.net.auth.Authenticator;

import java.util.Date;

public class Group extends ODataItem {
	/**
	 * Participation values checked by isFull, isLimited and isReadonly; canPostMessage, canPostQID
	 * and canPostFile compare against the same strings written as literals.
	 */
	public static final String PARTICIPATION_FULL = "full";
	public static final String PARTICIPATION_LIMITED = "expert";
	public static final String PARTICIPATION_READONLY = "info";

	/**
	 * groupType values; each type is either public or private and either internal or external,
	 * which isPublicGroup, isPrivateGroup and isExternalGroup test pairwise.
	 */
	public static final String GROUP_TYPE_PUBLIC_INTERNAL = "public_internal";
	public static final String GROUP_TYPE_PUBLIC_EXTERNAL = "public_external";
	public static final String GROUP_TYPE_PRIVATE_INTERNAL = "private_internal";
	public static final String GROUP_TYPE_PRIVATE_EXTERNAL = "private_external";

	/**
	 * uploadPolicy values; canPostFile accepts only "all", plus "followers" when replication is
	 * on.
	 */
	public static final String UPLOAD_ALL = "all";
	public static final String UPLOAD_ADMINS = "admins";
	public static final String UPLOAD_FOLLOWERS = "followers";
	public static final String UPLOAD_XCO_FOLLOWERS = "xco_followers";

	/**
	 * Rebuilds a Group through the Parcel constructor, so it depends on the field order in
	 * writeToParcel.
	 */
	public static final Parcelable.Creator<Group> CREATOR = new Parcelable.Creator<Group>() {
		@Override
		public Group createFromParcel(Parcel source) {
			return new Group(source);
		}

		@Override
		public Group[] newArray(int size) {
			return new Group[size];
		}
	};
	/**
	 * Appended to the authenticator's root URI by buildShareUri, with the group id filling %s.
	 */
	private static final String GROUP_LINK = "/groups/%s";
	/**
	 * Selects every property of the group plus Id, Name and GroupType of the parent group, the
	 * parent's subgroups and this group's subgroups.
	 */
	public static final String DEFAULT_SELECT =
		"*,ParentGroup/Id,ParentGroup/Name,ParentGroup/GroupType,ParentGroup/SubGroups/Id,ParentGroup/SubGroups/Name,ParentGroup/SubGroups/GroupType,SubGroups/Id,SubGroups/Name,SubGroups/GroupType";

	/**
	 * Navigation paths that must be expanded for the nested properties listed in DEFAULT_SELECT to
	 * be filled.
	 */
	public static final String DEFAULT_EXPAND = "SubGroups,ParentGroup/SubGroups";

	@SerializedName("Id")
	@DbColumn(value = "groups_id", isUnique = true)
	public String id;

	@SerializedName("Name")
	@DbColumn("groups_name")
	public String name;

	@SerializedName("WebURL")
	public String webUrl;

	@SerializedName("Description")
	@DbColumn("groups_description")
	public String description;

	@SerializedName("OverviewAsLanding")
	@DbColumn("groups_overview_as_landing")
	public boolean overviewAsLanding;

	@SerializedName("HasOverview")
	@DbColumn("groups_has_overview")
	public boolean hasOverview;

	@SerializedName("IsAdmin")
	@DbColumn("groups_is_admin")
	public boolean isAdmin;

	@SerializedName("ContentsVisible")
	@DbColumn("groups_contents_visible")
	public boolean contentsVisible;

	@SerializedName("QuestionsVisible")
	@DbColumn("groups_questions_visible")
	public boolean questionsVisible;

	@SerializedName("IdeasVisible")
	@DbColumn("groups_ideas_visible")
	public boolean ideasVisible;

	@SerializedName("DiscussionsVisible")
	@DbColumn("groups_discussions_visible")
	public boolean discussionsVisible;

	@SerializedName("EventsVisible")
	@DbColumn("groups_events_visible")
	public boolean eventsVisible;

	@SerializedName("KnowledgeBaseVisible")
	@DbColumn("groups_knowledge_base_visible")
	public boolean knowledgeBaseVisible;

	@SerializedName("MessagesVisible")
	@DbColumn("groups_messages_visible")
	public boolean messagesVisible;

	@SerializedName("CanDiscover")
	public boolean canDiscover;

	@SerializedName("CanInvite")
	public boolean canInvite;

	@SerializedName("GroupType")
	@DbColumn("groups_group_type")
	public String groupType;

	@SerializedName("CreatedAt")
	@DbColumn("groups_created_at")
	public Date createdAt;

	@SerializedName("LastModifiedAt")
	@DbColumn("groups_last_modified_at")
	public Date lastModifiedAt;

	@SerializedName("LastActivityAt")
	public Date lastActivityAt;

	@SerializedName("MembersCount")
	@DbColumn("groups_members_count")
	public int membersCount;

	@SerializedName("TaskPolicy")
	public String taskPolicy;

	@SerializedName("AutoGroup")
	@DbColumn("groups_auto_group")
	public boolean autoGroup;

	@SerializedName("InvitePolicy")
	@DbColumn("groups_invite_policy")
	public String invitePolicy;

	@SerializedName("UploadPolicy")
	@DbColumn("groups_upload_policy")
	public String uploadPolicy;

	@SerializedName("Participation")
	@DbColumn("groups_participation")
	public String participation;

	@SerializedName("TermsOfUse")
	@DbColumn("groups_terms_of_use")
	public String termsOfUse;

	@SerializedName("ModerationPolicy")
	@DbColumn("groups_moderation_policy")
	public boolean moderationPolicy;

	@SerializedName("QrImage")
	public QrImage qrImage;

	@SerializedName("AutoSubscribe")
	public boolean autoSubscribe;

	@SerializedName("Forums")
	@NavigationProperty.List
	public ODataCollection<Forum> forums;

	@SerializedName("EmailFrequency")
	@DbColumn("groups_email_frequency")
	public String emailFrequency;

	@SerializedName("DisableAtNotify")
	@DbColumn("groups_disable_at_notify")
	public boolean disableAtNotify;

	@DbColumn("groups_access_time")
	public long accessTime;

	@DbColumn("groups_pinned")
	public boolean pinned;
	
	@SerializedName("SubGroups")
	public ODataCollection<Group> subgroups;

	@SerializedName("ParentGroup")
	public Group parentGroup;

	@SerializedName("CanRequestAccess")
	public boolean canRequestAccess;

	@SerializedName("IsActive")
	public boolean isActive;

	@SerializedName("SubgroupsVisible")
	@DbColumn("groups_subgroups_visible")
	public boolean subgroupsVisible;
	
	@SerializedName("TasksVisible")
	public boolean tasksVisible;
	
	@SerializedName("RecommendationsVisible")
	public boolean recommendationsVisible;
	
	@SerializedName("LinksVisible")
	public boolean linksVisible;

	@SerializedName("ContentRatingEnabled")
	public boolean contentRatingEnabled;


	public Group() {
	}

	/**
	 * Returns a boxed Boolean, but never null, because both operands of || are primitive results;
	 * a null groupType gives false.
	 */
	public Boolean isPrivateGroup() {
		return GROUP_TYPE_PRIVATE_INTERNAL.equals(groupType) || GROUP_TYPE_PRIVATE_EXTERNAL.equals(groupType);
	}

	public boolean isPublicGroup() {
		return GROUP_TYPE_PUBLIC_INTERNAL.equals(groupType) || GROUP_TYPE_PUBLIC_EXTERNAL.equals(groupType);
	}

	public boolean isExternalGroup() {
		return GROUP_TYPE_PRIVATE_EXTERNAL.equals(groupType) || GROUP_TYPE_PUBLIC_EXTERNAL.equals(groupType);
	}

	public boolean isFull() {
		return PARTICIPATION_FULL.equals(participation);
	}

	public boolean isLimited() {
		return PARTICIPATION_LIMITED.equals(participation);
	}

	public boolean isReadonly() {
		return PARTICIPATION_READONLY.equals(participation);
	}

	/**
	 * Auto groups can never be joined by hand. Otherwise only a public group is joinable, and only
	 * from the non_member or pending role, so a pending request can be joined again; a null role
	 * gives false.
	 */
	public boolean canJoin(String currentRole) {
		if (autoGroup) {
			return false;
		}

		return isPublicGroup() && (GroupMembership.ROLE_NON_MEMBER.equals(currentRole) || GroupMembership.ROLE_PENDING.equals(currentRole));
	}

	/**
	 * Auto groups cannot be left; otherwise only member and admin may leave, so pending and
	 * non_member get false.
	 */
	public boolean canLeave(String currentRole) {
		if (autoGroup) {
			return false;
		}

		return GroupMembership.ROLE_MEMBER.equals(currentRole) || GroupMembership.ROLE_ADMIN.equals(currentRole);
	}

	/**
	 * Admins can always post; only participation "info" blocks a non-admin, so null, "full",
	 * "expert" and unknown values all return true. The !isAdmin test is always true at that point
	 * because admins have already returned.
	 */
	public boolean canPostMessage() {
		if (isAdmin) {
			return true;
		}

		if (participation != null && participation.equals("info") && !isAdmin) {
			return false;
		}

		return true;
	}

	/**
	 * A null participation cannot post, since a switch on a null String would throw
	 * NullPointerException. Limited ("expert") participation can post only when isAdmin is set,
	 * and unknown values cannot post.
	 */
	public boolean canPostQID() {
		switch (participation != null ? participation : "") {
		case "expert":
			return isAdmin;
		case "full":
			return true;
		case "info":
		default:
			return false;
		}
	}
	
	/**
	 * Folder creation follows the same rules as file upload.
	 */
	public boolean canCreateFolder(boolean isReplication, boolean isOffline) {
		return canPostFile(isReplication, isOffline);
	}

	/**
	 * Offline, or with participation or uploadPolicy unknown, only contentsVisible decides.
	 * Online, only "full" participation can post: with participation "full" and uploadPolicy
	 * "followers", replication on returns contentsVisible and replication off returns false. Any
	 * other participation returns false.
	 */
	public boolean canPostFile(boolean isReplication, boolean isOffline) {
		if (isOffline || participation == null || uploadPolicy == null) {
			return contentsVisible;
		}

		if (participation.equals("full")) {
			if (isReplication) {
				return contentsVisible && ("all".equals(uploadPolicy) || "followers".equals(uploadPolicy));
			} else {
				return contentsVisible && "all".equals(uploadPolicy);
			}
		}

		// readonly and limited cannot post;
		return false;
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public String getQRShareableTypeString() {
		return "group";
	}

	@Override
	public String buildShareUri() {
		// Fetches the Authenticator from the service locator on every call; the share link is the
		// root URI followed by "/groups/<id>", for example id abc gives root + "/groups/abc".
		Authenticator authenticator = ServiceLocator.getService(Authenticator.class);
		return authenticator.getRootUri().toString() + String.format(GROUP_LINK, id);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// Compares the exact runtime class, so a Group never equals an instance of a subclass.
		if (o == null || getClass() != o.getClass()) return false;

		final Group that = (Group) o;

		// Fields left out here, such as webUrl, forums, subgroups, knowledgeBaseVisible and
		// messagesVisible, do not affect equality.
		EqualsBuilder equalsBuilder = new EqualsBuilder();
		equalsBuilder.append(overviewAsLanding, that.overviewAsLanding);
		equalsBuilder.append(hasOverview, that.hasOverview);
		equalsBuilder.append(isAdmin, that.isAdmin);
		equalsBuilder.append(contentsVisible, that.contentsVisible);
		equalsBuilder.append(questionsVisible, that.questionsVisible);
		equalsBuilder.append(ideasVisible, that.ideasVisible);
		equalsBuilder.append(discussionsVisible, that.discussionsVisible);
		equalsBuilder.append(eventsVisible, that.eventsVisible);
		equalsBuilder.append(membersCount, that.membersCount);
		equalsBuilder.append(autoGroup, that.autoGroup);
		equalsBuilder.append(moderationPolicy, that.moderationPolicy);
		equalsBuilder.append(accessTime, that.accessTime);
		equalsBuilder.append(pinned, that.pinned);
		equalsBuilder.append(subgroupsVisible, that.subgroupsVisible);

		equalsBuilder.append(id, that.id);
		equalsBuilder.append(name, that.name);
		equalsBuilder.append(description, that.description);
		equalsBuilder.append(groupType, that.groupType);
		equalsBuilder.append(createdAt, that.createdAt);
		equalsBuilder.append(lastModifiedAt, that.lastModifiedAt);
		equalsBuilder.append(invitePolicy, that.invitePolicy);
		equalsBuilder.append(uploadPolicy, that.uploadPolicy);
		equalsBuilder.append(participation, that.participation);
		equalsBuilder.append(termsOfUse, that.termsOfUse);
		equalsBuilder.append(qrImage, that.qrImage);
		equalsBuilder.append(emailFrequency, that.emailFrequency);
		equalsBuilder.append(disableAtNotify, that.disableAtNotify);
		// Calls Group.equals on the parents, so the comparison walks up the whole parent chain.
		equalsBuilder.append(parentGroup, that.parentGroup);

		return equalsBuilder.isEquals();
	}

	@Override
	public int hashCode() {
		// Uses the same 28 fields as equals, in a different order, so groups that are equal always
		// have the same hash code.
		HashCodeBuilder hashcodeBuilder = new HashCodeBuilder();

		hashcodeBuilder.append(id);
		hashcodeBuilder.append(name);
		hashcodeBuilder.append(description);
		hashcodeBuilder.append(overviewAsLanding);
		hashcodeBuilder.append(hasOverview);
		hashcodeBuilder.append(isAdmin);
		hashcodeBuilder.append(contentsVisible);
		hashcodeBuilder.append(questionsVisible);
		hashcodeBuilder.append(ideasVisible);
		hashcodeBuilder.append(discussionsVisible);
		hashcodeBuilder.append(eventsVisible);
		hashcodeBuilder.append(groupType);
		hashcodeBuilder.append(createdAt);
		hashcodeBuilder.append(lastModifiedAt);
		hashcodeBuilder.append(membersCount);
		hashcodeBuilder.append(autoGroup);
		hashcodeBuilder.append(invitePolicy);
		hashcodeBuilder.append(uploadPolicy);
		hashcodeBuilder.append(participation);
		hashcodeBuilder.append(termsOfUse);
		hashcodeBuilder.append(moderationPolicy);
		hashcodeBuilder.append(qrImage);
		hashcodeBuilder.append(emailFrequency);
		hashcodeBuilder.append(disableAtNotify);
        hashcodeBuilder.append(accessTime);
		hashcodeBuilder.append(pinned);
		hashcodeBuilder.append(subgroupsVisible);
		hashcodeBuilder.append(parentGroup);

		return hashcodeBuilder.toHashCode();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The read order in Group(Parcel) must match exactly; adding or reordering a field here
		// without the same change there misaligns every later read.
		dest.writeString(this.id);
		dest.writeString(this.name);
		dest.writeString(this.description);
		// Booleans go out as one byte each, 1 or 0, and are read back as true for any non-zero
		// byte.
		dest.writeByte(overviewAsLanding ? (byte) 1 : (byte) 0);
		dest.writeByte(hasOverview ? (byte) 1 : (byte) 0);
		dest.writeByte(isAdmin ? (byte) 1 : (byte) 0);
		dest.writeByte(contentsVisible ? (byte) 1 : (byte) 0);
		dest.writeByte(questionsVisible ? (byte) 1 : (byte) 0);
		dest.writeByte(ideasVisible ? (byte) 1 : (byte) 0);
		dest.writeByte(discussionsVisible ? (byte) 1 : (byte) 0);
		dest.writeByte(eventsVisible ? (byte) 1 : (byte) 0);
		dest.writeByte(knowledgeBaseVisible ? (byte) 1 : (byte) 0);
		dest.writeByte(messagesVisible ? (byte) 1 : (byte) 0);
		dest.writeString(this.groupType);
		// -1 stands for a null date, because a Parcel long cannot hold null.
		dest.writeLong(this.createdAt != null ? this.createdAt.getTime() : -1L);
		dest.writeLong(this.lastModifiedAt != null ? this.lastModifiedAt.getTime() : -1L);
		dest.writeInt(this.membersCount);
		dest.writeByte(autoGroup ? (byte) 1 : (byte) 0);
		dest.writeString(this.invitePolicy);
		dest.writeString(this.uploadPolicy);
		dest.writeString(this.participation);
		dest.writeString(this.termsOfUse);
		dest.writeByte(moderationPolicy ? (byte) 1 : (byte) 0);
		dest.writeParcelable(this.qrImage, flags);
		dest.writeString(this.emailFrequency);
        // Fields not written here, such as webUrl, forums, subgroups, canDiscover and
        // tasksVisible, come back as null, false or 0 after a Parcel round trip.
        dest.writeLong(accessTime);
		dest.writeByte(pinned ? (byte) 1 : (byte) 0);
		dest.writeByte(subgroupsVisible ? (byte) 1 : (byte) 0);
		dest.writeByte(disableAtNotify ? (byte) 1 : (byte) 0);
		// Writes the parent recursively with its own writeToParcel, so a chain of parents is
		// flattened into the same Parcel.
		dest.writeParcelable(parentGroup, flags);
	}

	public Group(Parcel in) {
		this.id = in.readString();
		this.name = in.readString();
		this.description = in.readString();
		this.overviewAsLanding = in.readByte() != 0;
		this.hasOverview = in.readByte() != 0;
		this.isAdmin = in.readByte() != 0;
		this.contentsVisible = in.readByte() != 0;
		this.questionsVisible = in.readByte() != 0;
		this.ideasVisible = in.readByte() != 0;
		this.discussionsVisible = in.readByte() != 0;
		this.eventsVisible = in.readByte() != 0;
		this.knowledgeBaseVisible = in.readByte() != 0;
		this.messagesVisible = in.readByte() != 0;
		this.groupType = in.readString();
		long tmpCreatedAt = in.readLong();
		// A stored -1 becomes null again; any other value becomes a Date with that millisecond
		// time.
		this.createdAt = tmpCreatedAt == -1L ? null : new Date(tmpCreatedAt);
		long tmpLastModifiedAt = in.readLong();
		this.lastModifiedAt = tmpLastModifiedAt == -1L ? null : new Date(tmpLastModifiedAt);
		this.membersCount = in.readInt();
		this.autoGroup = in.readByte() != 0;
		this.invitePolicy = in.readString();
		this.uploadPolicy = in.readString();
		this.participation = in.readString();
		this.termsOfUse = in.readString();
		this.moderationPolicy = in.readByte() != 0;
		// Uses QrImage's class loader so the Parcel can instantiate that class; a null written
		// earlier reads back as null.
		this.qrImage = in.readParcelable(QrImage.class.getClassLoader());
		this.emailFrequency = in.readString();
        this.accessTime = in.readLong();
		this.pinned = in.readByte() != 0;
		this.subgroupsVisible = in.readByte() != 0;
        this.disableAtNotify = in.readByte() != 0;
		// Reads the nested parent through Group's CREATOR, reversing the recursive write.
		this.parentGroup = in.readParcelable(Group.class.getClassLoader());
	}
}
