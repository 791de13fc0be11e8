/*
 * Holds the client's OAuth state for one server: the server name, the consumer key and secret
 * chosen for that server's type, request-token handshake values, and access tokens. init()
 * rebuilds this state from JamPref, and save() writes it back. The server type is worked out
 * either from the full server name (suffix rules plus the AppConfig server lists) or from a
 * generic domain (list lookups only), and it picks the consumer credentials from a static per-type
 * table. Request code signs calls through buildAuthorizationHeader, or through the static variant
 * that reads the encrypted token copies. logout() tears down local data, preferences and caches,
 * and reset() re-initialises the instance.
 */
package com.sap.jam.android.net.auth;

import android.content.ContentProvider;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.collection.ArrayMap;

import com.sap.jam.android.betafeature.Betas;
import com.sap.jam.android.common.AppConfig;
import com.sap.jam.android.common.JamApp;
import com.sap.jam.android.common.helper.SessionManager;
import com.sap.jam.android.common.stats.StatsEvent;
import com.sap.jam.android.common.stats.UsageTracker;
import com.sap.jam.android.common.util.FileUtility;
import com.sap.jam.android.common.util.JamLog;
import com.sap.jam.android.common.util.StringUtility;
import com.sap.jam.android.experiment.data.DbOpsThread;
import com.sap.jam.android.experiment.data.JamDataProvider;
import com.sap.jam.android.experiment.network.HttpUtil;
import com.sap.jam.android.experiment.service.ServiceLocator;
import com.sap.jam.android.firebase.fcm.DeviceRegistrationService;
import com.sap.jam.android.notification.NotificationHelper;
import com.sap.jam.android.oauth.OAuthCore;
import com.sap.jam.android.pref.JamPref;
import com.sap.jam.android.security.AesHelper;
import com.sap.jam.android.sync.calendar.CalendarSyncManager;
import com.sap.jam.android.v2.data.repository.GroupRepository;
import com.sap.jam.android.v2.room.db.JamDb;
import com.sap.jam.android.v2.util.IntentEventBus;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class JamAuthenticator implements Authenticator {
    private static final String TAG = JamAuthenticator.class.getSimpleName();

    public static final String JAM_APP_CALLBACK_URL = "https://mobile.sapjam.com/callback";
    /**
     * findServerType tests the integration, sales-demo and developer suffixes before the server
     * lists, and the two production suffixes only after them.
     */
    private static final String SUFFIX_FULL_CUSTOM_DOMAIN_PRODUCTION = ".sapjamcustomdomain.com";
    private static final String SUFFIX_SUB_CUSTOM_DOMAIN_PRODUCTION = ".sapjam.com";
    private static final String SUFFIX_SUB_CUSTOM_DOMAIN_DEVELOPER = ".sapjam-developer.com";
    private static final String SUFFIX_SUB_CUSTOM_DOMAIN_INTEGRATION = ".sapjam-integration.com";
    private static final String SUFFIX_SUB_CUSTOM_DOMAIN_SLESDEMO = ".sapjam-salesdemo.com";

    /**
     * Server types and those client-specific configs
     */
    public static final String JAM_TEST = "jam_test";
    public static final String JAM_DEMO = "jam_demo";
    public static final String JAM_PROD = "jam_prod";
    /**
     * The type still has an entry in sJamAppClientConfig, and both lookup methods still return it
     * when a name is in its server list.
     */
    @Deprecated
    public static final String JAM_SLES_TEST = "jam_sles_test";
    public static final String JAM_LOCAL = "jam_local";
    /**
     * Keyed by the five server-type constants. Each value holds CONSUMER_KEY and CONSUMER_SECRET
     * strings and a SERVERS List<String>, and the unchecked casts in the lookup methods rely on
     * exactly this layout.
     */
    private static final Map<String, Map<String, Object>> sJamAppClientConfig;
    public static final String CONSUMER_KEY = "consumerKey";
    public static final String CONSUMER_SECRET = "consumerSecret";
    public static final String SERVERS = "servers";

    static {
        // Each per-type map is an anonymous ArrayMap subclass filled in its instance initializer
        // from AppConfig. Arrays.asList wraps the servers array as a fixed-size list.
        ArrayMap<String, Object> testConfig = new ArrayMap<String, Object>(0) {
            {
                put(CONSUMER_KEY, AppConfig.consumerKey(JAM_TEST));
                put(CONSUMER_SECRET, AppConfig.consumerSecret(JAM_TEST));
                put(SERVERS, Arrays.asList(AppConfig.servers(JAM_TEST)));
            }
        };
        ArrayMap<String, Object> demoConfig = new ArrayMap<String, Object>(0) {
            {
                put(CONSUMER_KEY, AppConfig.consumerKey(JAM_DEMO));
                put(CONSUMER_SECRET, AppConfig.consumerSecret(JAM_DEMO));
                put(SERVERS, Arrays.asList(AppConfig.servers(JAM_DEMO)));
            }
        };
        ArrayMap<String, Object> prodConfig = new ArrayMap<String, Object>(0) {
            {
                put(CONSUMER_KEY, AppConfig.consumerKey(JAM_PROD));
                put(CONSUMER_SECRET, AppConfig.consumerSecret(JAM_PROD));
                put(SERVERS, Arrays.asList(AppConfig.servers(JAM_PROD)));
            }
        };
        ArrayMap<String, Object> slesTestConfig = new ArrayMap<String, Object>(0) {
            {
                put(CONSUMER_KEY, AppConfig.consumerKey(JAM_SLES_TEST));
                put(CONSUMER_SECRET, AppConfig.consumerSecret(JAM_SLES_TEST));
                put(SERVERS, Arrays.asList(AppConfig.servers(JAM_SLES_TEST)));
            }
        };
        ArrayMap<String, Object> localConfig = new ArrayMap<String, Object>(0) {
            {
                put(CONSUMER_KEY, AppConfig.consumerKey(JAM_LOCAL));
                put(CONSUMER_SECRET, AppConfig.consumerSecret(JAM_LOCAL));
                put(SERVERS, Arrays.asList(AppConfig.servers(JAM_LOCAL)));
            }
        };

        HashMap<String, Map<String, Object>> clientConfig = new HashMap<>();
        clientConfig.put(JAM_TEST, testConfig);
        clientConfig.put(JAM_DEMO, demoConfig);
        clientConfig.put(JAM_PROD, prodConfig);
        clientConfig.put(JAM_SLES_TEST, slesTestConfig);
        clientConfig.put(JAM_LOCAL, localConfig);
        // Only the outer map is wrapped read-only; the inner ArrayMaps are stored as they are.
        sJamAppClientConfig = Collections.unmodifiableMap(clientConfig);
    }

    private String mConsumerKey;
    private String mConsumerSecret;
    private String mServerName;
    /**
     * Stays null until a non-empty server name or generic domain is resolved. After that it is one
     * of the five config keys, so sJamAppClientConfig.get(mServerType) in the update methods
     * always finds an entry.
     */
    private String mServerType;
    private String mCompanyName;
    /**
     * Set to 443 or 3000 from mIsHttps in init(). getRootUri only puts it into the URI for
     * localhost over HTTP.
     */
    private int mPort;
    /**
     * The three request-token fields carry the handshake state and are set from outside;
     * setAuthenticated(true) clears them.
     */
    private String mRequestToken;
    private String mRequestTokenSecret;
    private String mRequestVerifier;
    private String mAccessToken;
    private String mAccessTokenSecret;
    private boolean mIsAuthenticated = false;
    /**
     * Fixed when the object is constructed; it picks the URI scheme, the port, and the "schema"
     * value that save() writes.
     */
    private final boolean mIsHttps = AppConfig.isHttps();
    private Context mAppContext;

    /**
     * The application context is kept instead of the caller's context, so this long-lived object
     * does not hold on to an Activity. init() runs before the event-bus subscription, so an unlock
     * event always finds populated fields.
     */
    public JamAuthenticator(Context context) {
        this.mAppContext = context.getApplicationContext();
        init();
        IntentEventBus.subscribe(this::handlePasscodeUnlock);
    }

    /**
     * When a generic domain is stored it takes precedence, and the stored server name is not used
     * to pick the type. With neither stored, mServerType and the consumer credentials keep their
     * previous values.
     */
    private void init() {
        mIsAuthenticated = JamPref.readBoolean("is_authenticated");
        mServerName = JamPref.readString("server_name");
        mPort = mIsHttps ? 443 : 3000;
        String genericDomain = JamPref.readString("generic_domain");
        if (StringUtility.isEmpty(genericDomain)) {
            updateServerType();
        } else {
            updateServerTypeByGenericDomain(genericDomain);
        }
        mCompanyName = JamPref.readString("company_name");
        // The in-memory tokens are always read from the variant selected by the extra argument 1.
        mAccessToken = JamPref.readString("access_token", 1);
        mAccessTokenSecret = JamPref.readString("access_token_secret", 1);

        // If the default-store entry under the same key is empty, an AES-encrypted copy is written
        // there. That copy is what buildAuthorizationHeaderFromSecureStore decrypts.
        if (!StringUtility.isEmpty(mAccessToken) &&
                JamPref.readString("access_token").isEmpty())
            JamPref.write("access_token", AesHelper.encrypt(mAccessToken));

        if (!StringUtility.isEmpty(mAccessTokenSecret) &&
                JamPref.readString("access_token_secret").isEmpty())
            JamPref.write("access_token_secret", AesHelper.encrypt(mAccessTokenSecret));
    }

    /**
     * Every other action is ignored. On unlock, only the two access-token fields are re-read; the
     * authenticated flag and the consumer credentials are left as they are.
     */
    private void handlePasscodeUnlock(Intent intent) throws Exception {
        if ("com.sap.jam.android.actions.EVENT_PASSCODE_UNLOCKED".equals(intent.getAction())) {
            reloadToken();
        }
    }

    /**
     * An empty server name returns early, leaving the type and consumer credentials unchanged.
     */
    private void updateServerType() {
        if (StringUtility.isEmpty(mServerName)) return;
        mServerType = findServerType(mServerName);
        if (mServerType == null) {
            JamLog.w(TAG, "Invalid server type for domain: " + mServerName);
            // An unrecognised name falls back to JAM_PROD credentials, and only a warning is
            // logged.
            mServerType = JAM_PROD;
        }
        setConsumerKey((String) sJamAppClientConfig.get(mServerType).get(CONSUMER_KEY));
        setConsumerSecret((String) sJamAppClientConfig.get(mServerType).get(CONSUMER_SECRET));
    }

    /**
     * Rules are tried in order and the first match wins. For example, a name ending in
     * SUFFIX_SUB_CUSTOM_DOMAIN_INTEGRATION gives JAM_TEST even if it also appears in another list,
     * and a name in the JAM_DEMO list gives JAM_DEMO even if it ends in
     * SUFFIX_SUB_CUSTOM_DOMAIN_PRODUCTION. The argument must be non-null, because endsWith is
     * called on it.
     */
    public static String findServerType(String fullDomainNameOrTenant) {
        if (AppConfig.debug() && "localhost".equals(fullDomainNameOrTenant)) {
            return JAM_LOCAL;
        }

        if (fullDomainNameOrTenant.endsWith(SUFFIX_SUB_CUSTOM_DOMAIN_INTEGRATION)) {
            return JAM_TEST;
        }

        if (fullDomainNameOrTenant.endsWith(SUFFIX_SUB_CUSTOM_DOMAIN_SLESDEMO)) {
            return JAM_DEMO;
        }

        if (fullDomainNameOrTenant.endsWith(SUFFIX_SUB_CUSTOM_DOMAIN_DEVELOPER)) {
            return JAM_PROD;
        }

        // The exact-match list checks run in the order PROD, DEMO, LOCAL, TEST, SLES_TEST, so a
        // name listed under two types resolves to the earlier one.
        if (((List<String>) sJamAppClientConfig.get(JAM_PROD).get(SERVERS)).contains(fullDomainNameOrTenant)) {
            return JAM_PROD;
        }

        if (((List<String>) sJamAppClientConfig.get(JAM_DEMO).get(SERVERS)).contains(fullDomainNameOrTenant)) {
            return JAM_DEMO;
        }

        if (((List<String>) sJamAppClientConfig.get(JAM_LOCAL).get(SERVERS)).contains(fullDomainNameOrTenant)) {
            return JAM_LOCAL;
        }

        if (((List<String>) sJamAppClientConfig.get(JAM_TEST).get(SERVERS)).contains(fullDomainNameOrTenant)) {
            return JAM_TEST;
        }

        if (((List<String>) sJamAppClientConfig.get(JAM_SLES_TEST).get(SERVERS)).contains(fullDomainNameOrTenant)) {
            return JAM_SLES_TEST;
        }

        // A name that matches nothing, including the production suffixes, returns null, and
        // callers fall back to JAM_PROD.
        if (fullDomainNameOrTenant.endsWith(SUFFIX_SUB_CUSTOM_DOMAIN_PRODUCTION)
                || fullDomainNameOrTenant.endsWith(SUFFIX_FULL_CUSTOM_DOMAIN_PRODUCTION)) {
            return JAM_PROD;
        }

        return null;
    }

    /**
     * Uses exact list membership only, with no suffix or localhost rules. The list order is the
     * same as in findServerType.
     */
    public static String findServerTypeByGenericDomain(String genericDomain) {
        if (((List<String>) sJamAppClientConfig.get(JAM_PROD).get(SERVERS)).contains(genericDomain)) {
            return JAM_PROD;
        }

        if (((List<String>) sJamAppClientConfig.get(JAM_DEMO).get(SERVERS)).contains(genericDomain)) {
            return JAM_DEMO;
        }

        if (((List<String>) sJamAppClientConfig.get(JAM_LOCAL).get(SERVERS)).contains(genericDomain)) {
            return JAM_LOCAL;
        }

        if (((List<String>) sJamAppClientConfig.get(JAM_TEST).get(SERVERS)).contains(genericDomain)) {
            return JAM_TEST;
        }

        if (((List<String>) sJamAppClientConfig.get(JAM_SLES_TEST).get(SERVERS)).contains(genericDomain)) {
            return JAM_SLES_TEST;
        }

        return null;
    }

    /**
     * Matches updateServerType, except that the type comes from the generic domain while
     * mServerName is left as the caller set it.
     */
    private void updateServerTypeByGenericDomain(String genericDomain) {
        if (StringUtility.isEmpty(genericDomain)) return;
        mServerType = findServerTypeByGenericDomain(genericDomain);
        if (mServerType == null) {
            JamLog.w(TAG, "Invalid server type for domain: " + genericDomain);
            mServerType = JAM_PROD;
        }
        setConsumerKey((String) sJamAppClientConfig.get(mServerType).get(CONSUMER_KEY));
        setConsumerSecret((String) sJamAppClientConfig.get(mServerType).get(CONSUMER_SECRET));
    }

    /**
     * First checks the configured server names. Otherwise it accepts a whole-string match of
     * "jam", then one to three digits, then one of the two listed host suffixes; four digits fail.
     * The pattern is compiled again on every call.
     */
    public static boolean isPresetCompanyDomain(String fullDomainNameOrTenant) {
        if (AppConfig.allServers().contains(fullDomainNameOrTenant)) {
            return true;
        } else {
            // regex for preset custom domains
            return Pattern.compile("jam[0-9]{1,3}\\.(sapjam\\.com|sapsf\\.cn)").matcher(fullDomainNameOrTenant).matches();
        }
    }

    @Override
    public String buildAuthorizationHeader(String url, String method) {
        // Uses the in-memory tokens and returns null while not authenticated, so callers must
        // handle a missing header.
        if (isAuthenticated()) {
            return OAuthCore.oAuthAuthorization(url, HttpUtil.method(method),
                    mConsumerKey, mConsumerSecret, mAccessToken, mAccessTokenSecret, null);
        }
        return null;
    }

    // Builds the header from the encrypted tokens kept in preferences.
    public static String buildAuthorizationHeaderFromSecureStore(String url, String method) {
        // Checks the persisted flag, not any instance flag. The consumer credentials come from the
        // instance registered in ServiceLocator, and the tokens come from the encrypted preference
        // copies written by init() and save().
        if (JamPref.readBoolean("is_authenticated")) {
            JamAuthenticator authenticator = (JamAuthenticator) ServiceLocator.getService("AUTHENTICATOR");
            return OAuthCore.oAuthAuthorization(url, HttpUtil.method(method),
                    authenticator.getConsumerKey(), authenticator.getConsumerSecret(),
                    AesHelper.decrypt(JamPref.readString("access_token")),
                    AesHelper.decrypt(JamPref.readString("access_token_secret")), null);
        }
        return null;
    }

    public String getConsumerKey() {
        return mConsumerKey;
    }

    public String getConsumerSecret() {
        return mConsumerSecret;
    }

    @Override
    public Uri getRootUri() {
        // Over HTTPS the name is used as an encoded authority with no port. Over HTTP, "localhost"
        // becomes "localhost:3000" from mPort, and any other name goes through authority(), which
        // encodes it.
        String scheme = mIsHttps ? "https" : "http";
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(scheme);
        if (mIsHttps) {
            builder.encodedAuthority(mServerName);
        } else if ("localhost".equals(mServerName)) {
            builder.encodedAuthority(mServerName + ":" + mPort);
        } else {
            builder.authority(mServerName);
        }
        return builder.build();
    }

    @Override
    public String getCompanyName() {
        return mCompanyName;
    }

    public String getRequestToken() {
        return mRequestToken;
    }

    public String getRequestTokenSecret() {
        return mRequestTokenSecret;
    }

    public String getRequestVerifier() {
        return mRequestVerifier;
    }

    @Override
    public String getServerName() {
        return mServerName;
    }

    @Override
    public boolean isAuthenticated() {
        return mIsAuthenticated;
    }

    @Override
    public boolean isAvailable() {
        // Stricter than isAuthenticated: all four credentials must also be non-empty, so a cleared
        // token makes this false even while the flag stays true.
        return isAuthenticated() &&
                !StringUtility.isEmpty(mConsumerKey) && !StringUtility.isEmpty(mConsumerSecret) &&
                !StringUtility.isEmpty(mAccessToken) && !StringUtility.isEmpty(mAccessTokenSecret);
    }

    public void logout() {
        // The steps run under the instance lock, so two logout calls cannot interleave.
        synchronized (this) {
            SessionManager.reset();
            CalendarSyncManager.getInstance().clearCalendar();
            // reset() runs before the preference clear below, so init() reloads whatever values
            // are still stored at that moment.
            reset();
            // Clearing the database is handed to DbOpsThread with this instance, because the
            // static helper needs mAppContext.
            DbOpsThread.execute(() -> clearLocalDataOnLogout(this));
            DeviceRegistrationService.enqueueWork(mAppContext, new Intent("ACTION_DELETE_REGISTRATION"));
            NotificationHelper.getNotificationManager().cancelAll(); // Remove pending notifications.
            // Clears every JamPref entry, including the server name, the company and the encrypted
            // token copies.
            JamPref.getSp(mAppContext)
                    .edit()
                    .clear()
                    .apply();   // Delete preferences.
            FileUtility.deleteAllCachedFiles(); // Delete all cached files.
            Betas.reload();
            UsageTracker.send(mAppContext, new StatsEvent("SESSION_END"));
            UsageTracker.closeSession();
        }
    }

    /**
     * Static, and it reaches the context through the passed instance.
     */
    private static void clearLocalDataOnLogout(JamAuthenticator authenticator) {
        ContentProviderClient providerClient = authenticator.mAppContext.getContentResolver()
                .acquireContentProviderClient("com.sap.jam.android.experiment.data");
        // With no provider client, the provider reset is skipped, but the group repository and the
        // Room tables are still cleared. The client is closed only after it is used.
        if (providerClient != null) {
            ContentProvider localProvider = providerClient.getLocalContentProvider();
            if (localProvider instanceof JamDataProvider) {
                //Reset app database data on logout
                ((JamDataProvider) localProvider).reset();
            }
            providerClient.close();
        }

        //reset groups repository on logout
        GroupRepository.INSTANCE.removeAll();
        ServiceLocator.getService(JamDb.class).clearAllTables();
    }

    public void save() {
        // Empty server name, company name and tokens are not written, so earlier stored values
        // survive. The port and the authenticated flag are always written.
        JamPref.write("schema", mIsHttps ? "https" : "http");
        if (!StringUtility.isEmpty(mServerName))
            JamPref.write("server_name", mServerName);
        JamPref.write("port", Integer.valueOf(mPort));
        if (!StringUtility.isEmpty(mCompanyName))
            JamPref.write("company_name", mCompanyName);
        JamPref.write("is_authenticated", Boolean.valueOf(mIsAuthenticated));
        // Each token is written twice: through the variant with 1 (read back by init() and
        // reloadToken()), and AES-encrypted under the default key (read by the static header
        // builder).
        if (!StringUtility.isEmpty(mAccessToken)) {
            JamPref.write("access_token", mAccessToken, 1);
            JamPref.write("access_token", AesHelper.encrypt(mAccessToken));
        }
        if (!StringUtility.isEmpty(mAccessTokenSecret)) {
            JamPref.write("access_token_secret", mAccessTokenSecret, 1);
            JamPref.write("access_token_secret", AesHelper.encrypt(mAccessTokenSecret));
        }
    }

    /**
     * Only the in-memory fields are nulled; the stored tokens are untouched, so reloadToken() can
     * restore them.
     */
    public void cleanToken() {
        mAccessToken = null;
        mAccessTokenSecret = null;
    }

    /**
     * Reads the same variant that init() uses, but performs none of the encrypted-copy writes that
     * init() does.
     */
    public void reloadToken() {
        mAccessToken = JamPref.readString("access_token", 1);
        mAccessTokenSecret = JamPref.readString("access_token_secret", 1);
    }

    public void reset() {
        // Rerunning init reloads state from the remaining preferences.
        JamPref.clearSecureStores();
        // The locale is kept before init() reruns.
        JamApp.keepLocale(mAppContext.getResources().getConfiguration());
        init();
    }

    public String description() {
        // Dumps the consumer and access credentials only when AppConfig.debug() is true; otherwise
        // it returns null.
        if (AppConfig.debug()) {
            return toString() +
                    "\nrootUrl: " + getRootUri().toString() +
                    "\ncompanyName: " + mCompanyName +
                    "\nconsumerKey: " + mConsumerKey +
                    "\nconsumerSecret: " + mConsumerSecret +
                    "\naccessToken: " + mAccessToken +
                    "\naccessTokenSecret: " + mAccessTokenSecret +
                    "\n";
        } else {
            return null;
        }
    }

    public void setAccessToken(String accessToken) {
        mAccessToken = accessToken;
    }

    public void setAccessTokenSecret(String accessTokenSecret) {
        mAccessTokenSecret = accessTokenSecret;
    }

    public void setAuthenticated(boolean authenticated) {
        mIsAuthenticated = authenticated;
        // Only a true value clears the handshake fields. Passing false leaves them as they are.
        if (authenticated) {
            mRequestToken = null;
            mRequestTokenSecret = null;
            mRequestVerifier = null;
        }
    }

    public void setCompanyName(String companyName) {
        this.mCompanyName = companyName;
    }

    public void setConsumerKey(String consumerKey) {
        mConsumerKey = consumerKey;
    }

    public void setConsumerSecret(String consumerSecret) {
        mConsumerSecret = consumerSecret;
    }

    public void setRequestToken(String requestToken) {
        mRequestToken = requestToken;
    }

    public void setRequestTokenSecret(String requestTokenSecret) {
        mRequestTokenSecret = requestTokenSecret;
    }

    public void setRequestVerifier(String requestVerifier) {
        mRequestVerifier = requestVerifier;
    }

    public void setServerName(String fullDomainNameOrTenant) {
        mServerName = fullDomainNameOrTenant;
        // The name is assigned first, because updateServerType reads mServerName.
        updateServerType();
    }

    public void setServerNameWithGenericDomain(String tenantName, String genericDomain) {
        mServerName = tenantName;
        // The tenant name becomes mServerName, while the type and credentials come only from the
        // generic domain lookup.
        updateServerTypeByGenericDomain(genericDomain);
    }

}
