package com.sap.jam.android.v2.ui.group;

import android.graphics.Color;
import android.widget.TextView;

import com.sap.jam.android.extension.TextViewExKt;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Navigation entries tagged with a category string. Each constant supplies its own icon, colour,
 * font and title. ENTRIES is built from values(), which keeps declaration order, so reordering
 * constants reorders that list.
 */
public enum GroupNavigationItem {

    OVERVIEW("CATEGORY_OVERVIEW") {
        @Override
        public void render(TextView iconTxv, TextView titleTxv) {
            Intrinsics.checkNotNullParameter(iconTxv, "iconTxv");
            Intrinsics.checkNotNullParameter(titleTxv, "titleTxv");
            // Arguments in order: icon string resource, icon colour as hex, icon font resource,
            // the title view, and the title string resource.
            Companion.applyIconAndText(iconTxv, 2131951920, "#0070b1", 2131296257, titleTxv, 2131952190);
        }
    },
    /**
     * Shares OVERVIEW's category, so the category alone does not identify an entry.
     */
    FEED_UPDATE("CATEGORY_OVERVIEW") {
        @Override
        public void render(TextView iconTxv, TextView titleTxv) {
            Intrinsics.checkNotNullParameter(iconTxv, "iconTxv");
            Intrinsics.checkNotNullParameter(titleTxv, "titleTxv");
            Companion.applyIconAndText(iconTxv, 2131951915, "#666666", 2131296257, titleTxv, 2131951825);
        }
    },
    MEMBERS("CATEGORY_OVERVIEW") {
        @Override
        public void render(TextView iconTxv, TextView titleTxv) {
            Intrinsics.checkNotNullParameter(iconTxv, "iconTxv");
            Intrinsics.checkNotNullParameter(titleTxv, "titleTxv");
            Companion.applyIconAndText(iconTxv, 2131951911, "#666666", 2131296257, titleTxv, 2131952064);
        }
    },
    MESSAGES("CATEGORY_OVERVIEW") {
        @Override
        public void render(TextView iconTxv, TextView titleTxv) {
            Intrinsics.checkNotNullParameter(iconTxv, "iconTxv");
            Intrinsics.checkNotNullParameter(titleTxv, "titleTxv");
            // MESSAGES and SUBGROUPS use a different icon font resource from every other entry.
            Companion.applyIconAndText(iconTxv, 2131951919, "#0092d1", 2131296258, titleTxv, 2131952251);
        }
    },
    SUBGROUPS("CATEGORY_OVERVIEW") {
        @Override
        public void render(TextView iconTxv, TextView titleTxv) {
            Intrinsics.checkNotNullParameter(iconTxv, "iconTxv");
            Intrinsics.checkNotNullParameter(titleTxv, "titleTxv");
            Companion.applyIconAndText(iconTxv, 2131951930, "#666666", 2131296258, titleTxv, 2131952323);
        }
    },
    CONTENT("CATEGORY_CONTENT") {
        @Override
        public void render(TextView iconTxv, TextView titleTxv) {
            Intrinsics.checkNotNullParameter(iconTxv, "iconTxv");
            Intrinsics.checkNotNullParameter(titleTxv, "titleTxv");
            Companion.applyIconAndText(iconTxv, 2131951912, "#e6600d", 2131296257, titleTxv, 2131951742);
        }
    },
    FORUMS("CATEGORY_CONTENT") {
        @Override
        public void render(TextView iconTxv, TextView titleTxv) {
            Intrinsics.checkNotNullParameter(iconTxv, "iconTxv");
            Intrinsics.checkNotNullParameter(titleTxv, "titleTxv");
            Companion.applyIconAndText(iconTxv, 2131951916, "#38a338", 2131296257, titleTxv, 2131951868);
        }
    },
    QUESTIONS("CATEGORY_CONTENT") {
        @Override
        public void render(TextView iconTxv, TextView titleTxv) {
            Intrinsics.checkNotNullParameter(iconTxv, "iconTxv");
            Intrinsics.checkNotNullParameter(titleTxv, "titleTxv");
            Companion.applyIconAndText(iconTxv, 2131951924, "#38a338", 2131296257, titleTxv, 2131952257);
        }
    },
    IDEAS("CATEGORY_CONTENT") {
        @Override
        public void render(TextView iconTxv, TextView titleTxv) {
            Intrinsics.checkNotNullParameter(iconTxv, "iconTxv");
            Intrinsics.checkNotNullParameter(titleTxv, "titleTxv");
            Companion.applyIconAndText(iconTxv, 2131951917, "#f9a429", 2131296257, titleTxv, 2131951956);
        }
    },
    DISCUSSIONS("CATEGORY_CONTENT") {
        @Override
        public void render(TextView iconTxv, TextView titleTxv) {
            Intrinsics.checkNotNullParameter(iconTxv, "iconTxv");
            Intrinsics.checkNotNullParameter(titleTxv, "titleTxv");
            Companion.applyIconAndText(iconTxv, 2131951913, "#0092d1", 2131296257, titleTxv, 2131951757);
        }
    },
    EVENTS("CATEGORY_CONTENT") {
        @Override
        public void render(TextView iconTxv, TextView titleTxv) {
            Intrinsics.checkNotNullParameter(iconTxv, "iconTxv");
            Intrinsics.checkNotNullParameter(titleTxv, "titleTxv");
            Companion.applyIconAndText(iconTxv, 2131951914, "#427cac", 2131296257, titleTxv, 2131951809);
        }
    },
    KNOWLEDGE_BASE("CATEGORY_CONTENT") {
        @Override
        public void render(TextView iconTxv, TextView titleTxv) {
            Intrinsics.checkNotNullParameter(iconTxv, "iconTxv");
            Intrinsics.checkNotNullParameter(titleTxv, "titleTxv");
            Companion.applyIconAndText(iconTxv, 2131951918, "#0092d1", 2131296257, titleTxv, 2131951970);
        }
    },
    PENDING_APPROVAL("CATEGORY_ADMIN") {
        @Override
        public void render(TextView iconTxv, TextView titleTxv) {
            Intrinsics.checkNotNullParameter(iconTxv, "iconTxv");
            Intrinsics.checkNotNullParameter(titleTxv, "titleTxv");
            Companion.applyIconAndText(iconTxv, 2131951921, "#666666", 2131296257, titleTxv, 2131952200);
        }
    };

    public static final Companion Companion = new Companion();
    /**
     * Built once when the enum is initialised.
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String category;

    private GroupNavigationItem(String category2) {
        this.category = category2;
    }

    public final String getCategory() {
        return this.category;
    }

    public static EnumEntries getEntries() {
        return ENTRIES;
    }

    /**
     * Fills the given icon and title views; both must be non-null.
     */
    public abstract void render(TextView textView, TextView textView2);

    public static final class Companion {
        private Companion() {
        }

        /**
         * iconColorStr must be in a form Color.parseColor accepts, such as "#666666". Otherwise
         * parseColor throws IllegalArgumentException before any font is applied, after the icon
         * text is already set.
         */
        private final void applyIconAndText(TextView iconTxv, int iconResId, String iconColorStr, int iconFontId, TextView titleTxv, int titleResId) {
            iconTxv.setText(iconResId);
            TextViewExKt.applyFont(iconTxv, iconFontId, 0, 1, Color.parseColor(iconColorStr));
            titleTxv.setText(titleResId);
        }
    }

}
