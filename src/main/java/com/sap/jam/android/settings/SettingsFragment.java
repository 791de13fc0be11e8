/*
 * Builds the settings preference list and routes each click to a handler. onCreate inflates the
 * preference XML; onActivityCreated looks the preferences up, gives each a
 * SettingsPreferenceClickListener carrying an action number, and removes entries that do not apply
 * to the locale, the passcode policy or the calendar-sync configuration; onViewCreated adds a
 * footer with clear-cache and deactivate buttons. The public static methods let the two listener
 * classes reach the private handlers. Footer buttons call back into the hosting SettingsActivity,
 * and the sync checkboxes save an enabled state only after the host grants a permission.
 */
package com.sap.jam.android.settings;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.sap.jam.android.R;
import com.sap.jam.android.common.JamMobileConfig;
import com.sap.jam.android.common.ui.activity.BaseActivity;
import com.sap.jam.android.eula.EulaAndPrivacyContentActivity;
import com.sap.jam.android.passcode.PasscodeHelper;
import com.sap.jam.android.pref.JamPref;
import com.sap.jam.android.sync.SyncHelper;
import com.sap.jam.android.sync.calendar.CalUidType;
import com.sap.jam.android.sync.calendar.CalendarSyncManager;

import java.util.Locale;

public class SettingsFragment extends PreferenceFragment {
    /**
     * Set in onActivityCreated, in the same pass that attaches the listeners whose handlers use it
     * to build intents.
     */
    private Context mContext;
    private Preference mEulaPreference;
    private Preference mMenuBarPreference;
    private Preference mPasscodePreference;
    /**
     * Null when calendar sync is disabled, because onActivityCreated returns before looking the
     * checkboxes up; their listeners are only attached after that point.
     */
    private CheckBoxPreference mSyncEventsCheck;
    private CheckBoxPreference mSyncTasksCheck;
    private PreferenceScreen mPreferenceScreen;
    private Preference mPrivacyPreference;
    private Preference mFilingNumberPreference;

    public SettingsFragment() {
        super();
    }

    // Static entry points used by the listener classes.
    public static boolean openReorderNavigation(SettingsFragment fragment, Preference preference) {
        return fragment.handleOpenReorderNavigation(preference);
    }

    public static boolean openEula(SettingsFragment fragment, Preference preference) {
        return fragment.handleOpenEula(preference);
    }

    public static void onDeactivateClick(SettingsFragment fragment, View view) {
        fragment.handleDeactivateClick(view);
    }

    public static boolean openPrivacyStatement(SettingsFragment fragment, Preference preference) {
        return fragment.handleOpenPrivacyStatement(preference);
    }

    public static boolean openPasscodeSettings(SettingsFragment fragment, Preference preference) {
        return fragment.handleOpenPasscodeSettings(preference);
    }

    public static void onClearCacheClick(SettingsFragment fragment, View view) {
        fragment.handleClearCacheClick(view);
    }

    public static boolean onSyncTasksClick(SettingsFragment fragment, Preference preference) {
        return fragment.handleSyncTasksClick(preference);
    }

    public static boolean openFilingWebsite(SettingsFragment fragment, Preference preference) {
        return fragment.handleOpenFilingWebsite(preference);
    }

