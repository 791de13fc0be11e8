/*
 * Keeps the current company's feature flags in static fields so any screen can query them without
 * a network call. The static initializer restores them from preferences when the class is first
 * used, saveConfig replaces them and writes them back, and sync fetches a fresh CompanyConfig from
 * the OData service through one shared SyncDelegate. After a successful fetch the values are
 * saved, reloaded from storage and announced with an intent so receivers can re-read the getters.
 * All of this state is process-wide and shared by every caller.
 */
package com.sap.jam.android.company;

import android.content.Context;
import android.content.Intent;

import com.sap.jam.android.experiment.network.ContextResponseListener;
import com.sap.jam.android.experiment.network.DefaultNetworkCallback;
import com.sap.jam.android.experiment.network.ODataAPIService;
import com.sap.jam.android.experiment.network.ResponseError;
import com.sap.jam.android.experiment.network.ResponseListener;
import com.sap.jam.android.experiment.service.ServiceLocator;
import com.sap.jam.android.pref.JamPref;
import com.sap.jam.android.v2.util.IntentEventBus;

import java.util.HashMap;
import java.util.Map;

import logging.Logger;

public class JamCompanyConfig {

    /**
     * In-memory copies of the stored flags; the getters below return these, not the preference
     * values.
     */
    private static String companyId;
    private static boolean externalGroupsEnabled;
    private static boolean showProfileEmail;
    private static boolean customHomePageEnabled;
    private static boolean feedShareEnabled;
    private static boolean showProfileOrgChart;
    private static boolean companyWideContentEnabled;
    private static boolean kudosEnabled;
    private static boolean gamificationEnabled;
    private static boolean tasksEnabled;
    private static boolean eventsEnabled;

    /**
     * One delegate for the whole process, so every sync call goes through the same instance and
     * its running flag.
     */
    private final static SyncDelegate SYNC_DELEGATE = new SyncDelegate();

    /**
     * Keys of the persisted map; saveToLocal writes and loadLocalData reads them, so renaming one
     * loses any value stored under the old name.
     */
    private static final String COMPANY_ID = "company_id";
    private static final String EXTERNAL_GROUPS_ENABLED = "external_groups_enabled";
    private static final String SHOW_PROFILE_EMAIL = "show_profile_email";
    private static final String CUSTOM_HOME_PAGE_ENABLED = "custom_home_page_enabled";
    private static final String FEED_SHARE_ENABLED = "feed_share_enabled";
    private static final String SHOW_PROFILE_ORG_CHART = "show_profile_org_chart";
    private static final String COMPANY_WIDE_CONTENT_ENABLED = "company_wide_content_enabled";
    private static final String KUDOS_ENABLED = "kudos_enabled";
    private static final String GAMIFICATION_ENABLED = "gamification_enabled";
    private static final String TASKS_ENABLED = "tasks_enabled";
    private static final String EVENTS_ENABLED = "events_enabled";

    static {
        // Runs once, when the class is first initialized, so the getters reflect stored values
        // before any sync has happened.
        loadLocalData();
    }

    /**
     * Updates the static fields and persists them but publishes no change event; only a successful
     * sync does that.
     */
    public static void saveConfig(CompanyConfig config) {
        saveToLocal(config);
    }

    public static String getCompanyId() {
        return companyId;
    }

    public static boolean isExternalGroupsEnabled() {
        return externalGroupsEnabled;
    }

    public static boolean isShowProfileEmail() {
        return showProfileEmail;
    }

    public static boolean isCustomHomePageEnabled() {
        return customHomePageEnabled;
    }

    public static boolean isFeedShareEnabled() {
        return feedShareEnabled;
    }

    public static boolean isCompanyWideContentEnabled() {
        return companyWideContentEnabled;
    }

    public static boolean isShowProfileOrgChart() {
        return showProfileOrgChart;
    }

    public static boolean isTasksEnabled() {
        return tasksEnabled;
    }

    public static boolean isEventsEnabled() {
        return eventsEnabled;
    }

    /**
     * True when either source of achievements is on, e.g. kudos false and gamification true gives
     * true; only both false gives false.
     */
    public static boolean isProfileAchievementEnabled() {
        return kudosEnabled || gamificationEnabled;
    }

