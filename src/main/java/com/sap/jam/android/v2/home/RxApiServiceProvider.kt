/*
 * Supplies the RxAPIService registered with ServiceLocator through a no-argument function, looked
 * up again on every invocation.
 */
package com.sap.jam.android.v2.home

import com.sap.jam.android.experiment.service.ServiceLocator
import com.sap.jam.android.v2.network.RxAPIService

/**
 * @class class RxApiServiceProvider
 *
 * Service locator for RxAPIService.
 */
private object RxApiServiceProvider : () -> RxAPIService {
    override fun invoke(): RxAPIService {
        return ServiceLocator.getService(RxAPIService::class.java)
    }
}
