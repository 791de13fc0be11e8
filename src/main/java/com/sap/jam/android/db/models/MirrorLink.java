/*
 * MirrorLink is a parcelable wrapper that Gson fills from a mirror link record. It exposes its
 * ContentItem as the item for ODataMirrorItem callers, and getGroupName reads the group name
 * through that content item. Parceling writes the five fields in one fixed order.
 */
package com.sap.jam.android.db.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MirrorLink extends ODataMirrorItem {

	public static final Parcelable.Creator<MirrorLink> CREATOR = new Parcelable.Creator<MirrorLink>() {
		@Override
		public MirrorLink createFromParcel(Parcel source) {
			return new MirrorLink(source);
		}

		@Override
		public MirrorLink[] newArray(int size) {
			return new MirrorLink[size];
		}
	};

	@SerializedName("Id")
	public String id;

	@SerializedName("MirrorLinkType")
	public String mirrorLinkType;

	@SerializedName("CreatedAt")
	public String createdAt;

	@SerializedName("Creator")
	public Member creator;

	//can only be a ContentItem
	@SerializedName("ContentItem")
	public ContentItem contentItem;

	@Override
	public ODataItem getItem() {
		// Returns the content item, which is null when the record had no ContentItem.
		return contentItem;
	}

	@Override
	public String getGroupName() {
		// Returns an empty string when there is no content item; otherwise returns the name of
		// that item's group.
		return contentItem != null ? contentItem.group.name : "";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.id);
		dest.writeString(this.mirrorLinkType);
		dest.writeString(this.createdAt);
		// Nested objects are written through their own parcel code, and the constructor reads them
		// back in the same order.
		dest.writeParcelable(this.creator, flags);
		dest.writeParcelable(this.contentItem, flags);
	}

	public MirrorLink() {}

	public MirrorLink(Parcel in) {
		this.id = in.readString();
		this.mirrorLinkType = in.readString();
		this.createdAt = in.readString();
		this.creator = in.readParcelable(Member.class.getClassLoader());
		this.contentItem = in.readParcelable(ContentItem.class.getClassLoader());
	}
}
