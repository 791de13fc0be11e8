/*
 * Reads and writes typed settings in the two stores returned by SecureStoreHelper, the shared one
 * and the user one, through static methods whose int flag picks the store. Writes put the value
 * into the store's in-memory cache, queue an insert or blob record on the store, and then call
 * commitPending. Reads use getValue, getBoolean, getString or getSerializable and replace missing
 * values with defaults. The KEYS table gives the expected type of each known key. Only
 * clearSecureStores and dump use it; read and write ignore it. The one-argument overloads all
 * target the shared store.
 */
package com.sap.jam.android.pref;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.LruCache;

import com.sap.jam.android.common.AppConfig;
import com.sap.jam.android.common.helper.SecureStoreHelper;
import com.sap.jam.android.common.util.JamLog;
import com.sap.jam.android.common.util.ListUtility;
import com.pelreto.android.share.data.securedpersistency.SFSecureStore;
import com.pelreto.android.share.data.securedpersistency.SecureStoreMarker;
import com.pelreto.android.share.data.securedpersistency.InsertQueueItem;
import com.pelreto.android.share.data.securedpersistency.FileRecord;
import com.pelreto.android.share.data.securedpersistency.SecureStoreImpl;
import com.pelreto.android.share.data.securedpersistency.CacheTimes;
import com.pelreto.android.share.data.securedpersistency.VaultUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * Has only static members. Every accessor asks SecureStoreHelper for its store on each call
 * instead of keeping a reference. It casts the returned SecureStoreMarker to SecureStoreImpl, so
 * any other implementation would throw ClassCastException.
 */
@SuppressWarnings("unchecked")
public final class JamPref {
    /**
     * Store selectors for the two-argument methods. Only FLAG_SHARE_STORE is tested, so any other
     * value selects the user store; for example, 1 and 2 both select it.
     */
    public final static int         FLAG_SHARE_STORE                            = 0;
    public final static int         FLAG_USER_STORE                             = 1;

    public final static String      IS_AUTHENTICATED                            = "is_authenticated";
    public final static String      SCHEMA                                      = "schema";
    public final static String      SERVER_NAME                                 = "server_name";
    public final static String      GENERIC_DOMAIN                              = "generic_domain";
    public final static String      PORT                                        = "port";
    public final static String      COMPANY_NAME                                = "company_name";
    public final static String      ACCESS_TOKEN                                = "access_token";
    public final static String      ACCESS_TOKEN_SECRET                         = "access_token_secret";
    public final static String      SECRET_KEYS                                 = "secret_keys";
    public final static String      EN_PASSCODE                                 = "EN_PASSCODE";
    public final static String      FAILED_COUNT                                = "failed_count";
    public final static String      GCM_REGISTERED                              = "gcm_registered";
    public final static String      PUSH_NOTIFICATION_TURNED_OFF                = "push_notification_turned_off";
    /**
     * The key actually stored is the string literal, which does not match the constant's name, so
     * code that reads this entry by its text must use "last_su_token_response_time".
     */
    public final static String      LAST_SUCCESS_WEB_SESSION_TIME               = "last_su_token_response_time";
    public final static String      MDM_UUID                                    = "mdm_uuid";
    public final static String      IS_HOME_PAGE_AVAILABLE                      = "is_home_page_available";
    public final static String      IS_PRIVATE_MESSAGES_ENABLED                 = "is_private_messages_enabled";
    public final static String      IS_AWAY_ALERTS_ENABLED                      = "is_away_alerts_enabled";
    public final static String      CDN_HOST                                    = "cdn_host";
    public final static String      IS_DOWNLOAD_SHARE_ENABLED                   = "is_download_share_enabled";
    public final static String      IS_CALENDAR_SYNC_ENABLED                    = "is_calendar_sync_enabled";
    public final static String      IS_HYBRID_SUT_ON_ANDROID_ENABLED            = "is_hybrid_sut_on_android_enabled";
    public final static String      IS_COMPANY_FEED_DISABLED_FOR_ANDROID        = "is_company_feed_disabled_for_android";
    public final static String      IS_EMPLOYEE_SELF_SERVICE_AVAILABLE          = "is_employee_self_service_available";
    public final static String      IS_COMPANY_WIDE_KB_ENABLED                  = "is_company_wide_kb_enabled";
    public final static String      CURRENT_LOCALE                              = "current_locale";
    public final static String      PASSCODE_SERVER_REQUIRED_KEY                = "passcode_server_required_key";
    public final static String      PASSCODE_SETUP_KEY                          = "passcode_setup_key";
    public final static String      PASSCODE_LENGTH_KEY                         = "passcode_length_key";
    public final static String      PASSCODE_TURN_ON_KEY                        = "passcode_turn_on_key";
    public final static String      PASSCODE_SERVER_RESTRICT_SEQUENTIAL_NUMBERS_KEY = "passcode_server_restrict_sequential_numbers_key";
    public final static String      PASSCODE_SERVER_RESTRICT_REPEATING_NUMBERS_KEY = "passcode_server_restrict_repeating_numbers_key";
    public final static String      PASSCODE_SERVER_REQUIRE_ALPHA_NUMERIC_KEY   = "passcode_server_require_alpha_numeric_key";
    public final static String      PASSCODE_SERVER_DISABLE_FINGERPRINT_KEY     = "passcode_server_disable_fingerprint_key";
    public final static String      PASSCODE_CURRENT_REQUIRED_KEY               = "passcode_current_required_key";
    public final static String      PASSCODE_CURRENT_ALPHA_NUMERIC_KEY          = "passcode_current_alpha_numeric_key";
    public final static String      PASSCODE_CURRENT_RESTRICT_SEQUENTIAL_NUMBERS_KEY = "passcode_current_restrict_sequential_numbers_key";
    public final static String      PASSCODE_CURRENT_RESTRICT_REPEATING_NUMBERS_KEY = "passcode_current_restrict_repeating_numbers_key";

