/*
 * Declares the RRCounter data calls: one creates a record and returns a long, and the others take
 * a version string to find, mark, reset or increment a record, with one find returning LiveData.
 */
package com.sap.jam.android.v2.room.dao;

import androidx.lifecycle.LiveData;

import com.sap.jam.android.v2.room.entity.RRCounter;

public interface RRCounterDao {

    long createIfNotExist(RRCounter rrc);

    LiveData findByVersion(String version);

    RRCounter findByVersionSync(String version);

    void markShowedByVersion(String version);

    void resetCountByVersion(String version);

    void increaseCountByVersion(String version);
}