    public static boolean onSyncEventsClick(SettingsFragment fragment, Preference preference) {
        return fragment.handleSyncEventsClick(preference);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.mContext = this.getActivity();
        this.mPreferenceScreen = ((PreferenceScreen)this.findPreference(this.getString(R.string.pref_screen)));
        this.mMenuBarPreference = this.findPreference(this.getString(R.string.pref_key_menu_bar));
        // Action numbers have to match the cases in SettingsPreferenceClickListener: 0 opens
        // navigation reordering, 1 the EULA, 2 the privacy statement, 3 the filing website, 4
        // passcode settings, 5 event sync and 6 task sync.
        this.mMenuBarPreference.setOnPreferenceClickListener(new SettingsPreferenceClickListener(this, 0));
        this.mEulaPreference = this.findPreference(this.getString(R.string.pref_key_eula));
        this.mEulaPreference.setOnPreferenceClickListener(new SettingsPreferenceClickListener(this, 1));
        this.mPrivacyPreference = this.findPreference(this.getString(R.string.pref_key_privacy));
        this.mPrivacyPreference.setOnPreferenceClickListener(new SettingsPreferenceClickListener(this, 2));
        // The privacy and filing-number entries stay only when the default locale's country equals
        // that of Locale.CHINA, compared ignoring case; otherwise each is removed from the
        // legal-documents category after its listener was set.
        if(!Locale.CHINA.getCountry().equalsIgnoreCase(Locale.getDefault().getCountry())) {
            ((PreferenceCategory)this.findPreference(this.getString(R.string.pref_key_legal_documents))).removePreference(this.mPrivacyPreference);
        }

        this.mFilingNumberPreference = this.findPreference(this.getString(R.string.pref_key_filing_number));
        this.mFilingNumberPreference.setOnPreferenceClickListener(new SettingsPreferenceClickListener(this, 3));
        if(!Locale.CHINA.getCountry().equalsIgnoreCase(Locale.getDefault().getCountry())) {
            ((PreferenceCategory)this.findPreference(this.getString(R.string.pref_key_legal_documents))).removePreference(this.mFilingNumberPreference);
        }

        this.mPasscodePreference = this.findPreference(this.getString(R.string.pref_key_passcode));
        this.mPasscodePreference.setOnPreferenceClickListener(new SettingsPreferenceClickListener(this, 4));
        // The summary explains a policy-managed passcode only when the current configuration
        // requires one; null clears any summary.
        this.mPasscodePreference.setSummary((PasscodeHelper.doesCurrentRequirePasscode() ? this.getString(R.string.msg_passcode_managing_policy) : null));
        // When the server bypasses passcodes the entry is removed from the other-settings category
        // entirely.
        if(PasscodeHelper.doesServerBypassPasscode()) {
            ((PreferenceCategory)this.findPreference(this.getString(R.string.pref_key_other_settings))).removePreference(this.mPasscodePreference);
        }

        // With calendar sync disabled the whole category is removed and setup stops here, leaving
        // both checkbox fields null.
        if(!JamMobileConfig.isCalendarSyncEnabled()) {
            this.mPreferenceScreen.removePreference(((PreferenceCategory)this.findPreference(this.getString(R.string.pref_calendar_sync_category))));
            return;
        }

        this.mSyncEventsCheck = ((CheckBoxPreference)this.findPreference(this.getString(R.string.pref_key_sync_events)));
        // The checkboxes start from the stored flags, so the screen shows the last saved state.
        this.mSyncEventsCheck.setChecked(JamPref.readBoolean("sync_events_enabled"));
        this.mSyncEventsCheck.setOnPreferenceClickListener(new SettingsPreferenceClickListener(this, 5));
        this.mSyncTasksCheck = ((CheckBoxPreference)this.findPreference(this.getString(R.string.pref_key_sync_tasks)));
        this.mSyncTasksCheck.setChecked(JamPref.readBoolean("sync_tasks_enabled"));
        this.mSyncTasksCheck.setOnPreferenceClickListener(new SettingsPreferenceClickListener(this, 6));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.addPreferencesFromResource(R.xml.settings_preference);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // android.R.id.list is the list view PreferenceFragment uses for its entries; the footer
        // is inflated against it but not attached, so addFooterView can place it below the
        // preferences.
        ListView listView = (ListView)view.findViewById(android.R.id.list);
        View footerView = LayoutInflater.from(this.getActivity()).inflate(R.layout.settings_fragment_footer, listView, false);
        // SettingsFragmentClickListener maps action 0 to clear cache and any other value to
        // deactivate.
        footerView.findViewById(R.id.clear_cache_btn).setOnClickListener(new SettingsFragmentClickListener(this, 0));
        footerView.findViewById(R.id.deactivate_btn).setOnClickListener(new SettingsFragmentClickListener(this, 1));
        listView.addFooterView(footerView);
    }

