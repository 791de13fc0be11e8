package com.sap.jam.android.sync;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.content.ContentResolver;
import android.content.ISyncAdapter;
import android.content.ISyncContext;
import android.content.Intent;
import android.content.SyncResult;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.sap.jam.android.R;
import com.sap.jam.android.common.helper.SecureStoreHelper;
import com.sap.jam.android.passcode.PasscodeHelper;
import com.sap.jam.android.pref.JamPref;
import com.sap.jam.android.settings.SettingsActivity;
import com.sap.jam.android.sync.calendar.CalendarSyncManager;
import com.sap.jam.android.testing.StubSession;
import com.sap.jam.android.v2.home.HomeActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import calendarprovider.CalendarProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBinder;

/** The system's sync of the calendar account writes the server's group events and tasks into the calendar; turning the sync off in the settings removes them and stops their fetch. */
@RunWith(RobolectricTestRunner.class)
public class CalendarSyncTest {
    private final List<ActivityController<?>> started = new ArrayList<>();
    private StubSession session;

    @After
    public void stop() {
        CalendarSyncManager.getInstance().clearCalendar(); // the manager keeps the feed's URL for the process
        started.forEach(ActivityController::close);
        if (session != null) {
            session.stop();
        }
        SecureStoreHelper.clearJamSecureStores();
    }

    @Test
    public void systemSyncWritesTheFeedsAndTurningSyncOffRemovesThem() throws Exception {
        Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        session = StubSession.start();
        session.server.setPasscodePolicy(false, true);
        PasscodeHelper.setupPasscode(null);
        JamPref.write("sync_events_enabled", true); // both switches on, as the settings store them
        JamPref.write("sync_tasks_enabled", true);

        // the home screen's start adds the calendar account and makes it syncable
        started.add(Robolectric.buildActivity(HomeActivity.class).setup());
        Account account = new Account(SyncHelper.ACCOUNT_NAME, SyncHelper.ACCOUNT_TYPE);
        StubSession.waitFor("the syncable account", () -> ContentResolver.getIsSyncable(account, SyncHelper.CONTENT_AUTHORITY) == 1);

        // the system binds the sync adapter's service and starts a sync of the account (the adapter takes calls from it alone)
        ISyncAdapter adapter = ISyncAdapter.Stub.asInterface(Robolectric.buildService(SyncService.class).create().get()
                .onBind(new Intent("android.content.SyncAdapter")));
        sync(adapter, account);
        StubSession.waitFor("the events in the calendar", () -> events().size() == 4);
        assertEquals("{Release planning=Room 4.12 0, Retrospective=null 0, Review the release notes=null 1, Team offsite=null 1}",
                events().toString());
        try (Cursor reminders = resolver().query(Reminders.CONTENT_URI, new String[]{Reminders.MINUTES}, null, null, null)) {
            reminders.moveToFirst();
            assertEquals(15, reminders.getInt(0));
        }

        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class).setup();
        started.add(settings);
        tap(settings.get(), R.string.pref_key_sync_events);
        assertEquals("[Review the release notes]", events().keySet().toString());
        tap(settings.get(), R.string.pref_key_sync_tasks);
        assertEquals(0, events().size());

        // the next system sync fetches neither feed
        sync(adapter, account);
        long settled = System.currentTimeMillis() + 2000;
        StubSession.waitFor("the sync to settle", () -> System.currentTimeMillis() > settled);
        assertEquals(1, fetches("personal.ics"));
        assertEquals(0, events().size());
    }

    /** A sync of the account started by the system (the adapter takes calls from it alone). */
    private static void sync(ISyncAdapter adapter, Account account) throws Exception {
        ShadowBinder.setCallingUid(Process.SYSTEM_UID);
        adapter.startSync(new ISyncContext.Stub() {
            @Override
            public void sendHeartbeat() {
            }

            @Override
            public void onFinished(SyncResult result) {
            }
        }, SyncHelper.CONTENT_AUTHORITY, account, new Bundle());
        ShadowBinder.reset();
    }

    private long fetches(String feed) {
        return session.server.requests().stream().filter(r -> r.contains("/" + feed)).count();
    }

    /** The account's events in the calendar: title to location and all-day flag. */
    private static TreeMap<String, String> events() {
        TreeMap<String, String> events = new TreeMap<>();
        try (Cursor c = resolver().query(Events.CONTENT_URI, new String[]{Events.TITLE, Events.EVENT_LOCATION, Events.ALL_DAY},
                Events.ACCOUNT_NAME + " = ?", new String[]{SyncHelper.ACCOUNT_NAME}, null)) {
            while (c.moveToNext()) {
                events.put(c.getString(0), c.getString(1) + " " + c.getInt(2));
            }
        }
        return events;
    }

    private static ContentResolver resolver() {
        return RuntimeEnvironment.getApplication().getContentResolver();
    }

    /** A tap on the settings list's row of that preference. */
    private static void tap(SettingsActivity settings, int key) {
        ListView list = settings.findViewById(android.R.id.list);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof android.preference.Preference && settings.getString(key).equals(((android.preference.Preference) item).getKey())) {
                list.performItemClick(adapter.getView(i, null, list), i, adapter.getItemId(i));
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
