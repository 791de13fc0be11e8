/*
 * Implements ConfDao on Room for the conf table, which holds one member id with an inbox badge
 * count and a message badge count. Writes go through prebuilt insert adapters and shared UPDATE
 * statements, and each write runs in its own transaction. Reads return LiveData that re-runs its
 * query whenever the conf table changes. The badge pair is an embedded CountBadges value, which is
 * stored as two nullable columns and rebuilt from them when a row is read.
 */
package com.sap.jam.android.v2.room.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sap.jam.android.v2.room.entity.Conf;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ConfDao_Impl extends ConfDao {
  private final RoomDatabase __db;

  // Backs createIfNotExist: with OR IGNORE, a row that conflicts with an existing one leaves the
  // stored badges untouched.
  private final EntityInsertionAdapter<Conf> __insertionAdapterOfConf;

  // Backs insert: with OR REPLACE, a conflicting row is deleted and the new values are written in
  // its place.
  private final EntityInsertionAdapter<Conf> __insertionAdapterOfConf_1;

  // Shared statement: acquire() hands out a reusable compiled UPDATE, and release() must return it
  // after each use.
  private final SharedSQLiteStatement __preparedStmtOfUpdateInboxItemBadge;

  private final SharedSQLiteStatement __preparedStmtOfUpdateMessageThreadBadge;

  public ConfDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfConf = new EntityInsertionAdapter<Conf>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `conf` (`member_id`,`inbox_notification_count`,`message_notification_count`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Conf value) {
        if (value.getMemberId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMemberId());
        }

        // A null CountBadges is stored as NULL in both count columns, which findByMemberId reads
        // back as a null CountBadges.
        Conf.CountBadges countBadges = value.getCountBadges();
        if (countBadges != null) {
          stmt.bindLong(2, countBadges.getInboxNotificationCount());
          stmt.bindLong(3, countBadges.getMessageNotificationCount());
        } else {
          stmt.bindNull(2);
          stmt.bindNull(3);
        }
      }
    };
    this.__insertionAdapterOfConf_1 = new EntityInsertionAdapter<Conf>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `conf` (`member_id`,`inbox_notification_count`,`message_notification_count`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Conf value) {
        if (value.getMemberId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMemberId());
        }

        Conf.CountBadges countBadges = value.getCountBadges();
        if (countBadges != null) {
          stmt.bindLong(2, countBadges.getInboxNotificationCount());
          stmt.bindLong(3, countBadges.getMessageNotificationCount());
        } else {
          stmt.bindNull(2);
          stmt.bindNull(3);
        }
      }
    };
    this.__preparedStmtOfUpdateInboxItemBadge = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "\n"
                + "        UPDATE conf\n"
                + "        SET inbox_notification_count = ?\n"
                + "        WHERE member_id = ?\n"
                + "    ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMessageThreadBadge = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "\n"
                + "        UPDATE conf\n"
                + "        SET message_notification_count = ?\n"
                + "        WHERE member_id = ?\n"
                + "    ";
        return _query;
      }
    };
  }

  // Returns the new rowid from insertAndReturnId; when OR IGNORE skips the row because it already
  // exists, no row is inserted and the Android insert call reports -1 instead.
  @Override
  public long createIfNotExist(Conf conf) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfConf.insertAndReturnId(conf);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(Conf conf) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfConf_1.insert(conf);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the superclass's badge update inside one transaction, so whatever writes it makes are
  // committed together or rolled back together if it throws. Unlike the other writes, it does not
  // call assertNotSuspendingTransaction first.
  @Override
  public void updateCountBadges(int inboxBadge, int messageBadge, String memberId) {
    __db.beginTransaction();
    try {
      super.updateCountBadges(inboxBadge, messageBadge, memberId);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateInboxItemBadge(int badge, String memberId) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before binding and is released in the finally block even if the
    // update throws, so the shared instance is never left checked out.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateInboxItemBadge.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, badge);
    _argIndex = 2;
    // A null memberId binds NULL, and in SQL "member_id = NULL" is never true, so such a call
    // updates no rows.
    if (memberId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, memberId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateInboxItemBadge.release(_stmt);
    }
  }

  @Override
  public void updateMessageThreadBadge(int badge, String memberId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMessageThreadBadge.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, badge);
    _argIndex = 2;
    if (memberId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, memberId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateMessageThreadBadge.release(_stmt);
    }
  }

  // Builds the query once and returns LiveData that runs the Callable again each time the
  // invalidation tracker reports a change to conf.
  @Override
  public LiveData findByMemberId(String memberId) {
    final String _sql = "SELECT * FROM conf WHERE member_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (memberId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, memberId);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"conf"}, new Callable<Conf>() {
      @Override
      public Conf call() throws Exception {
        Cursor _cursor = __db.query(_statement, null);
        try {
          final int _cursorIndexOfMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "member_id");
          final int _cursorIndexOfInboxNotificationCount = CursorUtil.getColumnIndexOrThrow(_cursor, "inbox_notification_count");
          final int _cursorIndexOfMessageNotificationCount = CursorUtil.getColumnIndexOrThrow(_cursor, "message_notification_count");
          final Conf _result;
          // Only the first matching row is read; when no row matches, the LiveData emits null
          // rather than an empty Conf.
          if(_cursor.moveToFirst()) {
            final String _tmpMemberId;
            if (_cursor.isNull(_cursorIndexOfMemberId)) {
              _tmpMemberId = null;
            } else {
              _tmpMemberId = _cursor.getString(_cursorIndexOfMemberId);
            }
            final Conf.CountBadges _tmpCountBadges;
            // CountBadges is null only when both counts are NULL. If just one is NULL, the Android
            // cursor's getInt returns 0 for it, so inbox 3 with message NULL becomes
            // CountBadges(3, 0).
            if (_cursor.isNull(_cursorIndexOfInboxNotificationCount) && _cursor.isNull(_cursorIndexOfMessageNotificationCount)) {
              _tmpCountBadges = null;
            } else {
              final int _tmpInboxNotificationCount;
              _tmpInboxNotificationCount = _cursor.getInt(_cursorIndexOfInboxNotificationCount);
              final int _tmpMessageNotificationCount;
              _tmpMessageNotificationCount = _cursor.getInt(_cursorIndexOfMessageNotificationCount);
              _tmpCountBadges = new Conf.CountBadges(_tmpInboxNotificationCount,_tmpMessageNotificationCount);
            }
            _result = new Conf(_tmpMemberId,_tmpCountBadges);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query is reused on every re-run, so it is returned to the RoomSQLiteQuery pool only
      // when the Callable itself is garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Reads only the two badge columns for the member. The LiveData emits null when the member has
  // no row.
  @Override
  public LiveData findCountBadges(String memberId) {
    final String _sql = "\n"
            + "        SELECT inbox_notification_count, message_notification_count\n"
            + "        FROM conf\n"
            + "        WHERE member_id = ?\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (memberId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, memberId);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"conf"}, new Callable<Conf.CountBadges>() {
      @Override
      public Conf.CountBadges call() throws Exception {
        Cursor _cursor = __db.query(_statement, null);
        try {
          final Conf.CountBadges _result;
          if(_cursor.moveToFirst()) {
            final int _tmpInboxNotificationCount;
            // Columns are read by position, with 0 as inbox and 1 as message, matching the SELECT
            // order. Unlike findByMemberId, a row whose counts are both NULL yields CountBadges(0,
            // 0) here rather than null.
            _tmpInboxNotificationCount = _cursor.getInt(0);
            final int _tmpMessageNotificationCount;
            _tmpMessageNotificationCount = _cursor.getInt(1);
            _result = new Conf.CountBadges(_tmpInboxNotificationCount,_tmpMessageNotificationCount);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // The entity needs no TypeConverters, so the list is empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
