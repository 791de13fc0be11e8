/*
 * Carries a company's feature settings as decoded from the server's JSON and as passed between
 * Android components. Gson fills the package-private fields by the names in each SerializedName
 * annotation, and JamCompanyConfig copies them straight into its static state. The Parcelable half
 * writes the identifier and then ten flags as bytes, and the Parcel constructor must read them
 * back in exactly that order.
 */
package com.sap.jam.android.company;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.sap.jam.android.db.models.ODataItem;

public final class CompanyConfig extends ODataItem {

    @SerializedName("Id")
    String companyId;

    @SerializedName("ExternalGroupsEnabled")
    boolean isExternalGroupsEnabled;

    @SerializedName("ShowProfileEmail")
    boolean shouldShowProfileEmail;

    @SerializedName("CustomHomePageEnabled")
    boolean isCustomHomePageEnabled;

    @SerializedName("FeedShareEnabled")
    boolean isFeedShareEnabled;

    @SerializedName("ShowProfileOrgChart")
    boolean shouldShowProfileOrgChart;

    @SerializedName("CompanyWideContentEnabled")
    boolean isCompanyWideContentEnabled;

    @SerializedName("KudosEnabled")
    boolean kudosEnabled;

    @SerializedName("GamificationEnabled")
    boolean gamificationEnabled;

    @SerializedName("EventsEnabled")
    boolean eventsEnabled;

    @SerializedName("TasksEnabled")
    boolean tasksEnabled;

    /**
     * Leaves every flag false and the identifier null until Gson or a caller fills them.
     */
    public CompanyConfig() {}

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean is written as one byte, 1 or 0; the order here is the wire format, so a new
        // field must be added at the same position in the Parcel constructor as well.
        dest.writeString(this.companyId);
        dest.writeByte(this.isExternalGroupsEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.shouldShowProfileEmail ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isCustomHomePageEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isFeedShareEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.shouldShowProfileOrgChart ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isCompanyWideContentEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.kudosEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.gamificationEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.eventsEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.tasksEnabled ? (byte) 1 : (byte) 0);
    }

    public CompanyConfig(Parcel in) {
        this.companyId = in.readString();
        // Any nonzero byte reads as true, so the 1 written above restores true and 0 restores
        // false.
        this.isExternalGroupsEnabled = in.readByte() != 0;
        this.shouldShowProfileEmail = in.readByte() != 0;
        this.isCustomHomePageEnabled = in.readByte() != 0;
        this.isFeedShareEnabled = in.readByte() != 0;
        this.shouldShowProfileOrgChart = in.readByte() != 0;
        this.isCompanyWideContentEnabled = in.readByte() != 0;
        this.kudosEnabled = in.readByte() != 0;
        this.gamificationEnabled = in.readByte() != 0;
        this.eventsEnabled = in.readByte() != 0;
        this.tasksEnabled = in.readByte() != 0;
    }

    /**
     * Android uses this creator to rebuild instances, and arrays of them, from a Parcel.
     */
    public static final Parcelable.Creator<CompanyConfig> CREATOR = new Parcelable.Creator<CompanyConfig>() {
        @Override
        public CompanyConfig createFromParcel(Parcel source) {
            return new CompanyConfig(source);
        }

        @Override
        public CompanyConfig[] newArray(int size) {
            return new CompanyConfig[size];
        }
    };
}
