/*
 * Error body with a numeric code and message, read by Gson.
 */
package com.sap.jam.android.db.models

import com.google.gson.annotations.SerializedName

data class RestApiError(@SerializedName("code") val code: Int, @SerializedName("message") val message: String)
