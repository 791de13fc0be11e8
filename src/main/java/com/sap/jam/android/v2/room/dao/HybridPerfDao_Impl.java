/*
 * Implements HybridPerfDao on Room for hybrid_performance_records, where each record holds a
 * creation time, a load time and a url. insert writes one record in its own transaction. getLatest
 * runs a one-off query, not LiveData, that returns the newest records first and releases its
 * statement as soon as the rows are read.
 */
package com.sap.jam.android.v2.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sap.jam.android.v2.room.entity.HybridPerf;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HybridPerfDao_Impl implements HybridPerfDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<HybridPerf> __insertionAdapterOfHybridPerf;

  public HybridPerfDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHybridPerf = new EntityInsertionAdapter<HybridPerf>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE replaces a conflicting record with the new one.
        return "INSERT OR REPLACE INTO `hybrid_performance_records` (`created_at`,`load_time`,`url`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HybridPerf value) {
        // Both times are bound as longs with no null branch; only url can be NULL.
        stmt.bindLong(1, value.getCreatedAt());
        stmt.bindLong(2, value.getLoadTime());
        if (value.getUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUrl());
        }
      }
    };
  }

  @Override
  public void insert(HybridPerf record) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfHybridPerf.insert(record);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Binds number as the LIMIT, so number = 5 returns at most the five records with the largest
  // created_at. In SQLite a negative LIMIT means no limit, so all rows are returned.
  @Override
  public List<HybridPerf> getLatest(int number) {
    final String _sql = "SELECT * FROM hybrid_performance_records ORDER BY created_at DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, number);
    // The read runs inside a transaction, and the transaction is marked successful only after
    // every row has been copied into the list.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      Cursor _cursor = __db.query(_statement, null);
      try {
        final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
        final int _cursorIndexOfLoadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "load_time");
        final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
        // Each row becomes a HybridPerf built through its constructor. No matching rows gives an
        // empty list.
        final List<HybridPerf> _result = new ArrayList<HybridPerf>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final HybridPerf _item;
          final long _tmpCreatedAt;
          _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
          final long _tmpLoadTime;
          _tmpLoadTime = _cursor.getLong(_cursorIndexOfLoadTime);
          final String _tmpUrl;
          if (_cursor.isNull(_cursorIndexOfUrl)) {
            _tmpUrl = null;
          } else {
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
          }
          _item = new HybridPerf(_tmpCreatedAt,_tmpLoadTime,_tmpUrl);
          _result.add(_item);
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // Because this query is not kept for re-runs, the cursor is closed and the statement is
        // returned to the pool right after reading, even when reading throws.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
