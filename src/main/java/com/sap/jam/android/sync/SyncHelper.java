/*
 * Registers the app's sync account and its Android calendar, and switches periodic syncing for
 * that account on or off. triggerCalendarSync adds the account and makes sure a read-only calendar
 * exists for it, and only then enables the syncs that drive SyncAdapter. stopSync and
 * removeAccount undo this, and CalendarSyncManager.clearCalendar calls both. Account name, type
 * and authority are read from string resources when the class is initialized, so the application
 * context must exist by then.
 */
package com.sap.jam.android.sync;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Calendars;

import com.sap.jam.android.common.JamApp;
import com.sap.jam.android.R;
import com.sap.jam.android.common.util.JamLog;

import java.util.ArrayList;

public class SyncHelper {
	// Account name used for syncing
	public static final String ACCOUNT_NAME = JamApp.getAppContext().getString(
			R.string.account_name);
	// Provider authority
	public static final String CONTENT_AUTHORITY = JamApp.getAppContext()
			.getString(R.string.authority);
	// Account type used by account manager
	public static final String ACCOUNT_TYPE = JamApp.getAppContext().getString(
			R.string.account_type);
	/**
	 * Period in seconds, as addPeriodicSync expects: 60 * 15 = 900, fifteen minutes.
	 */
	private static final long SYNC_INTERVAL = 60L * 15L;

	/**
	 * Returns the id of the account's calendar. When the query finds none, it inserts the calendar
	 * as the sync adapter and then calls itself to read the new row's id. Returns -1 when the
	 * insert or the query throws.
	 */
	private static long addAccountCalendar(Account account) {
		Cursor c = null;
		long calId = -1;
		Uri uri = CalendarContract.Calendars.CONTENT_URI;
		Uri calUri = uri.buildUpon()
				.appendQueryParameter(Calendars.ACCOUNT_NAME, account.name)
				.appendQueryParameter(Calendars.ACCOUNT_TYPE, account.type)
				.build();
		try {
			c = JamApp.getAppContext()
					.getContentResolver()
					.query(calUri, new String[] { CalendarContract.Calendars._ID },
							null, null, null);
			// An existing calendar is reused, so repeated triggers do not add a second one.
			if (c.moveToNext()) {
				calId = c.getLong(0);
				return calId;
			}
			ArrayList<ContentProviderOperation> operationList = new ArrayList<ContentProviderOperation>();
			// The calendar provider accepts calendar inserts only from a caller flagged as sync
			// adapter that also names the account in the URI.
			ContentProviderOperation.Builder builder = ContentProviderOperation
					.newInsert(uri
							.buildUpon()
							.appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER,
									"true")
							.appendQueryParameter(Calendars.ACCOUNT_NAME,
									account.name)
							.appendQueryParameter(Calendars.ACCOUNT_TYPE,
									account.type).build());
			builder.withValue(CalendarContract.Calendars.ACCOUNT_NAME, account.name);
			builder.withValue(CalendarContract.Calendars.ACCOUNT_TYPE, account.type);
			builder.withValue(CalendarContract.Calendars.NAME, account.name);
			builder.withValue(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,
					account.name);
			builder.withValue(CalendarContract.Calendars.CALENDAR_COLOR, JamApp.getAppContext().getResources()
					.getColor(R.color.color_orbit));
			// Users get read access only. OWNER_ACCOUNT set to the account name is what
			// CalendarSyncManager.getCalendarId matches on later.
			builder.withValue(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL,
					CalendarContract.Calendars.CAL_ACCESS_READ);
			builder.withValue(CalendarContract.Calendars.OWNER_ACCOUNT, account.name);
			builder.withValue(CalendarContract.Calendars.VISIBLE, 1);
			builder.withValue(CalendarContract.Calendars.SYNC_EVENTS, 1);
			operationList.add(builder.build());
			try {
				ContentResolver cr = JamApp.getAppContext()
						.getContentResolver();
				cr.applyBatch(CalendarContract.AUTHORITY, operationList);
			} catch (Exception e) {
				JamLog.i(e.getLocalizedMessage());
				return -1;
			}
			// The recursive call re-queries and returns the id of the row just inserted.
			calId = addAccountCalendar(account);
		} catch (Exception e) {
			JamLog.d(e.getLocalizedMessage());
			return -1;
		} finally {
			if (c != null && !c.isClosed())
				c.close();
		}
		return calId;
	}

	public static void removeAccount() {
		AccountManager accMgr = (AccountManager) JamApp.getAppContext()
				.getSystemService(Context.ACCOUNT_SERVICE);
		// Uses the same name and type as triggerCalendarSync, so this targets the account added
		// there.
		Account account = new Account(ACCOUNT_NAME, ACCOUNT_TYPE);
		try {
			accMgr.removeAccountExplicitly(account);
		} catch (NullPointerException e) {
			JamLog.d(e.getLocalizedMessage());
		}
	}

	public static void stopSync() {
		Account account = new Account(ACCOUNT_NAME, ACCOUNT_TYPE);
		// Running syncs are cancelled first, then the account is marked unsyncable so no new sync
		// is scheduled.
		ContentResolver.cancelSync(account, CONTENT_AUTHORITY);
		ContentResolver.setIsSyncable(account, CONTENT_AUTHORITY, 0);
	}

	public static void triggerCalendarSync() {

		Account account = new Account(ACCOUNT_NAME, ACCOUNT_TYPE);
		AccountManager accMgr = (AccountManager) JamApp.getAppContext()
				.getSystemService(Context.ACCOUNT_SERVICE);
		// Returns false for an account that already exists; that result is ignored, so repeat
		// calls still reach the calendar step.
		accMgr.addAccountExplicitly(account, null, null);
		long addRet = addAccountCalendar(account);
		// Periodic sync is enabled only when a calendar id was obtained.
		if (addRet != -1)
			triggerPeriodicSync(account);
	}

	public static void triggerPeriodicSync(Account account) {
		// Marks the account syncable, lets the system sync it automatically and schedules a run
		// every SYNC_INTERVAL seconds with empty extras.
		ContentResolver.setIsSyncable(account, CONTENT_AUTHORITY, 1);
		ContentResolver.setSyncAutomatically(account, CONTENT_AUTHORITY, true);
		ContentResolver.addPeriodicSync(account, CONTENT_AUTHORITY,
				new Bundle(), SYNC_INTERVAL);
	}

}
