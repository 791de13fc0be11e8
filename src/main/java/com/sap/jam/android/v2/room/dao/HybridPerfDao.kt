/*
 * Stores page load timings keyed by URL: REPLACE keeps only the newest timing per URL, and
 * getLatest returns up to limit rows, newest createdAt first.
 */
package com.sap.jam.android.v2.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.sap.jam.android.v2.room.entity.HybridPerf

@Dao
interface HybridPerfDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(hybridPerf: HybridPerf)

    @Query("SELECT * FROM HybridPerf ORDER BY createdAt DESC LIMIT :limit")
    fun getLatest(limit: Int = 20):List<HybridPerf>
}
