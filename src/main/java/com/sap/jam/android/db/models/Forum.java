/*
 * Holds one discussion forum. Gson fills it from JSON keys, and the DbColumn annotations map its
 * fields to database columns. groupId is not read from JSON. It is set either by setGroupId or by
 * copying it from the nested group with trySetGroupIdInternally. Parceling covers only id, name,
 * type and group, so a forum rebuilt from a parcel has a null groupId until that id is set again.
 */
package com.sap.jam.android.db.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.sap.jam.android.experiment.data.DbColumn;

public class Forum extends ODataItem
{
    /**
     * Board type strings for a forum's type field.
     */
    public static final String                                GENERAL_BOARD    = "GeneralBoard";
    public static final String                                IDEA_BOARD       = "IdeaBoard";
    public static final String                                INQUIRY_BOARD    = "InquiryBoard";
    public static final String                                DISCUSSION_BOARD = "DiscussionBoard";
    public static final String                                BOARD            = "Board";

    /**
     * Stored in the forums_id column, which is declared unique, so two rows cannot share an id.
     */
    @SerializedName("Id")
    @DbColumn(value = "forums_id", isUnique = true)
    public String                                             id;
    @SerializedName("Name")
    @DbColumn(value = "forums_name")
    public String                                             name;
    @SerializedName("Type")
    @DbColumn(value = "forums_type")
    public String                                             type;
    @SerializedName("Group")
    @NavigationProperty.Single
    public Group                                              group;
    /**
     * Has no SerializedName, so a JSON response fills it only if it carries a key with this exact
     * field name.
     */
    @DbColumn(value = "forums_group_id")
    public String                                                  groupId;

    public static final Parcelable.Creator<Forum> CREATOR = new Parcelable.Creator<Forum>()
    {
        @Override
        public Forum createFromParcel(Parcel source)
        {
            return new Forum(source);
        }

        @Override
        public Forum[] newArray(int size)
        {
            return new Forum[size];
        }
    };

    public Forum()
    {
        super();
    }

    public void setGroupId(String groupId)
    {
        this.groupId = groupId;
    }

    /**
     * Copies group.id only when both the group and its id are non-null, and returns true.
     * Otherwise it leaves groupId unchanged and returns false, so callers can fall back to
     * setGroupId.
     */
    public boolean trySetGroupIdInternally()
    {
        if(group != null && group.id != null)
        {
            groupId = group.id;
            return true;
        }

        return false;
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
        dest.writeString(type);
        // groupId is not written here, and the Parcel constructor does not read it.
        dest.writeParcelable(group, 0);
    }

    /**
     * Reads the same four values in the order writeToParcel wrote them.
     */
    public Forum(Parcel source)
    {
        id = source.readString();
        name = source.readString();
        type = source.readString();
        group = source.readParcelable(Group.class.getClassLoader());
    }
}
