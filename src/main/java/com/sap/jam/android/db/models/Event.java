/*
 * Holds one event as Gson reads it from JSON keys and lets it travel between Android components as
 * a Parcel. writeToParcel and the Parcel constructor form a pair that must write and read the same
 * fields in the same order, with nulls and booleans encoded the same way on both sides. The
 * ODataEntity methods expose the like and comment counters and the URIs other code uses to fetch
 * feed entries and likers and to toggle a like. buildShareUri and canDelete both depend on the
 * nested group being present.
 */
package com.sap.jam.android.db.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.sap.jam.android.common.JamMobileConfig;
import com.sap.jam.android.common.interfaces.ODataEntity;
import com.sap.jam.android.experiment.service.ServiceLocator;
import com.sap.jam.android.net.auth.Authenticator;

import java.util.Date;

public class Event extends ODataItem implements ODataEntity
{
    /**
     * Android finds this field by name to rebuild events; each parcel goes through the Parcel
     * constructor below.
     */
    public static final Parcelable.Creator<Event> CREATOR = new Parcelable.Creator<Event>()
    {
        @Override
        public Event createFromParcel(Parcel source)
        {
            return new Event(source);
        }

        @Override
        public Event[] newArray(int size)
        {
            return new Event[size];
        }
    };

    /**
     * Filled with the group id first, then the event id; for group "g1" and event "e7" it gives
     * "/groups/g1/events/e7".
     */
    private static final String EVENT_LINK = "/groups/%s/events/%s";

    @SerializedName("Id")
    public String               id;
    @SerializedName("Name")
    public String               name;
    @SerializedName("Description")
    public String               description;
    @SerializedName("DescriptionHtml")
    public String               descriptionHtml;
    @SerializedName("CreatedAt")
    public java.util.Date       createdAt;
    @SerializedName("LastModifiedAt")
    public java.util.Date       lastModifiedAt;
    @SerializedName("StartAt")
    public java.util.Date       startAt;
    @SerializedName("EndAt")
    public java.util.Date       endAt;
    @SerializedName("AllDay")
    public boolean              allDay;
    @SerializedName("Location")
    public String               location;
    @SerializedName("Priority")
    public String               priority;
    @SerializedName("Category")
    public String               category;
    @SerializedName("Liked")
    public boolean              isLiked;
    @SerializedName("LikesCount")
    public int                  likesCount;
    @SerializedName("FeedCommentsCount")
    public int                  feedCommentsCount;

    @SerializedName("Creator")
    public Member               creator;
    @SerializedName("FeedEntries")
    public NavigationProperty   feedEntriesProperty;
    @SerializedName("Likers")
    public NavigationProperty   likersProperty;
    @SerializedName("Group")
    public Group                group;
    @SerializedName("Invitees")
    public NavigationProperty   invitees;
    @SerializedName("__metadata")
    public Metadata             metadata;
    @SerializedName("Responses")
    public NavigationProperty   responsesProperty;

