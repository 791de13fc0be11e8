/*
 * Downloads the user's iCalendar feeds and mirrors their events into the device calendar that
 * SyncHelper creates for the app account. When no feed root is cached, sync() first requests it as
 * JSON. syncCal then chains the personal.ics and tasks.ics requests according to needSyncEvents
 * and needSyncTasks, and the parsed VEvents collect in the shared eventList. After the last
 * request, patchUpdateEvents matches that list against the provider's rows by UID: it updates
 * changed rows, deletes rows missing from the feed and inserts the rest with their reminders.
 * baseUrl and calId stay cached on the singleton until clearCalendar resets them.
 */
package com.sap.jam.android.sync.calendar;

import util.TextUtils2;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
import android.text.TextUtils;

import androidx.core.content.PermissionChecker;

import com.sap.jam.android.common.AppConfig;
import com.sap.jam.android.common.JamApp;
import com.sap.jam.android.common.util.JamLog;
import com.sap.jam.android.common.util.StringUtility;
import com.sap.jam.android.experiment.network.DefaultNetworkCallback;
import com.sap.jam.android.experiment.network.ResponseError;
import com.sap.jam.android.experiment.network.ResponseListener;
import com.sap.jam.android.experiment.network.RestAPIService;
import com.sap.jam.android.experiment.service.ServiceLocator;
import com.sap.jam.android.net.auth.Authenticator;
import com.sap.jam.android.net.auth.JamAuthenticator;
import com.sap.jam.android.pref.JamPref;
import com.sap.jam.android.sync.SyncHelper;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fortuna.ical4j.data.CalendarBuilder;
import net.fortuna.ical4j.model.Calendar;
import net.fortuna.ical4j.model.Component;
import net.fortuna.ical4j.model.ComponentList;
import net.fortuna.ical4j.model.Dur;
import net.fortuna.ical4j.model.component.VAlarm;
import net.fortuna.ical4j.model.component.VEvent;
import net.fortuna.ical4j.model.property.DateProperty;
import net.fortuna.ical4j.model.property.Description;
import net.fortuna.ical4j.model.property.Geo;
import net.fortuna.ical4j.model.property.Location;
import net.fortuna.ical4j.model.property.Trigger;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class CalendarSyncManager {
	private static final String ICS_BASE_URL = "/api/v2/ical";
	private static final String EVENTS_URL = "/personal.ics";
	private static final String TASKS_URL = "/tasks.ics";
	/**
	 * Feed root returned by the ical endpoint; while it is null, sync() requests it before any
	 * feed download.
	 */
	private String baseUrl;
	private static final long INVALID_CALENDAR_ID = -1;
	/**
	 * Choose which .ics files are requested; loaded from preferences by init() or set directly by
	 * the setters.
	 */
	private boolean needSyncEvents, needSyncTasks;
	/**
	 * Matches from the start of the first line containing "Description:" through that line's
	 * newline, because the dot does not cross line breaks.
	 */
	private Pattern descriptionPattern = Pattern
			.compile(".*Description:.*?\\n");
	private static final String DESCRIPTION = "Description:";
	/**
	 * Provider id of the app calendar; -1 until getCalendarId finds it, and again after
	 * clearCalendar.
	 */
	private long calId = INVALID_CALENDAR_ID;
	/**
	 * Events gathered across the chained downloads of one sync; cleared by syncCal and trimmed by
	 * patchUpdateEvents as local rows are matched.
	 */
	private List<VEvent> eventList = new ArrayList<VEvent>();

	/**
	 * The instance is created when this holder class is first initialized, for example on the
	 * first getInstance call.
	 */
	public static class CalendarUtilsHolder {
		public static CalendarSyncManager instance = new CalendarSyncManager();

		private CalendarUtilsHolder() {
		}
	}

	private CalendarSyncManager() {
	}

	public static CalendarSyncManager getInstance() {
		return CalendarUtilsHolder.instance;
	}

	/**
	 * Caches the result in calId, which is not queried again until clearCalendar resets it. An empty name, no
	 * matching calendar or a SecurityException leaves calId unchanged.
	 */
	private void getCalendarId(String accountName) {
		if (TextUtils.isEmpty(accountName))
			return;
		if (calId == INVALID_CALENDAR_ID) {
			ContentResolver cr = JamApp.getAppContext().getContentResolver();
			Cursor query = null;
			try {
				// Matches only calendars whose owner equals the account name, as
				// SyncHelper.addAccountCalendar creates them.
				query = cr.query(
						Calendars.CONTENT_URI,
						new String[] { CalendarContract.Calendars._ID },
						Calendars.ACCOUNT_NAME + " = "
								+ Calendars.OWNER_ACCOUNT + " and "
								+ Calendars.ACCOUNT_NAME + " = ?",
						new String[] { accountName }, null);
				if (query != null) {
					if (query.moveToFirst()) {
						calId = query.getLong(0);
					}
					query.close();
				}
			} catch (SecurityException e) {
				JamLog.e(e.getLocalizedMessage());
			}
		}
	}

	/**
	 * Returns the text after "Description:" on the first line that contains it, trailing newline
	 * included. For "Notes\nDescription: Review\n" it gives " Review\n". Returns null when the
	 * label is absent or no newline follows it.
	 */
	private String getDescription(VEvent event) {
		Description desc = event.getDescription();
		String descStr = desc.getValue();
		if (!StringUtility.isEmpty(descStr) && descStr.contains(DESCRIPTION)) {
			Matcher m = descriptionPattern.matcher(descStr);
			if (m.find()) {
				String match = m.group();
				return match.replace(DESCRIPTION, "");
			}
		}
		return null;
	}

	/**
	 * Treats an event as all-day when the text form of its DTSTART carries a VALUE=DATE parameter,
	 * which is how iCalendar marks date-only starts.
	 */
	private boolean isEventAllDay(VEvent event) {
		return event.getStartDate().toString().contains("VALUE=DATE");
	}

	/**
	 * Linear scan that returns the first event whose UID value equals id; a null id matches
	 * nothing.
	 */
	private VEvent matchWithId(String id, List<VEvent> eventList) {
		for (VEvent e : eventList) {
			if (e.getUid().getValue().equals(id)) {
				return e;
			}
		}
		return null;
	}

	/**
	 * Builds the provider row for one event. The time zone is UTC for all-day events and the device default otherwise. DTSTART
	 * and DTEND are epoch millis and are left out when absent. UID and SUMMARY are read without
	 * null checks.
	 */
	private ContentValues packEvent(VEvent event) {
		ContentValues cv = new ContentValues();

		cv.put(Events.EVENT_TIMEZONE, isEventAllDay(event) ? "UTC" : TimeZone.getDefault().getID());
		if (isEventAllDay(event))
			cv.put(Events.ALL_DAY, true);
		DateProperty dpStart = event.getStartDate();
		if (dpStart != null && dpStart.getDate() != null)
			cv.put(Events.DTSTART, dpStart.getDate().getTime());
		DateProperty dpEnd = event.getEndDate();
		if (dpEnd != null && dpEnd.getDate() != null)
			cv.put(Events.DTEND, dpEnd.getDate().getTime());
		// calId must already be resolved; patchUpdateEvents calls getCalendarId and returns before
		// packing while calId is -1.
		cv.put(Events.CALENDAR_ID, calId);
		cv.put(Events.UID_2445, event.getUid().getValue());
		cv.put(Events.TITLE, event.getSummary().getValue());

		// Description
		Description description = event.getDescription();
		if (description != null)
			cv.put(Events.DESCRIPTION, description.getValue());

		// Location, falling back to the geographic position
		Location loc = event.getLocation();
		if (loc != null)
			cv.put(Events.EVENT_LOCATION, loc.getValue());
		else {
			Geo geo = event.getGeographicPos();
			if (geo != null)
				cv.put(Events.EVENT_LOCATION, geo.getValue());
		}

		// Has alarm or not
		ComponentList alarmList = event.getAlarms();
		// This only sets the flag; patchUpdateEvents adds the reminder rows separately after an
		// insert.
		if (alarmList != null && alarmList.size() > 0) {
			cv.put(Events.HAS_ALARM, true);
		}

		return cv;
	}

	/**
	 * Parses the whole text with ical4j and keeps only the VEVENT components, dropping every other
	 * component type. Returns null when parsing throws.
	 */
	private List<VEvent> parse2EventList(String icsText) {
		List<VEvent> eventList = null;
		CalendarBuilder builder = new CalendarBuilder();
		Calendar calendar = null;
		try {
			calendar = builder.build(new StringReader(icsText));
		} catch (Exception e) {
			JamLog.d(e.getLocalizedMessage());
			return null;
		}

		eventList = new ArrayList<VEvent>();
		for (Iterator<?> i = calendar.getComponents().iterator(); i.hasNext();) {
			Component component = (Component) i.next();
			VEvent e = null;
			if (component instanceof VEvent)
				e = (VEvent) component;
			if (e != null) {
				eventList.add(e);
			}
		}
		return eventList;
	}

	/**
	 * Works in two phases. First it walks the local rows of the app account and batches an update
	 * for each row whose UID is in the feed with different values, and a delete for each row whose
	 * UID is not. Then it inserts every feed event left unmatched. Matched events are removed from
	 * the list passed in, which is the shared eventList.
	 */
	private synchronized boolean patchUpdateEvents(List<VEvent> eventListFromTxt) {
		JamLog.d("patchUpdateEvents begin............");
		// Read local database and filter out the latest updated event
		if (eventListFromTxt == null)
			return false;
		ContentResolver cr = JamApp.getAppContext().getContentResolver();
		Uri uri = Events.CONTENT_URI;

		String accountName = SyncHelper.ACCOUNT_NAME;

		getCalendarId(accountName);
		// Without the account's calendar there is nowhere to write, so the provider is left
		// untouched.
		if (calId == -1)
			return false;
		ArrayList<ContentProviderOperation> operationList = new ArrayList<ContentProviderOperation>();

		// Both read and write calendar permissions are required; lacking either, the sync stops
		// before any query.
		if (PermissionChecker.checkSelfPermission(JamApp.getAppContext(),
				android.Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED
				|| PermissionChecker.checkSelfPermission(JamApp.getAppContext(),
						android.Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED)
			return false;
		Cursor c = null;
		try {
			// Event rows carry the account columns of their calendar, so this selects every event
			// of the app account.
			String selection = Calendars.ACCOUNT_NAME + " = ? AND "
					+ Calendars.ACCOUNT_TYPE + " = ?";
			String[] selectionArgs = new String[] { SyncHelper.ACCOUNT_NAME,
					SyncHelper.ACCOUNT_TYPE };
			// 1. Update changed events, remove events missing from the feed
			c = cr.query(uri, null, selection, selectionArgs, null);
			while (c != null && c.moveToNext()) {
				String uid = c
						.getString(c.getColumnIndex(Events.UID_2445));
				VEvent v = matchWithId(uid, eventListFromTxt);
				if (null != v) {
					// Removing the match leaves only feed events with no local row for the insert
					// phase.
					eventListFromTxt.remove(v);
					String localTitle = c.getString(c
							.getColumnIndex(Events.TITLE));
					long localDtStart = c.getLong(c
							.getColumnIndex(Events.DTSTART));
					long localDtEnd = c.getLong(c
							.getColumnIndex(Events.DTEND));
					String localDesc = c.getString(c
							.getColumnIndex(Events.DESCRIPTION));
					String localLoc = c.getString(c
							.getColumnIndex(Events.EVENT_LOCATION));
					// A row is rewritten when the title, description or location differs, each
					// compared only when the local value is non-null, or when the start or end
					// millis differ. For example, a local title "Standup" against the feed summary
					// "Daily standup" yields an update carrying the full packEvent values.
					if (((null != localTitle) && localTitle.equals(v.getSummary()
							.getValue()) == false)
							|| ((null != localDesc) && (v.getDescription() == null || localDesc.equals(v.getDescription().getValue()) == false))
							|| ((null != localLoc) && (v.getLocation() == null || localLoc.equals(v.getLocation().getValue()) == false))
							|| (v.getStartDate().getDate().getTime() != localDtStart || v.getEndDate().getDate().getTime() != localDtEnd)) {
						operationList.add(ContentProviderOperation
								.newUpdate(Events.CONTENT_URI)
								.withSelection(Events.UID_2445 + " = ?",
										new String[] { uid })
								.withValues(packEvent(v))
								.build());
					}
				} else {
					// The feed no longer lists this UID, so its local row is deleted.
					operationList.add(ContentProviderOperation
							.newDelete(Events.CONTENT_URI)
							.withSelection(Events.UID_2445 + " = ?",
									new String[] { uid }).build());
				}
			}
		} catch (Exception e) {
			JamLog.e(e.getLocalizedMessage());
		} finally {
			if (c != null) {
				c.close();
				c = null;
			}
		}

		// Apply updates and deletes
		try {
			// Applies whatever operations were collected, including the part built before an
			// exception stopped the query loop.
			ContentProviderResult results[] = cr.applyBatch(
					CalendarContract.AUTHORITY, operationList);
			if (AppConfig.debug()) {
				for (ContentProviderResult r : results) {
					JamLog.d(r.toString());
				}
			}
		} catch (OperationApplicationException | RemoteException e) {
			JamLog.d(e.getLocalizedMessage());
		}
		// 2.Add
		for (VEvent v : eventListFromTxt) {
			// Each remaining event is inserted on its own, because its reminders need the new row
			// id, which is parsed from the last path segment of the returned URI.
			ContentValues cv = packEvent(v);
			try {
				Uri newUri = cr.insert(Events.CONTENT_URI, cv);
				if (newUri != null) {
					long id = Long.parseLong(newUri.getLastPathSegment());
					ComponentList alarmList = v.getAlarms();
					// Adds one alert reminder for each VALARM of the event.
					for (int i = 0; i < alarmList.size(); i++) {
						VAlarm alarm = (VAlarm) alarmList.get(i);
						Trigger trigger = alarm.getTrigger();
						ContentValues values = new ContentValues();
						values.put(Reminders.EVENT_ID, id);
						values.put(Reminders.METHOD, Reminders.METHOD_ALERT);
						// minutes = offset
						int minutes;
						Dur dur = trigger.getDuration();
						// A relative trigger is converted to minutes: 0 weeks, 1 day, 2 hours and
						// 30 minutes give ((0*7+1)*24+2)*60+30 = 1590. An absolute trigger uses
						// its gap to the event start, so a 09:45 trigger for a 10:00 start gives
						// 15. Alarms with neither kind of trigger are skipped.
						if (dur != null)
							minutes = ((dur.getWeeks() * 7 + dur.getDays()) * 24 + dur.getHours()) * 60 + dur.getMinutes();
						else if (trigger.getDateTime() != null && v.getStartDate() != null && v.getStartDate().getDate() != null)
							minutes = (int) ((v.getStartDate().getDate().getTime() - trigger.getDateTime().getTime()) / 60000);
						else
							continue;
						values.put(Reminders.MINUTES, minutes);
						Uri reminderUri = cr.insert(Reminders.CONTENT_URI, values);
						String path = reminderUri.getPath();
						JamLog.e(path + cv.get(Events.TITLE));
					}
				}
			} catch (SecurityException e) {
				JamLog.e(e.getLocalizedMessage());
			}
		}
		JamLog.d("............patchUpdateEvents End");
		return false;
	}

	/**
	 * Drops the events of any earlier run, then starts the chain with personal.ics, or with
	 * tasks.ics when only tasks are enabled. With both switches off nothing is fetched and the
	 * database is not changed.
	 */
	private void syncCal(String baseUrl) {
		eventList.clear();
		if (needSyncEvents)
			fetchCalendarFromServer(baseUrl, EVENTS_URL);
		else if (needSyncTasks)
			fetchCalendarFromServer(baseUrl, TASKS_URL);
	}

	/**
	 * @public method which can clear calendar DB, call this method to remove
	 *         upcoming/unfinished reminders
	 */
	public void clearCalDB(CalUidType uid) {
		// Without write permission nothing is deleted.
		if (PermissionChecker.checkSelfPermission(JamApp.getAppContext(),
				android.Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED)
			return;
		ContentResolver cr = JamApp.getAppContext().getContentResolver();
		Uri uri = Events.CONTENT_URI;
		try {
			// ALL deletes every event of the app account. Any other type also requires the UID to
			// contain its type string, so TASKS deletes only the rows whose UID includes "tasks".
			cr.delete(
					uri,
					(uid == CalUidType.ALL) ? Calendars.ACCOUNT_NAME + " = ? AND "
							+ Calendars.ACCOUNT_TYPE + " = ?"
							: Calendars.ACCOUNT_NAME + " = ? AND "
									+ Calendars.ACCOUNT_TYPE + " = ? AND "
									+ Events.UID_2445 + " LIKE '%" + uid.type
									+ "%'",
					new String[] { SyncHelper.ACCOUNT_NAME,
							SyncHelper.ACCOUNT_TYPE });
		} catch (Exception e) {
			JamLog.e(e.getMessage());
		}
	}

	/**
	 * @public clear the calendar : DB,base url, switches.
	 */
	public void clearCalendar() {
		// Rows are deleted while the account still exists. The switches, the cached feed root and
		// calId are then reset so that a later sync resolves them again. After that, periodic sync
		// is stopped, the account is removed and the server feed URL is released.
		clearCalDB(CalUidType.ALL);
		JamPref.write("sync_events_enabled", Boolean.FALSE);
		JamPref.write("sync_tasks_enabled", Boolean.FALSE);
		baseUrl = null;
		calId = INVALID_CALENDAR_ID;
		SyncHelper.stopSync();
		SyncHelper.removeAccount();
		deactivateUrl();
	}

	/**
	 * @public deactivate this client's registered url
	 */
	public void deactivateUrl() {
		RestAPIService restApiService = com.sap.jam.android.experiment.service.ServiceLocator
				.getService(RestAPIService.class);
		Authenticator authenticator = com.sap.jam.android.experiment.service.ServiceLocator
				.getService(Authenticator.class);
		// Signs a DELETE for the ical endpoint under the server root; the callback ignores both
		// success and failure.
		String fullUrl = authenticator.getRootUri().toString() + ICS_BASE_URL;
		String signature = authenticator.buildAuthorizationHeader(fullUrl,
				"DELETE");
		restApiService.deleteIcal(signature).enqueue(DefaultNetworkCallback.create(
				new ResponseListener<ResponseBody>() {

					@Override
					public void onSuccess(ResponseBody response) {
					}

					@Override
					public void onFailed(ResponseError error) {
					}
				}));
	}

	/**
	 * @param calurl
	 *            : baseUrl
	 * @param suffixUrl
	 *            : suffix of ics file for each feed e.g personal.ics
	 */
	public void fetchCalendarFromServer(String calurl, String suffixUrl) {
		RestAPIService restApiService = com.sap.jam.android.experiment.service.ServiceLocator
				.getService(RestAPIService.class);
		// The request goes to calurl and suffixUrl joined by TextUtils2, while the GET signature
		// is built over their plain concatenation.
		String fullUrl = TextUtils2.joinUrl(calurl, suffixUrl);
		String signature = JamAuthenticator
				.buildAuthorizationHeaderFromSecureStore(calurl + suffixUrl,
						"GET");
		restApiService.rawCall(fullUrl, signature).enqueue(DefaultNetworkCallback.create(
				new ResponseListener<ResponseBody>() {
					@Override
					public void onSuccess(ResponseBody response) {
						try {
							String body = response.string();
							List<VEvent> eventListFromTxt = parseEvents(CalendarSyncManager.this,body);
							if (null != eventListFromTxt) {
								// Results accumulate so that events and tasks are applied together
								// in one patch; a feed that fails to parse adds nothing, but the
								// chain continues.
								eventList.addAll(eventListFromTxt);
							}
							// sync from personal first and then tasks.ics
							if (suffixUrl.contains(EVENTS_URL) && needSyncTasks) {
								fetchCalendarFromServer(calurl, TASKS_URL);
							} else
								applyPatchEvents(CalendarSyncManager.this,getEventList(CalendarSyncManager.this));
						} catch (IOException e) {
							JamLog.e(e.getLocalizedMessage());
						}
					}

					// A failed request ends the chain without touching the database.
					@Override
					public void onFailed(ResponseError error) {
					}
				}));
	}

	/**
	 * @init get the state of the sync switches
	 */
	public void init() {
		// Reads both switches from preferences; clearCalendar writes these keys back to false.
		needSyncEvents = JamPref
				.readBoolean("sync_events_enabled");
		needSyncTasks = JamPref
				.readBoolean("sync_tasks_enabled");
	}

	/**
	 * @param val
	 *            :set sync events switch manually
	 */
	public void setSyncEvents(boolean val) {
		// Changes only the in-memory switch; preferences are not written.
		needSyncEvents = val;
	}

	/**
	 * @param val
	 *            :set sync tasks switch manually
	 */
	public void setSyncTasks(boolean val) {
		needSyncTasks = val;
	}

	/**
	 * @public start sync flow. If baseurl is empty, get url, then parse
	 *         response, if not, start sync right away
	 */
	public void sync() {
		// A cached feed root skips the lookup request.
		if (baseUrl != null) {
			syncCal(baseUrl);
		} else {
			RestAPIService restApiService = com.sap.jam.android.experiment.service.ServiceLocator
					.getService(RestAPIService.class);
			// The signature covers the absolute root plus ICS_BASE_URL, while the call itself
			// passes only the relative path.
			String fullUrl = com.sap.jam.android.experiment.service.ServiceLocator
					.getService(Authenticator.class).getRootUri().toString()
					+ ICS_BASE_URL;
			String signature = JamAuthenticator
					.buildAuthorizationHeaderFromSecureStore(fullUrl, "GET");
			restApiService.rawCall(ICS_BASE_URL, signature).enqueue(DefaultNetworkCallback
					.create(new ResponseListener<ResponseBody>() {
						@Override
						public void onSuccess(ResponseBody response) {
							try {
								String body = response.string();
								JamLog.i(body);
								JSONObject json;
								json = new JSONObject(body);
								// The JSON "url" field is cached as baseUrl and used at once to
								// start the feed downloads. A missing field raises JSONException,
								// which is logged.
								String url = (String) json.get("url");
								setBaseUrl(CalendarSyncManager.this,url);
								syncCalendarUrl(CalendarSyncManager.this,getBaseUrl(CalendarSyncManager.this));
							} catch (JSONException | IOException e) {
								JamLog.e(e.getLocalizedMessage());
							}
						}

						@Override
						public void onFailed(ResponseError error) {
						}
					}));
		}
	}

	/**
	 * Static accessors take the instance as an argument; the anonymous callbacks call them with
	 * CalendarSyncManager.this.
	 */
	public static List getEventList(CalendarSyncManager calSyncManager) {
		return calSyncManager.eventList;
	}

	public static String getBaseUrl(CalendarSyncManager calSyncManager) {
		return calSyncManager.baseUrl;
	}

	public static List parseEvents(CalendarSyncManager calSyncManager, String icsText) {
		return calSyncManager.parse2EventList(icsText);
	}

	/**
	 * The boolean returned by patchUpdateEvents is discarded.
	 */
	public static void applyPatchEvents(CalendarSyncManager calSyncManager, List eventListFromTxt) {
		calSyncManager.patchUpdateEvents(eventListFromTxt);
	}

	public static void setBaseUrl(CalendarSyncManager calSyncManager, String url) {
		calSyncManager.baseUrl = url;
	}

	public static boolean getNeedSyncTasks(CalendarSyncManager calSyncManager) {
		return calSyncManager.needSyncTasks;
	}

	public static void syncCalendarUrl(CalendarSyncManager calSyncManager, String baseUrl) {
		calSyncManager.syncCal(baseUrl);
	}
}
