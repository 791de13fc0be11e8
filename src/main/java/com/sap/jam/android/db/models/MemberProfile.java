/*
 * MemberProfile holds a member's follower and following counts, email and address, filled by Gson
 * and stored through DbColumn fields. It travels inside Member as a parcelable, and writeToParcel
 * and the Parcel constructor share one field order.
 */
package com.sap.jam.android.db.models;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;
import com.sap.jam.android.experiment.data.DbColumn;

public class MemberProfile extends ODataItem {

	/**
	 * File name constant for a profile image; nothing in this class reads it.
	 */
	public static final String MEMBER_PROFILE_IMG_FILENAME = "member_profile.jpg";

	public static final Creator<MemberProfile> CREATOR = new Creator<MemberProfile>() {
		@Override
		public MemberProfile createFromParcel(Parcel source) {
			return new MemberProfile(source);
		}

		@Override
		public MemberProfile[] newArray(int size) {
			return new MemberProfile[size];
		}
	};

	/**
	 * The unique column that keys the stored profile row.
	 */
	@SerializedName("Id")
	@DbColumn(value = "member_profiles_id", isUnique = true)
	public String id;

	@SerializedName("FollowersCount")
	@DbColumn(value = "member_profiles_followers_count")
	public int followersCount;

	@SerializedName("FollowingCount")
	@DbColumn(value = "member_profiles_following_count")
	public int followingCount;

	@SerializedName("PrimaryEmailAddress")
	@DbColumn(value = "member_profiles_primary_email_address")
	public String primaryEmailAddress;

	@SerializedName("Address")
	@DbColumn(value = "member_profiles_address")
	public String address;

	public MemberProfile() {}


	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes id, the two counts, email and address in that order, and the Parcel constructor reads
	 * the same sequence. A change on one side needs the same change on the other, or the counts
	 * and strings are read out of place.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeInt(this.followersCount);
		dest.writeInt(this.followingCount);
		dest.writeString(this.primaryEmailAddress);
		dest.writeString(this.address);
	}

	public MemberProfile(Parcel in) {
		this.id = in.readString();
		this.followersCount = in.readInt();
		this.followingCount = in.readInt();
		this.primaryEmailAddress = in.readString();
		this.address = in.readString();
	}
}
