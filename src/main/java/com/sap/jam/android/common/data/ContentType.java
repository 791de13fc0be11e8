/*
 * Classifies content by MIME type or internal type string and supplies the icon drawable and tint
 * for each class. from(String) resolves a raw type, using regex matching for media and exact
 * matching for everything else. from(ContentItemType) and its two-argument overload map
 * content-area items that have no real MIME type. render then draws drawableRes into an ImageView,
 * tinted either by the app's custom icon color or by the per-type hex string from colorString.
 */
package com.sap.jam.android.common.data;

import androidx.core.content.ContextCompat;

import android.graphics.Color;
import android.widget.ImageView;

import com.sap.jam.android.R;
import com.sap.jam.android.common.JamApp;
import com.sap.jam.android.common.util.GuiUtility;
import com.sap.jam.android.common.util.JamLog;
import com.sap.jam.android.common.util.StringUtility;

import java.util.Arrays;
import java.util.regex.Pattern;

/**
 * IMAGE and VIDEO hold regular expressions, while every other constant holds literal strings
 * compared with equals in from.
 */
public enum ContentType {

    // Media
    IMAGE("image/.*"),
    VIDEO("video/.*"),

    // Internal documents
    TXT("text/plain"),
    /**
     * A constant may list several strings, each an accepted alias for the same type. The first is
     * what a caller taking getMimeTypes()[0] receives.
     */
    CSV("text/csv", "text/comma-separated-values"),
    WORD("application/vnd.openxmlformats-officedocument.wordprocessingml.document", "application/msword"),
    EXCEL("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", "application/vnd.ms-excel"),
    PPT("application/vnd.openxmlformats-officedocument.presentationml.presentation", "application/vnd.ms-powerpoint"),
    PDF("application/pdf"),
    ZIP("application/zip"),

    // Tools
    DECISION("core.decision"),
    PRO_CON("com.streamwork.procon"),
    RANKING("core.ranking"),
    AGENDA("core.agenda"),
    TIMELINE("core.timeline"),
    COMPARISON_TABLE("com.sapjam.comparisontable"),

    // Content Area Types, mime type is "type" for internal use
    PUBLIC_FOLDER("folder"),
    PRIVATE_FOLDER("private_folder"),
    /**
     * The wiki and blog strings carry a type parameter, so a plain text/html value matches neither
     * and resolves to UNKNOWN.
     */
    WIKI("text/html;type=wiki"),
    BLOG("text/html;type=blog"),
    LINK("linked"),

    // Hybrid types
    POLL("poll"),

    // Playlist
    PLAY_LIST("content_playlist"),

    // Others
    OCTET("application/octet-stream"),

    // Catch All
    UNKNOWN;

    private static final String TAG = ContentType.class.getSimpleName();
    /**
     * Holds the varargs array as passed. UNKNOWN's is empty, so it matches nothing in from, and
     * getMimeTypes returns an empty array for it.
     */
    private final String[] typeStrings;

    ContentType(final String ... typeStrings) {
        this.typeStrings = typeStrings;
    }

    /**
     * @return a ContentType for the given String, or UNKNOWN if the pattern can't be matched
     */
    public static ContentType from(final String rawTypeString) {

        // Null and empty input short-circuit to UNKNOWN before any regex runs.
        if (StringUtility.isEmpty(rawTypeString)) {
            return UNKNOWN;
        }

        // Scans constants in declaration order and returns the first hit, so IMAGE and VIDEO are
        // tested before any literal type.
        for (ContentType type: ContentType.values()) {
            final String[] typeStrings;
            switch (type) {
                case IMAGE:
                case VIDEO:
                    typeStrings = type.typeStrings;
                    for (String typeString: typeStrings) {
                        // Pattern.matches requires the whole string to match, so "image/png"
                        // matches "image/.*" while "x-image/png" does not.
                        if (Pattern.matches(typeString, rawTypeString)) {
                            return type;
                        }
                    }
                    break;
                default:
                    typeStrings = type.typeStrings;
                    for (String typeString: typeStrings) {
                        if (typeString.equals(rawTypeString)) {
                            return type;
                        }
                    }
            }
        }

        // return UNKNOWN if we don't know what to make of this.
        return UNKNOWN;
    }

