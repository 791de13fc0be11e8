/*
 * Opens the SQLCipher secure store database through SQLiteOpenHelper and passes a database hook on
 * to the superclass. On first creation it makes four tables, one per value column type (text,
 * integer, real, blob), each keyed by key, type and scope. It then inserts one row into
 * table_integer with value 1 and type and scope of -1. onUpgrade is empty, so a version change
 * leaves the existing tables as they are.
 */
package com.pelreto.android.share.data.securedpersistency;

import android.content.ContentValues;
import android.content.Context;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteDatabaseHook;
import net.sqlcipher.database.SQLiteOpenHelper;

public final class SecureStoreDatabaseHelper extends SQLiteOpenHelper {
    public SecureStoreDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, SQLiteDatabaseHook hook) {
        super(context, name, factory, version, hook);
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
        // Only the text and blob tables carry initialization_vector and size columns. All four
        // tables share the composite primary key, so a key can appear once for each type and scope
        // pair.
        database.execSQL("CREATE TABLE IF NOT EXISTS table_text(key TEXT NOT NULL,value TEXT,type INTEGER NOT NULL,scope INTEGER NOT NULL,ignore_admin_config_cache_switch INTEGER,initialization_vector BLOB,size INTEGER,expiration INTEGER,PRIMARY KEY (key,type,scope));");
        database.execSQL("CREATE TABLE IF NOT EXISTS table_integer(key TEXT NOT NULL,value INTEGER,type INTEGER NOT NULL,scope INTEGER NOT NULL,ignore_admin_config_cache_switch INTEGER,expiration INTEGER,PRIMARY KEY (key,type,scope))");
        database.execSQL("CREATE TABLE IF NOT EXISTS table_real(key TEXT NOT NULL,value REAL,type INTEGER NOT NULL,scope INTEGER NOT NULL,ignore_admin_config_cache_switch INTEGER,expiration INTEGER,PRIMARY KEY (key,type,scope));");
        database.execSQL("CREATE TABLE IF NOT EXISTS table_blob(key TEXT NOT NULL,value BLOB,type INTEGER NOT NULL,scope INTEGER NOT NULL,ignore_admin_config_cache_switch INTEGER,initialization_vector BLOB,size INTEGER,expiration INTEGER,PRIMARY KEY (key,type,scope));");
        ContentValues contentValues = new ContentValues(1);
        contentValues.put("key", "d972d704-bd1b-11e4-8dfc-aa07a5b093db");
        contentValues.put("value", 1);
        contentValues.put("type", -1);
        contentValues.put("scope", -1);
        contentValues.put("expiration", 0);
        database.insert("table_integer", null, contentValues);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }
}
