/*
 * Gson model for a link that mirrors an Article, travelling between components as a Parcelable. It
 * exposes the linked article through getItem and that article's group name through getGroupName.
 * Unlike in Article, createdAt stays a raw string, so it is parcelled with writeString rather than
 * as milliseconds.
 */
package com.sap.jam.android.db.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ArticleMirrorLink extends ODataMirrorItem {

  @SerializedName("__metadata")
  public Metadata metadata;

  @SerializedName("Id")
  public String id;

  @SerializedName("CreatedAt")
  public String createdAt;

  @SerializedName("Creator")
  public Member creator;

  @SerializedName("Article")
  public Article article;

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public String getGroupName() {
    // When no article is linked, the group name is an empty string rather than null.
    if (article == null) {
      return "";
    }
    return article.group.name;
  }

  @Override
  public ODataItem getItem() {
    return article;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeParcelable(this.metadata, flags);
    dest.writeString(this.id);
    dest.writeString(this.createdAt);
    dest.writeParcelable(this.creator, flags);
    // The nested Article is written by its own writeToParcel, which in turn writes its
    // mirrorSource, so links and articles can nest inside one parcel.
    dest.writeParcelable(this.article, flags);
  }

  public ArticleMirrorLink(Parcel in) {
    this.metadata = in.readParcelable(Metadata.class.getClassLoader());
    this.id = in.readString();
    this.createdAt = in.readString();
    this.creator = in.readParcelable(Member.class.getClassLoader());
    this.article = in.readParcelable(Article.class.getClassLoader());
  }

  public static final Parcelable.Creator<ArticleMirrorLink> CREATOR =
      new Parcelable.Creator<ArticleMirrorLink>() {
        @Override
        public ArticleMirrorLink createFromParcel(Parcel source) {
          return new ArticleMirrorLink(source);
        }

        @Override
        public ArticleMirrorLink[] newArray(int size) {
          return new ArticleMirrorLink[size];
        }
      };
}
