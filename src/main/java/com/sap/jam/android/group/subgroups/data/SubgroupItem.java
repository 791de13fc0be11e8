/*
 * Models one row of a subgroup list: a Group plus a display title, an optional URL and a flag
 * marking it as a parent-level row. Three static factories build the row kinds, and the list
 * adapter then reads the title, URL, icon glyph and icon typeface through the getters. The Group
 * must be set before getDisplayIconRes or getIconTypeFace is called, since both dereference it.
 */
package com.sap.jam.android.group.subgroups.data;

import com.sap.jam.android.R;
import com.sap.jam.android.common.JamApp;
import com.sap.jam.android.db.models.Group;
import com.sap.jam.android.widget.IconTextView;

public class SubgroupItem implements IconTextView.IconTypeFace {
    private String mUrl;
    private String mTitle;
    private boolean mIsParentGroup;
    private Group mGroup;

    /**
     * Builds a parent row titled with the group's own name. No URL is set, so the adapter shows an
     * icon on this row instead of a separator.
     */
    public static SubgroupItem parentGroup(Group group) {
        SubgroupItem subgroupItem = new SubgroupItem();

        subgroupItem.setGroup(group);
        subgroupItem.setTitle(group.name);
        subgroupItem.setParentGroup(true);

        return subgroupItem;
    }

    /**
     * Builds a parent-level link row titled from the all_subgroups string. The URL embeds the
     * group id, so id 42 gives /groups/sub_groups/42/gallery.
     */
    public static SubgroupItem allSubgroups(Group group) {
        final SubgroupItem subgroupItem = new SubgroupItem();

        subgroupItem.setGroup(group);
        subgroupItem.setTitle(JamApp.getAppContext().getString(R.string.all_subgroups));
        subgroupItem.setUrl("/groups/sub_groups/" + group.getId() + "/gallery");
        subgroupItem.setParentGroup(true);

        return subgroupItem;
    }

    /**
     * Builds an indented child row for one subgroup, titled with its name and with no URL.
     */
    public static SubgroupItem createSubgroup(Group group) {
        final SubgroupItem subgroupItem = new SubgroupItem();

        subgroupItem.setGroup(group);
        subgroupItem.setTitle(group.name);
        subgroupItem.setParentGroup(false);
        return subgroupItem;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setParentGroup(boolean parentGroup) {
        mIsParentGroup = parentGroup;
    }

    public boolean isParentGroup() {
        return mIsParentGroup;
    }

    public void setGroup(Group group) {
        mGroup = group;
    }

    public Group getGroup() {
        return mGroup;
    }

    /**
     * Checks the group kind in the order external, public, private, and picks the 32 glyph for
     * parent rows and the 24 glyph for child rows. A group of none of these kinds yields 0.
     */
    public int getDisplayIconRes() {
        if (mGroup.isExternalGroup()) {
            return isParentGroup() ? R.string.group_extern_32 : R.string.group_extern_24;
        } else if (mGroup.isPublicGroup()) {
            return isParentGroup() ? R.string.group_public_32 : R.string.group_public_24;
        } else if (mGroup.isPrivateGroup()) {
            return isParentGroup() ? R.string.group_private_32 : R.string.group_private_24;
        }
        return 0;
    }

    @Override
    public int getIconTypeFace() {
        // parent rows of non-external groups use icon type face 0, all others 1
        if (isParentGroup() && !mGroup.isExternalGroup()) {
            return 0;
        }
        return 1;
    }
}
