/*
 * Question entity from the forum OData API. Gson reads it from the keys in SerializedName, it is
 * stored through the DbColumn mappings, and it is passed around as a Parcelable. The nested Forum,
 * Creator and Group objects are private and have no column, so flatCorrection must run after
 * parsing to copy their ids and names into the public DbColumn fields. As a UseSIVHybrid it builds
 * its web URL from the authenticator's root URI plus "/questions/" and its id.
 */
package com.sap.jam.android.db.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.sap.jam.android.experiment.data.DbColumn;
import com.sap.jam.android.experiment.service.ServiceLocator;
import com.sap.jam.android.linkhandler.HybridLinkType;
import com.sap.jam.android.net.auth.Authenticator;

public class Question extends ODataItem implements UseSIVHybrid, ODataFlatCorrection {

    /**
     * The Creator/, Forum/ and Group/ paths each pick one property of a related entity, which is
     * why DEFAULT_EXPAND names the same three entities.
     */
    public static final String DEFAULT_SELECT =
            "Id,"
                    + "Name,"
                    + "Content,"
                    + "CreatedAt,"
                    + "AnswersCount,"
                    + "LastModifiedAt,"
                    + "LastActivity,"
                    + "HasBestAnswer,"
                    + "ViewsCount,"
                    + "LikesCount,"
                    + "Liked,"
                    + "Creator/Id,"
                    + "Creator/FullName,"
                    + "Forum/Id,"
                    + "Forum/Name,"
                    + "Group/Id";

    public static final String DEFAULT_EXPAND =
            "Creator,"
                    + "Forum,"
                    + "Group";

    @SerializedName("Id")
    @DbColumn(value = "questions_id", isUnique = true)
    public String id;

    @SerializedName("Name")
    @DbColumn(value = "questions_name")
    public String title;

    @SerializedName("Content")
    @DbColumn(value = "questions_content")
    public String content;

    @SerializedName("CreatedAt")
    @DbColumn(value = "questions_created_at")
    public String createdTime;

    /**
     * Numeric and boolean fields fall back to 0 or false when the JSON lacks the key.
     */
    @SerializedName("AnswersCount")
    @DbColumn(value = "questions_answers_count")
    public int answersCount;

    @SerializedName("LastModifiedAt")
    @DbColumn(value = "questions_last_modified_at")
    public String lastModifiedTime;

    @SerializedName("LastActivity")
    @DbColumn(value = "questions_last_activity")
    public String lastActivityTime;

    @SerializedName("HasBestAnswer")
    @DbColumn(value = "questions_has_best_answer")
    public boolean hasBestAnswer;

    @SerializedName("ViewsCount")
    @DbColumn(value = "questions_views_count")
    public int viewsCount;

    @SerializedName("LikesCount")
    @DbColumn(value = "questions_likes_count")
    public int likesCount;

    @SerializedName("Liked")
    @DbColumn(value = "questions_liked")
    public boolean isLiked;

    /**
     * These three nested objects reach the database only through the flat fields that
     * flatCorrection fills.
     */
    @SerializedName("Forum")
    private Forum forum;

    @SerializedName("Creator")
    private Member creator;

    @SerializedName("Group")
    private Group group;

    ////////////////////////////////////////////////////////////////////////////////
    // below mapped Db fields

    // member fields extracted from Creator
    @DbColumn(value = "questions_creator_id")
    public String creatorId;

    @DbColumn(value = "questions_creator_full_name")
    public String creatorFullName;

    // forum fields extracted from forum
    @DbColumn(value = "questions_forum_id")
    public String forumId;

    @DbColumn(value = "questions_forum_name")
    public String forumName;

    // group fields extracted from group
    @DbColumn(value = "questions_group_id")
    public String groupId;

    ////////////////////////////////////////////////////////////////////////////////

    public Question() {}

    /**
     * Plain concatenation: id "42" gives "/questions/42", and a null id gives "/questions/null".
     */
    public static String subUrlFrom(final String id) {
        return "/questions/" + id;
    }

    /**
     * Copies nested forum, creator and group values into the flat DbColumn fields. A missing group
     * sets groupId to null. The fields are overwritten even
     * when the result is false. True only when all five copied values are non-null.
     */
    @Override
    public boolean flatCorrection() {
        // If forum or creator is null, nothing is copied and the flat fields keep whatever they
        // held before, for example values restored from a parcel.
        if (this.forum != null && this.creator != null) {
            forumId = forum.id;
            forumName = forum.name;
            creatorId = creator.id;
            creatorFullName = creator.fullName;
            // A question with no group therefore always makes flatCorrection return false, even
            // though the forum and creator fields were filled.
            groupId = group != null ? group.id : null;
            return forumId != null
                    && forumName != null
                    && creatorId != null
                    && creatorFullName != null
                    && groupId != null;
        }
        return false;
    }

    /**
     * Serves as both ODataItem's getId, whose default is null, and UseSIVHybrid's getId.
     */
    @Override
    public String getId() {
        return id;
    }

    @Override
    public String buildWebUrl() {
        // With root URI R and id "42" this gives R followed by "/questions/42". It needs the
        // service locator to return an Authenticator with a root URI.
        return ServiceLocator.getService(Authenticator.class).getRootUri().toString() + subUrlFrom(getId());
    }

    @Override
    public HybridLinkType getType() {
        return HybridLinkType.QUESTION_VIEW;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.createdTime);
        dest.writeInt(this.answersCount);
        dest.writeString(this.lastModifiedTime);
        dest.writeString(this.lastActivityTime);
        // Booleans go out as one byte each, 1 or 0, and are read back as true for any non-zero
        // byte.
        dest.writeByte(this.hasBestAnswer ? (byte) 1 : (byte) 0);
        dest.writeInt(this.viewsCount);
        dest.writeInt(this.likesCount);
        dest.writeByte(this.isLiked ? (byte) 1 : (byte) 0);
        // Nested objects are written as parcelables; the constructor reads each one with the
        // matching class's loader.
        dest.writeParcelable(this.forum, flags);
        dest.writeParcelable(this.creator, flags);
        dest.writeParcelable(this.group, flags);
        // The flat fields are written too, so a parcel round trip keeps them without calling
        // flatCorrection again.
        dest.writeString(this.creatorId);
        dest.writeString(this.creatorFullName);
        dest.writeString(this.forumId);
        dest.writeString(this.forumName);
        dest.writeString(this.groupId);
    }

    /**
     * Reads must follow writeToParcel's order exactly; a new field has to go at the same position
     * in both methods.
     */
    public Question(final Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.createdTime = in.readString();
        this.answersCount = in.readInt();
        this.lastModifiedTime = in.readString();
        this.lastActivityTime = in.readString();
        this.hasBestAnswer = in.readByte() != 0;
        this.viewsCount = in.readInt();
        this.likesCount = in.readInt();
        this.isLiked = in.readByte() != 0;
        this.forum = in.readParcelable(Forum.class.getClassLoader());
        this.creator = in.readParcelable(Member.class.getClassLoader());
        this.group = in.readParcelable(Group.class.getClassLoader());
        this.creatorId = in.readString();
        this.creatorFullName = in.readString();
        this.forumId = in.readString();
        this.forumName = in.readString();
        this.groupId = in.readString();
    }

    public static final Parcelable.Creator<Question> CREATOR = new Parcelable.Creator<Question>() {
        @Override
        public Question createFromParcel(final Parcel source) {
            return new Question(source);
        }

        @Override
        public Question[] newArray(final int size) {
            return new Question[size];
        }
    };
}
