/*
 * Holds the seven permission flags for a content item. Gson fills them from JSON through the
 * serialized key names, and Android components pass them to each other as a Parcelable that writes
 * each flag as one byte.
 */
package com.sap.jam.android.group.content.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ContentActionAbility implements Parcelable {

  @SerializedName("copy")
  public boolean canCopy;
  @SerializedName("download")
  public boolean canDownload;
  @SerializedName("upload_version")
  public boolean canUploadNewVersion;
  @SerializedName("move")
  public boolean canMove;
  @SerializedName("lock")
  public boolean canEditPermission;
  @SerializedName("trash")
  public boolean canDelete;
  @SerializedName("manage_alias")
  public boolean canMirror;

  public ContentActionAbility() {
    // leave blank
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Each flag goes out as a single byte, 1 for true and 0 for false, in a fixed order; with only
    // canCopy and canDelete set, the bytes are 1,0,0,0,0,1,0.
    dest.writeByte(this.canCopy ? (byte) 1 : (byte) 0);
    dest.writeByte(this.canDownload ? (byte) 1 : (byte) 0);
    dest.writeByte(this.canUploadNewVersion ? (byte) 1 : (byte) 0);
    dest.writeByte(this.canMove ? (byte) 1 : (byte) 0);
    dest.writeByte(this.canEditPermission ? (byte) 1 : (byte) 0);
    dest.writeByte(this.canDelete ? (byte) 1 : (byte) 0);
    dest.writeByte(this.canMirror ? (byte) 1 : (byte) 0);
  }

  public ContentActionAbility(Parcel in) {
    // Reads the bytes back in exactly the order writeToParcel wrote them; adding or reordering a
    // field means changing both methods together, or flags land on the wrong fields.
    this.canCopy = in.readByte() != 0;
    this.canDownload = in.readByte() != 0;
    this.canUploadNewVersion = in.readByte() != 0;
    this.canMove = in.readByte() != 0;
    this.canEditPermission = in.readByte() != 0;
    this.canDelete = in.readByte() != 0;
    this.canMirror = in.readByte() != 0;
  }

  public static final Creator<ContentActionAbility> CREATOR = new Creator<ContentActionAbility>() {
    @Override
    public ContentActionAbility createFromParcel(Parcel source) {
      return new ContentActionAbility(source);
    }

    @Override
    public ContentActionAbility[] newArray(int size) {
      return new ContentActionAbility[size];
    }
  };
}
