/*
 * Supplies the app's fixed build settings (build type, version name, debug flag, web-contents
 * debugging) and the connection settings for each server scope, which are read from a JSON
 * document embedded in the code. Each scoped getter parses that JSON again on every call and
 * passes the root, plus a key path, to one of three private recursive readers. Each reader takes
 * the first key, descends into that child object and recurses with the remaining keys until none
 * are left, then converts the leaf to a string, a string array or a boolean. allServers joins the
 * server lists of five scopes. leadingMinorVersion is computed once by LeadingMinorVersion and
 * cached in a volatile static field guarded by double-checked locking.
 */
package com.sap.jam.android.common;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sap.jam.android.BuildConfig;
import com.sap.jam.android.R;
import com.sap.jam.android.pref.JamPref;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class AppConfig {
    /**
     * The single instance; the static methods go through it to reach the private readers. It is
     * created before JSON_PARSER during class initialization, which is harmless because the
     * constructor does nothing.
     */
    public static final AppConfig INSTANCE = new AppConfig();

    private AppConfig() {}

    /**
     * Fixed value, not read from the build at runtime.
     */
    public static final String buildType() {
        return "release";
    }

    /**
     * Resolves the string array resource through the application context, so JamApp must already
     * hold a context when this is called.
     */
    public static final String[] validSLDs() {
        return JamApp.getAppContext().getResources().getStringArray(R.array.valid_sld_domain);
    }

    /**
     * Same as validSLDs but reads the separate production resource array.
     */
    public static final String[] validSLDsProduction() {
        return JamApp.getAppContext().getResources().getStringArray(R.array.valid_sld_domain_prod);
    }

    public static final boolean isHttps() {
        // The key path is the single top-level key "is_https", so the reader descends no objects
        // and converts the root's child directly with getAsBoolean.
        return INSTANCE.readBooleanFrom(JSON_PARSER.parse("{\n  \"is_https\": true,\n  \"jam_local\": {\n    \"consumer_key\": \"<TEST_CONSUMER_KEY>\",\n    \"consumer_secret\": \"<TEST_CONSUMER_SECRET>\",\n    \"servers\": [\n      \"localhost:3000\",\n      \"local0.devhost.example\"\n    ]\n  },\n  \"jam_test\": {\n    \"consumer_key\": \"<TEST_CONSUMER_KEY>\",\n    \"consumer_secret\": \"<TEST_CONSUMER_SECRET>\",\n    \"servers\": [\n      \"integration1.service.example\",\n      \"integration2.service.example\",\n      \"integration3.service.example\",\n      \"integration701.integration.example\",\n      \"integration801.integration.example\",\n      \"integration901.integration.example\",\n      \"stage.service.example\",\n      \"stage2.service.example\",\n      \"stage701.integration.example\",\n      \"stage801.integration.example\",\n      \"stage901.integration.example\"\n    ]\n  },\n  \"jam_demo\": {\n    \"consumer_key\": \"<DEMO_CONSUMER_KEY>\",\n    \"consumer_secret\": \"<DEMO_CONSUMER_SECRET>\",\n    \"servers\": [\n      \"demo.service.example\",\n      \"salesdemo8.service.example\",\n      \"salesdemo2.service.example\"\n    ]\n  },\n  \"jam_prod\": {\n    \"consumer_key\": \"<PROD_CONSUMER_KEY>\",\n    \"consumer_secret\": \"<PROD_CONSUMER_SECRET>\",\n    \"servers\": [\n      \"prod2.service.example\",\n      \"prod4.service.example\",\n      \"prod8.service.example\",\n      \"prod10.service.example\",\n      \"prod12.service.example\",\n      \"prod15.service-cn.example\",\n      \"prod17.service.example\",\n      \"prod18.service.example\",\n      \"prod19.service.example\",\n      \"prod22.service.example\",\n      \"prod23.service.example\",\n      \"prod82.service.example\",\n      \"prod41.service.example\",\n      \"prod44.service.example\",\n      \"prod47.service.example\",\n      \"prod50.service.example\",\n      \"prod55.service.example\"\n    ]\n  },\n  \"jam_sles_test\": {\n    \"consumer_key\": \"<PROD_CONSUMER_KEY>\",\n    \"consumer_secret\": \"<PROD_CONSUMER_SECRET>\",\n    \"servers\": [\n      \"sles17.service.example\",\n      \"sles18.service.example\",\n      \"sles15.service-cn.example\",\n      \"sles12.service.example\",\n      \"sles2.service.example\",\n      \"sles8.service.example\",\n      \"sles4.service.example\",\n      \"sles10.service.example\",\n      \"slesvalidation.service.example\",\n      \"slessalesdemo2.service.example\",\n      \"slesdeveloper.service.example\",\n      \"slessalesdemo8.service.example\",\n      \"slesdemo.service.example\"\n    ]\n  }\n}\n"), "is_https");
    }

    /**
     * Shared by every scoped getter; class initialization finishes before any outside caller can
     * run a static method, so it is set before its first use.
     */
    private static final JsonParser JSON_PARSER = new JsonParser();

    /**
     * Collects hosts in a fixed order: prod, local, test, demo, sles_test. Duplicates across
     * scopes are kept, and each scope's internal order is preserved.
     */
    public static final List<String> allServers() {
        // The capacity of 5 is only a starting size; the list grows as the five server arrays are
        // appended.
        ArrayList<String> hosts = new ArrayList<>(5);
        Collections.addAll(hosts, servers("jam_prod"));
        Collections.addAll(hosts, servers("jam_local"));
        Collections.addAll(hosts, servers("jam_test"));
        Collections.addAll(hosts, servers("jam_demo"));
        Collections.addAll(hosts, servers("jam_sles_test"));
        // Arrays.asList over the copied array gives a fixed-size list, so callers can replace
        // elements with set but add and remove throw UnsupportedOperationException.
        return Arrays.asList(hosts.toArray(new String[hosts.size()]));
    }

    /**
     * The key path is [scope, "servers"]. For example, "jam_demo" walks root to the "jam_demo"
     * object, then to its "servers" array, and returns its three entries in JSON order. The scope
     * must name a top-level object; otherwise object.get returns null and the next step's
     * getAsJsonObject throws a NullPointerException.
     */
    public static final String[] servers(String scope) {
        return INSTANCE.readStringArrayFrom(JSON_PARSER.parse("{\n  \"is_https\": true,\n  \"jam_local\": {\n    \"consumer_key\": \"<TEST_CONSUMER_KEY>\",\n    \"consumer_secret\": \"<TEST_CONSUMER_SECRET>\",\n    \"servers\": [\n      \"localhost:3000\",\n      \"local0.devhost.example\"\n    ]\n  },\n  \"jam_test\": {\n    \"consumer_key\": \"<TEST_CONSUMER_KEY>\",\n    \"consumer_secret\": \"<TEST_CONSUMER_SECRET>\",\n    \"servers\": [\n      \"integration1.service.example\",\n      \"integration2.service.example\",\n      \"integration3.service.example\",\n      \"integration701.integration.example\",\n      \"integration801.integration.example\",\n      \"integration901.integration.example\",\n      \"stage.service.example\",\n      \"stage2.service.example\",\n      \"stage701.integration.example\",\n      \"stage801.integration.example\",\n      \"stage901.integration.example\"\n    ]\n  },\n  \"jam_demo\": {\n    \"consumer_key\": \"<DEMO_CONSUMER_KEY>\",\n    \"consumer_secret\": \"<DEMO_CONSUMER_SECRET>\",\n    \"servers\": [\n      \"demo.service.example\",\n      \"salesdemo8.service.example\",\n      \"salesdemo2.service.example\"\n    ]\n  },\n  \"jam_prod\": {\n    \"consumer_key\": \"<PROD_CONSUMER_KEY>\",\n    \"consumer_secret\": \"<PROD_CONSUMER_SECRET>\",\n    \"servers\": [\n      \"prod2.service.example\",\n      \"prod4.service.example\",\n      \"prod8.service.example\",\n      \"prod10.service.example\",\n      \"prod12.service.example\",\n      \"prod15.service-cn.example\",\n      \"prod17.service.example\",\n      \"prod18.service.example\",\n      \"prod19.service.example\",\n      \"prod22.service.example\",\n      \"prod23.service.example\",\n      \"prod82.service.example\",\n      \"prod41.service.example\",\n      \"prod44.service.example\",\n      \"prod47.service.example\",\n      \"prod50.service.example\",\n      \"prod55.service.example\"\n    ]\n  },\n  \"jam_sles_test\": {\n    \"consumer_key\": \"<PROD_CONSUMER_KEY>\",\n    \"consumer_secret\": \"<PROD_CONSUMER_SECRET>\",\n    \"servers\": [\n      \"sles17.service.example\",\n      \"sles18.service.example\",\n      \"sles15.service-cn.example\",\n      \"sles12.service.example\",\n      \"sles2.service.example\",\n      \"sles8.service.example\",\n      \"sles4.service.example\",\n      \"sles10.service.example\",\n      \"slesvalidation.service.example\",\n      \"slessalesdemo2.service.example\",\n      \"slesdeveloper.service.example\",\n      \"slessalesdemo8.service.example\",\n      \"slesdemo.service.example\"\n    ]\n  }\n}\n"), scope, "servers");
    }

    public static final boolean webContentsDebuggingEnabled() {
        // The build flag is read as a boxed Boolean so that a null can be checked; null is treated
        // as false.
        Boolean enabled = BuildConfig.ENABLE_WEB_CONTENTS_DEBUGGING;
        return enabled == null ? false : enabled.booleanValue();
    }

    public static final String versionName() {
        // This literal is the input that LeadingMinorVersion splits to produce the cached leading
        // minor version.
        return "1.24.18";
    }

    public static final boolean debug() {
        // Constant false, independent of BuildConfig.
        return false;
    }

    public static final String consumerKey(String scope) {
        // The key path is [scope, "consumer_key"]; the leaf is converted with getAsString. The
        // same rule applies as for servers: an unknown scope throws when the walk reaches null.
        return INSTANCE.readStringFrom(JSON_PARSER.parse("{\n  \"is_https\": true,\n  \"jam_local\": {\n    \"consumer_key\": \"<TEST_CONSUMER_KEY>\",\n    \"consumer_secret\": \"<TEST_CONSUMER_SECRET>\",\n    \"servers\": [\n      \"localhost:3000\",\n      \"local0.devhost.example\"\n    ]\n  },\n  \"jam_test\": {\n    \"consumer_key\": \"<TEST_CONSUMER_KEY>\",\n    \"consumer_secret\": \"<TEST_CONSUMER_SECRET>\",\n    \"servers\": [\n      \"integration1.service.example\",\n      \"integration2.service.example\",\n      \"integration3.service.example\",\n      \"integration701.integration.example\",\n      \"integration801.integration.example\",\n      \"integration901.integration.example\",\n      \"stage.service.example\",\n      \"stage2.service.example\",\n      \"stage701.integration.example\",\n      \"stage801.integration.example\",\n      \"stage901.integration.example\"\n    ]\n  },\n  \"jam_demo\": {\n    \"consumer_key\": \"<DEMO_CONSUMER_KEY>\",\n    \"consumer_secret\": \"<DEMO_CONSUMER_SECRET>\",\n    \"servers\": [\n      \"demo.service.example\",\n      \"salesdemo8.service.example\",\n      \"salesdemo2.service.example\"\n    ]\n  },\n  \"jam_prod\": {\n    \"consumer_key\": \"<PROD_CONSUMER_KEY>\",\n    \"consumer_secret\": \"<PROD_CONSUMER_SECRET>\",\n    \"servers\": [\n      \"prod2.service.example\",\n      \"prod4.service.example\",\n      \"prod8.service.example\",\n      \"prod10.service.example\",\n      \"prod12.service.example\",\n      \"prod15.service-cn.example\",\n      \"prod17.service.example\",\n      \"prod18.service.example\",\n      \"prod19.service.example\",\n      \"prod22.service.example\",\n      \"prod23.service.example\",\n      \"prod82.service.example\",\n      \"prod41.service.example\",\n      \"prod44.service.example\",\n      \"prod47.service.example\",\n      \"prod50.service.example\",\n      \"prod55.service.example\"\n    ]\n  },\n  \"jam_sles_test\": {\n    \"consumer_key\": \"<PROD_CONSUMER_KEY>\",\n    \"consumer_secret\": \"<PROD_CONSUMER_SECRET>\",\n    \"servers\": [\n      \"sles17.service.example\",\n      \"sles18.service.example\",\n      \"sles15.service-cn.example\",\n      \"sles12.service.example\",\n      \"sles2.service.example\",\n      \"sles8.service.example\",\n      \"sles4.service.example\",\n      \"sles10.service.example\",\n      \"slesvalidation.service.example\",\n      \"slessalesdemo2.service.example\",\n      \"slesdeveloper.service.example\",\n      \"slessalesdemo8.service.example\",\n      \"slesdemo.service.example\"\n    ]\n  }\n}\n"), scope, "consumer_key");
    }

    public static final String consumerSecret(String scope) {
        // The key path is [scope, "consumer_secret"]; it resolves exactly like consumerKey.
        return INSTANCE.readStringFrom(JSON_PARSER.parse("{\n  \"is_https\": true,\n  \"jam_local\": {\n    \"consumer_key\": \"<TEST_CONSUMER_KEY>\",\n    \"consumer_secret\": \"<TEST_CONSUMER_SECRET>\",\n    \"servers\": [\n      \"localhost:3000\",\n      \"local0.devhost.example\"\n    ]\n  },\n  \"jam_test\": {\n    \"consumer_key\": \"<TEST_CONSUMER_KEY>\",\n    \"consumer_secret\": \"<TEST_CONSUMER_SECRET>\",\n    \"servers\": [\n      \"integration1.service.example\",\n      \"integration2.service.example\",\n      \"integration3.service.example\",\n      \"integration701.integration.example\",\n      \"integration801.integration.example\",\n      \"integration901.integration.example\",\n      \"stage.service.example\",\n      \"stage2.service.example\",\n      \"stage701.integration.example\",\n      \"stage801.integration.example\",\n      \"stage901.integration.example\"\n    ]\n  },\n  \"jam_demo\": {\n    \"consumer_key\": \"<DEMO_CONSUMER_KEY>\",\n    \"consumer_secret\": \"<DEMO_CONSUMER_SECRET>\",\n    \"servers\": [\n      \"demo.service.example\",\n      \"salesdemo8.service.example\",\n      \"salesdemo2.service.example\"\n    ]\n  },\n  \"jam_prod\": {\n    \"consumer_key\": \"<PROD_CONSUMER_KEY>\",\n    \"consumer_secret\": \"<PROD_CONSUMER_SECRET>\",\n    \"servers\": [\n      \"prod2.service.example\",\n      \"prod4.service.example\",\n      \"prod8.service.example\",\n      \"prod10.service.example\",\n      \"prod12.service.example\",\n      \"prod15.service-cn.example\",\n      \"prod17.service.example\",\n      \"prod18.service.example\",\n      \"prod19.service.example\",\n      \"prod22.service.example\",\n      \"prod23.service.example\",\n      \"prod82.service.example\",\n      \"prod41.service.example\",\n      \"prod44.service.example\",\n      \"prod47.service.example\",\n      \"prod50.service.example\",\n      \"prod55.service.example\"\n    ]\n  },\n  \"jam_sles_test\": {\n    \"consumer_key\": \"<PROD_CONSUMER_KEY>\",\n    \"consumer_secret\": \"<PROD_CONSUMER_SECRET>\",\n    \"servers\": [\n      \"sles17.service.example\",\n      \"sles18.service.example\",\n      \"sles15.service-cn.example\",\n      \"sles12.service.example\",\n      \"sles2.service.example\",\n      \"sles8.service.example\",\n      \"sles4.service.example\",\n      \"sles10.service.example\",\n      \"slesvalidation.service.example\",\n      \"slessalesdemo2.service.example\",\n      \"slesdeveloper.service.example\",\n      \"slessalesdemo8.service.example\",\n      \"slesdemo.service.example\"\n    ]\n  }\n}\n"), scope, "consumer_secret");
    }

    public static final String getCdnHost(String server) {
        // A stored "cdn_host" preference overrides the given server, but only when it is
        // non-empty. For example, a stored "" returns server unchanged.
        String cdnHost = JamPref.readString("cdn_host", 1);
        return cdnHost.length() > 0 ? cdnHost : server;
    }

    /**
     * Recursive walk. With keys ("jam_prod", "consumer_key"), the first call takes the "jam_prod"
     * object, the second takes its "consumer_key" element, and the third, with no keys left,
     * returns that element as a string.
     */
    private final String readStringFrom(JsonElement element, String... keys) {
        String value;
        // Base case: the whole path has been consumed, so the current element is the leaf.
        if (keys.length == 0) {
            value = element.getAsString();
        } else {
            // Drops the first key. For a one-key path this yields an empty array, which makes the
            // next call hit the base case and ends the recursion.
            String[] remainingKeys = Arrays.copyOfRange(keys, 1, keys.length);
            // Every element except the last on the path must be a JSON object, or getAsJsonObject
            // throws.
            JsonObject object = element.getAsJsonObject();
            String key = keys[0];
            JsonElement child = object.get(key);
            // Arrays.copyOf copies the array at its own length, so the recursive call receives the
            // same remaining keys.
            value = readStringFrom(child, Arrays.copyOf(remainingKeys, remainingKeys.length));
        }
        return value;
    }

    /**
     * Same walk as readStringFrom, but the leaf is deserialized by Gson into a list of strings.
     */
    private final String[] readStringArrayFrom(JsonElement element, String... keys) {
        String[] values;
        if (keys.length == 0) {
            // The anonymous TypeToken subclass keeps the generic list type at runtime, so Gson
            // knows to build a list of strings.
            Type type = new TypeToken<List<? extends String>>() {}.getType();
            Gson gson = new Gson();
            List<String> list = element == null ? null : gson.<List<String>>fromJson(element, type);
            // Passing a zero-length array lets toArray allocate a String array of the list's exact
            // size.
            values = list.toArray(new String[0]);
        } else {
            String[] remainingKeys = Arrays.copyOfRange(keys, 1, keys.length);
            JsonObject object = element.getAsJsonObject();
            String key = keys[0];
            JsonElement child = object.get(key);
            values = readStringArrayFrom(child, Arrays.copyOf(remainingKeys, remainingKeys.length));
        }
        return values;
    }

    /**
     * Same walk as readStringFrom, but the leaf is converted with getAsBoolean.
     */
    private final boolean readBooleanFrom(JsonElement element, String... keys) {
        boolean value;
        if (keys.length == 0) {
            value = element.getAsBoolean();
        } else {
            String[] remainingKeys = Arrays.copyOfRange(keys, 1, keys.length);
            JsonObject object = element.getAsJsonObject();
            String key = keys[0];
            JsonElement child = object.get(key);
            value = readBooleanFrom(child, Arrays.copyOf(remainingKeys, remainingKeys.length));
        }
        return value;
    }

    // computed once, on first use
    private static volatile String leadingMinorVersionValue;

    /**
     * Double-checked locking. The fast path reads the volatile field once, and only a null value
     * enters the lock. The lock is on this, which is always INSTANCE because the constructor is
     * private, so every caller shares one monitor even though the field is static.
     */
    private final String getLeadingMinorVersion() {
        String value = leadingMinorVersionValue;
        if (value == null) {
            synchronized (this) {
                // Re-read under the lock because another thread may have stored the value while
                // this one waited.
                value = leadingMinorVersionValue;
                if (value == null) {
                    value = LeadingMinorVersion.INSTANCE.invoke();
                    // The volatile write publishes the finished string, so threads on the fast
                    // path never see a partly built value.
                    leadingMinorVersionValue = value;
                }
            }
        }
        return value;
    }

    public static final String leadingMinorVersion() {
        // With versionName "1.24.18" this returns "1.24".
        return INSTANCE.getLeadingMinorVersion();
    }
}
