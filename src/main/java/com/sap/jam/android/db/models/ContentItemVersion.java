/*
 * Holds one stored version of a content item: its version number, file details, creator, and the
 * ContentItem it belongs to. Gson fills it from JSON, and it travels as a Parcelable. The Parcel
 * constructor mirrors writeToParcel field for field, with the nested ContentItem and Member
 * written through their own Parcelable code.
 */
package com.sap.jam.android.db.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class ContentItemVersion extends ODataItem {

    @SerializedName("__metadata")
    public Metadata metadata;

    @SerializedName("Id")
    public String id;

    @SerializedName("ContentItemType")
    public String contentItemType;

    @SerializedName("Version")
    public int version;

    @SerializedName("FileName")
    public String fileName;

    @SerializedName("CreatedAt")
    public Date createdAt;

    @SerializedName("ContentType")
    public String contentType;

    @SerializedName("DocumentSize")
    public long documentSize;

    @SerializedName("Comment")
    public String comment;

    @SerializedName("WebURL")
    public String webURL;

    /**
     * Parcelled through ContentItem's own writeToParcel, so changing ContentItem's field order
     * changes this payload as well.
     */
    @SerializedName("ContentItem")
    public ContentItem contentItem;

    @SerializedName("Creator")
    public Member creator;


    public static final Parcelable.Creator<ContentItemVersion> CREATOR = new Parcelable.Creator<ContentItemVersion>() {
        @Override
        public ContentItemVersion createFromParcel(Parcel source) {
            return new ContentItemVersion(source);
        }

        @Override
        public ContentItemVersion[] newArray(int size) {
            return new ContentItemVersion[size];
        }
    };

    public ContentItemVersion() {
    }

    /**
     * Reads must stay in writeToParcel order, from metadata to creator. A mismatch shifts every
     * later field.
     */
    public ContentItemVersion(Parcel source) {
        metadata = source.readParcelable(Metadata.class.getClassLoader());
        id = source.readString();
        contentItemType = source.readString();
        version = source.readInt();
        fileName = source.readString();
        long time = source.readLong();
        // -1 is the null-date sentinel written by writeToParcel.
        createdAt = time == -1 ? null : new Date(time);
        contentType = source.readString();
        documentSize = source.readLong();
        comment = source.readString();
        webURL = source.readString();
        contentItem = source.readParcelable(ContentItem.class.getClassLoader());
        creator = source.readParcelable(Member.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(metadata, flags);
        dest.writeString(id);
        dest.writeString(contentItemType);
        dest.writeInt(version);
        dest.writeString(fileName);
        // A null createdAt is written as -1 so that it can be restored as null.
        dest.writeLong(createdAt != null ? createdAt.getTime() : -1);
        dest.writeString(contentType);
        dest.writeLong(documentSize);
        dest.writeString(comment);
        dest.writeString(webURL);
        dest.writeParcelable(contentItem, flags);
        dest.writeParcelable(creator, flags);
    }

    /**
     * A version with no id counts as a dummy entry. The default constructor produces one, because
     * id starts as null.
     */
    public boolean isDummyItem() {
        return id == null;
    }
}
