/*
 * Room entity holding one load time per URL, stamped with createdAt.
 */
package com.sap.jam.android.v2.room.entity

import androidx.room.Entity

@Entity(primaryKeys = ["url"])
data class HybridPerf(val createdAt:Long, val loadTime:Long, val url:String)
