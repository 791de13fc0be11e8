/*
 * Parcelable OData model linking a content item to a member, read by Gson from capitalized keys
 * such as "ContentItemId" and carrying the nested Member.
 */
package com.sap.jam.android.db.models

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class MirrorPermission(@SerializedName("ContentItemId") val contentItemId: String,
                            @SerializedName("ContentItemType") val contentItemType: String,
                            @SerializedName("MemberId") val memberId: String,
                            @SerializedName("MemberType") val memberType: String,
                            @SerializedName("Member") val member: Member) : ODataItem()