    public final static String      PROFILE_ID                                  = "profile_id";
    public final static String      FIRST_NAME                                  = "first_name";
    public final static String      LAST_NAME                                   = "last_name";
    public final static String      ROLE                                        = "role";
    public final static String      COMPANY_CONFIG                              = "company_config";
    public final static String      BETA_FEATURE                                = "beta_feature";
    public final static String      DEVICE_CID                                  = "device_cid";
    public final static String      SESSION_CID                                 = "session_cid";

    /**
     * Maps each known key to the Class.toString() text of its type, for example "class
     * java.lang.Boolean", or "interface java.io.Serializable" for COMPANY_CONFIG. Clearing and
     * dumping delete or read a key only under this listed type, so a value written to the key
     * under another type is not among those deletes.
     */
    private static final HashMap<String, String> KEYS;

    static {
        KEYS = new HashMap<>();
        KEYS.put(IS_AUTHENTICATED, Boolean.class.toString());
        KEYS.put(SCHEMA, String.class.toString());
        KEYS.put(SERVER_NAME, String.class.toString());
        KEYS.put(GENERIC_DOMAIN, String.class.toString());
        KEYS.put(PORT, Integer.class.toString());
        KEYS.put(COMPANY_NAME, String.class.toString());
        KEYS.put(ACCESS_TOKEN, String.class.toString());
        KEYS.put(ACCESS_TOKEN_SECRET, String.class.toString());
        KEYS.put(SECRET_KEYS, String.class.toString());
        KEYS.put(EN_PASSCODE, String.class.toString());
        KEYS.put(FAILED_COUNT, Integer.class.toString());
        KEYS.put(GCM_REGISTERED, Boolean.class.toString());
        KEYS.put(PUSH_NOTIFICATION_TURNED_OFF, Boolean.class.toString());
        KEYS.put(LAST_SUCCESS_WEB_SESSION_TIME, Long.class.toString());
        KEYS.put(MDM_UUID, String.class.toString());
        KEYS.put(IS_HOME_PAGE_AVAILABLE, Boolean.class.toString());
        KEYS.put(IS_PRIVATE_MESSAGES_ENABLED, Boolean.class.toString());
        KEYS.put(IS_AWAY_ALERTS_ENABLED, Boolean.class.toString());
        KEYS.put(CDN_HOST, String.class.toString());
        KEYS.put(IS_DOWNLOAD_SHARE_ENABLED, Boolean.class.toString());
        KEYS.put(IS_CALENDAR_SYNC_ENABLED, Boolean.class.toString());
        KEYS.put(IS_HYBRID_SUT_ON_ANDROID_ENABLED, Boolean.class.toString());
        KEYS.put(IS_COMPANY_FEED_DISABLED_FOR_ANDROID, Boolean.class.toString());
        KEYS.put(IS_EMPLOYEE_SELF_SERVICE_AVAILABLE, Boolean.class.toString());
        KEYS.put(IS_COMPANY_WIDE_KB_ENABLED, Boolean.class.toString());
        KEYS.put(CURRENT_LOCALE, String.class.toString());
        KEYS.put(PASSCODE_SERVER_REQUIRED_KEY, Boolean.class.toString());
        KEYS.put(PASSCODE_SETUP_KEY, Boolean.class.toString());
        KEYS.put(PASSCODE_LENGTH_KEY, Integer.class.toString());
        KEYS.put(PASSCODE_TURN_ON_KEY, Boolean.class.toString());
        KEYS.put(PASSCODE_SERVER_RESTRICT_SEQUENTIAL_NUMBERS_KEY, Boolean.class.toString());
        KEYS.put(PASSCODE_SERVER_RESTRICT_REPEATING_NUMBERS_KEY, Boolean.class.toString());
        KEYS.put(PASSCODE_SERVER_REQUIRE_ALPHA_NUMERIC_KEY, Boolean.class.toString());
        KEYS.put(PASSCODE_SERVER_DISABLE_FINGERPRINT_KEY, Boolean.class.toString());
        KEYS.put(PASSCODE_CURRENT_REQUIRED_KEY, Boolean.class.toString());
        KEYS.put(PASSCODE_CURRENT_ALPHA_NUMERIC_KEY, Boolean.class.toString());
        KEYS.put(PASSCODE_CURRENT_RESTRICT_SEQUENTIAL_NUMBERS_KEY, Boolean.class.toString());
        KEYS.put(PASSCODE_CURRENT_RESTRICT_REPEATING_NUMBERS_KEY, Boolean.class.toString());

        KEYS.put(PROFILE_ID, String.class.toString());
        KEYS.put(FIRST_NAME, String.class.toString());
        KEYS.put(LAST_NAME, String.class.toString());
        KEYS.put(ROLE, String.class.toString());
        KEYS.put(COMPANY_CONFIG, Serializable.class.toString());
        KEYS.put(BETA_FEATURE, String.class.toString());
        KEYS.put(DEVICE_CID, String.class.toString());
        KEYS.put(SESSION_CID, String.class.toString());
    }