    public Event()
    {
        super();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(descriptionHtml);
        // Each date is written as epoch milliseconds, and a null date is written as -1; the
        // constructor treats -1 as null.
        dest.writeLong(createdAt != null ? createdAt.getTime() : -1);
        dest.writeLong(lastModifiedAt != null ? lastModifiedAt.getTime() : -1);
        dest.writeLong(startAt != null ? startAt.getTime() : -1);
        dest.writeLong(endAt != null ? endAt.getTime() : -1);
        // Booleans take one byte, 1 or 0, and are read back as true when the byte is nonzero.
        dest.writeByte((byte) (allDay ? 1 : 0));
        dest.writeString(location);
        dest.writeString(priority);
        dest.writeString(category);
        dest.writeByte((byte) (isLiked ? 1 : 0));
        dest.writeInt(likesCount);
        dest.writeInt(feedCommentsCount);
        // Nested objects go through writeParcelable, which records their class, so the reading
        // side has to supply a class loader for each.
        dest.writeParcelable(creator, flags);
        dest.writeParcelable(feedEntriesProperty, flags);
        dest.writeParcelable(likersProperty, flags);
        dest.writeParcelable(group, flags);
        dest.writeParcelable(invitees, flags);
        dest.writeParcelable(metadata, flags);
        dest.writeParcelable(responsesProperty, flags);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; a field added to one side
     * without the other shifts every later read.
     */
    public Event(Parcel source)
    {
        id = source.readString();
        name = source.readString();
        description = source.readString();
        descriptionHtml = source.readString();

        // A stored -1 becomes null again; any other value becomes a Date with those milliseconds.
        long createdAtMillis = source.readLong();
        createdAt = createdAtMillis == -1 ? null : new Date(createdAtMillis);
        long lastModifiedAtMillis = source.readLong();
        lastModifiedAt = lastModifiedAtMillis == -1 ? null : new Date(lastModifiedAtMillis);
        long startAtMillis = source.readLong();
        startAt = startAtMillis == -1 ? null : new Date(startAtMillis);
        long endAtMillis = source.readLong();
        endAt = endAtMillis == -1 ? null : new Date(endAtMillis);

        allDay = source.readByte() != 0;
        location = source.readString();
        priority = source.readString();
        category = source.readString();
        isLiked = source.readByte() != 0;
        likesCount = source.readInt();
        feedCommentsCount = source.readInt();
        creator = source.readParcelable(Member.class.getClassLoader());
        feedEntriesProperty = source.readParcelable(NavigationProperty.class.getClassLoader());
        likersProperty = source.readParcelable(NavigationProperty.class.getClassLoader());
        group = source.readParcelable(Group.class.getClassLoader());
        invitees = source.readParcelable(NavigationProperty.class.getClassLoader());
        metadata = source.readParcelable(Metadata.class.getClassLoader());
        responsesProperty = source.readParcelable(NavigationProperty.class.getClassLoader());
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public boolean isLikeAble()
    {
        return true;
    }

    /**
     * Returns null, which agrees with hasCombinedId returning false.
     */
    @Override
    public String getCombinedId()
    {
        return null;
    }

    @Override
    public String getId()
    {
        return id;
    }

    /**
     * Requires feedEntriesProperty to be set by deserialization; when it is null this throws
     * NullPointerException.
     */
    @Override
    public String getFeedEntriesUri()
    {
        return feedEntriesProperty.uri();
    }

    @Override
    public String getLikersUri()
    {
        return likersProperty.uri();
    }

    /**
     * Uses the event's own metadata URI, so metadata must be present.
     */
    @Override
    public String getToggleLikeUri()
    {
        return metadata.uri;
    }

    @Override
    public int getFeedCommentsCount()
    {
        return feedCommentsCount;
    }

    @Override
    public int getLikesCount()
    {
        return likesCount;
    }

    @Override
    public boolean isLiked()
    {
        return isLiked;
    }

    @Override
    public void setFeedCommentsCount(int count)
    {
        this.feedCommentsCount = count;
    }

    @Override
    public void setLikesCount(int count)
    {
        this.likesCount = count;
    }

    @Override
    public void setLiked(boolean isLiked)
    {
        this.isLiked = isLiked;
    }

    @Override
    public Metadata getMetadata()
    {
        return metadata;
    }

    @Override
    public boolean hasFeedComments()
    {
        return true;
    }

    @Override
    public String getCommentsFeedWidgetUrl()
    {
        // The event id is joined into the query as it is; for id "e7" the query contains
        // content_id=e7&content_type=Event.
        return "/widget/v1/feed?auth=oauth&content_id=" + id + "&content_type=Event&type=content_item&padding=5&post_mode=hidden";
    }

    @Override
    public boolean hasCombinedId()
    {
        return false;
    }

    @Override
    public boolean hasShareUri()
    {
        return true;
    }

    @Override
    public String buildShareUri()
    {
        // The host part comes from the Authenticator registered with ServiceLocator, so that
        // service must be available before this is called.
        String href = ServiceLocator.getService(Authenticator.class).getRootUri().toString();

        String link = String.format(EVENT_LINK, group.id, id);
        href += link;

        return href;
    }

    /**
     * Without a group the answer is always false; the creator affects the answer only when a group
     * is present.
     */
    public boolean canDelete()
    {
        boolean canDelete = false;

        if (group != null)
        {
            if (creator != null)
            {
                // && binds tighter than ||, so an admin may always delete, and otherwise the group
                // must be full and the creator must be the signed-in user; a non-admin in a full
                // group whose creator id matches gets true, and a creator with a null id throws
                // NullPointerException.
                canDelete = group.isAdmin || group.isFull() && creator.id.equals(JamMobileConfig.getSelfId());
            }
            else
            {
                // When the creator is unknown, admin rights alone decide.
                canDelete = group.isAdmin;
            }
        }
        return canDelete;
    }
}
