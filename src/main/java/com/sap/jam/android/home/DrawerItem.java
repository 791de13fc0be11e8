/*
 * Lists the navigation drawer entries, each with its name string, icon drawable and a visibility
 * rule driven by the mobile config. filteredAndSortedList builds and caches the drawer order: it
 * keeps the visible entries, sorts them with a comparator that reads the saved order from shared
 * preferences, then moves SETTINGS to the end. The cache is static and lasts until
 * resetFilteredAndSortedList clears it, so a change to the config or the saved order shows only
 * after a reset.
 */
package com.sap.jam.android.home;

import android.content.Context;
import android.content.SharedPreferences;

import com.sap.jam.android.R;
import com.sap.jam.android.betafeature.Betas;
import com.sap.jam.android.common.JamApp;
import com.sap.jam.android.common.JamMobileConfig;
import com.sap.jam.android.common.interfaces.SimpleListItem;
import com.sap.jam.android.common.util.ListUtility;
import com.sap.jam.android.pref.JamPref;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public enum DrawerItem implements SimpleListItem {
    FEED,
    GROUPS,
    NOTIFICATIONS,
    PROFILE,
    TASKS,
    PRIVATE_MSG,
    KNOWLEDGE_BASE,
    HOME_PAGE,
    SCAN_QR_CODE,
    SETTINGS;

    /**
     * Holds the cached result of filteredAndSortedList; null means the next call rebuilds it.
     */
    private static List<DrawerItem> filteredAndSortedList = null;

    public static boolean isItemVisible(DrawerItem item) {
        return item.isVisible();
    }

    /**
     * Uses a fixed order that differs from declaration order, since HOME_PAGE comes before
     * KNOWLEDGE_BASE here. Unlike filteredAndSortedList, it applies no visibility filter.
     */
    public static List<DrawerItem> asList() {
        List<DrawerItem> list = new ArrayList<>();
        list.add(FEED);
        list.add(GROUPS);
        list.add(NOTIFICATIONS);
        list.add(PROFILE);
        list.add(TASKS);
        list.add(PRIVATE_MSG);
        list.add(HOME_PAGE);
        list.add(KNOWLEDGE_BASE);
        list.add(SCAN_QR_CODE);
        list.add(SETTINGS);
        return list;
    }

    /**
     * Orders items by their position in a name list taken from the first source present. It tries
     * the multi-account preference, used as stored, then, when the ordering beta is on, the
     * single-account preference with its server names mapped to enum names, and otherwise
     * declaration order. The preferences are read again on every comparison. For example, a stored
     * "GROUPS,FEED" puts GROUPS first, since 0 minus 1 gives -1. An item missing from the list has
     * index -1 and sorts ahead of the listed ones.
     */
    public static Comparator<DrawerItem> comparatorFromPref(Context context) {
        return (first, second) -> {
            List<String> sortedEntries = null;

            final SharedPreferences sp = JamPref.getSp(context);
            String sortedMultiAccountPref = sp.getString(context.getString(R.string.pref_pr_pw), null);
            if (sortedMultiAccountPref == null) {
                if (Betas.ORDERING_MOBILE_SCREENS_ANDROID_CLOB_1811.isEnabled()) {
                    String sortedSingleAccountPref = sp.getString(context.getString(R.string.pref_single_account_nav_drawer_order), null);
                    if (sortedSingleAccountPref == null) {
                        sortedEntries = ListUtility.map(DrawerItem.values(), DrawerItem::name);
                    } else {
                        sortedEntries = ListUtility.map(new ArrayList<>(Arrays.asList(sortedSingleAccountPref.split(","))), DrawerItem::localDrawerItemNameFromServerName);
                    }
                } else {
                    sortedEntries = ListUtility.map(DrawerItem.values(), DrawerItem::name);
                }
            } else {
                sortedEntries = new ArrayList<>(Arrays.asList(sortedMultiAccountPref.split(",")));
            }

            // signum reduces the index difference to -1, 0 or 1.
            return (int) Math.signum(sortedEntries.indexOf(first.name()) - sortedEntries.indexOf(second.name()));
        };
    }

    public static List<DrawerItem> filteredAndSortedList() {
        if (filteredAndSortedList == null) {
            List<DrawerItem> list = ListUtility.select(DrawerItem.values(), DrawerItem::isItemVisible);
            Collections.sort(list, comparatorFromPref(JamApp.getAppContext()));
            filteredAndSortedList = new ArrayList<>(list);
            // SETTINGS is always visible, so this remove always finds it and SETTINGS ends up last
            // whatever the saved order.
            filteredAndSortedList.remove(SETTINGS);
            filteredAndSortedList.add(SETTINGS);
        }
        // Returns the shared cached list itself, so a change made by one caller shows up for every
        // later caller.
        return filteredAndSortedList;
    }

    /**
     * Maps a server order key to an enum name, for example "messages" to PRIVATE_MSG. Unknown keys
     * pass through unchanged, so they match no item in the comparator unless they equal an enum
     * name.
     */
    public static String localDrawerItemNameFromServerName(String serverSortEntryName) {
        switch (serverSortEntryName) {
            case "feed": return DrawerItem.FEED.name();
            case "groups": return DrawerItem.GROUPS.name();
            case "notifications": return DrawerItem.NOTIFICATIONS.name();
            case "profile": return DrawerItem.PROFILE.name();
            case "tasks": return DrawerItem.TASKS.name();
            case "messages": return DrawerItem.PRIVATE_MSG.name();
            case "knowledge_base": return DrawerItem.KNOWLEDGE_BASE.name();
            case "home": return DrawerItem.HOME_PAGE.name();
            case "scan_qr_code": return DrawerItem.SCAN_QR_CODE.name();
            case "settings": return DrawerItem.SETTINGS.name();
            default: return serverSortEntryName;
        }
    }

    public static void resetFilteredAndSortedList() {
        filteredAndSortedList = null;
    }

    @Override
    public int getDisplayNameRes() {
        switch (this) {
            case FEED: return R.string.feed;
            case GROUPS: return R.string.groups;
            case NOTIFICATIONS: return R.string.notifications;
            case PROFILE: return R.string.profile;
            case TASKS: return R.string.tasks;
            case PRIVATE_MSG: return R.string.pref_private_message_title;
            case KNOWLEDGE_BASE: return R.string.knoledge_base;
            case HOME_PAGE: return R.string.home_page;
            case SCAN_QR_CODE: return R.string.qr_code;
            case SETTINGS: return R.string.settings;
            default: return 0;
        }
    }

    @Override
    public int getDisplayIconRes() {
        switch (this) {
            case FEED: return R.drawable.ic_feed;
            case GROUPS: return R.drawable.ic_group_new;
            case NOTIFICATIONS: return R.drawable.ic_notifications;
            case PROFILE: return R.drawable.ic_profile;
            case TASKS: return R.drawable.ic_tasks;
            case PRIVATE_MSG: return R.drawable.ic_messages;
            case KNOWLEDGE_BASE: return R.drawable.ic_knowledge_base;
            case HOME_PAGE: return R.drawable.ic_home;
            case SCAN_QR_CODE: return R.drawable.ic_qr_code;
            case SETTINGS: return R.drawable.ic_settings;
            default: return 0;
        }
    }

    /**
     * Only private messages, home page and knowledge base depend on the mobile config, and
     * knowledge base needs both employee self-service and the company-wide knowledge base flag.
     * The params argument is ignored.
     */
    @Override
    public boolean isVisible(Object... params) {
        switch (this) {
            case PRIVATE_MSG:
                return JamMobileConfig.isPrivateMessagesEnabled();
            case HOME_PAGE:
                return JamMobileConfig.isHomePageAvailable();
            case KNOWLEDGE_BASE:
                return JamMobileConfig.isEmployeeSelfServiceAvailable() && JamMobileConfig.isCompanyWideKbEnabled();
            default: return true;
        }
    }

    /**
     * No icon colour resource is used; every item returns 0.
     */
    @Override
    public int getDisplayIconColorRes() {
        return 0;
    }
}
