/*
 * Runs a block while the user secure store is readable, unlocking it with the saved passcode only
 * for the duration of the block when needed.
 */
package com.sap.jam.android.security;

import com.sap.jam.android.common.helper.SecureStoreHelper;
import com.sap.jam.android.passcode.PasscodeHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SecureStoreEx {
    /**
     * Runs the block directly if passcode protection is off, no user store exists, or it is
     * already open; otherwise the finally relocks the store even if the block throws.
     */
    public static final void readUserStoreSafely(SecureStoreScope scope, Function0<Unit> block) {
        if (!PasscodeHelper.isPasscodeTurnedOn() || !SecureStoreHelper.isUserStoreExist() || SecureStoreHelper.isUserStoreOpen()) {
            block.invoke();
            return;
        }

        SecureStoreHelper.unlockUserStoreWithPassword(PasscodeHelper.retrieveSavedPasscode());
        try {
            block.invoke();
        } finally {
            SecureStoreHelper.lockUserStore();
        }
    }
}
