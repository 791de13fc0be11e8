/*
 * Room entity holding one count and shown flag per version string.
 */
package com.sap.jam.android.v2.room.entity

import androidx.room.Entity

@Entity(primaryKeys = ["version"])
data class RRCounter(val version: String, val count: Int, val showed: Boolean)
