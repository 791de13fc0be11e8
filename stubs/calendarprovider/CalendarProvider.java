/*
 * Stand-in for the system's calendar provider (authority com.android.calendar), which a device
 * has and Robolectric doesn't: an in-memory SQLite database with the CalendarContract calendars,
 * events and reminders columns the app's calendar sync writes and reads, nothing more. Events are
 * read and selected together with their calendar's account, as the system's events view does.
 * The start (AppStart) and the tests register it; the manifest doesn't, a device has its own.
 */
package calendarprovider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;

public class CalendarProvider extends ContentProvider {
    private static final UriMatcher URIS = new UriMatcher(UriMatcher.NO_MATCH);
    private static final String[] TABLES = {"Calendars", "Events", "Reminders"};
    /** Events with their calendar's account, for reading and for selecting by account. */
    private static final String EVENTS_VIEW = "(SELECT Events.*, Calendars.account_name, Calendars.account_type"
            + " FROM Events JOIN Calendars ON Events.calendar_id = Calendars._id)";

    static {
        URIS.addURI(CalendarContract.AUTHORITY, "calendars", 0);
        URIS.addURI(CalendarContract.AUTHORITY, "events", 1);
        URIS.addURI(CalendarContract.AUTHORITY, "reminders", 2);
    }

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE Calendars (_id INTEGER PRIMARY KEY, " + Calendars.ACCOUNT_NAME + " TEXT, "
                        + Calendars.ACCOUNT_TYPE + " TEXT, " + Calendars.NAME + " TEXT, "
                        + Calendars.CALENDAR_DISPLAY_NAME + " TEXT, " + Calendars.CALENDAR_COLOR + " INTEGER, "
                        + Calendars.CALENDAR_ACCESS_LEVEL + " INTEGER, " + Calendars.OWNER_ACCOUNT + " TEXT, "
                        + Calendars.VISIBLE + " INTEGER, " + Calendars.SYNC_EVENTS + " INTEGER)");
                db.execSQL("CREATE TABLE Events (_id INTEGER PRIMARY KEY, " + Events.CALENDAR_ID + " INTEGER, "
                        + Events.UID_2445 + " TEXT, " + Events.TITLE + " TEXT, " + Events.DESCRIPTION + " TEXT, "
                        + Events.EVENT_LOCATION + " TEXT, " + Events.DTSTART + " INTEGER, " + Events.DTEND + " INTEGER, "
                        + Events.ALL_DAY + " INTEGER, " + Events.EVENT_TIMEZONE + " TEXT, " + Events.HAS_ALARM + " INTEGER)");
                db.execSQL("CREATE TABLE Reminders (_id INTEGER PRIMARY KEY, " + Reminders.EVENT_ID + " INTEGER, "
                        + Reminders.METHOD + " INTEGER, " + Reminders.MINUTES + " INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int match = URIS.match(uri);
        String account = uri.getQueryParameter(Calendars.ACCOUNT_NAME);
        if (match == 0 && account != null) { // the account named on the URI narrows the calendars to its own
            selection = "(" + Calendars.ACCOUNT_NAME + " = ? AND " + Calendars.ACCOUNT_TYPE + " = ?)"
                    + (selection == null ? "" : " AND (" + selection + ")");
            selectionArgs = concat(new String[]{account, uri.getQueryParameter(Calendars.ACCOUNT_TYPE)}, selectionArgs);
        }
        return helper.getReadableDatabase().query(match == 1 ? EVENTS_VIEW : TABLES[match], projection,
                selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = helper.getWritableDatabase().insertOrThrow(TABLES[URIS.match(uri)], null, values);
        changed(uri);
        return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int match = URIS.match(uri);
        int count = helper.getWritableDatabase().update(TABLES[match], values, inView(match, selection), selectionArgs);
        changed(uri);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int match = URIS.match(uri);
        int count = helper.getWritableDatabase().delete(TABLES[match], inView(match, selection), selectionArgs);
        changed(uri);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /** An events selection may name the calendar's account columns: it is applied to the events view. */
    private static String inView(int match, String selection) {
        return match != 1 || selection == null ? selection : "_id IN (SELECT _id FROM " + EVENTS_VIEW + " WHERE " + selection + ")";
    }

    private void changed(Uri uri) {
        getContext().getContentResolver().notifyChange(uri, null);
    }

    private static String[] concat(String[] first, String[] second) {
        if (second == null) {
            return first;
        }
        String[] all = new String[first.length + second.length];
        System.arraycopy(first, 0, all, 0, first.length);
        System.arraycopy(second, 0, all, first.length, second.length);
        return all;
    }
}
