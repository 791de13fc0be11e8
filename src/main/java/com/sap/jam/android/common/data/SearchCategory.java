/*
 * Enumerates the search filters offered to the user, each pairing a display string with the
 * category token from getCategoryQueryString. visibleSearchCategoryList filters the fixed ordering
 * through isVisible, which consults beta flags and mobile and company configuration rather than
 * any context argument.
 */
package com.sap.jam.android.common.data;

import com.sap.jam.android.R;
import com.sap.jam.android.betafeature.Betas;
import com.sap.jam.android.common.JamMobileConfig;
import com.sap.jam.android.common.interfaces.SimpleListItem;
import com.sap.jam.android.common.util.ListUtility;
import com.sap.jam.android.company.JamCompanyConfig;

import java.util.Arrays;
import java.util.List;

public enum SearchCategory implements SimpleListItem {
    ALL(R.string.all),
    PEOPLE(R.string.people),
    GROUPS(R.string.groups),
    CONTENT(R.string.search_category_content),
    FORUMS(R.string.search_category_forums),
    COMMENTS(R.string.comments),
    KB(R.string.search_category_knowledge_base),
    MESSAGES(R.string.messages),
    EVENTS(R.string.events),
    TASKS(R.string.tasks),
    BR(R.string.business_rules);

    /**
     * Fixes the order in which categories are listed, which matches declaration order.
     */
    private static final SearchCategory[] ALL_SEARCH_CATEGORIES
        = {ALL, PEOPLE, GROUPS, CONTENT, FORUMS, COMMENTS, KB, MESSAGES, EVENTS, TASKS, BR};

    private int strResId;

    SearchCategory(final int strResId) {
        this.strResId = strResId;
    }

    public static List<SearchCategory> asList() {
        return Arrays.asList(ALL_SEARCH_CATEGORIES);
    }

    public static List<SearchCategory> visibleSearchCategoryList() {
        // isVisible is called with no arguments, which works because it ignores its context. The
        // result reflects the configuration at call time.
        return ListUtility.select(SearchCategory.asList(), new ListUtility.Filter<SearchCategory>() {
            @Override
            public boolean matches(final SearchCategory searchCategory) {
                return searchCategory.isVisible();
            }
        });
    }

    public String getCategoryQueryString() {
        switch (this)
        {
            // ALL yields an empty token and each other category its lowercase key. The default is
            // unreachable, since all eleven constants have a case.
            case ALL: return "";
            case PEOPLE: return "people";
            case GROUPS: return "groups";
            case CONTENT: return "content";
            case FORUMS: return "forums";
            case COMMENTS: return "comments";
            case KB: return "kb";
            case MESSAGES: return "messages";
            case EVENTS: return "events";
            case TASKS: return "tasks";
            case BR: return "br";
            default: throw new IllegalArgumentException("This won't happen");
        }
    }

    @Override
    public int getDisplayNameRes() {
        return strResId;
    }

    @Override
    public int getDisplayIconRes() {
        return 0;
    }

    @Override
    public int getDisplayIconColorRes() {
        return 0;
    }


    @Override
    public boolean isVisible(final Object... context) {
        switch (this) {
            case BR:
                // Because BR is never visible, it is dropped from the visible list even though
                // asList includes it.
                return false; // BR search is disabled
            case KB:
                return JamMobileConfig.isEmployeeSelfServiceAvailable();
            case MESSAGES:
                // Messages need both the beta flag and private messages enabled.
                if (Betas.SEARCH_MESSAGES_ANDROID_CLOB_1808.isEnabled()) {
                    return JamMobileConfig.isPrivateMessagesEnabled();
                } else {
                    return false;
                }
            case EVENTS:
                // Events and tasks each need the shared beta flag plus their own company setting.
                return Betas.ADD_EVENTS_AND_TASKS_ENABLED_TO_COMPANY_API_BB6_1902.isEnabled() && JamCompanyConfig.isEventsEnabled();
            case TASKS:
                return Betas.ADD_EVENTS_AND_TASKS_ENABLED_TO_COMPANY_API_BB6_1902.isEnabled() && JamCompanyConfig.isTasksEnabled();
            default:
                // ALL, PEOPLE, GROUPS, CONTENT, FORUMS and COMMENTS are always shown.
                return true;
        }
    }

}
