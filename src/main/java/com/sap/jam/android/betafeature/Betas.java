/*
 * Lists feature flags, each with a state string that decides how isEnabled answers. A state of
 * "ga" is always on. A state of "local" is looked up in DeveloperOptions by the flag's lowercased
 * name. Any other state, including "release" and "preview", is passed under that lowercased name
 * to a shared BetaFeatureDelegate held in a static field. reload swaps in a new delegate, and
 * later isEnabled and sendBetasRequest calls go to the new one.
 */
package com.sap.jam.android.betafeature;

import android.content.Context;

import com.sap.jam.android.dev.DeveloperOptions;

import java.util.Locale;
import java.util.Objects;

import kotlin.enums.EnumEntries;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum Betas {
    HANDLE_MALICIOUS_QRCODE_ANDROID_CLOB_1709("ga"),
    UPLOAD_FILES_FASTER_WAA_ANDROID_CLOB_1711("ga"),
    UPLOAD_FILES_FASTER_WAA_WITH_CUSTOM_DOMAINS_ANDROID_CLOB_1711("ga"),

    SELECTABLE_SIZE_UPLOAD_ANDROID_CLOB_1712("ga"),

    ATTACHMENT_SELECTABLE_MEDIA_UPLOAD_ANDROID_CLOB_1712("ga"),
    GROUP_CONTENTS_BACKGROUND_UPLOAD_ANDROID_CLOB_1712("ga"),
    IMGS_DOCS_PREVIEW_ANDROID_CLOB_1802("ga"),
    NEW_GROUP_PICKER_ANDROID_CLOB_1802("ga"),
    GROUP_CONTENT_MIRROR_ANDROID_CLOB_1802("ga"),
    IMPROVE_GROUP_MEMBERSHIP_AND_LEAVE_GROUP_ANDROID_CLOB_1803("ga"),
    IN_APP_LOGIN_ANDROID_1804("ga"),
    FEED_UPDATES_FOR_MEDIA_ANDROID_CLOB_1804("ga"),
    MDM_PROVISION_ANDROID_1804("ga"),
    /**
     * Built with mask 1 and a null state, so its state becomes "preview" and isEnabled asks the
     * delegate.
     */
    GROUP_FORUM_TOPIC_ENHANCEMENT_ANDROID_CLOB_1804(null, 1, null),
    GROUP_MESSAGES_ANDROID_CLOB_1805("ga"),
    GROUP_LANDING_SETTINGS_ANDROID_CLOB_1805("ga"),
    EDIT_MIRROR_PERMISSION_ANDROID_CLOB_1805("ga"),
    VIDEO_COMPRESSION_ANDROID_CLOB_1805("ga"),
    COMPANY_FEED_ANDROID_CLOB_1806("ga"),
    RATING_REMINDER_ANDROID_CLOB_1807("release"),
    GROUP_QUICK_LINK_ANDROID_CLOB_1809("release"),
    AT_AT_NOTIFY_ANDROID_CLOB_1808("release"),
    MULTIPLE_IMAGES_VIDEOS_FEED_POST_ANDROID_CLOB_1811("release"),
    INTERACTIVE_SEARCH_ANDROID_CLOB_1808("release"),
    SEARCH_MESSAGES_ANDROID_CLOB_1808("release"),
    ORDERING_MOBILE_SCREENS_ANDROID_CLOB_1811("release"),
    IMPROVED_GROUP_NAVIGATION_ANDROID_CLOB_1811("release"),
    FACETED_SEARCH_ANDROID_BB6_1902("release"),
    MESSAGES_ATTACHMENT_ANDROID_BB5_1902("release"),
    PERF_TUNING_MOBILE_ANDROID_1901("ga"),
    MOBILE_HYBRID_VIEW_OAUTH_AUTHENTICATION_ANDROID_BB4_1902("release"),
    ADD_EVENTS_AND_TASKS_ENABLED_TO_COMPANY_API_BB6_1902("release");

    private final String state;

    Betas(String state) {
        this.state = state;
    }

    // Bit 0 of the mask set means the state falls back to "preview"
    Betas(String state, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "preview" : state);
    }

    public String getState() {
        return state;
    }

    public boolean isEnabled() {
        return Companion.isEnabled(this);
    }

    public static final String CHANGED_BETAS_KEY = "CHANGED_BETAS_KEY";

    public final static EnumEntries<Betas> getEntries() {
        return entries;
    }

    /**
     * Built once from values(), so the order is the order of declaration.
     */
    private static final kotlin.enums.EnumEntries<Betas> entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public final static Companion Companion = new Companion(null);

    /**
     * Shared by every constant and created when the class initializes; reload replaces it, and
     * Companion methods always read the current instance.
     */
    private static BetaFeatureDelegate delegate = BetaFeatureDelegate.Companion.createInstance();

    public static final class Companion {
        private Companion() {
        }

        private boolean isEnabled(final Betas betas) {
            // Objects.equals accepts a null state, which matches neither branch and falls through
            // to the delegate.
            if (Objects.equals(betas.getState(), "ga")) {
                return true;
            } else if (Objects.equals(betas.getState(), "local")) {
                DeveloperOptions options = DeveloperOptions.INSTANCE;
                String name = betas.name();
                // Locale.ROOT keeps the result the same on every device;
                // "IN_APP_LOGIN_ANDROID_1804" becomes "in_app_login_android_1804", whereas a
                // Turkish locale would turn "I" into a dotless "ı".
                String lowercase = name.toLowerCase(
                        Locale.ROOT
                );
                return options.isFeatureEnabled(lowercase);
            }
            // Covers "release", "preview", and any other state by asking the delegate.
            BetaFeatureDelegate betaFeatureDelegate = delegate;
            String name = betas.name();
            String lowercase = name.toLowerCase(
                    Locale.ROOT
            );
            return betaFeatureDelegate.isEnabled(lowercase);
        }

        public void reload() {
            // Any answers the old delegate held are dropped; every later isEnabled call uses the
            // new instance.
            delegate = BetaFeatureDelegate.Companion.createInstance();
        }

        public final void sendBetasRequest(Context context) {
            delegate.sendBetasRequest(context);
        }

        /**
         * The marker parameter is ignored; this only forwards to the private constructor that
         * creates the Companion field.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * A static shortcut to Companion.reload, so callers do not go through the Companion field.
     */
    public static void reload() {
        Companion.reload();
    }

    public static void sendBetasRequest(Context context) {
        Companion.sendBetasRequest(context);
    }
}
