/*
 * Models one entry of a content listing, which may be a folder or wrap a ContentItem, with the
 * listing's counts and modification details. Gson fills it from JSON, and it is passed between
 * components as a Parcelable. Here metadata is read and written last, unlike in ContentItem. Each
 * class keeps its own order, and only the constructor and writeToParcel of the same class must
 * agree.
 */
package com.sap.jam.android.db.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.sap.jam.android.common.data.ContentItemType;

import java.util.Date;

public class ContentListItem extends ODataItem {

    @SerializedName("Id")
    public String id;

    @SerializedName("Name")
    public String name;

    @SerializedName("Description")
    public String description;

    @SerializedName("ContentListItemType")
    public String contentListItemType;

    @SerializedName("ContentType")
    public String contentType;

    @SerializedName("ViewsCount")
    public int viewsCount;

    @SerializedName("LikesCount")
    public int likesCount;

    @SerializedName("LastModifiedAt")
    public Date lastModifiedAt;

    /**
     * folder and contentItem are both nullable, and both are parcelled with writeParcelable, which
     * records nulls.
     */
    @SerializedName("Folder")
    public Folder folder;

    @SerializedName("ContentItem")
    public ContentItem contentItem;

    @SerializedName("LastModifier")
    public Member lastModifier;

    @SerializedName("__metadata")
    public Metadata metadata;

    public ContentListItem() {

    }

    /**
     * Reads in the same order that writeToParcel writes, from id to metadata. Reordering either
     * side alone corrupts every later field.
     */
    public ContentListItem(Parcel source) {
        id = source.readString();
        name = source.readString();
        description = source.readString();
        contentListItemType = source.readString();
        contentType = source.readString();
        viewsCount = source.readInt();
        likesCount = source.readInt();
        long time = source.readLong();

        // writeToParcel writes -1 for a null date, and this restores the null.
        lastModifiedAt = time == -1 ? null : new Date(time);
        folder = source.readParcelable(Folder.class.getClassLoader());
        contentItem = source.readParcelable(ContentItem.class.getClassLoader());
        lastModifier = source.readParcelable(Member.class.getClassLoader());
        metadata = source.readParcelable(Metadata.class.getClassLoader());
    }

    public static final Parcelable.Creator<ContentListItem> CREATOR = new Parcelable.Creator<ContentListItem>() {
        @Override
        public ContentListItem createFromParcel(Parcel source) {
            return new ContentListItem(source);
        }

        @Override
        public ContentListItem[] newArray(int size) {
            return new ContentListItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(contentListItemType);
        dest.writeString(contentType);
        dest.writeInt(viewsCount);
        dest.writeInt(likesCount);
        // -1 marks a null lastModifiedAt for the constructor.
        dest.writeLong(lastModifiedAt != null ? lastModifiedAt.getTime() : -1);
        dest.writeParcelable(folder, flags);
        dest.writeParcelable(contentItem, flags);
        dest.writeParcelable(lastModifier, flags);
        dest.writeParcelable(metadata, flags);
    }

    public boolean isFolder() {
        // Classifies by contentListItemType rather than by the wrapped item, reusing the
        // ContentItemType parser. isPrivateFolder below does the same.
        return ContentItemType.from(contentListItemType).isFolder();
    }

    public boolean isPrivateFolder() {
        return ContentItemType.from(contentListItemType).isPrivateFolder();
    }
}
