/*
 * Stores queue items in a SQLCipher database with typed tables (table_integer, table_real,
 * table_text, table_blob), opened through SecureStoreDatabaseHelper with a ResultNotifier hook
 * that sets the key. open must run before delete or upsert, because it sets database and
 * precompiles the statements those methods look up by table name. upsert tries an update first and
 * falls back to a prepared insert. delete removes rows and reports whether a file-backed row was
 * among them, so the caller can remove the file. Only open, close and isOpen are synchronized.
 */
package com.pelreto.android.share.data.securedpersistency;

import util.TextUtils2;

import android.content.ContentValues;
import android.content.Context;
import android.util.Pair;

import java.util.HashMap;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteStatement;

public final class SqliteQueue {
    /**
     * Prepared DELETE statements keyed by table name; null until prepareStatements runs from open.
     */
    public HashMap deleteStatements;
    /**
     * Null until open; it is replaced when open runs again after the database was closed.
     */
    public SQLiteDatabase database;
    /**
     * Insert statements for the tables that also have initialization_vector and size columns
     * (table_text and table_blob).
     */
    public HashMap insertFileStatements;
    /**
     * Insert statements for table_integer and table_real, which have no initialization vector or
     * size column.
     */
    public HashMap insertStatements;
    public final SecureStoreDatabaseHelper openHelper;

    public SqliteQueue(Context context, String databaseName, char[] key) {
        super();
        ResultNotifier hook = new ResultNotifier(key);
        this.openHelper = new SecureStoreDatabaseHelper(new SecureStoreContext(context), databaseName, null, 1, hook);
    }

    /**
     * Selects the columns from the table. Expiration 0 never expires; otherwise a row
     * matches while expiration is at or after the bound time (1000 matches 1000 but not 1001).
     */
    public static String buildSelectQuery(String table, String columns) {
        // Bind four parameters in order: key, type ordinal, scope id, then the time bound.
        return TextUtils2.concat("SELECT ", columns, " FROM ", table, " WHERE key=? AND type=? AND scope=? AND (expiration=0 OR expiration>=?);");
    }

    /**
     * The helper closes the database, and a null or already closed database is left as it is.
     */
    public final synchronized void close() {
        SQLiteDatabase database = this.database;
        if(database != null && database.isOpen()) {
            this.openHelper.close();
        }
    }

    // Returns whether rows were deleted and, if a file-backed row was removed, the entry itself.
    public final Pair delete(QueueEntry entry) {
        int deleted;
        boolean fileRowDeleted;
        if(this.database.isOpen()) {
            SFSecureStore.Type type = entry.type;
            String tableName = SFSecureStore.Type.getTargetTableName(type);
            boolean fileSupported = SFSecureStore.Type.isFileSupportedType(type);
            SFSecureStore.Scope scope = entry.scope;
            // For file-capable types, only rows holding an initialization vector, that is
            // file-backed rows, are deleted first. If any is removed, the entry is returned so its
            // file can be dropped.
            if(fileSupported) {
                deleted = this.database.delete(tableName, "key=? AND type=? AND scope=? AND initialization_vector NOT NULL", new String[]{entry.key, type.ordinal() + "", scope.getScopeId() + ""});
            }
            else {
                deleted = 0;
            }
            if(deleted > 0) {
                fileRowDeleted = true;
            }
            else {
                // Without a file-backed match, the prepared statement for the table runs if one
                // exists. A table name outside the four prepared ones skips it.
                SQLiteStatement statement = (SQLiteStatement)this.deleteStatements.get(tableName);
                if(statement != null) {
                    statement.bindString(1, entry.key);
                    statement.execute();
                    statement.clearBindings();
                }

                // deleted is taken from this call, so when no row matches, the pair is (false,
                // null).
                deleted = this.database.delete(tableName, "key=? AND type=? AND scope=?", new String[]{entry.key, type.ordinal() + "", scope.getScopeId() + ""});
                fileRowDeleted = false;
            }
        }
        else {
            // A closed database gives (false, null) without touching any table.
            fileRowDeleted = false;
            deleted = 0;
        }

        return new Pair(Boolean.valueOf(deleted > 0), fileRowDeleted ? entry : null);
    }

