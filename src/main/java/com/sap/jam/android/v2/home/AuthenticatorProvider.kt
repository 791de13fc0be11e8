/*
 * Supplies the Authenticator registered with ServiceLocator through a no-argument function,
 * performing the lookup again on every call.
 */
package com.sap.jam.android.v2.home

import com.sap.jam.android.experiment.service.ServiceLocator
import com.sap.jam.android.net.auth.Authenticator

/**
 * @class Class AuthenticatorProvider
 *
 * Service locator for Authenticator.
 */
private object AuthenticatorProvider : () -> Authenticator {
    override fun invoke(): Authenticator {
        return ServiceLocator.getService(Authenticator::class.java)
    }
}