    /**
     * Covers only the six content-area kinds. DOCUMENT, TOOL, CSTAR_ITEM, PLAY_LIST and UNKNOWN
     * throw RuntimeException after a debug log.
     */
    public static ContentType from(final ContentItemType type) {
        switch (type)
        {
            case PUBLIC_FOLDER:
                return PUBLIC_FOLDER;
            case PRIVATE_FOLDER:
                return PRIVATE_FOLDER;
            case PAGE:
                return WIKI;
            case BLOG_ENTRY:
                return BLOG;
            case POLL:
                return POLL;
            case LINK:
                return LINK;
            default:
                JamLog.d(TAG, "ContentType.from(ContentItemType) does not support your requested type.");
                throw new RuntimeException("ContentType.from(ContentItemType) does not support your requested type.");
        }
    }

    /**
     * Lists the same six kinds as from(ContentItemType), so that call can't throw here. Any other
     * item type falls through to the MIME lookup; for example, DOCUMENT with "application/pdf"
     * gives PDF.
     */
    public static ContentType from(final ContentItemType type, final String rawTypeString) {
        switch (type)
        {
            case PUBLIC_FOLDER:
            case PRIVATE_FOLDER:
            case PAGE:
            case BLOG_ENTRY:
            case POLL:
            case LINK:
                return from(type);
        }

        return from(rawTypeString);
    }

    /**
     * Returns hex strings that render passes to Color.parseColor. Constants without a case, such
     * as TXT, OCTET, PLAY_LIST and UNKNOWN, get the default.
     */
    public String colorString() {
        switch (this) {
            case IMAGE:
                return "#1483ca";
            case VIDEO:
                return "#137fbd";
            case CSV:
            case WORD:
            case EXCEL:
            case PPT:
                return "#0c4c8d";
            case PDF:
                return "#e73532";
            case ZIP:
                return "#343434";
            case DECISION:
                return "#d14900";
            case PRO_CON:
            case RANKING:
                return "#139040";
            case AGENDA:
                return "#f37028";
            case PUBLIC_FOLDER:
                return "#eba928";
            case PRIVATE_FOLDER:
                return "#e9aa30";
            case WIKI:
                return "#b32393";
            case BLOG:
                return "#299ade";
            case LINK:
                return "#299ade";
            case POLL:
                return "#139040";
            case TIMELINE:
            case COMPARISON_TABLE:
                return "#139040";
            default:
                return "#144a8c";
        }
    }

    /**
     * Types without a dedicated drawable, such as TXT, OCTET, PLAY_LIST and UNKNOWN, share the
     * generic document icon, and CSV and EXCEL share one icon.
     */
    public int drawableRes() {
        switch (this) {
            case AGENDA:
                return R.drawable.content_item_type_agenda_color;
            case BLOG:
                return R.drawable.content_item_type_blog_color;
            case COMPARISON_TABLE:
                return R.drawable.content_item_type_comparison_table_color;
            case CSV:
            case EXCEL:
                return R.drawable.content_item_type_csv_color;
            case DECISION:
                return R.drawable.content_item_type_decision_color;
            case IMAGE:
                return R.drawable.content_item_type_image_color;
            case LINK:
                return R.drawable.content_item_type_link_color;
            case PDF:
                return R.drawable.content_item_type_pdf_color;
            case POLL:
                return R.drawable.content_item_type_poll_color;
            case PPT:
                return R.drawable.content_item_type_ppt_color;
            case PRIVATE_FOLDER:
                return R.drawable.content_item_type_private_folder_color;
            case PRO_CON:
                return R.drawable.content_item_type_procon_color;
            case PUBLIC_FOLDER:
                return R.drawable.content_item_type_folder_color;
            case RANKING:
                return R.drawable.content_item_type_ranking_color;
            case TIMELINE:
                return R.drawable.content_item_type_timeline_color;
            case VIDEO:
                return R.drawable.content_item_type_video_color;
            case WIKI:
                return R.drawable.content_item_type_wiki_color;
            case WORD:
                return R.drawable.content_item_type_word_color;
            case ZIP:
                return R.drawable.content_item_type_zip_color;
            default:
                return R.drawable.content_item_type_document_color;
        }
    }

    public String[] getMimeTypes() {
        // Returns a copy so callers can't alter the array shared by every use of this constant.
        return Arrays.copyOf(this.typeStrings, this.typeStrings.length);
    }

    public boolean isImage() {
        return IMAGE.equals(this);
    }

    public boolean isVideo() {
        return VIDEO.equals(this);
    }

    public void render(final ImageView imageView) {
        imageView.setImageResource(drawableRes());
        // A custom app color replaces every per-type tint with the single app icon color;
        // colorString is used only otherwise.
        if (GuiUtility.hasCustomColor(JamApp.getAppContext())) {
            imageView.setColorFilter(ContextCompat.getColor(JamApp.getAppContext(), R.color.jam_app_icon_color));
        } else {
            imageView.setColorFilter(Color.parseColor(colorString()));
        }
    }

}
