/*
 * Routes a preference click to one of the fragment's static entry points, chosen by the action
 * number given at construction, and returns that handler's result; every handler shown returns
 * true, so the click counts as handled. Numbers 0 to 5 each pick one handler, and any other value,
 * including 6, goes to task sync.
 */
package com.sap.jam.android.settings;

import android.preference.Preference;

public final class SettingsPreferenceClickListener implements Preference.OnPreferenceClickListener {
    public final int action;
    public final SettingsFragment fragment;

    public SettingsPreferenceClickListener(SettingsFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // An unknown number falls into the task-sync case, so a new action number needs its own
        // case here.
        switch(action) {
            case 0:
                return SettingsFragment.openReorderNavigation(this.fragment, preference);
            case 1:
                return SettingsFragment.openEula(this.fragment, preference);
            case 2:
                return SettingsFragment.openPrivacyStatement(this.fragment, preference);
            case 3:
                return SettingsFragment.openFilingWebsite(this.fragment, preference);
            case 4:
                return SettingsFragment.openPasscodeSettings(this.fragment, preference);
            case 5:
                return SettingsFragment.onSyncEventsClick(this.fragment, preference);
            default:
                return SettingsFragment.onSyncTasksClick(this.fragment, preference);
        }
    }
}
