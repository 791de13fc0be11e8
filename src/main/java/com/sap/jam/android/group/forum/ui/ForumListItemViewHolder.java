/*
 * Plain holder for the icon, title and info views of one forum list row.
 */
package com.sap.jam.android.group.forum.ui;

import android.widget.ImageView;
import android.widget.TextView;

public class ForumListItemViewHolder {
    public ImageView forumItemIcon;
    public TextView  forumItemTitleTxv;
    public TextView  forumItemInfoTxv;
}
