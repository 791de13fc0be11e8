/*
 * Fixed set of thirteen group navigation entries, each tagged with a category string and able to
 * draw itself into an icon TextView and a title TextView. Each constant's render checks both views
 * for null. It then passes its own icon string, hex color, icon font and title string to the
 * shared Companion helper, which sets both texts and styles the icon. The categories group the
 * entries as overview (five), content (seven) and admin (one), and getEntries returns them in
 * declaration order.
 */
package com.sap.jam.android.v2.ui.group;

import android.graphics.Color;
import android.widget.TextView;

import com.sap.jam.android.R;
import com.sap.jam.android.extension.TextViewExKt;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.Intrinsics;

public enum GroupNavigationItem {

    /**
     * The five overview entries come first; their order here is the order getEntries returns.
     */
    OVERVIEW("CATEGORY_OVERVIEW") {
        @Override
        public void render(TextView iconTxv, TextView titleTxv) {
            Intrinsics.checkNotNullParameter(iconTxv, "iconTxv");
            Intrinsics.checkNotNullParameter(titleTxv, "titleTxv");
            // Color.parseColor reads the color string on every render, so a malformed hex value
            // would throw only when this entry is drawn, not when the enum loads.
            Companion.applyIconAndText(iconTxv, R.string.icon_group_overview, "#0070b1", R.font.sap_icons, titleTxv, R.string.overview);
        }
    },
    FEED_UPDATE("CATEGORY_OVERVIEW") {
        @Override
        public void render(TextView iconTxv, TextView titleTxv) {
            Intrinsics.checkNotNullParameter(iconTxv, "iconTxv");
            Intrinsics.checkNotNullParameter(titleTxv, "titleTxv");
            Companion.applyIconAndText(iconTxv, R.string.icon_group_feed, "#666666", R.font.sap_icons, titleTxv, R.string.feed_updates);
        }
    },
    MEMBERS("CATEGORY_OVERVIEW") {
        @Override
        public void render(TextView iconTxv, TextView titleTxv) {
            Intrinsics.checkNotNullParameter(iconTxv, "iconTxv");
            Intrinsics.checkNotNullParameter(titleTxv, "titleTxv");
            Companion.applyIconAndText(iconTxv, R.string.icon_group, "#666666", R.font.sap_icons, titleTxv, R.string.members);
        }
    },
    /**
     * MESSAGES and SUBGROUPS draw their icon with the sap_jam_icons font; every other entry uses
     * sap_icons.
     */
    MESSAGES("CATEGORY_OVERVIEW") {
        @Override
        public void render(TextView iconTxv, TextView titleTxv) {
            Intrinsics.checkNotNullParameter(iconTxv, "iconTxv");
            Intrinsics.checkNotNullParameter(titleTxv, "titleTxv");
            Companion.applyIconAndText(iconTxv, R.string.icon_group_messages, "#0092d1", R.font.sap_jam_icons, titleTxv, R.string.private_messages);
        }
    },
    SUBGROUPS("CATEGORY_OVERVIEW") {
        @Override
        public void render(TextView iconTxv, TextView titleTxv) {
            Intrinsics.checkNotNullParameter(iconTxv, "iconTxv");
            Intrinsics.checkNotNullParameter(titleTxv, "titleTxv");
            Companion.applyIconAndText(iconTxv, R.string.icon_jam_group_sub_public, "#666666", R.font.sap_jam_icons, titleTxv, R.string.subgroups);
        }
    },
    /**
     * Seven content entries share the CATEGORY_CONTENT tag; FORUMS and QUESTIONS also share the
     * same green color value.
     */
    CONTENT("CATEGORY_CONTENT") {
        @Override
        public void render(TextView iconTxv, TextView titleTxv) {
            Intrinsics.checkNotNullParameter(iconTxv, "iconTxv");
            Intrinsics.checkNotNullParameter(titleTxv, "titleTxv");
            Companion.applyIconAndText(iconTxv, R.string.icon_group_content, "#e6600d", R.font.sap_icons, titleTxv, R.string.content);
        }
    },
    FORUMS("CATEGORY_CONTENT") {
        @Override
        public void render(TextView iconTxv, TextView titleTxv) {
            Intrinsics.checkNotNullParameter(iconTxv, "iconTxv");
            Intrinsics.checkNotNullParameter(titleTxv, "titleTxv");
            Companion.applyIconAndText(iconTxv, R.string.icon_group_forums, "#38a338", R.font.sap_icons, titleTxv, R.string.forums);
        }
    },
    QUESTIONS("CATEGORY_CONTENT") {
        @Override
        public void render(TextView iconTxv, TextView titleTxv) {
            Intrinsics.checkNotNullParameter(iconTxv, "iconTxv");
            Intrinsics.checkNotNullParameter(titleTxv, "titleTxv");
            Companion.applyIconAndText(iconTxv, R.string.icon_group_questions, "#38a338", R.font.sap_icons, titleTxv, R.string.questions);
        }
    },
    IDEAS("CATEGORY_CONTENT") {
        @Override
        public void render(TextView iconTxv, TextView titleTxv) {
            Intrinsics.checkNotNullParameter(iconTxv, "iconTxv");
            Intrinsics.checkNotNullParameter(titleTxv, "titleTxv");
            Companion.applyIconAndText(iconTxv, R.string.icon_group_ideas, "#f9a429", R.font.sap_icons, titleTxv, R.string.ideas);
        }
    },
    DISCUSSIONS("CATEGORY_CONTENT") {
        @Override
        public void render(TextView iconTxv, TextView titleTxv) {
            Intrinsics.checkNotNullParameter(iconTxv, "iconTxv");
            Intrinsics.checkNotNullParameter(titleTxv, "titleTxv");
            Companion.applyIconAndText(iconTxv, R.string.icon_group_discussions, "#0092d1", R.font.sap_icons, titleTxv, R.string.discussions);
        }
    },
    EVENTS("CATEGORY_CONTENT") {
        @Override
        public void render(TextView iconTxv, TextView titleTxv) {
            Intrinsics.checkNotNullParameter(iconTxv, "iconTxv");
            Intrinsics.checkNotNullParameter(titleTxv, "titleTxv");
            Companion.applyIconAndText(iconTxv, R.string.icon_group_events, "#427cac", R.font.sap_icons, titleTxv, R.string.events);
        }
    },
    KNOWLEDGE_BASE("CATEGORY_CONTENT") {
        @Override
        public void render(TextView iconTxv, TextView titleTxv) {
            Intrinsics.checkNotNullParameter(iconTxv, "iconTxv");
            Intrinsics.checkNotNullParameter(titleTxv, "titleTxv");
            Companion.applyIconAndText(iconTxv, R.string.icon_group_knowledge_base, "#0092d1", R.font.sap_icons, titleTxv, R.string.knowledge_base);
        }
    },
    /**
     * This is the only entry tagged CATEGORY_ADMIN.
     */
    PENDING_APPROVAL("CATEGORY_ADMIN") {
        @Override
        public void render(TextView iconTxv, TextView titleTxv) {
            Intrinsics.checkNotNullParameter(iconTxv, "iconTxv");
            Intrinsics.checkNotNullParameter(titleTxv, "titleTxv");
            Companion.applyIconAndText(iconTxv, R.string.icon_group_pending_approval, "#666666", R.font.sap_icons, titleTxv, R.string.pending_approval);
        }
    };

