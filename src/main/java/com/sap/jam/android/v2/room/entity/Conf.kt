/*
 * Room entity with one row per member; the embedded CountBadges fields become the
 * inboxNotificationCount and messageNotificationCount columns that ConfDao reads and updates
 * directly.
 */
package com.sap.jam.android.v2.room.entity

import androidx.room.Embedded
import androidx.room.Entity

/** Conf that saved a member's badges count in table */
@Entity(primaryKeys = ["memberId"])
data class Conf(var memberId:String, @Embedded var countBadges: CountBadges) {
    companion object
    {
        @JvmStatic
        fun createEmptyInstance(memberId:String):Conf
        {
            return Conf(memberId, CountBadges())
        }
    }
    data class CountBadges(var inboxNotificationCount:Int = 0, var messageNotificationCount:Int = 0)
}
