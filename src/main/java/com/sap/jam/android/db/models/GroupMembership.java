/*
 * Links a member to a group with a role string, which Group.canJoin and Group.canLeave compare
 * against the ROLE constants. Static factories build member and non-member links, parseMemberType
 * turns a role into a localized label, and a Parcel round trip keeps the three ids or roles and
 * the nested Member in a fixed order.
 */
package com.sap.jam.android.db.models;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.sap.jam.android.R;
import com.sap.jam.android.experiment.data.DbColumn;

public class GroupMembership extends ODataItem {
	public static final String ROLE_NON_MEMBER = "non_member";
	public static final String ROLE_MEMBER = "member";
	public static final String ROLE_PENDING = "pending";
	public static final String ROLE_ADMIN = "admin";

	public static final Parcelable.Creator<GroupMembership> CREATOR = new Parcelable.Creator<GroupMembership>() {
		@Override
		public GroupMembership createFromParcel(Parcel source) {
			return new GroupMembership(source);
		}

		@Override
		public GroupMembership[] newArray(int size) {
			return new GroupMembership[size];
		}
	};

	@SerializedName("MemberType")
	@DbColumn("group_memberships_member_type")
	public String memberType;

	/**
	 * Both groupId and memberId are marked unique as database columns.
	 */
	@SerializedName("GroupId")
	@DbColumn(value = "group_memberships_group_id", isUnique = true)
	public String groupId;

	@SerializedName("MemberId")
	@DbColumn(value = "group_memberships_member_id", isUnique = true)
	public String memberId;

	@NavigationProperty.Single
	public Member member;

	/**
	 * Starts with an empty Member so member is not null after default construction; the Parcel
	 * constructor can still set it to null.
	 */
	public GroupMembership() {
		this.member = new Member();
	}

	public void setMember(Member member) {
		this.member = member;
	}

	/**
	 * Builds a link with role "member"; the member object stays the empty default.
	 */
	public static GroupMembership groupMember(String groupId, String memberId) {
		GroupMembership membership = new GroupMembership();

		membership.groupId = groupId;
		membership.memberId = memberId;
		membership.memberType = ROLE_MEMBER;

		return membership;
	}

	/**
	 * Same as groupMember but with role "non_member", which Group.canJoin accepts for public
	 * groups.
	 */
	public static GroupMembership nonMember(String groupId, String memberId) {
		GroupMembership membership = new GroupMembership();

		membership.groupId = groupId;
		membership.memberId = memberId;
		membership.memberType = ROLE_NON_MEMBER;

		return membership;
	}

	/**
	 * Switching on a null memberType throws NullPointerException. "non_member" and any unknown
	 * role fall to default and return an empty string rather than a label.
	 */
	public static String parseMemberType(Context context, String memberType) {
		switch (memberType) {
			case GroupMembership.ROLE_ADMIN:
				return context.getString(R.string.group_membership_role_admin);
			case GroupMembership.ROLE_MEMBER:
				return context.getString(R.string.group_membership_member);
			case GroupMembership.ROLE_PENDING:
				return context.getString(R.string.group_membership_role_pending);
			default:
				return "";
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Group(Parcel)'s counterpart, GroupMembership(Parcel), reads these four values in this
		// same order.
		dest.writeString(this.memberType);
		dest.writeString(this.groupId);
		dest.writeString(this.memberId);
		dest.writeParcelable(this.member, flags);
	}

	public GroupMembership(Parcel in) {
		this.memberType = in.readString();
		this.groupId = in.readString();
		this.memberId = in.readString();
		this.member = in.readParcelable(Member.class.getClassLoader());
	}
}
