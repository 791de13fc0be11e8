/*
 * Defines the actions offered for a group. Each action maps to a label string, an icon glyph
 * string, an icon color and an icon font. The when blocks without an else branch are exhaustive,
 * so a new constant will not compile until each of them handles it.
 */
package com.sap.jam.android.v2.ui.group

import com.sap.jam.android.R
import com.sap.jam.android.common.interfaces.SimpleListItem
import com.sap.jam.android.v2.data.vo.GroupV2
import com.sap.jam.android.widget.IconTextView

enum class  GroupActionItem : SimpleListItem, IconTextView.IconTypeFace{
    GROUP_INFO,
    EMAIL_SETTING,
    SHARE_LINK,
    QR_CODE,
    LEAVE_GROUP,
    JOIN_GROUP;

    override fun getDisplayNameRes(): Int {
        return when(this) {
            GROUP_INFO -> R.string.ON_GROUP_MORE_GROUP_INFO
            EMAIL_SETTING -> R.string.PRFR_GROUP_EMAIL_VALUE_OFF
            SHARE_LINK -> R.string.JAMGROUP_GROUP_SHARE_THIS_GROUP_ACTION_LBL
            QR_CODE -> R.string.JAMGROUP_GROUPSTAT_QRCODE_LBL
            LEAVE_GROUP -> R.string.CONT_LEAVE
            JOIN_GROUP -> R.string.JAMGROUP_JOIN_BTN
        }
    }

    override fun getDisplayIconRes(): Int {
        return when(this) {
            GROUP_INFO -> R.string.icon_info
            EMAIL_SETTING -> R.string.icon_emailsettings
            SHARE_LINK -> R.string.icon_share
            QR_CODE -> R.string.icon_qrcode
            LEAVE_GROUP -> R.string.icon_leavegroup
            JOIN_GROUP -> R.string.icon_joingroup
        }
    }

    /**
     * Only LEAVE_GROUP is red; every other action is blue.
     */
    override fun getDisplayIconColorRes(): Int {
        return when(this) {
            LEAVE_GROUP -> R.color.red
            else -> R.color.blue
        }
    }
    override fun getIconTypeFace(): Int {
        return when(this) {
            QR_CODE -> IconTextView.JAM_ICON_FONT
            else -> IconTextView.SAP_ICON_FONT
        }
    }
    /**
     * Visibility needs a GroupV2 somewhere in params: the first one found decides, and with none,
     * every item is hidden. With a group, info, email, share and QR always show, while leave and
     * join follow canLeave and canJoin.
     */
    override fun isVisible(vararg params: Any?): Boolean {
        val group = params.firstOrNull { it is GroupV2 }
        return when (group) {
            is GroupV2 -> {
                when(this) {
                    GROUP_INFO,EMAIL_SETTING,SHARE_LINK,QR_CODE -> true
                    LEAVE_GROUP -> group.canLeave()
                    JOIN_GROUP -> group.canJoin()
                }
            }
            else -> false
        }
    }

}
