/*
 * A content-item model that Gson fills from OData JSON using the SerializedName keys, and that
 * passes between Android components as a Parcelable. Its getters report what the ODataItem base
 * expects, such as counts, tags, and the share and like URIs. The setters for likes, like state
 * and comment count call notifyDataChanged so observers see the change, while setTags and
 * setDeleteableTags do not. writeToParcel and the Parcel constructor must handle the same fields
 * in the same order, and CREATOR rebuilds instances from a parcel.
 */
package com.sap.jam.android.db.models;

import util.TextUtils2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class Article extends ODataItem {

  /**
   * OData metadata; its uri is the relative path that getToggleLikeUri builds on.
   */
  @SerializedName("__metadata")
  public Metadata metadata;

  @SerializedName("Id")
  public String id;

  @SerializedName("CreatedAt")
  public Date createdAt;

  @SerializedName("LastModifiedAt")
  public Date lastModifiedAt;

  @SerializedName("Title")
  public String title;

  @SerializedName("LikesCount")
  public int likesCount;

  @SerializedName("Liked")
  public boolean isLiked;

  @SerializedName("FeedCommentsCount")
  public int feedCommentsCount;

  @SerializedName("ViewsCount")
  public int viewsCount;

  @SerializedName("WebURL")
  public String webURL;

  @SerializedName("IsFeatured")
  public boolean isFeatured;

  @SerializedName("Tags")
  public String tags;

  @SerializedName("DeleteableTags")
  public String deleteableTags;

  @SerializedName("IsMirror")
  public boolean isMirror;

  @SerializedName("MirrorsCount")
  public int mirrorsCount;

  @SerializedName("Bookmarked")
  public boolean bookmarked;

  @SerializedName("Creator")
  public Member creator;

  @SerializedName("LastModifier")
  public Member lastModifier;

  @SerializedName("Group")
  public Group group;

  /**
   * Likers and FeedEntries are OData navigation links. getLikersUri and getFeedEntriesUri read
   * their uri and throw a NullPointerException if the link was absent from the JSON.
   */
  @SerializedName("Likers")
  public NavigationProperty likersProperty;

  @SerializedName("FeedEntries")
  public NavigationProperty feedEntriesProperty;

  @SerializedName("QrImage")
  public QrImage qrImage;

  @SerializedName("MirrorSource")
  public ArticleMirrorLink mirrorSource;

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public String buildShareUri() {
    return webURL;
  }

  @Override
  public String getDeleteableTags() {
    return deleteableTags;
  }

  @Override
  public int getFeedCommentsCount() {
    return feedCommentsCount;
  }

  @Override
  public String getFeedEntriesUri() {
    return feedEntriesProperty.uri();
  }

  @Override
  public String getId() {
    return id;
  }

  @Override
  public String getLikersUri() {
    return likersProperty.uri();
  }

  @Override
  public int getLikesCount() {
    return likesCount;
  }

  @Override
  public Metadata getMetadata() {
    return metadata;
  }

  @Override
  public int getMirrorsCount() {
    return mirrorsCount;
  }

  @Override
  public String getQRShareableTypeString() {
    return "article";
  }

  @Override
  public String getTags() {
    return tags;
  }

  /**
   * Prefixes the metadata path with the API root, so a metadata.uri of Articles('a1') gives
   * /api/v1/OData/Articles('a1'). metadata must be set, or this throws a NullPointerException.
   */
  @Override
  public String getToggleLikeUri() {
    return "/api/v1/OData/" + metadata.uri;
  }

  /**
   * These are constant capability flags: every article reports comments, extra meta info, sharing
   * through webURL, and liking as supported.
   */
  @Override
  public boolean hasFeedComments() {
    return true;
  }

  @Override
  public boolean hasMoreMetaInfo() {
    return true;
  }

  @Override
  public boolean hasShareUri() {
    return true;
  }

  @Override
  public boolean isLikeAble() {
    return true;
  }

  @Override
  public boolean isLiked() {
    return isLiked;
  }

  @Override
  public void setDeleteableTags(String deleteableTags) {
    this.deleteableTags = deleteableTags;
  }

  @Override
  public void setFeedCommentsCount(int feedCommentsCount) {
    this.feedCommentsCount = feedCommentsCount;
    notifyDataChanged();
  }

  @Override
  public void setLiked(boolean isLiked) {
    this.isLiked = isLiked;
    notifyDataChanged();
  }

  @Override
  public void setLikesCount(int likesCount) {
    this.likesCount = likesCount;
    notifyDataChanged();
  }

  @Override
  public void setTags(String tags) {
    this.tags = tags;
  }

  @Override
  public String getCommentsFeedWidgetUrl() {

    // Builds the relative comments-widget path with the article id embedded as content_id. For
    // example, id a1 gives
    // /widget/v1/feed?auth=oauth&content_id=a1&content_type=Article&type=content_item&padding=5&post_mode=hidden.
    return TextUtils2.concat(
        "/widget/v1/feed?auth=oauth&content_id=", id,
        "&content_type=Article&type=content_item&padding=5&post_mode=hidden");
  }

  /**
   * Public no-argument constructor for plain creation, such as by Gson.
   */
  public Article() {
  }

  @Override
  public ArticleMirrorLink getMirrorSource() {
    return mirrorSource;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeParcelable(this.metadata, flags);
    dest.writeString(this.id);
    // Dates are written as epoch milliseconds with -1 marking null, and the Parcel constructor
    // maps -1 back to null.
    dest.writeLong(this.createdAt != null ? this.createdAt.getTime() : -1);
    dest.writeLong(this.lastModifiedAt != null ? this.lastModifiedAt.getTime() : -1);
    dest.writeString(this.title);
    dest.writeInt(this.likesCount);
    // Booleans go out as one byte, 1 for true and 0 for false; the reader treats any nonzero byte
    // as true.
    dest.writeByte(this.isLiked ? (byte) 1 : (byte) 0);
    dest.writeInt(this.feedCommentsCount);
    dest.writeInt(this.viewsCount);
    dest.writeString(this.webURL);
    dest.writeByte(this.isFeatured ? (byte) 1 : (byte) 0);
    dest.writeString(this.tags);
    dest.writeString(this.deleteableTags);
    dest.writeByte(this.isMirror ? (byte) 1 : (byte) 0);
    dest.writeInt(this.mirrorsCount);
    dest.writeByte(this.bookmarked ? (byte) 1 : (byte) 0);
    // Nested models are written as Parcelables and may be null. Each type needs its own CREATOR
    // for readParcelable to rebuild it.
    dest.writeParcelable(this.creator, flags);
    dest.writeParcelable(this.lastModifier, flags);
    dest.writeParcelable(this.group, flags);
    dest.writeParcelable(this.likersProperty, flags);
    dest.writeParcelable(this.feedEntriesProperty, flags);
    dest.writeParcelable(this.qrImage, flags);
    dest.writeParcelable(mirrorSource, flags);
  }

  /**
   * Reads the fields back in exactly the order writeToParcel wrote them. Adding or reordering a
   * field on only one side misaligns every later read.
   */
  public Article(Parcel in) {
    // Each nested read passes the class loader of the expected type so the parcel can locate that
    // type's CREATOR.
    this.metadata = in.readParcelable(Metadata.class.getClassLoader());
    this.id = in.readString();
    long tmpCreatedAt = in.readLong();
    this.createdAt = tmpCreatedAt == -1 ? null : new Date(tmpCreatedAt);
    long tmpLastModifiedAt = in.readLong();
    this.lastModifiedAt = tmpLastModifiedAt == -1 ? null : new Date(tmpLastModifiedAt);
    this.title = in.readString();
    this.likesCount = in.readInt();
    this.isLiked = in.readByte() != 0;
    this.feedCommentsCount = in.readInt();
    this.viewsCount = in.readInt();
    this.webURL = in.readString();
    this.isFeatured = in.readByte() != 0;
    this.tags = in.readString();
    this.deleteableTags = in.readString();
    this.isMirror = in.readByte() != 0;
    this.mirrorsCount = in.readInt();
    this.bookmarked = in.readByte() != 0;
    this.creator = in.readParcelable(Member.class.getClassLoader());
    this.lastModifier = in.readParcelable(Member.class.getClassLoader());
    this.group = in.readParcelable(Group.class.getClassLoader());
    this.likersProperty = in.readParcelable(NavigationProperty.class.getClassLoader());
    this.feedEntriesProperty = in.readParcelable(NavigationProperty.class.getClassLoader());
    this.qrImage = in.readParcelable(QrImage.class.getClassLoader());
    this.mirrorSource = in.readParcelable(ArticleMirrorLink.class.getClassLoader());
  }

  /**
   * Required by the Parcelable contract: the platform calls createFromParcel to rebuild an Article
   * and newArray to make typed arrays.
   */
  public static final Parcelable.Creator<Article> CREATOR = new Parcelable.Creator<Article>() {
    @Override
    public Article createFromParcel(Parcel source) {
      return new Article(source);
    }

    @Override
    public Article[] newArray(int size) {
      return new Article[size];
    }
  };
}
