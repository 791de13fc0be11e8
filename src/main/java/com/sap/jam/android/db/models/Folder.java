/*
 * Holds one folder as Gson reads it from JSON and lets it be sent as a Parcel. It also keeps local
 * state that is not in JSON: plain URI strings, an entry index, an empty flag and a new-folder
 * flag. writeToParcel and the Parcel constructor must handle every field in the same order. The
 * nested parent folder is written and read through this same class, so a chain of parents is
 * handled recursively.
 */
package com.sap.jam.android.db.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Folder extends ODataItem
{
    public static final Parcelable.Creator<Folder> CREATOR = new Parcelable.Creator<Folder>()
    {
        @Override
        public Folder createFromParcel(Parcel source)
        {
            return new Folder(source);
        }

        @Override
        public Folder[] newArray(int size)
        {
            return new Folder[size];
        }
    };

    public static final String TYPE_PRIVATE_FOLDER = "PrivateFolder";
    public static final String TYPE_PUBLIC_FOLDER  = "Folder";

    @SerializedName("Id")
    public String   id;
    @SerializedName("Name")
    public String   name;
    @SerializedName("FolderType")
    public String   folderType;
    @SerializedName("IsPrivate")
    public boolean  isPrivate;
    /**
     * Kept as the raw string from JSON, unlike the Date fields used by Event.
     */
    @SerializedName("LastModifiedAt")
    public String   lastModifiedAt;

    /**
     * The three URI strings have no SerializedName, so Gson fills them only when the JSON has keys
     * with these exact field names.
     */
    public String   foldersUri;
    @SerializedName("Folders")
    public NavigationProperty foldersProperty;
    public String   parentFolderUri;
    public String   contentListItemsUri;
    @SerializedName("ContentListItems")
    public NavigationProperty contentListItemsProperty;
    @SerializedName("ParentFolder")
    public Folder   parentFolder;
    @SerializedName("Group")
    public Group    group;
    @SerializedName("Creator")
    public Member creator;
    @SerializedName("LastModifier")
    public Member lastModifier;
    /**
     * Starts at -1 until some caller sets it, and the value survives a round trip through a
     * parcel.
     */
    public int      entryIndex = -1;
    public boolean  isEmpty;
    /**
     * Can only be set through the constructor. The no-argument constructor passes false, so Gson,
     * which uses that constructor when one exists, always produces folders where this is false.
     */
    private boolean isNewFolder;

    public Folder()
    {
        this(false);
    }

    public Folder(boolean isNewFolder)
    {
        super();
        this.isNewFolder = isNewFolder;
    }

    public boolean isNewFolder()
    {
        return isNewFolder;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(folderType);
        dest.writeByte((byte) (isPrivate ? 1 : 0));
        dest.writeString(lastModifiedAt);
        dest.writeString(foldersUri);
        dest.writeParcelable(foldersProperty, flags);
        dest.writeString(parentFolderUri);
        dest.writeString(contentListItemsUri);
        dest.writeParcelable(contentListItemsProperty, flags);
        // Writing the parent calls its own writeToParcel, so every ancestor in the chain is
        // written too.
        dest.writeParcelable(parentFolder, flags);
        dest.writeParcelable(group, flags);
        dest.writeParcelable(creator, flags);
        dest.writeParcelable(lastModifier, flags);
        dest.writeInt(entryIndex);
        dest.writeByte((byte) (isEmpty ? 1 : 0));
        dest.writeByte((byte) (isNewFolder ? 1 : 0));
    }

    /**
     * Reads in the write order; the three trailing values are one int and two bytes, matching the
     * end of writeToParcel.
     */
    public Folder(Parcel source)
    {
        id = source.readString();
        name = source.readString();
        folderType = source.readString();
        isPrivate = source.readByte() != 0;
        lastModifiedAt = source.readString();
        foldersUri = source.readString();
        foldersProperty = source.readParcelable(NavigationProperty.class.getClassLoader());
        parentFolderUri = source.readString();
        contentListItemsUri = source.readString();
        contentListItemsProperty = source.readParcelable(NavigationProperty.class.getClassLoader());
        // Uses this class's loader to rebuild the parent, which is itself a Folder.
        parentFolder = source.readParcelable(Folder.class.getClassLoader());
        group = source.readParcelable(Group.class.getClassLoader());
        creator = source.readParcelable(Member.class.getClassLoader());
        lastModifier = source.readParcelable(Member.class.getClassLoader());
        entryIndex = source.readInt();
        isEmpty = source.readByte() != 0;
        isNewFolder = source.readByte() != 0;
    }
}
