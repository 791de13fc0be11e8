/*
 * Holds string constants used as intent actions, extra keys and broadcast event names, most built
 * by appending a suffix to APP_ID plus ".actions" or ".extras". Nested Events and Filters group
 * broadcast names, and each class carries an empty Companion instance.
 */
package com.sap.jam.android.common.util;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class Intents {

    // Constants for intent, filter, extras, intent/broadcasting action
    private static final String APP_ID = "com.sap.jam.android";

    // Action for Intent
    private static final String ACTIONS_PREF = APP_ID + ".actions";
    /**
     * Notification click and delete actions; a receiver must match these full strings.
     */
    public static final String ACTION_NOTIFICATION_CLICK = ACTIONS_PREF + ".ACTION_NOTIFICATION_CLICK";
    public static final String ACTION_NOTIFICATION_DELETE = ACTIONS_PREF + ".ACTION_NOTIFICATION_DELETE";

    /*
    Extras action with intent
     */
    private static final String EXTRAS_PREF = APP_ID + ".extras";
    /**
     * Extra keys share the ".extras" prefix, e.g. EXTRA_ACTIVITY_TITLE is
     * "com.sap.jam.android.extras.EXTRA_ACTIVITY_TITLE".
     */
    public static final String EXTRA_ACTIVITY_TITLE = EXTRAS_PREF + ".EXTRA_ACTIVITY_TITLE";
    public static final String EXTRA_FRAGMENT_TITLE = EXTRAS_PREF + ".EXTRA_FRAGMENT_TITLE";
    public static final String EXTRA_GROUP_CAN_POST_QID = EXTRAS_PREF + ".EXTRA_GROUP_CAN_POST_QID";
    public static final String EXTRA_PASSCODE_NEED_SETUP = EXTRAS_PREF + ".EXTRA_PASSCODE_NEED_SETUP";
    public static final String EXTRA_PASSCODE_IS_FIRST_TIME_SET_UP = EXTRAS_PREF + ".EXTRA_PASSCODE_IS_FIRST_TIME_SET_UP";
    public static final String EXTRA_PASSCODE_NEED_UNLOCK = EXTRAS_PREF + ".EXTRA_PASSCODE_NEED_UNLOCK";
    public static final String EXTRA_PASSCODE_UNLOCK_ALLOW_FINGERPRINT = EXTRAS_PREF + ".EXTRA_PASSCODE_UNLOCK_ALLOW_FINGERPRINT";
    public static final String EXTRA_PASSCODE_UNLOCK_CANCELABLE = EXTRAS_PREF + ".EXTRA_PASSCODE_UNLOCK_CANCELABLE";
    public static final String EXTRA_PASSCODE_SETUP_STAGE = EXTRAS_PREF + ".EXTRA_PASSCODE_SETUP_STAGE";
    public static final String EXTRA_PASSCODE_OLD = EXTRAS_PREF + ".EXTRA_PASSCODE_OLD";
    public static final String EXTRA_PASSCODE_LATEST = EXTRAS_PREF + ".EXTRA_PASSCODE_LATEST";
    /**
     * Written out in full, these equal EXTRAS_PREF plus the suffix;
     * IntentUtility.parseQRCodeActivationUri stores the activation values under them.
     */
    public static final String EXTRA_SERVER = "com.sap.jam.android.extras.EXTRA_SERVER";
    public static final String EXTRA_COMPANY = "com.sap.jam.android.extras.EXTRA_COMPANY";
    public static final String EXTRA_SINGLE_USE_TOKEN = "com.sap.jam.android.extras.EXTRA_SINGLE_USE_TOKEN";

    /*
     Events intent/broadcasting action
     */
    public static final class Events {
        /**
         * Event names reuse the ".actions" prefix, so they share one namespace with the
         * notification actions.
         */
        public static final String EVENT_COMPANY_CONFIG_CHANGED = ACTIONS_PREF + ".EVENT_COMPANY_CONFIG_CHANGED";
        public static final String EVENT_BETA_FEATURE_CONFIG_CHANGED = ACTIONS_PREF + ".EVENT_BETA_FEATURE_CONFIG_CHANGED";
        public static final String EVENT_PASSCODE_UNLOCKED = ACTIONS_PREF + ".EVENT_PASSCODE_UNLOCKED";
        public static final String EVENT_GROUP_PIN_STATE_CHANGED = ACTIONS_PREF + ".EVENT_GROUP_PIN_STATE_CHANGED";
        public static final String EVENT_IMAGE_DOWNLOAD_COMPLETE = ACTIONS_PREF + ".EVENT_IMAGE_DOWNLOAD_COMPLETE";

        // Indicates the mobile settings have been updated.
        public static final String EVENT_MOBILE_CONFIG_UPDATED = ACTIONS_PREF + ".EVENT_MOBILE_CONFIG_UPDATED";

        // Indicates the app has gone to the background
        public static final String EVENT_WENT_BACKGROUND = ACTIONS_PREF + ".EVENT_WENT_BACKGROUND";

        // Indicates the app is coming to the foreground
        public static final String EVENT_WENT_FOREGROUND = ACTIONS_PREF + ".EVENT_WENT_FOREGROUND";

        /**
         * Companion has no members; its public constructor ignores the DefaultConstructorMarker
         * and delegates to the private one, so the instance carries no state.
         */
        public static final Companion Companion = new Companion(null);

        public static final class Companion {
            public Companion(DefaultConstructorMarker marker) {
                this();
            }

            private Companion() {}
        }
    }

    /*
     Filter for receiving intents
     */
    public static final class Filters {
        /**
         * This differs from Events.EVENT_IMAGE_DOWNLOAD_COMPLETE, which has an "EVENT_" infix, so
         * a receiver filtering on one does not receive intents sent with the other.
         */
        public static final String IMAGE_DOWNLOAD_COMPLETE = ACTIONS_PREF + ".IMAGE_DOWNLOAD_COMPLETE";

        public static final Companion Companion = new Companion(null);

        public static final class Companion {
            public Companion(DefaultConstructorMarker marker) {
                this();
            }

            private Companion() {}
        }
    }

    /**
     * Same empty Companion pattern as in the nested classes.
     */
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {}
    }
}
