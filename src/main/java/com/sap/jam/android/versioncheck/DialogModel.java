/*
 * Holds the version-check dialog description read from JSON through the SerializedName keys. It is
 * Parcelable so it can travel as an Intent extra to VersionCheckActivity. The outer model writes a
 * flag, a title, a message and a typed list of nested button models, and each button writes its
 * label and url.
 */
package com.sap.jam.android.versioncheck;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DialogModel implements Parcelable {

    @SerializedName("show_dialog")
    public boolean showDialog = false;

    @SerializedName("dialog_title")
    public String dialogTitle;

    @SerializedName("dialog_msg")
    public String dialogMsg;

    @SerializedName("dialog_buttons")
    public List<DialogButtonModel> buttons;

    public DialogModel() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the order the Parcel constructor reads in; the boolean
        // travels as byte 1 or 0.
        dest.writeByte(showDialog ? (byte) 1 : (byte) 0);
        dest.writeString(this.dialogTitle);
        dest.writeString(this.dialogMsg);
        // A null list is written as a marker that createTypedArrayList turns back into null.
        dest.writeTypedList(this.buttons);
    }

    public static final Parcelable.Creator<DialogModel> CREATOR = new Parcelable.Creator<DialogModel>() {
        @Override
        public DialogModel createFromParcel(Parcel source) {
            return new DialogModel(source);
        }

        @Override
        public DialogModel[] newArray(int size) {
            return new DialogModel[size];
        }
    };

    public DialogModel(Parcel in) {
        // Any nonzero byte reads back as true.
        this.showDialog = in.readByte() != 0;
        this.dialogTitle = in.readString();
        this.dialogMsg = in.readString();
        this.buttons = in.createTypedArrayList(DialogButtonModel.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static class DialogButtonModel implements Parcelable {
        @SerializedName("label")
        public String label;  //button text

        @SerializedName("url")
        public String url;   // Url the button asssociated with

        public DialogButtonModel() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.label);
            dest.writeString(this.url);

        }

        public static final Creator<DialogButtonModel> CREATOR = new Creator<DialogButtonModel>() {
            @Override
            public DialogButtonModel createFromParcel(Parcel source) {
                return new DialogButtonModel(source);
            }

            @Override
            public DialogButtonModel[] newArray(int size) {
                return new DialogButtonModel[size];
            }
        };

        public DialogButtonModel(Parcel in) {
            this.label = in.readString();
            this.url = in.readString();

        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

}
