/*
 * Models a forum discussion that is read from OData JSON, stored in local database columns named
 * by DbColumn, and passed between components as a Parcelable. The JSON nests Creator, Forum and
 * Group objects, which have no column of their own. flatCorrection copies their ids and names into
 * flat column fields, so it must run after parsing if those columns are to be filled. buildWebUrl
 * joins the Authenticator root URI to the discussion path built by subUrlFrom.
 */
package com.sap.jam.android.db.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.sap.jam.android.experiment.data.DbColumn;
import com.sap.jam.android.experiment.service.ServiceLocator;
import com.sap.jam.android.linkhandler.HybridLinkType;
import com.sap.jam.android.net.auth.Authenticator;

public class Discussion extends ODataItem implements UseSIVHybrid, ODataFlatCorrection {
    public static final Parcelable.Creator<Discussion> CREATOR = new Parcelable.Creator<Discussion>() {
        public Discussion createFromParcel(Parcel parcel) {
            return new Discussion(parcel);
        }

        public Discussion[] newArray(int size) {
            return new Discussion[size];
        }
    };

    /**
     * Comma-separated lists in OData $expand and $select form. The Creator, Forum and Group
     * sub-fields in DEFAULT_SELECT are exactly the ones that flatCorrection copies into flat
     * columns.
     */
    public static final String DEFAULT_EXPAND = "Creator,Forum,Group";
    public static final String DEFAULT_SELECT = "Id,Name,Content,CreatedAt,CommentsCount,LastModifiedAt,LastActivity,ViewsCount,LikesCount,Liked,Creator/Id,Creator/FullName,Forum/Id,Forum/Name,Group/Id";

    /**
     * The only column marked unique, so the discussion id identifies a stored row.
     */
    @DbColumn(isUnique = true, value = "discussions_id")
    @SerializedName("Id")
    public String discussionUuid;

    @DbColumn("discussions_name")
    @SerializedName("Name")
    public String title;

    @DbColumn("discussions_content")
    @SerializedName("Content")
    public String content;

    @DbColumn("discussions_last_activity")
    @SerializedName("LastActivity")
    public String lastActivityTime;

    @DbColumn("discussions_comments_count")
    @SerializedName("CommentsCount")
    public int commentsCount;

    @DbColumn("discussions_views_count")
    @SerializedName("ViewsCount")
    public int viewsCount;

    @DbColumn("discussions_likes_count")
    @SerializedName("LikesCount")
    public int likesCount;

    @DbColumn("discussions_liked")
    @SerializedName("Liked")
    public boolean isLiked;

    @DbColumn("discussions_created_at")
    @SerializedName("CreatedAt")
    public String createdTime;

    @DbColumn("discussions_last_modified_at")
    @SerializedName("LastModifiedAt")
    public String lastModifiedTime;

    /**
     * Has a column but no JSON key, so it gets a value only from flatCorrection or from a Parcel.
     * groupId, creatorFullName, forumId and forumName are filled the same way.
     */
    @DbColumn("discussions_creator_id")
    public String creatorId;

    @DbColumn("discussions_group_id")
    public String groupId;

    /**
     * Comes only from JSON and the Parcel, with no column, so it does not survive storage. Its id
     * and name are kept through the flat fields instead.
     */
    @SerializedName("Creator")
    private Member creator;

    @SerializedName("Group")
    private Group group;

    @DbColumn("discussions_creator_full_name")
    public String creatorFullName;

    @SerializedName("Forum")
    private Forum forum;

    @DbColumn("discussions_forum_id")
    public String forumId;

    @DbColumn("discussions_forum_name")
    public String forumName;

    public Discussion() {
    }

    /**
     * Reads in writeToParcel order: scalar fields, then forum, creator and group, then the five
     * flat strings. A mismatch shifts every later field.
     */
    public Discussion(Parcel src) {
        this.discussionUuid = src.readString();
        this.title = src.readString();
        this.content = src.readString();
        this.createdTime = src.readString();
        this.commentsCount = src.readInt();
        this.lastModifiedTime = src.readString();
        this.lastActivityTime = src.readString();
        this.viewsCount = src.readInt();
        this.likesCount = src.readInt();
        this.isLiked = src.readByte() != 0;
        this.forum = src.readParcelable(Forum.class.getClassLoader());
        this.creator = src.readParcelable(Member.class.getClassLoader());
        this.group = src.readParcelable(Group.class.getClassLoader());
        this.creatorId = src.readString();
        this.creatorFullName = src.readString();
        this.forumId = src.readString();
        this.forumName = src.readString();
        this.groupId = src.readString();
    }

    //region Override methods
    @Override
    public HybridLinkType getType() {
        return HybridLinkType.DISCUSSION_VIEW;
    }

    @Override
    public String getId() {
        return discussionUuid;
    }

    /**
     * For example, id "abc" gives the root URI followed by "/discussions/abc".
     */
    @Override
    public String buildWebUrl() {
        StringBuilder builder = new StringBuilder();
        builder.append(ServiceLocator.getService(Authenticator.class).getRootUri().toString());
        builder.append(subUrlFrom(getId()));
        return builder.toString();
    }
    //endregion


    //region Public method
    public static String subUrlFrom(String discussionId) {
        return "/discussions/" + discussionId;
    }

    @Override
    public boolean flatCorrection() {
        boolean success = false;
        if (this.forum != null && this.creator != null) {
            this.forumId = this.forum.id;
            this.forumName = this.forum.name;
            this.creatorId = this.creator.id;
            this.creatorFullName = this.creator.fullName;
            this.groupId = this.group != null ? this.group.id : null;
            success = this.forumId != null && this.forumName != null && this.creatorId != null && this.creatorFullName != null && this.groupId != null;
        }
        return success;
    }
    //endregion

    //region Parcelable
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.discussionUuid);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.createdTime);
        dest.writeInt(this.commentsCount);
        dest.writeString(this.lastModifiedTime);
        dest.writeString(this.lastActivityTime);
        dest.writeInt(this.viewsCount);
        dest.writeInt(this.likesCount);
        dest.writeByte((byte) (this.isLiked ? 1 : 0));
        // Nested objects are written before the flat strings, which is the order the Parcel
        // constructor reads them back.
        dest.writeParcelable(this.forum, flags);
        dest.writeParcelable(this.creator, flags);
        dest.writeParcelable(this.group, flags);
        dest.writeString(this.creatorId);
        dest.writeString(this.creatorFullName);
        dest.writeString(this.forumId);
        dest.writeString(this.forumName);
        dest.writeString(this.groupId);
    }
    //endregion
}