    /**
     * Resets the eight flags below to true, then overwrites them from any stored map. With no
     * stored map the company id is left as it was and every one of those eight flags stays true.
     */
    public static void loadLocalData(){
        // initialize with default value
        externalGroupsEnabled = true;
        showProfileEmail = true;
        customHomePageEnabled = true;
        feedShareEnabled = true;
        showProfileOrgChart = true;
        companyWideContentEnabled = true;
        kudosEnabled = true;
        gamificationEnabled = true;

        // Reads the map saved by saveToLocal under the same key and with the same 1 argument; a
        // null result means nothing was stored.
        Map<String, Object> map = (Map) (JamPref.readSerializable("company_config", 1));
        if (map != null) {
            companyId = (String) map.get(COMPANY_ID);
            // These seven entries are read without a presence check and unboxed directly, so the
            // stored map is expected to contain them.
            externalGroupsEnabled = (boolean) map.get(EXTERNAL_GROUPS_ENABLED);
            showProfileEmail = (boolean) map.get(SHOW_PROFILE_EMAIL);
            customHomePageEnabled = (boolean) map.get(CUSTOM_HOME_PAGE_ENABLED);
            feedShareEnabled = (boolean) map.get(FEED_SHARE_ENABLED);
            showProfileOrgChart = (boolean) map.get(SHOW_PROFILE_ORG_CHART);
            companyWideContentEnabled = (boolean) map.get(COMPANY_WIDE_CONTENT_ENABLED);
            // These four keys are checked first; a map without them leaves kudos and gamification
            // at the true set above, and tasks and events at whatever they already held, which is
            // false on first load.
            if (map.containsKey(KUDOS_ENABLED)) {
                kudosEnabled = (boolean) map.get(KUDOS_ENABLED);
            }
            if (map.containsKey(GAMIFICATION_ENABLED)) {
                gamificationEnabled = (boolean) map.get(GAMIFICATION_ENABLED);
            }
            if (map.containsKey(TASKS_ENABLED)) {
                tasksEnabled = (boolean) map.get(TASKS_ENABLED);
            }
            if (map.containsKey(EVENTS_ENABLED)) {
                eventsEnabled = (boolean) map.get(EVENTS_ENABLED);
            }
        }
    }

    private static void saveToLocal(CompanyConfig config) {
        // Fields are updated first, so the map built next is filled from the same values the
        // getters now return.
        companyId = config.companyId;
        externalGroupsEnabled = config.isExternalGroupsEnabled;
        showProfileEmail = config.shouldShowProfileEmail;
        customHomePageEnabled = config.isCustomHomePageEnabled;
        feedShareEnabled = config.isFeedShareEnabled;
        showProfileOrgChart = config.shouldShowProfileOrgChart;
        companyWideContentEnabled = config.isCompanyWideContentEnabled;
        kudosEnabled = config.kudosEnabled;
        gamificationEnabled = config.gamificationEnabled;
        eventsEnabled = config.eventsEnabled;
        tasksEnabled = config.tasksEnabled;

        // The map holds a String and boxed Booleans under the keys above, the shape loadLocalData
        // casts back when reading.
        Map<String, Object> map = new HashMap<>();
        map.put(COMPANY_ID, companyId);
        map.put(EXTERNAL_GROUPS_ENABLED, externalGroupsEnabled);
        map.put(SHOW_PROFILE_EMAIL, showProfileEmail);
        map.put(CUSTOM_HOME_PAGE_ENABLED, customHomePageEnabled);
        map.put(FEED_SHARE_ENABLED, feedShareEnabled);
        map.put(SHOW_PROFILE_ORG_CHART, showProfileOrgChart);
        map.put(COMPANY_WIDE_CONTENT_ENABLED, companyWideContentEnabled);
        map.put(KUDOS_ENABLED, kudosEnabled);
        map.put(GAMIFICATION_ENABLED, gamificationEnabled);
        map.put(EVENTS_ENABLED, eventsEnabled);
        map.put(TASKS_ENABLED, tasksEnabled);
        JamPref.write("company_config", map, 1);
    }

    /**
     * Starts the company request; the listener may be null and is otherwise called when the
     * request succeeds or fails.
     */
    public static void sync(Context context, ResponseListener<CompanyConfig> listener) {
        SYNC_DELEGATE.sync(context, listener);
    }

    public static class SyncDelegate {

        /**
         * Cleared on success and on failure; while true, sync returns at once without calling the
         * listener.
         */
        private boolean mRunning;

        private SyncDelegate() {}

        public void sync(Context context, ResponseListener<CompanyConfig> listener) {
            if (mRunning) {
                return;
            }

            try {
                // Looks up the OData service by name and enqueues the company request, wrapping an
                // anonymous listener bound to the given context.
                ODataAPIService service = (ODataAPIService) ServiceLocator.getService("ODATA_API_SERVICE");
                service.company().enqueue(DefaultNetworkCallback.create(new ContextResponseListener<CompanyConfig>(context) {
                    @Override
                    public void onFailed(ResponseError error) {
                        // The base class handles the error first, then the running flag is cleared
                        // so a later sync can start, and the caller's listener, if any, receives
                        // the same error.
                        super.onFailed(error);
                        mRunning = false;
                        if (listener != null) {
                            listener.onFailed(error);
                        }
                    }

                    @Override
                    public void onSuccess(CompanyConfig response) {

                        // Saving before reloading means loadLocalData reads back the map just
                        // written, so the static fields end up exactly as stored.
                        JamCompanyConfig.saveConfig(response);

                        //load local data
                        JamCompanyConfig.loadLocalData();

                        // Published only after the fields are reloaded, so receivers that call the
                        // getters see the new configuration.
                        IntentEventBus.publish(new Intent("com.sap.jam.android.actions.EVENT_COMPANY_CONFIG_CHANGED"));

                        // Cleared before the caller's listener runs, so that listener may itself
                        // start another sync.
                        mRunning = false;
                        if (listener != null) {
                            listener.onSuccess(response);
                        }
                    }
                }));
            } catch (NullPointerException exception) {
                // A NullPointerException from looking up the service or enqueuing the call is
                // logged and swallowed; the listener hears nothing in that case.
                Logger.tag(getClass().getSimpleName()).error(exception);
            }
        }

    }
}