    public final SQLiteStatement compileDeleteStatement(String table) {
        return this.database.compileStatement(("DELETE FROM " + table) + " WHERE key=? AND type=? AND scope=?;");
    }

    /**
     * Must run after database is set. Each map holds only its listed table names, so a lookup for
     * any other name finds null and the matching step is skipped.
     */
    public final void prepareStatements() {
        this.insertStatements = new HashMap();
        this.insertStatements.put("table_integer", this.database.compileStatement("INSERT INTO table_integer (key,value,type,scope,expiration,ignore_admin_config_cache_switch) VALUES (?,?,?,?,?,?);"));
        this.insertStatements.put("table_real", this.database.compileStatement("INSERT INTO table_real (key,value,type,scope,expiration,ignore_admin_config_cache_switch) VALUES (?,?,?,?,?,?);"));
        this.insertFileStatements = new HashMap();
        this.insertFileStatements.put("table_text", this.database.compileStatement("INSERT INTO table_text (key,value,type,scope,expiration,initialization_vector,size,ignore_admin_config_cache_switch) VALUES (?,?,?,?,?,?,?,?);"));
        this.insertFileStatements.put("table_blob", this.database.compileStatement("INSERT INTO table_blob (key,value,type,scope,expiration,initialization_vector,size,ignore_admin_config_cache_switch) VALUES (?,?,?,?,?,?,?,?);"));
        this.deleteStatements = new HashMap();
        this.deleteStatements.put("table_text", this.compileDeleteStatement("table_text"));
        this.deleteStatements.put("table_integer", this.compileDeleteStatement("table_integer"));
        this.deleteStatements.put("table_real", this.compileDeleteStatement("table_real"));
        this.deleteStatements.put("table_blob", this.compileDeleteStatement("table_blob"));
    }

    public final synchronized boolean isOpen() {
        SQLiteDatabase database = this.database;
        return database != null && database.isOpen();
    }

    // The key is passed as a hex blob literal.
    public final synchronized void open(char[] key) {
        SQLiteDatabase database = this.database;
        // Opening only when the database is absent or closed avoids reopening and recompiling
        // statements on every call.
        if(database == null || !database.isOpen()) {
            this.database = this.openHelper.getWritableDatabase("x\'" + new String(key) + '\'');
            this.prepareStatements();
        }
    }

