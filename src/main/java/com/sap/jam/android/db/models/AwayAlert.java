/*
 * Gson model for an away alert with start and end times plus all-day and enabled flags, made
 * Parcelable so it can travel between components. writeToParcel and the Parcel constructor handle
 * the five fields in the same order, and CREATOR rebuilds instances from a parcel.
 */
package com.sap.jam.android.db.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class AwayAlert extends ODataItem {

  @SerializedName("Id")
  public String id;

  @SerializedName("StartAt")
  public Date startAt;

  @SerializedName("EndAt")
  public Date endAt;

  @SerializedName("AllDay")
  public boolean allDay;

  @SerializedName("Enabled")
  public boolean enabled;

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.id);
    // Each date becomes epoch milliseconds, or -1 when null, and the Parcel constructor turns -1
    // back into null.
    dest.writeLong(this.startAt != null ? this.startAt.getTime() : -1);
    dest.writeLong(this.endAt != null ? this.endAt.getTime() : -1);
    dest.writeByte(this.allDay ? (byte) 1 : (byte) 0);
    dest.writeByte(this.enabled ? (byte) 1 : (byte) 0);
  }

  /**
   * Public no-argument constructor for creation outside a parcel, such as by Gson.
   */
  public AwayAlert() {
  }

  public AwayAlert(Parcel in) {
    this.id = in.readString();
    long tmpStartAt = in.readLong();
    this.startAt = tmpStartAt == -1 ? null : new Date(tmpStartAt);
    long tmpEndAt = in.readLong();
    this.endAt = tmpEndAt == -1 ? null : new Date(tmpEndAt);
    this.allDay = in.readByte() != 0;
    this.enabled = in.readByte() != 0;
  }

  public static final Parcelable.Creator<AwayAlert> CREATOR =
      new Parcelable.Creator<AwayAlert>() {
        @Override
        public AwayAlert createFromParcel(Parcel source) {
          return new AwayAlert(source);
        }

        @Override
        public AwayAlert[] newArray(int size) {
          return new AwayAlert[size];
        }
      };
}
