/*
 * Holds one feed entry with an id, title, text, web URL and metadata, and lets it be sent as a
 * Parcel. The Builder sets text and title on a new entry.
 */
package com.sap.jam.android.db.models;

import com.google.gson.annotations.Expose;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.sap.jam.android.common.interfaces.ODataEntity;

public class FeedEntry extends ODataItem implements ODataEntity
{
    public static final Parcelable.Creator<FeedEntry> CREATOR = new Parcelable.Creator<FeedEntry>()
    {
        @Override
        public FeedEntry createFromParcel(Parcel source)
        {
            return new FeedEntry(source);
        }

        @Override
        public FeedEntry[] newArray(int size)
        {
            return new FeedEntry[size];
        }
    };

    /**
     * This field has no SerializedName, so Gson matches it by its field name.
     */
    public String               id;
    /**
     * Expose only limits which fields Gson reads when Gson is built to exclude fields that lack
     * the annotation.
     */
    @Expose
    public String               title;
    @Expose
    public String               text;
    @SerializedName("WebURL")
    public String               webUrl;

    @SerializedName("__metadata")
    public Metadata metadata;

    public FeedEntry()
    {
        super();
    }

    @Override
    public String getCombinedId()
    {
        return null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Metadata is written first and the Parcel constructor reads it first; both methods must
        // keep the same order.
        dest.writeParcelable(metadata, flags);
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(text);
        dest.writeString(webUrl);
    }

    public FeedEntry(Parcel source)
    {
        metadata = source.readParcelable(Metadata.class.getClassLoader());
        id = source.readString();
        title = source.readString();
        text = source.readString();
        webUrl = source.readString();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public boolean hasCombinedId()
    {
        return false;
    }

    @Override
    public String getId()
    {
        return id;
    }

    @Override
    public Metadata getMetadata()
    {
        return metadata;
    }

    /**
     * Wraps one entry from construction onward, and build returns that same instance, so a with
     * call made after build still changes the built entry.
     */
    public static final class Builder
    {
        private final FeedEntry feedEntry;

        public Builder()
        {
            feedEntry = new FeedEntry();
        }

        public FeedEntry build()
        {
            return feedEntry;
        }

        public Builder withText(String text)
        {
            feedEntry.text = text;
            return this;
        }

        public Builder withTitle(String title)
        {
            feedEntry.title = title;
            return this;
        }
    }
}
