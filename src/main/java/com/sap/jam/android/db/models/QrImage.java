/*
 * Model of a QR image record with metadata, id and url. Gson reads it, and Android components pass
 * it around as a Parcelable. equals and hashCode use the same three fields, so equal images hash
 * alike. The parcel constructor must read fields in the order writeToParcel writes them.
 */
package com.sap.jam.android.db.models;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class QrImage extends ODataItem {

    @SerializedName("__metadata")
    public Metadata metadata;

    @SerializedName("Id")
    public String id;

    @SerializedName("Url")
    public String url;

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        //noinspection SimplifiableIfStatement
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final QrImage image = (QrImage) o;

        // EqualsBuilder treats two null values of a field as equal, so two images with all fields
        // null are equal.
        final EqualsBuilder equalsBuilder = new EqualsBuilder();
        equalsBuilder.append(metadata, image.metadata);
        equalsBuilder.append(id, image.id);
        equalsBuilder.append(url, image.url);
        return equalsBuilder.isEquals();
    }

    @Override
    public int hashCode() {
        final HashCodeBuilder hashCodeBuilder = new HashCodeBuilder();
        hashCodeBuilder.append(metadata);
        hashCodeBuilder.append(id);
        hashCodeBuilder.append(url);
        return hashCodeBuilder.toHashCode();
    }

    /**
     * Gson uses a no-argument constructor when one exists; the parcel constructor alone would not
     * give it one.
     */
    public QrImage() {}

    public static final Creator<QrImage> CREATOR = new Creator<QrImage>() {

        @Override
        public QrImage createFromParcel(final Parcel parcel) {
            return new QrImage(parcel);
        }

        @Override
        public QrImage[] newArray(final int size) {
            return new QrImage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int flags) {
        parcel.writeParcelable(metadata, flags);
        parcel.writeString(id);
        parcel.writeString(url);
    }

    /**
     * Reads metadata, id, url in the same order as writeToParcel.
     */
    public QrImage(final Parcel parcel) {
        metadata = parcel.readParcelable(Metadata.class.getClassLoader());
        id = parcel.readString();
        url = parcel.readString();
    }
}