    private boolean handleOpenReorderNavigation(Preference preference) {
        Intent intent = new Intent(this.mContext, ReorderNavigationPrefActivity.class);
        this.startActivity(intent);
        return true;
    }

    private boolean handleOpenEula(Preference preference) {
        EulaAndPrivacyContentActivity.actionStartEula(this.getActivity());
        return true;
    }

    private boolean handleOpenPrivacyStatement(Preference preference) {
        EulaAndPrivacyContentActivity.actionStartPrivacyStatement(this.getActivity());
        return true;
    }

    private boolean handleOpenFilingWebsite(Preference preference) {
        this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://beian.miit.gov.cn")));
        return true;
    }

    private boolean handleOpenPasscodeSettings(Preference preference) {
        // Both extras are set to true before the passcode settings screen is started.
        Intent intent = new Intent(this.mContext, PasscodeSettingActivity.class).putExtra("com.sap.jam.android.extras.EXTRA_PASSCODE_NEED_UNLOCK", true).putExtra("com.sap.jam.android.extras.EXTRA_PASSCODE_UNLOCK_CANCELABLE", true);
        this.startActivity(intent);
        return true;
    }

    private boolean handleSyncTasksClick(Preference preference) {
        // When the listener runs, isChecked already holds the new state. Turning sync off needs no
        // permission: the flag and the sync manager's switch are cleared and local task data
        // removed. Turning it on goes through the permission check.
        if(!this.mSyncTasksCheck.isChecked()) {
            JamPref.write("sync_tasks_enabled", false);
            CalendarSyncManager.getInstance().setSyncTasks(false);
            CalendarSyncManager.getInstance().clearCalDB(CalUidType.TASKS);
        }
        else {
            this.syncCalendar(this.mSyncTasksCheck, "sync_tasks_enabled");
        }

        return true;
    }

    private boolean handleSyncEventsClick(Preference preference) {
        // The same rule applies to events: off writes false, turns the manager's switch off and
        // clears group-event data, on requests permission first.
        if(!this.mSyncEventsCheck.isChecked()) {
            JamPref.write("sync_events_enabled", false);
            CalendarSyncManager.getInstance().setSyncEvents(false);
            CalendarSyncManager.getInstance().clearCalDB(CalUidType.GROUP_EVENTS);
        }
        else {
            this.syncCalendar(this.mSyncEventsCheck, "sync_events_enabled");
        }

        return true;
    }

    /**
     * Casts the host to SettingsActivity, so a click under any other host throws
     * ClassCastException.
     */
    private void handleClearCacheClick(View view) {
        ((SettingsActivity)this.getActivity()).onClickClearCache();
    }

    /**
     * Same cast as for clear cache; confirmation and logout happen in SettingsActivity.
     */
    private void handleDeactivateClick(View view) {
        ((SettingsActivity)this.getActivity()).onClickDeactivate();
    }

    private void syncCalendar(CheckBoxPreference checkBoxPreference, String syncType) {
        // The new checked state is read now so the callback, which may run later after a
        // permission prompt, applies that value.
        boolean checked = checkBoxPreference.isChecked();
        ((BaseActivity)this.getActivity()).checkOrRequestPermission(102, new BaseActivity.PermissionCheckListener() {
            @Override
            public void onPermissionGranted(int requestCode) {
                // With permission granted, a calendar sync is triggered, the flag under syncType
                // saved and the matching manager switch set, then the manager syncs; only the
                // exact events key selects events, any other key is treated as tasks.
                SyncHelper.triggerCalendarSync();
                JamPref.write(syncType, checked);
                if("sync_events_enabled".equals(syncType)) {
                    CalendarSyncManager.getInstance().setSyncEvents(checked);
                }
                else {
                    CalendarSyncManager.getInstance().setSyncTasks(checked);
                }

                CalendarSyncManager.getInstance().sync();
            }

            @Override
            public void onPermissionDenied(int requestCode) {
                // On denial the checkbox is unchecked but nothing is written, so the stored flag
                // keeps its earlier value, false when the user was turning sync on.
                checkBoxPreference.setChecked(false);
            }
        });
    }
}
