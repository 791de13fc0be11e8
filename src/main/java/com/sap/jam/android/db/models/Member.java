/*
 * Member is a parcelable user record that Gson fills from server JSON and the database stores
 * through its DbColumn fields. Role checks compare the role string against fixed constants.
 * writeToParcel and the Parcel constructor move the fields in one shared order. The nested
 * memberProfile is tagged as a single navigation property and may be null.
 */
package com.sap.jam.android.db.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.sap.jam.android.experiment.data.DbColumn;

public class Member extends ODataItem {

	public static final Parcelable.Creator<Member> CREATOR = new Parcelable.Creator<Member>() {
		@Override
		public Member createFromParcel(Parcel source) {
			return new Member(source);
		}

		@Override
		public Member[] newArray(int size) {
			return new Member[size];
		}
	};

	/**
	 * Values compared against role; only extranet and limited count in isLimitedRoleUser.
	 */
	public static final String ODATA_ROLE_EXTRANET = "extranet";
	public static final String ODATA_ROLE_EXTERNAL = "external";
	public static final String ODATA_ROLE_FRANCHISEE = "limited";

	/**
	 * Parceled, but it carries no DbColumn.
	 */
	@SerializedName("__metadata")
	public Metadata metadata;

	@DbColumn(value = "members_id", isUnique = true)
	@SerializedName("Id")
	public String id;

	@DbColumn(value = "members_last_name")
	@SerializedName("LastName")
	public String lastName;

	@DbColumn(value = "members_full_name")
	@SerializedName("FullName")
	public String fullName;

	@DbColumn(value = "members_first_name")
	@SerializedName("FirstName")
	public String firstName;

	@DbColumn(value = "members_title")
	@SerializedName("Title")
	public String title;

	@DbColumn(value = "members_nick_name")
	@SerializedName("Nickname")
	public String nickName;

	@DbColumn(value = "members_email")
	@SerializedName("Email")
	public String email;

	@DbColumn(value = "members_is_following")
	@SerializedName("IsFollowing")
	public boolean isFollowing;

	@DbColumn(value = "members_is_away")
	@SerializedName("IsAway")
	public boolean isAway;

	@DbColumn(value = "members_role")
	@SerializedName("Role")
	public String role;

	@DbColumn(value = "members_web_url")
	@SerializedName("WebURL")
	public String webUrl;

	/**
	 * Not written to the parcel, so an unparceled Member has awayAlerts null.
	 */
	@SerializedName("AwayAlerts")
	public ODataCollection<AwayAlert> awayAlerts;

	@NavigationProperty.Single
	@SerializedName("MemberProfile")
	@Nullable
	public MemberProfile memberProfile;

	@SerializedName("QrImage")
	public QrImage qrImage;

	public Member() {}

	@NonNull
	@Override
	public String getQRShareableTypeString() {
		// Type label this record supplies when a profile is shared by QR code.
		return "profile";
	}

	@NonNull
	@Override
	public String getId() {
		return id;
	}

	/**
	 * True for role "limited" or "extranet"; "external", null and any other value give false.
	 * Comparing from the constant's side keeps a null role from throwing.
	 */
	@SuppressWarnings("SimplifiableIfStatement")
	public boolean isLimitedRoleUser() {
		if (ODATA_ROLE_FRANCHISEE.equals(role)) {
			return true;
		}
		return isExtranetUser();
	}

	public boolean isExtranetUser() {
		return ODATA_ROLE_EXTRANET.equals(role);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Each boolean is written as one byte, 1 or 0, and the reader treats any nonzero byte as true.
	 * The order must match the Parcel constructor exactly.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(this.metadata, flags);
		dest.writeString(this.id);
		dest.writeString(this.lastName);
		dest.writeString(this.fullName);
		dest.writeString(this.firstName);
		dest.writeString(this.title);
		dest.writeString(this.nickName);
		dest.writeString(this.email);
		dest.writeByte(this.isFollowing ? (byte) 1 : (byte) 0);
		dest.writeByte(this.isAway ? (byte) 1 : (byte) 0);
		dest.writeString(this.role);
		dest.writeString(this.webUrl);
		// writeParcelable accepts null, so a missing profile round-trips as null.
		dest.writeParcelable(this.memberProfile, flags);
		dest.writeParcelable(this.qrImage, flags);
	}

	public Member(Parcel in) {
		this.metadata = in.readParcelable(Metadata.class.getClassLoader());
		this.id = in.readString();
		this.lastName = in.readString();
		this.fullName = in.readString();
		this.firstName = in.readString();
		this.title = in.readString();
		this.nickName = in.readString();
		this.email = in.readString();
		this.isFollowing = in.readByte() != 0;
		this.isAway = in.readByte() != 0;
		this.role = in.readString();
		this.webUrl = in.readString();
		this.memberProfile = in.readParcelable(MemberProfile.class.getClassLoader());
		this.qrImage = in.readParcelable(QrImage.class.getClassLoader());
	}
}