    /**
     * Returns (true, null) after a successful update or insert, and (true, DELETE entry) when a
     * file row's initialization vector is cleared. It returns null when the table has no prepared
     * insert or the insert gives no positive row id.
     */
    public final Pair upsert(InsertQueueItem item) {
        ContentValues values = new ContentValues();
        values.put("key", item.key);
        SFSecureStore.Type type = item.type;
        // The value column follows the case from ValueTypeSwitchMap: cases 1 to 3 store longValue,
        // 4 and 5 store a fixed 0.0, 6 to 8 store stringValue and 9 to 13 store blobValue. Any
        // other case leaves value unset.
        switch(ValueTypeSwitchMap.CASE_OF_TYPE[type.ordinal()]) {
            case 1: 
            case 2: 
            case 3: {
                values.put("value", Long.valueOf(item.longValue));
                break;
            }
            case 4: 
            case 5: {
                values.put("value", Double.valueOf(0.0));
                break;
            }
            case 6: 
            case 7: 
            case 8: {
                values.put("value", item.stringValue);
                break;
            }
            case 9: 
            case 10: 
            case 11: 
            case 12: 
            case 13: {
                values.put("value", item.blobValue);
                break;
            }
            default: {
                break;
            }
        }

        values.put("type", type.ordinal());
        SFSecureStore.Scope scope = item.scope;
        values.put("scope", scope.getScopeId());
        long expiration = item.expiration;
        values.put("expiration", expiration);
        long ignoreAdminConfigCacheSwitch = item.ignoreAdminConfigCacheSwitch;
        values.put("ignore_admin_config_cache_switch", ignoreAdminConfigCacheSwitch);
        String tableName = item.tableName;
        // File-capable types also write initialization_vector and size, so an update replaces the
        // old vector, or clears it when the new one is null.
        if(SFSecureStore.Type.isFileSupportedType(type)) {
            byte[] initializationVector = item.initializationVector;
            values.put("initialization_vector", initializationVector);
            long size = item.size;
            values.put("size", size);
            // This update matches only rows that already hold an initialization vector. If such a
            // row is updated while the new vector is null, a DELETE entry for the same key, type
            // and scope is returned so the old file can be removed.
            if(this.database.update(tableName, values, "key=? AND type=? AND scope=? AND initialization_vector IS NOT NULL AND initialization_vector!=?", new String[]{item.key, type.ordinal() + "", scope.getScopeId() + "", ""}) > 0 && initializationVector == null) {
                return new Pair(Boolean.valueOf(true), new QueueEntry(item.key, type, scope, SFSecureStoreQueueItem.Action.DELETE));
            }

            // Reached when the first update changed nothing, or changed rows while the new vector
            // is non-null. Any row changed here counts as success.
            if(this.database.update(tableName, values, "key=? AND type=? AND scope=?", new String[]{item.key, type.ordinal() + "", scope.getScopeId() + ""}) != 0) {
                return new Pair(Boolean.valueOf(true), null);
            }

            // No row matched, so the item is inserted, and item.bindValue fills parameter 2.
            // Parameter 6 stays unbound when the vector is null, and SQLite stores an unbound
            // parameter as NULL.
            SQLiteStatement statement = (SQLiteStatement)this.insertFileStatements.get(tableName);
            if(statement != null) {
                statement.bindString(1, item.key);
                item.bindValue(statement);
                statement.bindLong(3, type.ordinal());
                statement.bindLong(4, scope.getScopeId());
                statement.bindLong(5, expiration);
                if(initializationVector != null) {
                    statement.bindBlob(6, initializationVector);
                }

                statement.bindLong(7, size);
                statement.bindLong(8, ignoreAdminConfigCacheSwitch);
                long rowId = statement.executeInsert();
                // Clearing bindings leaves the shared statement empty for the next item, so no
                // value from this item carries over.
                statement.clearBindings();
                // executeInsert returns -1 on failure, so only a positive row id counts as
                // written.
                if(rowId > 0L) {
                    return new Pair(Boolean.valueOf(true), null);
                }
            }

            return null;
        }

        // Non-file types have no vector check: a plain update by key, type and scope is tried
        // before the insert.
        if(this.database.update(tableName, values, "key=? AND type=? AND scope=?", new String[]{item.key, type.ordinal() + "", scope.getScopeId() + ""}) != 0) {
            return new Pair(Boolean.valueOf(true), null);
        }

        // This insert has six parameters, and parameter 6 is ignore_admin_config_cache_switch
        // rather than the vector.
        SQLiteStatement statement = (SQLiteStatement)this.insertStatements.get(tableName);
        if(statement != null) {
            statement.bindString(1, item.key);
            item.bindValue(statement);
            statement.bindLong(3, type.ordinal());
            statement.bindLong(4, scope.getScopeId());
            statement.bindLong(5, expiration);
            statement.bindLong(6, ignoreAdminConfigCacheSwitch);
            long rowId = statement.executeInsert();
            statement.clearBindings();
            if(rowId > 0L) {
                return new Pair(Boolean.valueOf(true), null);
            }
        }

        // null means nothing was written, either because no insert statement exists for the table
        // or because the insert failed.
        return null;
    }
}
