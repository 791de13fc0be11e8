/*
 * Maps the server's content item type strings to constants and groups them with predicates such as
 * folder, hybrid and wiki. from does the string lookup, and toString returns the same string back.
 */
package com.sap.jam.android.common.data;

/**
 * The content types we support directly.
 */

public enum ContentItemType {
    PUBLIC_FOLDER("Folder"),
    PRIVATE_FOLDER("PrivateFolder"),
    DOCUMENT("Document"),
    PAGE("Page"),
    BLOG_ENTRY("BlogEntry"),
    POLL("Poll"),
    TOOL("Tool"),
    CSTAR_ITEM("CstarItem"),
    LINK("Link"),
    PLAY_LIST("ContentPlaylist"),
    UNKNOWN("");

    private String type;

    private ContentItemType(final String type) {
        this.type = type;
    }

    /**
     * Case-sensitive exact match in declaration order. Null or any unmatched string yields UNKNOWN
     * rather than an exception.
     */
    public static ContentItemType from(final String type) {
        for (ContentItemType contentItemType: ContentItemType.values()) {
            if (contentItemType.getType().equals(type)) {
                return contentItemType;
            }
        }

        return UNKNOWN;
    }

    public String getType() {
        return type;
    }

    public boolean isDocument() {
        return DOCUMENT.equals(this);
    }

    public boolean isFolder() {
        return PUBLIC_FOLDER.equals(this) || PRIVATE_FOLDER.equals(this);
    }

    /**
     * POLL, BLOG_ENTRY, PAGE, TOOL and LINK count as hybrid, and LINK is also reported by isLink.
     */
    public boolean isHybrid() {
        return POLL.equals(this)
            || BLOG_ENTRY.equals(this)
            || PAGE.equals(this)
            || TOOL.equals(this)
            || LINK.equals(this);
    }

    public boolean isLink() {
        return LINK.equals(this);
    }

    public boolean isPrivateFolder() {
        return PRIVATE_FOLDER.equals(this);
    }

    public boolean isWiki() {
        return PAGE.equals(this);
    }

    @Override
    public String toString() {
        return type;
    }

}
