/*
 * Metadata keeps the uri, type and media fields of a __metadata block, parcels them in a fixed
 * order and gives value equality over all five. equals and hashCode use the same fields, so equal
 * objects hash alike in sets and maps.
 */
package com.sap.jam.android.db.models;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

public class Metadata extends ODataItem {

	public static final Creator<Metadata> CREATOR = new Creator<Metadata>() {
		@Override
		public Metadata createFromParcel(Parcel source) {
			return new Metadata(source);
		}

		@Override
		public Metadata[] newArray(int size) {
			return new Metadata[size];
		}
	};

	@SerializedName("uri") public String uri;
	@SerializedName("type") public String type;
	@SerializedName("media_src") public String mediaSrc;
	@SerializedName("content_type") public String contentType;
	@SerializedName("edit_media") public String editMedia;

	public Metadata() {}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// Uses getClass rather than instanceof, so a subclass instance never equals a plain
		// Metadata, even when every field matches.
		if (o == null || getClass() != o.getClass()) return false;

		Metadata metadata = (Metadata) o;

		// EqualsBuilder compares each pair with null handling: two nulls match, but a null against
		// a value does not.
		EqualsBuilder equalsHelper = new EqualsBuilder();
		equalsHelper.append(uri, metadata.uri);
		equalsHelper.append(type, metadata.type);
		equalsHelper.append(mediaSrc, metadata.mediaSrc);
		equalsHelper.append(contentType, metadata.contentType);
		equalsHelper.append(editMedia, metadata.editMedia);
		return equalsHelper.isEquals();
	}

	@Override
	public int hashCode() {
		// Hashes exactly the fields equals compares. Adding a field to one method without the
		// other breaks the rule that equal objects hash alike.
		HashCodeBuilder hashHelper = new HashCodeBuilder();
		hashHelper.append(uri);
		hashHelper.append(type);
		hashHelper.append(mediaSrc);
		hashHelper.append(contentType);
		hashHelper.append(editMedia);
		return hashHelper.toHashCode();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.uri);
		dest.writeString(this.type);
		dest.writeString(this.mediaSrc);
		dest.writeString(this.contentType);
		dest.writeString(this.editMedia);
	}

	public Metadata(Parcel in) {
		this.uri = in.readString();
		this.type = in.readString();
		this.mediaSrc = in.readString();
		this.contentType = in.readString();
		this.editMedia = in.readString();
	}
}
