/*
 * Implements FeedPinItemDao on Room for the group_feed_pin_items table, which records feed items
 * with a pinned flag, title, url, group-feed flag, group id and access time. Single inserts
 * replace conflicting rows, and batchInsert runs the superclass's insert loop inside one outer
 * transaction. removePinnedItems deletes the pinned rows. getHomePinnedItems exposes the top ten
 * rows as LiveData that re-queries whenever the table changes.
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

import com.sap.jam.android.feed.data.FeedPinItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FeedPinItemDao_Impl extends FeedPinItemDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FeedPinItem> __insertionAdapterOfFeedPinItem;

  private final SharedSQLiteStatement __preparedStmtOfRemovePinnedItems;

  public FeedPinItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFeedPinItem = new EntityInsertionAdapter<FeedPinItem>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that writing an item which conflicts with a stored one overwrites it,
        // which also refreshes its access_time.
        return "INSERT OR REPLACE INTO `group_feed_pin_items` (`is_pinned`,`title`,`url`,`is_group_feed`,`group_id`,`access_time`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FeedPinItem value) {
        // SQLite has no boolean type, so both flags are stored as 1 or 0 and read back as true for
        // any non-zero value.
        stmt.bindLong(1, value.isPinned() ? 1L : 0L);
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUrl());
        }
        stmt.bindLong(4, value.isGroupFeed() ? 1L : 0L);
        if (value.getGroupId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getGroupId());
        }
        // access_time is bound as a long and has no null branch, because it is a primitive that is
        // always present.
        stmt.bindLong(6, value.getAccessTime());
      }
    };
    this.__preparedStmtOfRemovePinnedItems = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // "WHERE is_pinned" relies on SQLite treating a non-zero value as true, so only rows
        // stored with is_pinned = 1 are deleted and unpinned rows stay.
        final String _query = "\n"
                + "        DELETE FROM group_feed_pin_items WHERE is_pinned\n"
                + "    ";
        return _query;
      }
    };
  }

  // Each insert inside the loop opens its own transaction, which nests inside this outer one. If
  // any item throws, setTransactionSuccessful is skipped and the whole batch rolls back.
  @Override
  public void batchInsert(List<FeedPinItem> items) {
    __db.beginTransaction();
    try {
      super.batchInsert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(FeedPinItem item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFeedPinItem.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void removePinnedItems() {
    __db.assertNotSuspendingTransaction();
    // The shared DELETE statement is taken before the transaction starts and released in finally,
    // so it is returned even if the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemovePinnedItems.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemovePinnedItems.release(_stmt);
    }
  }

  // Pinned rows sort first, and rows within each group are ordered newest access first, capped at
  // ten. For example, with 3 pinned and 9 unpinned rows, the result is the 3 pinned rows followed
  // by the 7 most recently accessed unpinned ones.
  @Override
  public LiveData getHomePinnedItems() {
    final String _sql = "\n"
            + "        SELECT *\n"
            + "        FROM group_feed_pin_items\n"
            + "        ORDER BY is_pinned desc, access_time desc\n"
            + "        LIMIT 10\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"group_feed_pin_items"}, new Callable<List<FeedPinItem>>() {
      @Override
      public List<FeedPinItem> call() throws Exception {
        final Cursor _cursor = __db.query(_statement, null);
        try {
          final int _cursorIndexOfIsPinned = CursorUtil.getColumnIndexOrThrow(_cursor, "is_pinned");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfIsGroupFeed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_group_feed");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
          final int _cursorIndexOfAccessTime = CursorUtil.getColumnIndexOrThrow(_cursor, "access_time");
          // The list is pre-sized to the cursor's row count, which is at most ten because of the
          // LIMIT. An empty table yields an empty list, not null.
          final List<FeedPinItem> _result = new ArrayList<FeedPinItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FeedPinItem _item;
            _item = new FeedPinItem();
            final boolean _tmpIsPinned;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsPinned);
            _tmpIsPinned = _tmp != 0;
            _item.setPinned(_tmpIsPinned);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _item.setTitle(_tmpTitle);
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            _item.setUrl(_tmpUrl);
            final boolean _tmpIsGroupFeed;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsGroupFeed);
            _tmpIsGroupFeed = _tmp_1 != 0;
            _item.setGroupFeed(_tmpIsGroupFeed);
            final String _tmpGroupId;
            if (_cursor.isNull(_cursorIndexOfGroupId)) {
              _tmpGroupId = null;
            } else {
              _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
            }
            _item.setGroupId(_tmpGroupId);
            final long _tmpAccessTime;
            _tmpAccessTime = _cursor.getLong(_cursorIndexOfAccessTime);
            _item.setAccessTime(_tmpAccessTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The compiled query stays alive for the LiveData's re-runs and is released only when the
      // Callable is garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
