/*
 * Holds menu options and a page count that Gson fills from the JSON keys in SerializedName, and
 * passes them between Android components as a Parcelable. writeToParcel and createFromParcel must
 * keep the same field order: the nullable actionAbility first, then pageCount.
 */
package com.sap.jam.android.group.content.data

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class ContentExtra(
    @SerializedName(value = "menu_options") val actionAbility: ContentActionAbility?,
    @SerializedName(value = "page_count") val pageCount: Int
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeParcelable(actionAbility, flags)
        writeInt(pageCount)
    }

    class Creator : Parcelable.Creator<ContentExtra> {
        override fun createFromParcel(parcel: Parcel) = ContentExtra(
            actionAbility = parcel.readParcelable(ContentExtra::class.java.classLoader),
            pageCount = parcel.readInt()
        )
        override fun newArray(size: Int) = arrayOfNulls<ContentExtra>(size)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, where Parcelable unmarshalling looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ContentExtra> = Creator()
    }
}
