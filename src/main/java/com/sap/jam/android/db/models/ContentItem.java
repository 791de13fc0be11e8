/*
 * Models a content item that Gson fills from OData JSON, with keys mapped by SerializedName, and
 * that Android components pass around as a Parcelable. The Parcel constructor reads fields in
 * exactly the order writeToParcel writes them, so any field added to one must be added to the
 * other at the same position. Type checks parse contentItemType through ContentItemType.from, and
 * share links join the Authenticator root URI to a type-specific path. The like and
 * feed-comment-count setters call notifyDataChanged after changing their field; the tag setters do
 * not.
 */
package com.sap.jam.android.db.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.sap.jam.android.common.JamMobileConfig;
import com.sap.jam.android.common.data.ContentItemType;
import com.sap.jam.android.common.data.ContentType;
import com.sap.jam.android.experiment.service.ServiceLocator;
import com.sap.jam.android.net.auth.Authenticator;

import java.util.Date;

public class ContentItem extends ODataItem {

    //region Constants
    public static final String PERMISSION_TYPE_FULL = "full";
    /**
     * Of these permission values, only PERMISSION_TYPE_READ_ONLY is compared against
     * permissionType in this class, inside canDownload.
     */
    public static final String PERMISSION_TYPE_HIDDEN = "hidden";
    public static final String PERMISSION_TYPE_LIMITED = "limited";
    public static final String PERMISSION_TYPE_READ_ONLY = "readonly";
    public static final String PERMISSION_TYPE_UNDEFINED = "undefined";
    public static final String MIRROR_PERMISSION_TYPE_ALL_MEMBERS = "all_group_members";
    public static final String MIRROR_PERMISSION_TYPE_SELECTED_MEMBERS = "selected_group_members";
    //endregion

    //region ContentItem links
    private static final String CONTENT_LINK_SWITEM = "/groups/%s/sw_items/%s";
    /**
     * Path templates that buildShareUri appends to the root URI, with each %s filled in order by
     * String.format. For example, CONTENT_LINK_DOCUMENT with creator id "u1" and item id "d9"
     * gives "/profile/u1/documents/d9". CONTENT_LINK_SWITEM above takes the group id first, then
     * the item id.
     */
    private static final String CONTENT_LINK_DOCUMENT = "/profile/%s/documents/%s";
    private static final String CONTENT_LINK_WIKI = "/wiki/show/%s";
    private static final String CONTENT_LINK_BLOG = "/blogs/show/%s";
    private static final String CONTENT_LINK_POLL = "/poll/show/%s";
    //endregion

    //region Extras
    public static final String MIRROR_PERMISSION_TYPE = "MIRROR_PERMISSION_TYPE";
    //endregion

    //region Properties
    // Text Properties
    @SerializedName("Id")
    public String id;

    @SerializedName("Name")
    public String name;

    @SerializedName("Description")
    public String description;

    @SerializedName("ContentItemType")
    public String contentItemType;

    /**
     * Parcelled as epoch milliseconds, with -1 standing for null, so a date of exactly -1 ms would
     * come back as null.
     */
    @SerializedName("LastModifiedAt")
    public Date lastModifiedAt;

    @SerializedName("PermissionType")
    public String permissionType;

    @SerializedName("Tags")
    public String tags;

    @SerializedName("DeleteableTags")
    public String deleteableTags;

    @SerializedName("FileName")
    public String fileName;

    @SerializedName("MirrorPermissionType")
    public String mirrorPermissionType;

    // Number Properties
    @SerializedName("ViewsCount")
    public int viewsCount;

    @SerializedName("LikesCount")
    public int likesCount;

    @SerializedName("DownloadsCount")
    public int downloadsCount;

    @SerializedName("FeedCommentsCount")
    public int feedCommentsCount;

    @SerializedName("DocumentSize")
    public long documentSize;

    @SerializedName("MirrorsCount")
    public int mirrorsCount;

    @SerializedName("VersionsCount")
    public int versionsCount;

    // Boolean Properties
    @SerializedName("Liked")
    public boolean isLiked;

    @SerializedName("IsMirror")
    public boolean isMirror;

    // Object Properties
    @SerializedName("Creator")
    public Member creator;

    /**
     * Read by canDownload, where null means no group, and by buildShareUri for TOOL items, which
     * dereferences it.
     */
    @SerializedName("Group")
    public Group group;

    @SerializedName("ParentFolder")
    public Folder parentFolder;

    @SerializedName("LastModifier")
    public Member lastModifier;

    @SerializedName("MirrorSource")
    public MirrorLink mirrorSource;

    @SerializedName("QrImage")
    public QrImage qrImage;

    // Collection Properties
    @SerializedName("FeedEntries")
    public NavigationProperty feedEntriesProperty;

    @SerializedName("Likers")
    public NavigationProperty likersProperty;

    /**
     * isVideo, isImage and getToggleLikeUri dereference this without a null check, so they throw
     * if the JSON had no __metadata.
     */
    @SerializedName("__metadata")
    public Metadata metadata;
    //endregion