    /**
     * Selects which keys clearSecureStore deletes. It is true for every key except
     * PASSCODE_SETUP_KEY, PASSCODE_TURN_ON_KEY, SECRET_KEYS and EN_PASSCODE, so those four survive
     * a clear. DEVICE_CID, for example, returns true and is deleted.
     */
    private static boolean isClearableEntry(Map.Entry<String, String> entry) {
        final String key = entry.getKey();
        return (!PASSCODE_SETUP_KEY.equals(key) &&
                !PASSCODE_TURN_ON_KEY.equals(key) &&
                !SECRET_KEYS.equals(key)          &&
                !EN_PASSCODE.equals(key))         ||
                DEVICE_CID.equals(key);
    }

    /**
     * Deletes every clearable KEYS entry from one store, mapping the type string to the matching
     * SFSecureStore.Type. A null store returns early, so a store the helper could not open is
     * skipped quietly.
     */
    private static void clearSecureStore(final SecureStoreMarker secureStore) {
        if (secureStore == null) {
            return;
        }

        for (final Map.Entry<String, String> current : ListUtility.select(KEYS.entrySet(), JamPref::isClearableEntry)) {
            // The listed type decides which delete runs. A type string matching none of the five
            // branches would queue no delete for that key.
            if (current.getValue().equals(Boolean.class.toString())) {
                ((SecureStoreImpl) secureStore).delete(current.getKey(), SFSecureStore.Type.BOOLEAN);
            } else if (current.getValue().equals(Integer.class.toString())) {
                ((SecureStoreImpl) secureStore).delete(current.getKey(), SFSecureStore.Type.INTEGER);
            } else if (current.getValue().equals(Long.class.toString())) {
                ((SecureStoreImpl) secureStore).delete(current.getKey(), SFSecureStore.Type.LONG);
            } else if (current.getValue().equals(String.class.toString())) {
                ((SecureStoreImpl) secureStore).delete(current.getKey(), SFSecureStore.Type.STRING);
            } else if (current.getValue().equals(Serializable.class.toString())) {
                ((SecureStoreImpl) secureStore).delete(current.getKey(), SFSecureStore.Type.SERIALIZABLE);
            }
        }
        ((SecureStoreImpl) secureStore).commitPending();
    }