    /**
     * Holds the rendering helper; its private method can be called from the constant bodies
     * because they are nested inside this enum.
     */
    public static final Companion Companion = new Companion();
    /**
     * Built once from values(), so it lists all thirteen constants in declaration order, and every
     * caller shares it.
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * Set only by the constructor to one of three literals, and it never changes after that.
     */
    private final String category;

    private GroupNavigationItem(String category) {
        this.category = category;
    }

    public final String getCategory() {
        return this.category;
    }

    public static EnumEntries getEntries() {
        return ENTRIES;
    }

    /**
     * Each constant gives its own body, so any new constant must implement render; callers must
     * pass two non-null views.
     */
    public abstract void render(TextView iconTxv, TextView titleTxv);

    public static final class Companion {
        private Companion() {
        }

        /**
         * Sets the icon text from the string resource, applies the given font and the parsed color
         * to the icon view, then sets the title text; the title view keeps its current font and
         * color.
         */
        private final void applyIconAndText(TextView iconTxv, int iconResId, String iconColorStr, int iconFontId, TextView titleTxv, int titleResId) {
            iconTxv.setText(iconResId);
            TextViewExKt.applyFont(iconTxv, iconFontId, 0, 1, Color.parseColor(iconColorStr));
            titleTxv.setText(titleResId);
        }
    }

}
