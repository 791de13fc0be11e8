/*
 * Holds one search hit parsed from JSON through the Gson names and flattens it into an Android
 * Parcel. writeToParcel writes snippet, icon, the object reference inline, the group as a
 * parcelable, then facet. Creator reads the fields back in exactly that order, so both sides must
 * change together.
 */
package com.sap.jam.android.db.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

import com.google.gson.annotations.SerializedName

data class SearchResult(
    @SerializedName(value = "Snippet") val snippet: String?,
    @SerializedName(value = "Icon") val icon: String?,
    @SerializedName(value = "ObjectReference") val objectReference: ObjectReference,
    @SerializedName(value = "Group") val group: Group,
    @SerializedName(value = "Facet") var facet: String?
) : ODataItem() {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(snippet)
        out.writeString(icon)

        // The object reference is written inline with no class name, so createFromParcel must read
        // it through parcelableCreator rather than readParcelable.
        objectReference.writeToParcel(out, flags)
        out.writeParcelable(group, flags)

        out.writeString(facet)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchResult> = Creator()
    }

    class Creator : Parcelable.Creator<SearchResult> {
        /**
         * Reads in write order; a mismatch would shift every later field. The group read asserts
         * non-null, so a null group written here throws on restore.
         */
        override fun createFromParcel(parcel: Parcel): SearchResult = SearchResult(
            parcel.readString(),
            parcel.readString(),
            parcelableCreator<ObjectReference>().createFromParcel(parcel),
            parcel.readParcelable(SearchResult::class.java.classLoader)!!,
            parcel.readString()
        )

        override fun newArray(size: Int): Array<SearchResult?> = arrayOfNulls(size)
    }
}