    //region Methods
    public static final Parcelable.Creator<ContentItem> CREATOR = new Parcelable.Creator<ContentItem>() {
        @Override
        public ContentItem createFromParcel(Parcel source) {
            // Rebuilds the item through the Parcel constructor, which expects the field order
            // written by writeToParcel.
            return new ContentItem(source);
        }

        @Override
        public ContentItem[] newArray(int size) {
            return new ContentItem[size];
        }
    };

    public ContentItem() {

    }

    /**
     * Reads must follow writeToParcel field for field: metadata first, qrImage last. One swapped
     * or missing read shifts every later value onto the wrong field or type.
     */
    public ContentItem(Parcel source) {
        metadata = source.readParcelable(Metadata.class.getClassLoader());
        id = source.readString();
        name = source.readString();
        description = source.readString();
        contentItemType = source.readString();
        long time = source.readLong();
        // -1 is the sentinel writeToParcel uses for a null date, so it maps back to null here.
        lastModifiedAt = time == -1 ? null : new Date(time);
        permissionType = source.readString();
        viewsCount = source.readInt();
        likesCount = source.readInt();
        downloadsCount = source.readInt();
        // Booleans travel as a single byte, 1 for true and 0 for false; any non-zero byte reads as
        // true.
        isLiked = source.readByte() != 0;
        fileName = source.readString();
        documentSize = source.readLong();
        feedCommentsCount = source.readInt();
        tags = source.readString();
        deleteableTags = source.readString();
        creator = source.readParcelable(Member.class.getClassLoader());
        group = source.readParcelable(Group.class.getClassLoader());
        parentFolder = source.readParcelable(Folder.class.getClassLoader());
        lastModifier = source.readParcelable(Member.class.getClassLoader());
        feedEntriesProperty = source.readParcelable(NavigationProperty.class.getClassLoader());
        likersProperty = source.readParcelable(NavigationProperty.class.getClassLoader());
        mirrorsCount = source.readInt();
        isMirror = source.readByte() != 0;
        mirrorPermissionType = source.readString();
        mirrorSource = source.readParcelable(MirrorLink.class.getClassLoader());
        versionsCount = source.readInt();
        qrImage = source.readParcelable(QrImage.class.getClassLoader());
    }

    /**
     * Answers false for every non-document. For a document, it answers false only when the current
     * user is not the creator, permissionType is "readonly", and there is either no group or the
     * group's isAdmin is false. For example, a readonly document in a group where isAdmin is true
     * stays downloadable. creator must be non-null, because creator.id is read whenever the item
     * is a document.
     */
    public boolean canDownload() {
        if (!isDocument()) {
            return false;
        }

        // Reaching the inner check needs a group or readonly. The inner check needs readonly
        // anyway, so a group item that is not readonly passes here.
        if (!JamMobileConfig.getSelfId().equals(creator.id) && (group != null || PERMISSION_TYPE_READ_ONLY.equals(permissionType))) {
            if ((group == null || !group.isAdmin) && PERMISSION_TYPE_READ_ONLY.equals(permissionType)) {
                return false;
            }
        }

        return true;
    }

    public boolean isDocument() {
        return ContentItemType.from(contentItemType).isDocument();
    }

    public boolean isLink() {
        return ContentItemType.from(contentItemType).isLink();
    }

    public boolean isHybrid() {
        return ContentItemType.from(contentItemType).isHybrid();
    }

    public boolean isWiki() {
        return ContentItemType.from(contentItemType).isWiki();
    }

    public boolean isVideo() {
        // Unlike the other type checks, this one also needs the MIME-style metadata.contentType,
        // because ContentType combines the item type with it. isImage below works the same way.
        return ContentType.from(ContentItemType.from(contentItemType), metadata.contentType).isVideo();
    }

    public boolean isImage() {
        return ContentType.from(ContentItemType.from(contentItemType), metadata.contentType).isImage();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records null entries, so readParcelable returns null for them on the way
        // back in.
        dest.writeParcelable(metadata, flags);
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(contentItemType);
        // Writes -1 in place of a null date so that the constructor can restore the null.
        dest.writeLong(lastModifiedAt != null ? lastModifiedAt.getTime() : -1);
        dest.writeString(permissionType);
        dest.writeInt(viewsCount);
        dest.writeInt(likesCount);
        dest.writeInt(downloadsCount);
        dest.writeByte((byte) (isLiked ? 1 : 0));
        dest.writeString(fileName);
        dest.writeLong(documentSize);
        dest.writeInt(feedCommentsCount);
        dest.writeString(tags);
        dest.writeString(deleteableTags);
        dest.writeParcelable(creator, flags);
        dest.writeParcelable(group, flags);
        dest.writeParcelable(parentFolder, flags);
        dest.writeParcelable(lastModifier, flags);
        dest.writeParcelable(feedEntriesProperty, flags);
        dest.writeParcelable(likersProperty, flags);
        dest.writeInt(mirrorsCount);
        dest.writeByte((byte) (isMirror ? 1 : 0));
        dest.writeString(mirrorPermissionType);
        dest.writeParcelable(mirrorSource, flags);
        dest.writeInt(versionsCount);
        dest.writeParcelable(qrImage, flags);
    }
    //endregion

