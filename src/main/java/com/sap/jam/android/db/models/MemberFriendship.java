/*
 * MemberFriendship stores one follow relation between a member and a friend as database columns.
 * Both directions are kept as the strings "true" or "false", and the boolean getters and setters
 * convert between those strings and Java booleans.
 */
package com.sap.jam.android.db.models;

import androidx.annotation.StringDef;

import com.sap.jam.android.experiment.data.DbColumn;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MemberFriendship {
	
	public static final String STRING_TRUE = "true";
	public static final String STRING_FALSE = "false";

	/**
	 * Source-only marker that restricts annotated strings to STRING_TRUE or STRING_FALSE for lint
	 * checks.
	 */
	@StringDef({STRING_TRUE, STRING_FALSE})
	@Retention(RetentionPolicy.SOURCE)
	public @interface FollowStatus {}

	@DbColumn(value = "member_friendships_member_id", isUnique = true)
	public String memberId;

	@DbColumn(value = "member_friendships_friend_id", isUnique = true)
	public String friendId;

	@DbColumn(value = "member_friendships_is_following")
	public String isFollowing;

	@DbColumn(value = "member_friendships_is_followed_by")
	public String isFollowedBy;

	/**
	 * Carries no DbColumn; it is filled in memory through setFriend.
	 */
	public Member friend;

	@SuppressWarnings("unused")
	public MemberFriendship() {}

	public MemberFriendship(String memberId, String friendId, String isFollowing, String isFollowedBy) {
		this.memberId = memberId;
		this.friendId = friendId;
		this.isFollowing = isFollowing;
		this.isFollowedBy = isFollowedBy;
	}

	/**
	 * Only the exact string "true" counts; null, "false" or any other text reads as false.
	 */
	public boolean isFollowedBy() {
		return STRING_TRUE.equals(isFollowedBy);
	}

	public boolean isFollowing() {
		return STRING_TRUE.equals(isFollowing);
	}

	/**
	 * Writes only the two constant strings, so a value set here reads back unchanged through the
	 * getter.
	 */
	public void setFollowedBy(boolean followedBy) {
		isFollowedBy = followedBy ? STRING_TRUE : STRING_FALSE;
	}

	public void setFriend(Member friend) {
		this.friend = friend;
	}

	public void setFollowing(boolean following) {
		isFollowing = following ? STRING_TRUE : STRING_FALSE;
	}
}
