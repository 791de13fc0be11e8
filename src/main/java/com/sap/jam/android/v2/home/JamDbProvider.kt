package com.sap.jam.android.v2.home

import com.sap.jam.android.experiment.service.ServiceLocator
import com.sap.jam.android.v2.room.db.JamDb

/**
 * @class Class JamDbProvider
 *
 * Service locator for JamDb.
 */
private object JamDbProvider : () -> JamDb {
    /**
     * Looks up JamDb on every call; this object holds no instance.
     */
    override fun invoke(): JamDb {
        return ServiceLocator.getService(JamDb::class.java)
    }
}
