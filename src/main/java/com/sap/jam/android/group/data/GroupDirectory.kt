/*
 * Group directory entry filled from JSON by Gson, whose string form is just its name.
 */
package com.sap.jam.android.group.data

import com.google.gson.annotations.SerializedName

data class GroupDirectory(@SerializedName("uuid") val id:String, @SerializedName("name") val name:String,
                          @SerializedName("private") val isPrivate:Boolean)
{
	override fun toString() = name
}