    /**
     * Clears the shared store first and then the user store. Each call runs its own commitPending,
     * so a failure in the second store leaves the first already cleared.
     */
    public static void clearSecureStores() {
        clearSecureStore(SecureStoreHelper.openJamSharedSecureStore());
        clearSecureStore(SecureStoreHelper.openJamUserSecureStore());
    }

    /**
     * Builds one debug log block per store. It lists only the keys that appear to hold a value, in
     * HashMap iteration order rather than declaration order. Nothing runs unless AppConfig.debug()
     * is true.
     */
    public static void dump() {
        if (AppConfig.debug()) {
            StringBuilder builder = new StringBuilder();
            {
                builder.append("[");
                builder.append("SharedSecureStore");
                builder.append("]");
                builder.append("\n");

                final SecureStoreImpl secureStore = (SecureStoreImpl) SecureStoreHelper.openJamSharedSecureStore();
                for (final Map.Entry<String, String> current : KEYS.entrySet()) {
                    final String key = current.getKey();
                    Object value = null;

                    // A stored boolean gives the same answer whatever the default. A missing one
                    // echoes the default, false in one call and true in the other, so the two
                    // results differ and value stays null.
                    if (current.getValue().equals(Boolean.class.toString())) {
                        // only report booleans that are actually stored
                        if (secureStore.getBoolean(key, false) == secureStore.getBoolean(key, true)) {
                            value = secureStore.getBoolean(key, false);
                        }
                    } else if (current.getValue().equals(Integer.class.toString())) {
                        // A missing integer becomes -1 so that the filter below drops it. A stored
                        // negative number is dropped the same way. For example, a stored -3 is not
                        // printed, while 0 is.
                        final Object stored = secureStore.getValue(key, SFSecureStore.Type.INTEGER);
                        value = stored != null ? (Integer) stored : -1;
                    } else if (current.getValue().equals(Long.class.toString())) {
                        final Object stored = secureStore.getValue(key, SFSecureStore.Type.LONG);
                        value = stored != null ? (Long) stored : -1L;
                    } else if (current.getValue().equals(String.class.toString())) {
                        value = secureStore.getString(key);
                    } else if (current.getValue().equals(Serializable.class.toString())) {
                        value = secureStore.getSerializable(key);
                    }

                    // Integers and longs are printed only when they are zero or above. Any other
                    // type is printed only when it is non-null, so a missing string or
                    // serializable is omitted.
                    boolean append = false;
                    if (value instanceof Integer) {
                        append = (Integer) value >= 0;
                    } else if (value instanceof Long) {
                        append = (Long) value >= 0;
                    } else {
                        append = value != null;
                    }
                    if (append) {
                        builder.append(key);
                        builder.append(" => ");
                        builder.append(value);
                        builder.append("\n");
                    }
                }
            }
            {
                builder.append("[");
                builder.append("UserSecureStore");
                builder.append("]");
                builder.append("\n");

                // Same procedure as the shared block, repeated for the user store under its own
                // header.
                final SecureStoreImpl secureStore = (SecureStoreImpl) SecureStoreHelper.openJamUserSecureStore();
                for (final Map.Entry<String, String> current : KEYS.entrySet()) {
                    final String key = current.getKey();
                    Object value = null;

                    if (current.getValue().equals(Boolean.class.toString())) {
                        if (secureStore.getBoolean(key, false) == secureStore.getBoolean(key, true)) {
                            value = secureStore.getBoolean(key, false);
                        }
                    } else if (current.getValue().equals(Integer.class.toString())) {
                        final Object stored = secureStore.getValue(key, SFSecureStore.Type.INTEGER);
                        value = stored != null ? (Integer) stored : -1;
                    } else if (current.getValue().equals(Long.class.toString())) {
                        final Object stored = secureStore.getValue(key, SFSecureStore.Type.LONG);
                        value = stored != null ? (Long) stored : -1L;
                    } else if (current.getValue().equals(String.class.toString())) {
                        value = secureStore.getString(key);
                    } else if (current.getValue().equals(Serializable.class.toString())) {
                        value = secureStore.getSerializable(key);
                    }

                    boolean append = false;
                    if (value instanceof Integer) {
                        append = (Integer) value >= 0;
                    } else if (value instanceof Long) {
                        append = (Long) value >= 0;
                    } else {
                        append = value != null;
                    }
                    if (append) {
                        builder.append(key);
                        builder.append(" => ");
                        builder.append(value);
                        builder.append("\n");
                    }
                }
            }
            // The whole report is sent as one debug log message, even when no key in either store
            // had a value.
            JamLog.d(builder.toString());
        }
    }

