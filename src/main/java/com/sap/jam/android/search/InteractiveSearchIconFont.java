package com.sap.jam.android.search;

import com.sap.jam.android.R;
import com.sap.jam.android.common.JamApp;

/**
 * Icon-font glyphs for search results whose icon is given as "sap-icon://NAME". NAME is one of the
 * search facet keys; any other name gets DEFAULT. The glyphs are the app's icon strings, drawn by
 * IconTextView in the icon font, each in its own colour.
 */
public enum InteractiveSearchIconFont {
    PEOPLE("people", R.string.icon_members, "#666666"),
    GROUPS("groups", R.string.icon_group, "#666666"),
    CONTENT("content", R.string.icon_content, "#e6600d"),
    FORUMS("forums", R.string.icon_forums, "#38a338"),
    COMMENTS("comments", R.string.icon_discussions, "#0092d1"),
    KB("kb", R.string.icon_knowledge_base, "#0092d1"),
    MESSAGES("messages", R.string.icon_messages, "#0092d1"),
    EVENTS("events", R.string.icon_events, "#427cac"),
    TASKS("tasks", R.string.icon_info, "#666666"),
    BR("br", R.string.icon_ideas, "#f9a429"),
    DEFAULT("", R.string.icon_info, "#666666");

    private static final String SCHEME = "sap-icon://";

    private final String iconName;
    private final int glyphRes;
    private final String color;

    InteractiveSearchIconFont(String iconName, int glyphRes, String color) {
        this.iconName = iconName;
        this.glyphRes = glyphRes;
        this.color = color;
    }

    public static InteractiveSearchIconFont from(String icon) {
        String name = icon.startsWith(SCHEME) ? icon.substring(SCHEME.length()) : icon;
        for (InteractiveSearchIconFont font : values()) {
            if (font.iconName.equals(name)) {
                return font;
            }
        }
        return DEFAULT;
    }

    /**
     * The glyph, as text for Html.fromHtml.
     */
    public String unicode() {
        return JamApp.getAppContext().getString(glyphRes);
    }

    /**
     * The glyph's colour as "#rrggbb", for Color.parseColor.
     */
    public String color() {
        return color;
    }
}
