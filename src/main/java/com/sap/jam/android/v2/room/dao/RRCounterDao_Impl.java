/*
 * Stores one rating reminder counter row per version string in rating_reminder_counters, holding a
 * count and a showed flag. createIfNotExist inserts a row but keeps any row already there, and
 * three single-statement updates change the row for one version. Reads come back either as a
 * LiveData, which re-runs the query whenever the table changes, or synchronously as a plain object
 * or null. Each write runs inside its own database transaction. The reusable compiled statements
 * are acquired before binding and released after the transaction ends.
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

import com.sap.jam.android.v2.room.entity.RRCounter;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room implementation of {@link RRCounterDao} backed by the {@code rating_reminder_counters} table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RRCounterDao_Impl implements RRCounterDao {
	// Every query, transaction and invalidation-tracker lookup in this class goes through this
	// database.
	private final RoomDatabase __db;

	// Inserts use OR IGNORE, so a row whose version already exists keeps its current count and
	// showed values.
	private final EntityInsertionAdapter<RRCounter> __insertionAdapterOfRRCounter;

	// Holds one compiled UPDATE that is reused across calls; each call must acquire it, bind the
	// version, run it and release it.
	private final SharedSQLiteStatement __preparedStmtOfIncreaseCountByVersion;

	private final SharedSQLiteStatement __preparedStmtOfResetCountByVersion;

	private final SharedSQLiteStatement __preparedStmtOfMarkShowedByVersion;

	public RRCounterDao_Impl(final RoomDatabase __db) {
		this.__db = __db;
		this.__insertionAdapterOfRRCounter =
				new EntityInsertionAdapter<RRCounter>(__db) {
					@Override
					public String createQuery() {
						return "INSERT OR IGNORE INTO `rating_reminder_counters` (`version`,`count`,`showed`)"
								+ " VALUES (?,?,?)";
					}

					@Override
					public void bind(final SupportSQLiteStatement stmt, final RRCounter value) {
						// A null version is bound as SQL NULL; the table declares version NOT
						// NULL, and OR IGNORE then skips the row instead of throwing.
						if (value.getVersion() == null) {
							stmt.bindNull(1);
						} else {
							stmt.bindString(1, value.getVersion());
						}
						stmt.bindLong(2, value.getCount());
						final int _tmp;
						// SQLite has no boolean type, so showed is stored as 1 or 0, and the
						// readers map any non-zero value back to true.
						_tmp = value.getShowed() ? 1 : 0;
						stmt.bindLong(3, _tmp);
					}
				};
		this.__preparedStmtOfIncreaseCountByVersion =
				new SharedSQLiteStatement(__db) {
					@Override
					public String createQuery() {
						// The increment happens inside SQL, so no read-modify-write is needed; if
						// no row has this version, zero rows change and no counter is created.
						final String _query =
								"UPDATE rating_reminder_counters SET count = count + 1 WHERE version = ?";
						return _query;
					}
				};
		this.__preparedStmtOfResetCountByVersion =
				new SharedSQLiteStatement(__db) {
					@Override
					public String createQuery() {
						final String _query =
								"UPDATE rating_reminder_counters SET count = 0 WHERE version = ?";
						return _query;
					}
				};
		this.__preparedStmtOfMarkShowedByVersion =
				new SharedSQLiteStatement(__db) {
					@Override
					public String createQuery() {
						final String _query =
								"UPDATE rating_reminder_counters SET showed = 1 WHERE version = ?";
						return _query;
					}
				};
	}

	@Override
	public long createIfNotExist(final RRCounter rrCounter) {
		// Room's guard that rejects this blocking call while a coroutine-style transaction is
		// suspended on the same database.
		__db.assertNotSuspendingTransaction();
		__db.beginTransaction();
		try {
			// Returns the new rowid, or -1 when OR IGNORE skipped the insert, for example because
			// the version already had a row.
			final long _result = __insertionAdapterOfRRCounter.insertAndReturnId(rrCounter);
			__db.setTransactionSuccessful();
			return _result;
		} finally {
			__db.endTransaction();
		}
	}

	@Override
	public LiveData findByVersion(final String version) {
		final String _sql = "SELECT * FROM rating_reminder_counters WHERE version = ?";
		// Takes a pooled query object sized for one bind argument; it is reused by every re-run of
		// the Callable below.
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		if (version == null) {
			_statement.bindNull(1);
		} else {
			_statement.bindString(1, version);
		}
		return __db
				.getInvalidationTracker()
				.createLiveData(
						new String[]{"rating_reminder_counters"},
						new Callable<RRCounter>() {
							@Override
							public RRCounter call() throws Exception {
								final Cursor _cursor = RRCounterDao_Impl.this.__db.query(_statement, null);
								try {
									final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
									final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
									final int _cursorIndexOfShowed = CursorUtil.getColumnIndexOrThrow(_cursor, "showed");
									final RRCounter _result;
									// Only the first row is read; version is the primary key, so
									// at most one row can match.
									if (_cursor.moveToFirst()) {
										final String _tmpVersion;
										if (_cursor.isNull(_cursorIndexOfVersion)) {
											_tmpVersion = null;
										} else {
											_tmpVersion = _cursor.getString(_cursorIndexOfVersion);
										}
										final int _tmpCount;
										_tmpCount = _cursor.getInt(_cursorIndexOfCount);
										final boolean _tmpShowed;
										final int _tmp;
										_tmp = _cursor.getInt(_cursorIndexOfShowed);
										_tmpShowed = _tmp != 0;
										_result = new RRCounter(_tmpVersion, _tmpCount, _tmpShowed);
									} else {
										_result = null;
									}
									return _result;
								} finally {
									_cursor.close();
								}
							}

							@Override
							public void finalize() {
								_statement.release();
							}
						});
	}

	@Override
	public RRCounter findByVersionSync(final String version) {
		final String _sql = "SELECT * FROM rating_reminder_counters WHERE version = ?";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		if (version == null) {
			_statement.bindNull(1);
		} else {
			_statement.bindString(1, version);
		}
		// Blocks the caller until the row is read; the result is a snapshot and is not updated by
		// later writes.
		__db.assertNotSuspendingTransaction();
		final Cursor _cursor = __db.query(_statement, null);
		try {
			final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
			final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
			final int _cursorIndexOfShowed = CursorUtil.getColumnIndexOrThrow(_cursor, "showed");
			final RRCounter _result;
			// An empty cursor gives null rather than throwing, so callers must handle a missing
			// counter.
			if (_cursor.moveToFirst()) {
				final String _tmpVersion;
				if (_cursor.isNull(_cursorIndexOfVersion)) {
					_tmpVersion = null;
				} else {
					_tmpVersion = _cursor.getString(_cursorIndexOfVersion);
				}
				final int _tmpCount;
				_tmpCount = _cursor.getInt(_cursorIndexOfCount);
				final boolean _tmpShowed;
				final int _tmp;
				_tmp = _cursor.getInt(_cursorIndexOfShowed);
				_tmpShowed = _tmp != 0;
				_result = new RRCounter(_tmpVersion, _tmpCount, _tmpShowed);
			} else {
				_result = null;
			}
			return _result;
		} finally {
			_cursor.close();
			// The statement goes back to the pool only after the cursor is closed, because the
			// cursor still reads through it.
			_statement.release();
		}
	}

	@Override
	public void increaseCountByVersion(final String version) {
		__db.assertNotSuspendingTransaction();
		final SupportSQLiteStatement _stmt = __preparedStmtOfIncreaseCountByVersion.acquire();
		if (version == null) {
			_stmt.bindNull(1);
		} else {
			_stmt.bindString(1, version);
		}
		__db.beginTransaction();
		try {
			// The number of affected rows is discarded, so updating a version with no row fails
			// silently.
			_stmt.executeUpdateDelete();
			__db.setTransactionSuccessful();
		} finally {
			__db.endTransaction();
			// Released in finally after the transaction ends, so the shared statement is returned
			// even when the update throws.
			__preparedStmtOfIncreaseCountByVersion.release(_stmt);
		}
	}

	@Override
	public void markShowedByVersion(final String version) {
		__db.assertNotSuspendingTransaction();
		final SupportSQLiteStatement _stmt = __preparedStmtOfMarkShowedByVersion.acquire();
		if (version == null) {
			_stmt.bindNull(1);
		} else {
			_stmt.bindString(1, version);
		}
		__db.beginTransaction();
		try {
			_stmt.executeUpdateDelete();
			__db.setTransactionSuccessful();
		} finally {
			__db.endTransaction();
			__preparedStmtOfMarkShowedByVersion.release(_stmt);
		}
	}

	// Sets count to 0 but leaves showed unchanged, so a version that was marked showed stays
	// marked.
	@Override
	public void resetCountByVersion(final String version) {
		__db.assertNotSuspendingTransaction();
		final SupportSQLiteStatement _stmt = __preparedStmtOfResetCountByVersion.acquire();
		if (version == null) {
			_stmt.bindNull(1);
		} else {
			_stmt.bindString(1, version);
		}
		__db.beginTransaction();
		try {
			_stmt.executeUpdateDelete();
			__db.setTransactionSuccessful();
		} finally {
			__db.endTransaction();
			__preparedStmtOfResetCountByVersion.release(_stmt);
		}
	}

	// This DAO needs no type converters; the database class uses this list when it builds its
	// converter map.
	public static List<Class<?>> getRequiredConverters() {
		return Collections.emptyList();
	}
}
