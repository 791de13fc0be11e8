/*
 * Models the four actions on a group's detail screen (join, leave, share link and QR code) as list
 * items. Each item supplies an icon glyph string, a label string, an icon typeface and an icon
 * color, all from resources. Every instance holds one action key, and each mapping switches on
 * that key. Icon, label and color throw IllegalArgumentException for an unknown key, while the
 * typeface falls back to 0. asList builds one instance per action, and isVisible uses the group
 * and the caller's membership to drop join or leave when they don't apply.
 */
package com.sap.jam.android.group.detail.data;

import androidx.annotation.StringDef;

import com.sap.jam.android.R;
import com.sap.jam.android.common.interfaces.SimpleListItem;
import com.sap.jam.android.db.models.Group;
import com.sap.jam.android.db.models.GroupMembership;
import com.sap.jam.android.widget.IconTextView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

@Deprecated
public class GroupAction implements SimpleListItem, IconTextView.IconTypeFace {

    @StringDef({JOIN_GROUP, LEAVE_GROUP, SHARE_LINK, QR_CODE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Action {}

    public static final String JOIN_GROUP = "JOIN_GROUP";
    public static final String LEAVE_GROUP = "LEAVE_GROUP";
    public static final String SHARE_LINK = "SHARE_LINK";
    public static final String QR_CODE = "QR_CODE";

    @Action
    private String action;

    public GroupAction(@Action String action) {
        this.action = action;
    }

    /**
     * Builds a new mutable list on each call, always in join, leave, share link, QR code order, so
     * a screen showing it gets the actions in that order.
     */
    public static List<GroupAction> asList() {
        List<GroupAction> actions = new ArrayList<>();
        actions.add(new GroupAction(JOIN_GROUP));
        actions.add(new GroupAction(LEAVE_GROUP));
        actions.add(new GroupAction(SHARE_LINK));
        actions.add(new GroupAction(QR_CODE));
        return actions;
    }

    @Action
    public String getAction() { return action; }

    @Override
    public int getDisplayIconRes() {
        // The icon is a string resource, not a drawable, and is meant to be paired with the value
        // from getIconTypeFace.
        switch (getAction()) {
            case JOIN_GROUP:
                return R.string.icon_join_group;
            case LEAVE_GROUP:
                return R.string.icon_leave_group;
            case SHARE_LINK:
                return R.string.icon_link;
            case QR_CODE:
                return R.string.icon_jam_qr;
            default:
                throw new IllegalArgumentException("No such action!");
        }
    }

    @Override
    public int getDisplayNameRes() {
        switch (getAction()) {
            case JOIN_GROUP:
                return R.string.action_join_group;
            case LEAVE_GROUP:
                return R.string.action_leave_group;
            case SHARE_LINK:
                return R.string.share_link;
            case QR_CODE:
                return R.string.qr_code;
            default:
                throw new IllegalArgumentException("No such action!");
        }
    }

    @Override
    public int getIconTypeFace() {
        // Join, leave and QR code return 1, and share link falls to the default 0; unlike the
        // other mappings, an unknown key doesn't throw here.
        switch (getAction()) {
            case JOIN_GROUP:
            case LEAVE_GROUP:
            case QR_CODE:
                return 1;
            default:
                return 0;
        }
    }

    @Override
    public int getDisplayIconColorRes() {
        // Join and leave share one color; any action without a case here makes binding it throw.
        switch (getAction()) {
            case JOIN_GROUP:
            case LEAVE_GROUP:
                return R.color.sapUiAccent2;
            case QR_CODE:
                return R.color.sapUiLightText;
            case SHARE_LINK:
                return R.color.sapUiLink;
            default:
                throw new IllegalArgumentException("No such action!");
        }
    }

    @Override
    public boolean isVisible(Object... objects) {
        // Expects a Group at index 0 and a GroupMembership at index 1; a null or empty array, or a
        // wrong type at either index, gives false instead of a ClassCastException.
        if(objects == null || objects.length <= 0 || !(objects[0] instanceof Group) || !(objects[1] instanceof GroupMembership)) {
            return false;
        }
        Group group = (Group) objects[0];
        GroupMembership membership = (GroupMembership) objects[1];
        switch (getAction()) {
            case JOIN_GROUP:
                // Join and leave follow the group's rules for the caller's member type, while
                // share link and QR code are shown for any valid group and membership.
                return group.canJoin(membership.memberType);
            case LEAVE_GROUP:
                return group.canLeave(membership.memberType);
            case SHARE_LINK:
                return true;
            case QR_CODE:
                return true;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GroupAction that = (GroupAction) o;

        // Null-safe key comparison: two instances with the same action, or both null, are equal,
        // which matches hashCode hashing the key or using 0 for null.
        return getAction() != null ? getAction().equals(that.getAction()) : that.getAction() == null;
    }

    @Override
    public int hashCode() {
        return getAction() != null ? getAction().hashCode() : 0;
    }
}
