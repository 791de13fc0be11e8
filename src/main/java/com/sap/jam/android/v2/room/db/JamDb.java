/*
 * Declares the Room database's four DAO accessors; a concrete subclass supplies them and manages
 * the underlying SQLite tables.
 */
package com.sap.jam.android.v2.room.db;

import androidx.room.RoomDatabase;

import com.sap.jam.android.v2.room.dao.ConfDao;
import com.sap.jam.android.v2.room.dao.FeedPinItemDao;
import com.sap.jam.android.v2.room.dao.HybridPerfDao;
import com.sap.jam.android.v2.room.dao.RRCounterDao;

/**
 * Room database exposing the app's DAOs.
 */
public abstract class JamDb extends RoomDatabase {
  public abstract RRCounterDao rrCounterDao();

  public abstract HybridPerfDao hybridPerfDao();

  public abstract ConfDao confDao();

  public abstract FeedPinItemDao feedPinItemDao();
}