    /**
     * Returns the platform's default SharedPreferences for the context. This is a separate store:
     * nothing in this class reads from it or writes to it.
     */
    public static SharedPreferences getSp(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * The one-argument overloads from here down to write(key, value) all delegate with
     * FLAG_SHARE_STORE, so they never touch the user store.
     */
    public static boolean readBoolean(final String key) {
        return readBoolean(key, FLAG_SHARE_STORE);
    }

    public static int readInt(final String key) {
        return readInt(key, FLAG_SHARE_STORE);
    }

    public static long readLong(final String key) {
        return readLong(key, FLAG_SHARE_STORE);
    }

    public static Serializable readSerializable(final String key) {
        return readSerializable(key, FLAG_SHARE_STORE);
    }

    public static String readString(final String key) {
        return readString(key, FLAG_SHARE_STORE);
    }

    public static void removeString(final String key) {
        removeString(key, FLAG_SHARE_STORE);
    }

    public static void write(final String key, final Object value) {
        write(key, value, FLAG_SHARE_STORE);
    }

    /**
     * There is no null check here, unlike clearSecureStore, so this and the following accessors
     * require the helper to return a store.
     */
    public static boolean readBoolean(final String key, final int flag) {
        final SecureStoreMarker ss;
        if (flag == FLAG_SHARE_STORE) {
            ss = SecureStoreHelper.openJamSharedSecureStore();
        } else {
            ss = SecureStoreHelper.openJamUserSecureStore();
        }
        // A missing key reads as false, so an absent flag cannot be told apart from a stored
        // false.
        return ((SecureStoreImpl) ss).getBoolean(key, false);
    }

    public static int readInt(final String key, final int flag) {
        final SecureStoreMarker ss;
        if (flag == FLAG_SHARE_STORE) {
            ss = SecureStoreHelper.openJamSharedSecureStore();
        } else {
            ss = SecureStoreHelper.openJamUserSecureStore();
        }
        // A missing integer reads as 0. The cast assumes that whatever is stored under INTEGER for
        // this key is an Integer.
        final Object stored = ((SecureStoreImpl) ss).getValue(key, SFSecureStore.Type.INTEGER);
        return stored != null ? (Integer) stored : 0;
    }

    public static long readLong(final String key, final int flag) {
        final SecureStoreMarker ss;
        if (flag == FLAG_SHARE_STORE) {
            ss = SecureStoreHelper.openJamSharedSecureStore();
        } else {
            ss = SecureStoreHelper.openJamUserSecureStore();
        }
        // A missing long reads as 0L, so an unset LAST_SUCCESS_WEB_SESSION_TIME looks like a
        // timestamp of zero.
        final Object stored = ((SecureStoreImpl) ss).getValue(key, SFSecureStore.Type.LONG);
        return stored != null ? (Long) stored : 0L;
    }

    public static Serializable readSerializable(final String key, final int flag) {
        final SecureStoreMarker ss;
        if (flag == FLAG_SHARE_STORE) {
            ss = SecureStoreHelper.openJamSharedSecureStore();
        } else {
            ss = SecureStoreHelper.openJamUserSecureStore();
        }
        // Returns whatever getSerializable gives, cast to Serializable, with no default applied.
        // Callers such as readers of COMPANY_CONFIG must handle an absent value themselves.
        return (Serializable) ((SecureStoreImpl) ss).getSerializable(key);
    }

    public static String readString(final String key, final int flag) {
        final SecureStoreMarker ss;
        if (flag == FLAG_SHARE_STORE) {
            ss = SecureStoreHelper.openJamSharedSecureStore();
        } else {
            ss = SecureStoreHelper.openJamUserSecureStore();
        }
        String result = ((SecureStoreImpl) ss).getString(key);
        // Missing strings are turned into "", so callers cannot distinguish an absent key from one
        // holding an empty string.
        if (result == null) {
            result = "";
        }
        return result;
    }

    /**
     * Queues a STRING delete for the key and commits it straight away. Only the STRING type is
     * removed, so a value stored under another type stays.
     */
    public static void removeString(final String key, final int flag) {
        final SecureStoreMarker ss;
        if (flag == FLAG_SHARE_STORE) {
            ss = SecureStoreHelper.openJamSharedSecureStore();
        } else {
            ss = SecureStoreHelper.openJamUserSecureStore();
        }
        ((SecureStoreImpl) ss).delete(key, SFSecureStore.Type.STRING);
        ((SecureStoreImpl) ss).commitPending();
    }

    /**
     * Dispatches on the runtime type of value. Boolean, Integer, Long and String are tested before
     * Serializable; because all four are Serializable, reordering would send them down the
     * serialization branch. A null or non-serializable value matches no branch and queues nothing.
     */
    public static void write(final String key, final Object value, final int flag) {
        final SecureStoreMarker ss;
        if (flag == FLAG_SHARE_STORE) {
            ss = SecureStoreHelper.openJamSharedSecureStore();
        } else {
            ss = SecureStoreHelper.openJamUserSecureStore();
        }
        // Every write uses the store's default cache and store times. Each branch passes
        // times.cacheTime to the cache and the queued record, and times.storeTime to the record.
        final CacheTimes times = SecureStoreImpl.DEFAULT_TIMES;

        if (value instanceof Boolean) {
            final Boolean booleanValue = (Boolean) value;
            final SecureStoreImpl store = (SecureStoreImpl) ss;
            // Keys rejected by isValidKey are skipped without an error. commitPending still runs
            // at the end.
            if (SecureStoreImpl.isValidKey(key)) {
                final SFSecureStore.Type type = SFSecureStore.Type.BOOLEAN;
                // The cache keeps the Boolean object under type BOOLEAN. Only the queued row below
                // converts it to a number.
                store.cache.cacheValue(key, booleanValue, type, store.scope, times.cacheTime, null);
                // booleans are persisted as 0 / 1 in the integer table
                store.pendingOperations.add(new InsertQueueItem("table_integer", key, type, store.scope, times.cacheTime,
                        null, booleanValue ? 1 : 0, null, 0L, times.storeTime));
            }
        } else if (value instanceof Integer) {
            // Integers follow the Boolean pattern: cached as INTEGER and queued to table_integer
            // with their int value.
            final Integer integerValue = (Integer) value;
            final SecureStoreImpl store = (SecureStoreImpl) ss;
            if (SecureStoreImpl.isValidKey(key)) {
                final SFSecureStore.Type type = SFSecureStore.Type.INTEGER;
                store.cache.cacheValue(key, integerValue, type, store.scope, times.cacheTime, null);
                store.pendingOperations.add(new InsertQueueItem("table_integer", key, type, store.scope, times.cacheTime,
                        null, integerValue.intValue(), null, 0L, times.storeTime));
            }
        } else if (value instanceof Long) {
            // Longs also go to table_integer, but under type LONG, so readLong's getValue with
            // LONG is the matching read.
            final Long longValue = (Long) value;
            final SecureStoreImpl store = (SecureStoreImpl) ss;
            if (SecureStoreImpl.isValidKey(key)) {
                final SFSecureStore.Type type = SFSecureStore.Type.LONG;
                store.cache.cacheValue(key, longValue, type, store.scope, times.cacheTime, null);
                store.pendingOperations.add(new InsertQueueItem("table_integer", key, type, store.scope, times.cacheTime,
                        null, longValue.longValue(), null, 0L, times.storeTime));
            }
        } else if (value instanceof String) {
            final String stringValue = (String) value;
            final SecureStoreImpl store = (SecureStoreImpl) ss;
            if (SecureStoreImpl.isValidKey(key)) {
                if (stringValue == null) {
                    store.delete(key, SFSecureStore.Type.STRING);
                } else {
                    final SFSecureStore.Type type = SFSecureStore.Type.STRING;
                    // strings over 200000 UTF-8 bytes are queued as raw bytes,
                    // over 500000 bytes they are also kept out of the memory cache
                    byte[] bytes;
                    // A char encodes to at most three UTF-8 bytes, and a surrogate pair to four,
                    // so length * 4 is an upper bound on the byte count. Strings of 50000 chars or
                    // fewer skip encoding, because they cannot exceed 200000 bytes.
                    if (stringValue.length() * 4 > 200000) {
                        try {
                            bytes = stringValue.getBytes("UTF-8");
                            // Only a string whose real UTF-8 size exceeds 200000 bytes keeps its
                            // bytes. For example, 60000 ASCII chars pass the estimate (240000) but
                            // encode to 60000 bytes, so bytes becomes null and the string goes to
                            // table_text.
                            if (bytes.length <= 200000) {
                                bytes = null;
                            }
                        } catch (UnsupportedEncodingException e) {
                            bytes = null;
                        }
                    } else {
                        bytes = null;
                    }
                    // Above 500000 bytes, any existing cache entry for this key, type and scope is
                    // removed instead of being refreshed. For example, 600000 ASCII chars are
                    // removed from the LruCache, while 250000 chars are still cached.
                    if (bytes != null && bytes.length > 500000) {
                        ((LruCache) store.cache.store).remove(VaultUtils.buildKey(key, type, store.scope));
                    } else {
                        store.cache.cacheValue(key, stringValue, type, store.scope, times.cacheTime, null);
                    }
                    // A non-null bytes array means the string goes in as a FileRecord of its UTF-8
                    // bytes on pendingBlobWrites. Otherwise it is queued as text.
                    if (bytes != null) {
                        store.pendingBlobWrites.add(new FileRecord(key, type, store.scope, times.cacheTime, bytes,
                                bytes.length, times.storeTime));
                    } else {
                        // The table_text row carries the string itself, plus length * 3 in the
                        // slot after 0L and null. For example, a 100-char string passes 300.
                        store.pendingOperations.add(new InsertQueueItem("table_text", key, type, store.scope, times.cacheTime,
                                stringValue, 0L, null, stringValue.length() * 3, times.storeTime));
                    }
                }
            }
        } else if (value instanceof Serializable) {
            // This branch is reached only by serializable values that are not Boolean, Integer,
            // Long or String, such as the COMPANY_CONFIG object.
            final Serializable serializableValue = (Serializable) value;
            final SecureStoreImpl store = (SecureStoreImpl) ss;
            if (SecureStoreImpl.isValidKey(key)) {
                if (serializableValue == null) {
                    store.delete(key, SFSecureStore.Type.SERIALIZABLE);
                } else {
                    try {
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        // Serializes the whole object graph into memory. A field that cannot be
                        // serialized raises an IOException subtype here, before anything is
                        // queued.
                        new ObjectOutputStream(stream).writeObject(serializableValue);
                        // Passes both the live object and its serialized bytes to putSerialized
                        // under type SERIALIZABLE, with the same default times.
                        store.putSerialized(key, serializableValue, stream.toByteArray(), SFSecureStore.Type.SERIALIZABLE, times);
                    } catch (IOException e) {
                        // On a serialization failure the value is only logged and not stored, and
                        // any previous value for the key is left in place. The method still falls
                        // through to commitPending.
                        JamLog.e("JamPref", "Could not serialize value for key " + key, e);
                    }
                }
            }
        }
        ((SecureStoreImpl) ss).commitPending();
    }
}
