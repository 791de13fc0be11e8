/*
 * Stand-in for net.sqlcipher.database.SQLiteOpenHelper (SQLCipher for Android): opens the database
 * through an android.database.sqlite.SQLiteOpenHelper, runs the hook on open, and hands the
 * callbacks on with the stand-in SQLiteDatabase. The password is not used: nothing is encrypted.
 */
package net.sqlcipher.database;

import android.content.Context;

/**
 * Unlike SQLCipher, no key is set between the hook's preKey and postKey: both run back to back in
 * Android's onConfigure. Each database handed out is one cached wrapper per underlying Android
 * connection.
 */
public abstract class SQLiteOpenHelper {
    private final android.database.sqlite.SQLiteOpenHelper helper;
    private SQLiteDatabase current;

    public SQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version,
                            final SQLiteDatabaseHook hook) {
        helper = new android.database.sqlite.SQLiteOpenHelper(context, name, factory, version) {
            @Override
            public void onConfigure(android.database.sqlite.SQLiteDatabase db) {
                if (hook != null) {
                    hook.preKey(wrap(db));
                    hook.postKey(wrap(db));
                }
            }

            @Override
            public void onCreate(android.database.sqlite.SQLiteDatabase db) {
                SQLiteOpenHelper.this.onCreate(wrap(db));
            }

            @Override
            public void onUpgrade(android.database.sqlite.SQLiteDatabase db, int oldVersion, int newVersion) {
                SQLiteOpenHelper.this.onUpgrade(wrap(db), oldVersion, newVersion);
            }
        };
    }

    private synchronized SQLiteDatabase wrap(android.database.sqlite.SQLiteDatabase db) {
        if (current == null || current.database != db) {
            current = new SQLiteDatabase(db);
        }
        return current;
    }

    public SQLiteDatabase getWritableDatabase(String password) {
        return wrap(helper.getWritableDatabase());
    }

    public SQLiteDatabase getReadableDatabase(String password) {
        return wrap(helper.getReadableDatabase());
    }

    public synchronized void close() {
        helper.close();
    }

    public abstract void onCreate(SQLiteDatabase database);

    public abstract void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion);
}
