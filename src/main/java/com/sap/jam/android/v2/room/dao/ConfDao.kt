/*
 * Room access to the per-member Conf row that holds inbox and message badge counts. Each method
 * defaults memberId to JamMobileConfig.getSelfId(), read at call time. The LiveData readers emit
 * null until that member has a row, and the UPDATE statements change nothing without one, so a row
 * must already exist, for example from createIfNotExist.
 */
package com.sap.jam.android.v2.room.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.sap.jam.android.common.JamMobileConfig
import com.sap.jam.android.v2.room.entity.Conf

@Dao
abstract class ConfDao {

    @Insert
    abstract fun insert(conf: Conf)

    /**
     * With IGNORE, an existing memberId leaves the row untouched, and Room returns -1 instead of a
     * new row id.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun createIfNotExist(conf: Conf): Long

    @Query("SELECT * FROM Conf WHERE :memberId = memberId")
    abstract fun findByMemberId(memberId: String = JamMobileConfig.getSelfId()): LiveData<Conf?>

    @Query("SELECT * FROM Conf WHERE :memberId = memberId")
    abstract fun findCountBadges(memberId: String = JamMobileConfig.getSelfId()): LiveData<Conf.CountBadges?>

    @Query("UPDATE Conf SET inboxNotificationCount = :count WHERE :memberId = memberId")
    abstract fun updateInboxItemBadge(count:Int, memberId: String = JamMobileConfig.getSelfId())

    @Query("UPDATE Conf SET messageNotificationCount = :count WHERE :memberId = memberId")
    abstract fun updateMessageThreadBadge(count:Int, memberId: String = JamMobileConfig.getSelfId())

    /**
     * Both badge updates commit together or not at all.
     */
    @Transaction
    open fun updateCountBadges(
        inboxCount: Int,
        messageCount: Int,
        memberId: String = JamMobileConfig.getSelfId()
    ) {
        updateInboxItemBadge(inboxCount,memberId)
        updateMessageThreadBadge(messageCount,memberId)
    }
}