    //region Override methods
    @Override
    public String getQRShareableTypeString() {
        // Maps each shareable item type to its QR type name. TOOL becomes "cstar_item", and any
        // type not listed returns null.
        ContentItemType type = ContentItemType.from(contentItemType);

        switch (type) {
            case DOCUMENT:
                return "document";
            case LINK:
                return "link";
            case TOOL:
                return "cstar_item";
            case PAGE:
                return "page";
            case BLOG_ENTRY:
                return "blog_entry";
            case POLL:
                return "poll";
            default:
                return null;
        }
    }

    @Override
    public String buildShareUri() {
        // The root URI comes from the Authenticator registered with ServiceLocator, so that
        // service must be available before this is called.
        String rootUri = ServiceLocator.getService(Authenticator.class).getRootUri().toString();
        ContentItemType type = ContentItemType.from(contentItemType);

        StringBuilder builder = new StringBuilder(rootUri);

        switch (type) {
            case DOCUMENT:
            case LINK:
                // DOCUMENT and LINK share the profile document path, keyed by creator.id and then
                // the item id, so creator must be non-null.
                builder.append(String.format(CONTENT_LINK_DOCUMENT, creator.id, this.id));
                break;
            case TOOL:
                // TOOL items are addressed through their group, so group must be non-null here.
                builder.append(String.format(CONTENT_LINK_SWITEM, group.id, this.id));
                break;
            case PAGE:
                builder.append(String.format(CONTENT_LINK_WIKI, this.id));
                break;
            case BLOG_ENTRY:
                builder.append(String.format(CONTENT_LINK_BLOG, this.id));
                break;
            case POLL:
                builder.append(String.format(CONTENT_LINK_POLL, this.id));
                break;
        }

        // A type with no case above adds no path, so the result is the bare root URI.
        return builder.toString();
    }

    @Override
    public boolean hasShareUri() {
        // Returns true for every item, whatever its type.
        return true;
    }

    @Override
    public Metadata getMetadata() {
        return metadata;
    }

    @Override
    public boolean hasMoreMetaInfo() {
        return true;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getCombinedId() {
        // For example, id "42" and contentItemType "Document" give
        // "Id='42',ContentItemType='Document'". The type is included alongside the id.
        return "Id='" + id + "',ContentItemType='" + contentItemType + "'";
    }
    //endregion

    // region Likes
    @Override
    public boolean isLiked() {
        return isLiked;
    }

    @Override
    public void setLiked(boolean liked) {
        isLiked = liked;
        // Listeners are notified only after the field has changed, so they read the new value.
        // setLikesCount and setFeedCommentsCount follow the same order.
        notifyDataChanged();
    }

    @Override
    public int getLikesCount() {
        return likesCount;
    }

    @Override
    public void setLikesCount(int count) {
        likesCount = count;
        notifyDataChanged();
    }

    @Override
    public String getLikersUri() {
        // Throws if the JSON carried no Likers navigation property; getFeedEntriesUri has the same
        // requirement for FeedEntries.
        return likersProperty.uri();
    }

    @Override
    public boolean isLikeAble() {
        return true;
    }

    @Override
    public String getToggleLikeUri() {
        // The OData URI from metadata is appended after the fixed "/api/v1/OData/" prefix.
        return "/api/v1/OData/" + metadata.uri;
    }
    // endregion

    // region Feed comments
    @Override
    public int getFeedCommentsCount() {
        return feedCommentsCount;
    }

    @Override
    public void setFeedCommentsCount(int count) {
        feedCommentsCount = count;
        notifyDataChanged();
    }

    @Override
    public boolean hasFeedComments() {
        return true;
    }

    @Override
    public String getFeedEntriesUri() {
        return feedEntriesProperty.uri();
    }

    @Override
    public String getCommentsFeedWidgetUrl() {
        ContentItemType activityType = ContentItemType.from(contentItemType);

        // The widget expects TOOL items under the CSTAR_ITEM type, and every other type passes
        // through unchanged. For example, a TOOL with id "7" yields content_id=7 and the
        // content_type from CSTAR_ITEM.getType().
        if (activityType == ContentItemType.TOOL) {
            activityType = ContentItemType.CSTAR_ITEM;
        }

        return "/widget/v1/feed?auth=oauth&content_id=" + id + "&content_type=" + activityType.getType() + "&type=content_item&padding=5&post_mode=hidden";
    }
    // endregion

    // region Tags
    @Override
    public String getTags() {
        return tags;
    }

    @Override
    public String getDeleteableTags() {
        return deleteableTags;
    }

    @Override
    public void setTags(String tags) {
        // Unlike the like and comment setters, this does not call notifyDataChanged, so observers
        // are not told about tag changes. setDeleteableTags below is the same.
        this.tags = tags;
    }

    @Override
    public void setDeleteableTags(String deletableTags) {
        this.deleteableTags = deletableTags;
    }
    // endregion

    // region Mirrors
    @Override
    public int getMirrorsCount() {
        return mirrorsCount;
    }

    @Override
    public MirrorLink getMirrorSource() {
        return mirrorSource;
    }
    //endregion
}
