package com.sap.jam.android.common.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.LruCache;

import com.pelreto.android.share.data.securedpersistency.CryptoUtils;
import com.sap.jam.android.pref.JamPref;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The user's secure store as the passcode screens use it: values written under a passcode are
 * read back after the store is locked and unlocked again, a wrong passcode is refused, and
 * clearing the stores forgets their values.
 */
@RunWith(RobolectricTestRunner.class)
public class SecureStoreHelperTest {

    // The stores live in static state that outlasts the test's application.
    @After
    public void deleteStores() {
        SecureStoreHelper.clearJamSecureStores();
    }

    @Test
    public void userStoreKeepsValuesUnderItsPasscodeAndRefusesAWrongOne() {
        SecureStoreHelper.initJamShareStore(RuntimeEnvironment.getApplication());
        SecureStoreHelper.initJamUserSecureStoreWith("2468");
        JamPref.write(JamPref.FIRST_NAME, "Ada", JamPref.FLAG_USER_STORE);
        JamPref.write(JamPref.SERVER_NAME, "localhost:3000");

        SecureStoreHelper.lockUserStore();
        assertEquals("", JamPref.readString(JamPref.FIRST_NAME, JamPref.FLAG_USER_STORE));
        assertFalse(SecureStoreHelper.unlockUserStoreWithPassword("1357"));
        assertFalse(SecureStoreHelper.isUserStoreOpen());

        assertTrue(SecureStoreHelper.unlockUserStoreWithPassword("2468"));
        SecureStoreHelper.changeUserStorePassword("2468", "8642");
        SecureStoreHelper.lockUserStore();
        assertFalse(SecureStoreHelper.unlockUserStoreWithPassword("2468"));
        assertTrue(SecureStoreHelper.unlockUserStoreWithPassword("8642"));

        // Read from the database, not from the memory cache.
        ((LruCache<?, ?>) CryptoUtils.userSession.store).evictAll();
        ((LruCache<?, ?>) CryptoUtils.sharedSession.store).evictAll();
        assertEquals("Ada", JamPref.readString(JamPref.FIRST_NAME, JamPref.FLAG_USER_STORE));
        assertEquals("localhost:3000", JamPref.readString(JamPref.SERVER_NAME));

        SecureStoreHelper.clearJamSecureStores();
        SecureStoreHelper.initJamShareStore(RuntimeEnvironment.getApplication());
        assertEquals("", JamPref.readString(JamPref.SERVER_NAME));
    }
}
