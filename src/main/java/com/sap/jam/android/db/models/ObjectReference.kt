/*
 * Parcelable OData model for a referenced object, read by Gson from keys such as "Id" and
 * "ODataURL", holding its type, title, web and OData URLs and full path.
 */
package com.sap.jam.android.db.models

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class ObjectReference(@SerializedName("Id") val objectRefId: String,
                           @SerializedName("Type") val objRefType: String,
                           @SerializedName("ContentType") val contentType: String,
                           @SerializedName("Title") val title: String,
                           @SerializedName("WebURL") val webUrl: String,
                           @SerializedName("ODataURL") val odataUrl: String,
                           @SerializedName("FullPath") val fullPath: String) : ODataItem()
