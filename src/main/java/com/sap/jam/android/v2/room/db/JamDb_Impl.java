/*
 * Opens a version 4 SQLite schema with four tables for the app's DAOs. On first open it creates
 * the tables, and on later opens it checks the stored schema column by column against the expected
 * one. The invalidation tracker watches the same four tables, which lets DAO LiveData queries
 * refresh after writes. Each DAO is created once, on first request, and shared through volatile
 * fields guarded by double-checked locking. clearAllTables empties every table in one transaction,
 * then checkpoints the write-ahead log and compacts the file.
 */
package com.sap.jam.android.v2.room.db;

import android.content.Context;
import android.database.Cursor;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.sap.jam.android.v2.room.dao.ConfDao;
import com.sap.jam.android.v2.room.dao.ConfDao_Impl;
import com.sap.jam.android.v2.room.dao.FeedPinItemDao;
import com.sap.jam.android.v2.room.dao.FeedPinItemDao_Impl;
import com.sap.jam.android.v2.room.dao.HybridPerfDao;
import com.sap.jam.android.v2.room.dao.HybridPerfDao_Impl;
import com.sap.jam.android.v2.room.dao.RRCounterDao;
import com.sap.jam.android.v2.room.dao.RRCounterDao_Impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete database that wires the schema, migration hooks and DAO instances to one Room database
 * object.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class JamDb_Impl extends JamDb {
  // Volatile, so that a DAO built under the lock is fully visible to threads that read the field
  // without locking.
  private volatile ConfDao _confDao;

  private volatile FeedPinItemDao _feedPinItemDao;

  private volatile HybridPerfDao _hybridPerfDao;

  private volatile RRCounterDao _rRCounterDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
    final RoomOpenHelper.Delegate _openCallback =
        new RoomOpenHelper.Delegate(4) {
          @Override
          public void createAllTables(final SupportSQLiteDatabase _db) {
            // version is the sole primary key, which gives one counter per version and lets INSERT
            // OR IGNORE skip duplicates.
            _db.execSQL(
                "CREATE TABLE IF NOT EXISTS `rating_reminder_counters` (`version` TEXT NOT NULL, `count` INTEGER NOT NULL, `showed` INTEGER NOT NULL, PRIMARY KEY(`version`))");
            _db.execSQL(
                "CREATE TABLE IF NOT EXISTS `hybrid_performance_records` (`created_at`"
                    + " INTEGER NOT NULL, `load_time` INTEGER NOT NULL, `url` TEXT NOT NULL, PRIMARY"
                    + " KEY(`created_at`))");
            _db.execSQL(
                "CREATE TABLE IF NOT EXISTS `conf` "
                    + "(`member_id` TEXT NOT NULL, `inbox_notification_count` INTEGER NOT NULL,"
                    + " `message_notification_count` INTEGER NOT NULL,"
                    + " PRIMARY KEY(`member_id`))");
            _db.execSQL(
                "CREATE TABLE IF NOT EXISTS `group_feed_pin_items` "
                    + "(`is_pinned` INTEGER NOT NULL, `title` TEXT, `url` TEXT,"
                    + " `is_group_feed` INTEGER NOT NULL, `group_id` TEXT NOT NULL,"
                    + " `access_time` INTEGER NOT NULL, PRIMARY KEY(`group_id`))");
            // Room keeps the schema identity hash in this table; on open it compares the stored
            // value with the expected one to spot a schema change made without a version bump.
            _db.execSQL(
                "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash"
                    + " TEXT)");
            // OR REPLACE lets this statement run again on an existing file and overwrite the
            // single row instead of failing on its key.
            _db.execSQL(
                "INSERT OR REPLACE INTO room_master_table (id,identity_hash)"
                    + " VALUES(42, '82bead6f0f2dd6ca4d042773c0dadaef')");
          }

          @Override
          public void dropAllTables(final SupportSQLiteDatabase _db) {
            // Only the four app tables are dropped; room_master_table is left for RoomOpenHelper
            // to rewrite when the tables are created again.
            _db.execSQL("DROP TABLE IF EXISTS `rating_reminder_counters`");
            _db.execSQL("DROP TABLE IF EXISTS `hybrid_performance_records`");
            _db.execSQL("DROP TABLE IF EXISTS `conf`");
            _db.execSQL("DROP TABLE IF EXISTS `group_feed_pin_items`");
            // mCallbacks is null when the database was built without callbacks, so each loop over
            // callbacks is guarded.
            if (mCallbacks != null) {
              for (RoomDatabase.Callback _callback : mCallbacks) {
                _callback.onDestructiveMigration(_db);
              }
            }
          }

          @Override
          public void onCreate(final SupportSQLiteDatabase _db) {
            if (mCallbacks != null) {
              for (RoomDatabase.Callback _callback : mCallbacks) {
                _callback.onCreate(_db);
              }
            }
          }

          @Override
          public void onOpen(final SupportSQLiteDatabase _db) {
            // mDatabase is assigned before the tracker is initialized, because the tracker sets up
            // its tracking on this open database.
            mDatabase = _db;
            internalInitInvalidationTracker(_db);
            if (mCallbacks != null) {
              for (RoomDatabase.Callback _callback : mCallbacks) {
                _callback.onOpen(_db);
              }
            }
          }

          @Override
          public void onPreMigrate(final SupportSQLiteDatabase _db) {
            // Drop leftover FTS content sync triggers before migrating.
            final ArrayList<String> _triggers = new ArrayList<String>();
            // All trigger names are collected and the cursor is closed before any DROP, so
            // sqlite_master is not changed while it is still being read.
            final Cursor _cursor = _db.query("SELECT name FROM sqlite_master WHERE type = 'trigger'");
            try {
              while (_cursor.moveToNext()) {
                _triggers.add(_cursor.getString(0));
              }
            } finally {
              _cursor.close();
            }
            for (String _trigger : _triggers) {
              // Only triggers with this prefix are dropped; any other trigger in the file is kept.
              if (_trigger.startsWith("room_fts_content_sync_")) {
                _db.execSQL("DROP TRIGGER IF EXISTS ".concat(_trigger));
              }
            }
          }

          @Override
          public void onPostMigrate(final SupportSQLiteDatabase _db) {}

          @Override
          public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase _db) {
            final HashMap<String, TableInfo.Column> _columnsRrCounter =
                new HashMap<String, TableInfo.Column>(3);
            // The Column arguments give the name, SQL type, not-null flag, primary key position
            // and default; position 1 marks version as the only key column, and 0 marks a non-key
            // column.
            _columnsRrCounter.put(
                "version", new TableInfo.Column("version", "TEXT", true, 1, null, 1));
            _columnsRrCounter.put(
                "count", new TableInfo.Column("count", "INTEGER", true, 0, null, 1));
            _columnsRrCounter.put(
                "showed", new TableInfo.Column("showed", "INTEGER", true, 0, null, 1));
            final HashSet _foreignKeysRrCounter = new HashSet(0);
            final HashSet _indicesRrCounter = new HashSet(0);
            final TableInfo _infoRrCounter =
                new TableInfo("rating_reminder_counters", _columnsRrCounter, _foreignKeysRrCounter, _indicesRrCounter);
            final TableInfo _existingRrCounter =
                TableInfo.read(_db, "rating_reminder_counters");
            // Validation stops at the first table that differs and reports its expected and found
            // layouts, so later tables are not checked in that pass.
            if (! _infoRrCounter.equals(_existingRrCounter)) {
              return new RoomOpenHelper.ValidationResult(false, "rating_reminder_counters(com.sap.jam.android.v2.room.entity.RRCounter).\n"
                      + " Expected:\n" + _infoRrCounter + "\n"
                      + " Found:\n" + _existingRrCounter);
            }
            final HashMap<String, TableInfo.Column> _columnsHybridPerfRecord =
                new HashMap<String, TableInfo.Column>(3);
            _columnsHybridPerfRecord.put(
                "created_at", new TableInfo.Column("created_at", "INTEGER", true, 1, null, 1));
            _columnsHybridPerfRecord.put(
                "load_time", new TableInfo.Column("load_time", "INTEGER", true, 0, null, 1));
            _columnsHybridPerfRecord.put(
                "url", new TableInfo.Column("url", "TEXT", true, 0, null, 1));
            final HashSet _foreignKeysHybridPerfRecord =
                new HashSet(0);
            final HashSet _indicesHybridPerfRecord =
                new HashSet(0);
            final TableInfo _infoHybridPerfRecord =
                new TableInfo("hybrid_performance_records", _columnsHybridPerfRecord, _foreignKeysHybridPerfRecord, _indicesHybridPerfRecord);
            final TableInfo _existingHybridPerfRecord =
                TableInfo.read(_db, "hybrid_performance_records");
            if (! _infoHybridPerfRecord.equals(_existingHybridPerfRecord)) {
              return new RoomOpenHelper.ValidationResult(false, "hybrid_performance_records(com.sap.jam.android.v2.room.entity.HybridPerf).\n"
                      + " Expected:\n" + _infoHybridPerfRecord + "\n"
                      + " Found:\n" + _existingHybridPerfRecord);
            }
            // conf is keyed by member_id, so it holds at most one row per member.
            final HashMap<String, TableInfo.Column> _columnsConf =
                new HashMap<String, TableInfo.Column>(3);
            _columnsConf.put(
                "member_id", new TableInfo.Column("member_id", "TEXT", true, 1, null, 1));
            _columnsConf.put(
                "inbox_notification_count", new TableInfo.Column("inbox_notification_count", "INTEGER", true, 0, null, 1));
            _columnsConf.put(
                "message_notification_count", new TableInfo.Column("message_notification_count", "INTEGER", true, 0, null, 1));
            final HashSet _foreignKeysConf =
                new HashSet(0);
            final HashSet _indicesConf =
                new HashSet(0);
            final TableInfo _infoConf =
                new TableInfo("conf", _columnsConf, _foreignKeysConf, _indicesConf);
            final TableInfo _existingConf =
                TableInfo.read(_db, "conf");
            if (! _infoConf.equals(_existingConf)) {
              return new RoomOpenHelper.ValidationResult(false, "conf(com.sap.jam.android.v2.room.entity.Conf).\n"
                      + " Expected:\n" + _infoConf + "\n"
                      + " Found:\n" + _existingConf);
            }
            final HashMap<String, TableInfo.Column> _columnsGroupFeedPinItem =
                new HashMap<String, TableInfo.Column>(6);
            _columnsGroupFeedPinItem.put(
                "is_pinned", new TableInfo.Column("is_pinned", "INTEGER", true, 0, null, 1));
            // title and url are the only nullable columns in the schema, which matches their
            // CREATE statement having no NOT NULL.
            _columnsGroupFeedPinItem.put(
                "title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
            _columnsGroupFeedPinItem.put(
                "url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
            _columnsGroupFeedPinItem.put(
                "is_group_feed", new TableInfo.Column("is_group_feed", "INTEGER", true, 0, null, 1));
            _columnsGroupFeedPinItem.put(
                "group_id", new TableInfo.Column("group_id", "TEXT", true, 1, null, 1));
            _columnsGroupFeedPinItem.put(
                "access_time", new TableInfo.Column("access_time", "INTEGER", true, 0, null, 1));
            final HashSet _foreignKeysGroupFeedPinItem =
                new HashSet(0);
            final HashSet _indicesGroupFeedPinItem =
                new HashSet(0);
            final TableInfo _infoGroupFeedPinItem =
                new TableInfo("group_feed_pin_items", _columnsGroupFeedPinItem, _foreignKeysGroupFeedPinItem, _indicesGroupFeedPinItem);
            final TableInfo _existingGroupFeedPinItem =
                TableInfo.read(_db, "group_feed_pin_items");
            if (! _infoGroupFeedPinItem.equals(_existingGroupFeedPinItem)) {
              return new RoomOpenHelper.ValidationResult(false, "group_feed_pin_items(com.sap.jam.android.feed.data.FeedPinItem).\n"
                      + " Expected:\n" + _infoGroupFeedPinItem + "\n"
                      + " Found:\n" + _existingGroupFeedPinItem);
            }
            // Reached only when all four tables match their expected layout exactly.
            return new RoomOpenHelper.ValidationResult(true, null);
          }
        };
    // The same hash is passed as both the current and the legacy identity and matches the value
    // written into room_master_table, so a file created by this schema passes the identity check.
    final SupportSQLiteOpenHelper.Callback _sqLiteOpenHelperCallback = new RoomOpenHelper(
        configuration, _openCallback, "82bead6f0f2dd6ca4d042773c0dadaef", "82bead6f0f2dd6ca4d042773c0dadaef");
    final Context _context = configuration.context;
    // The open helper needs a context to find the database file, so a missing context fails here
    // before any helper is built.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context)
        .name(configuration.name).callback(_sqLiteOpenHelperCallback).build();
    // The configured factory decides the concrete SQLite implementation; this class only supplies
    // the name and callback.
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // The schema has no FTS shadow tables and no views, so both maps are empty and the tracker
    // observes only the four named tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "rating_reminder_counters","hybrid_performance_records","conf","group_feed_pin_items");
  }

  @Override
  public void clearAllTables() {
    // Deleting and vacuuming can be slow, so calls from the main thread are rejected.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All four deletes share one transaction, so either every table is emptied or, if any delete
      // fails, none are.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `rating_reminder_counters`");
      _db.execSQL("DELETE FROM `hybrid_performance_records`");
      _db.execSQL("DELETE FROM `conf`");
      _db.execSQL("DELETE FROM `group_feed_pin_items`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint runs in finally so the write-ahead log is folded into the main file; VACUUM
      // cannot run inside a transaction, so it is skipped when an outer transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps each DAO interface to the converter classes it needs; an empty list, as for the counter
    // DAO, means it needs none.
    _typeConvertersMap.put(RRCounterDao.class, RRCounterDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(HybridPerfDao.class, HybridPerfDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ConfDao.class, ConfDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FeedPinItemDao.class, FeedPinItemDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // The returned set and list are empty because the schema declares no auto-migrations.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList(new Migration[0]);
  }

  @Override
  public RRCounterDao rrCounterDao() {
    // The unlocked read is the fast path once the DAO exists; the lock is taken only while it may
    // still be missing.
    if (_rRCounterDao != null) {
      return _rRCounterDao;
    } else {
      synchronized(this) {
        // The second check inside the lock stops two racing threads from each building a separate
        // instance.
        if(_rRCounterDao == null) {
          _rRCounterDao = new RRCounterDao_Impl(this);
        }
        return _rRCounterDao;
      }
    }
  }

  @Override
  public HybridPerfDao hybridPerfDao() {
    // Same double-checked pattern as the counter DAO, giving one shared instance per database.
    if (_hybridPerfDao != null) {
      return _hybridPerfDao;
    } else {
      synchronized(this) {
        if(_hybridPerfDao == null) {
          _hybridPerfDao = new HybridPerfDao_Impl(this);
        }
        return _hybridPerfDao;
      }
    }
  }

  @Override
  public ConfDao confDao() {
    // Same double-checked pattern; the instance is built from this database and cached for later
    // calls.
    if (_confDao != null) {
      return _confDao;
    } else {
      synchronized(this) {
        if(_confDao == null) {
          _confDao = new ConfDao_Impl(this);
        }
        return _confDao;
      }
    }
  }

  @Override
  public FeedPinItemDao feedPinItemDao() {
    // Same double-checked pattern, so every caller shares one instance bound to this database.
    if (_feedPinItemDao != null) {
      return _feedPinItemDao;
    } else {
      synchronized(this) {
        if(_feedPinItemDao == null) {
          _feedPinItemDao = new FeedPinItemDao_Impl(this);
        }
        return _feedPinItemDao;
      }
    }
  }
}
