/*
 * Stand-in for the company's tenant server, which can't be had: a small working HTTPS (or plain
 * HTTP) server on localhost for the calls the app makes on its start and sign-in path. It keeps
 * what it hands out (OAuth tokens, verifiers, single-use tokens) and what is posted (skipped
 * versions) in memory and answers from it; its only fixed data is the seed: one company, one
 * user and their settings. Tests change the settings through the public methods below.
 *
 * TLS: the key pair is read from the PKCS12 file named by the system property
 * "stubserver.keystore", else "javax.net.ssl.trustStore" (so one file serves as the test JVM's
 * trust store too), else stubs/stubserver/localhost.p12; its password from
 * "stubserver.keystore.password", else "javax.net.ssl.trustStorePassword", else "stubserver".
 */
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class TenantServer {

    /** A user who can sign in. */
    record User(String id, String firstName, String lastName, String email, String password,
                String role, String title) {
        String fullName() {
            return firstName + " " + lastName;
        }
    }

    /** A request token and what the sign-in has added to it so far. */
    static final class RequestToken {
        final String secret;
        final String callback;
        String userId;      // set when the user allowed access on the authorize page
        String verifier;    // handed out with that redirect
        String preAuthUserId; // set when the authorize page was opened with a single-use token

        RequestToken(String secret, String callback) {
            this.secret = secret;
            this.callback = callback;
        }
    }

    record AccessToken(String secret, String consumerKey, String userId) {
    }

    record SingleUseToken(String userId, long createdAt, long expiresAt) {
    }

    record LatestVersion(String version, String updateUrl) {
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    // ---- seed: one company, one user (of the users who can sign in), their settings ----
    final String consumerKey;
    final String consumerSecret;
    static final String COMPANY = "acme";
    final User user = new User("m1001", "Alex", "Doe", "alex.doe@acme.example", "secret-pass", "member",
            "Engineer");
    final Map<String, User> users = new LinkedHashMap<>(Map.of(user.id(), user));
    final JsonObject mobileSettings = seedMobileSettings();
    final JsonObject companyConfig = seedCompanyConfig();
    final JsonObject branding = seedBranding();
    final Map<String, Boolean> betas = new HashMap<>();
    String oobCallback;
    String genericDomain;
    String settingsSignatureKey;

    // ---- what the server hands out and is sent ----
    final Map<String, RequestToken> requestTokens = new HashMap<>();
    final Map<String, AccessToken> accessTokens = new HashMap<>();
    final Map<String, SingleUseToken> singleUseTokens = new HashMap<>();
    final Set<String> usedNonces = new HashSet<>();
    final Map<String, LatestVersion> latestVersions = new HashMap<>();
    final Set<String> skippedVersions = new HashSet<>();
    private final List<String> requestLog = Collections.synchronizedList(new ArrayList<>());

    private final OAuthEndpoints oauth = new OAuthEndpoints(this);
    private final ApiEndpoints api = new ApiEndpoints(this);
    final PeopleEndpoints people = new PeopleEndpoints(this);
    private final GroupEndpoints groups = new GroupEndpoints(this, people);
    final ContentEndpoints content = new ContentEndpoints(this, people, groups);
    private final SearchEndpoints search = new SearchEndpoints(this, people, groups);
    private final CalendarEndpoints calendar = new CalendarEndpoints(this, groups);
    private final DeviceEndpoints devices = new DeviceEndpoints(this);
    private final GroupDirectoryEndpoints directory = new GroupDirectoryEndpoints(this, people, groups);
    private final KnowledgeEndpoints knowledge = new KnowledgeEndpoints(this, people, groups, content);
    private final QrEndpoints qr = new QrEndpoints(this, people, groups, content, knowledge);
    private final MessageEndpoints messages = new MessageEndpoints(this);
    private final MirrorPermissionEndpoints mirrorPermissions = new MirrorPermissionEndpoints(this, people, groups, content);
    private final PreviewEndpoints preview = new PreviewEndpoints(this, content);
    private HttpServer server;
    private ExecutorService executor;
    private boolean https;

    /**
     * @param consumerKey    the app's consumer key (the one its server scope uses)
     * @param consumerSecret the matching secret, which signs every request
     */
    public TenantServer(String consumerKey, String consumerSecret) {
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;
    }

    // ---------------------------------- set-up ----------------------------------

    /** The consumer's registered callback, where the authorize page sends the browser when the app asked for "oob". */
    public synchronized TenantServer oobCallback(String url) {
        this.oobCallback = url;
        return this;
    }

    /** The known server domain this tenant's host stands for, as the domain check answers it. */
    public synchronized TenantServer genericDomain(String domain) {
        this.genericDomain = domain;
        return this;
    }

    /** Starts HTTPS on 127.0.0.1 at the given port (0: any free port). */
    public TenantServer start(int port) throws IOException {
        return start(port, true);
    }

    /** Starts plain HTTP on 127.0.0.1 at the given port (0: any free port). */
    public TenantServer startPlainHttp(int port) throws IOException {
        return start(port, false);
    }

    private synchronized TenantServer start(int port, boolean useHttps) throws IOException {
        InetSocketAddress address = new InetSocketAddress(InetAddress.getLoopbackAddress(), port);
        if (useHttps) {
            HttpsServer s = HttpsServer.create(address, 0);
            s.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            server = s;
        } else {
            server = HttpServer.create(address, 0);
        }
        https = useHttps;
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-tenant-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    public synchronized int port() {
        return server.getAddress().getPort();
    }

    /** "localhost:<port>", the server name the app is given. */
    public String serverName() {
        return "localhost:" + port();
    }

    /** The company's name, as in the /c/<company>/ path prefix. */
    public String companyName() {
        return COMPANY;
    }

    public String userEmail() {
        return user.email();
    }

    public String userPassword() {
        return user.password();
    }

    public String userId() {
        return user.id();
    }

    /** "METHOD /path?query" of every request so far, oldest first. */
    public List<String> requests() {
        synchronized (requestLog) {
            return new ArrayList<>(requestLog);
        }
    }

    // ------------------------------ settings a test may change ------------------------------

    /** The company's mobile settings object (mobile_security, feature flags...), live: edit it under this server's lock. */
    public synchronized JsonObject mobileSettings() {
        return mobileSettings;
    }

    /** mobile_security.require_passcode and bypass_passcode_setup. */
    public synchronized void setPasscodePolicy(boolean requirePasscode, boolean bypassPasscodeSetup) {
        JsonObject security = mobileSettings.getAsJsonObject("mobile_security");
        security.addProperty("require_passcode", requirePasscode);
        security.addProperty("bypass_passcode_setup", bypassPasscodeSetup);
    }

    /**
     * Signs the settings answer: "signature" becomes the SHA-256 hex of the lower-case hex of the
     * AES/CBC (key SHA-256 of this key, zero IV) encryption of the salt the app sends in
     * X-Authentication-Token. With none (the default) the answer says is_signature_removed.
     */
    public synchronized void setSettingsSignatureKey(String key) {
        this.settingsSignatureKey = key;
    }

    public synchronized void setBeta(String name, boolean enabled) {
        betas.put(name, enabled);
    }

    /** The company's branding object (instance_name, colours, image URLs), live. */
    public synchronized JsonObject branding() {
        return branding;
    }

    /** The OData Company entity's properties, live. */
    public synchronized JsonObject companyConfig() {
        return companyConfig;
    }

    /** Newest app version for an OS type ("Android"); older apps are asked to update unless the user skipped it. */
    public synchronized void setLatestVersion(String osType, String version, String updateUrl) {
        latestVersions.put(osType, new LatestVersion(version, updateUrl));
    }

    /** A single-use token for the seeded user, as the web sign-in hands one to an activation link. */
    public synchronized String issueSingleUseToken() {
        return issueSingleUseToken(user.id());
    }

    /** A new single-use token for a user, good for ten minutes; its id. */
    String issueSingleUseToken(String userId) {
        String id = newToken();
        long now = System.currentTimeMillis();
        singleUseTokens.put(id, new SingleUseToken(userId, now, now + 10 * 60 * 1000L));
        return id;
    }

    /** An access token and its secret for the seeded user, as the OAuth sign-in hands them out. */
    public synchronized String[] issueAccessToken() {
        return issueAccessToken(user.id());
    }

    /** A new access token for a user: the token and its secret. */
    String[] issueAccessToken(String userId) {
        String token = newToken();
        String secret = newToken();
        accessTokens.put(token, new AccessToken(secret, consumerKey, userId));
        return new String[]{token, secret};
    }

    /** The texts posted to one feed collection ("FeedEntries", "Groups('g')/FeedEntries", an item's FeedEntries), oldest first. */
    public synchronized List<String> feedPosts(String collection) {
        List<String> texts = new ArrayList<>();
        for (PeopleEndpoints.FeedPost post : people.feedPosts) {
            if (post.collection().equals(collection)) {
                texts.add(post.text());
            }
        }
        return texts;
    }

    /** Whether one member follows another. */
    public synchronized boolean follows(String followerId, String followeeId) {
        return people.follows.contains(followerId + " " + followeeId);
    }

    /** Names of the content items in a group's root (folderName null) or in its folder of that name. */
    public synchronized List<String> contentItems(String groupId, String folderName) {
        List<String> names = new ArrayList<>();
        for (ContentEndpoints.Item item : content.items.values()) {
            ContentEndpoints.Folder folder = content.folders.get(item.folderId);
            if (java.util.Objects.equals(item.groupId, groupId) && java.util.Objects.equals(folder == null ? null : folder.name, folderName)) {
                names.add(item.name);
            }
        }
        return names;
    }

    /** The id of the content item with that name, how often it was viewed, and its newest version's id; or null. */
    public synchronized String[] contentItem(String name) {
        for (ContentEndpoints.Item item : content.items.values()) {
            if (item.name.equals(name)) {
                return new String[]{item.id, String.valueOf(item.views), item.file().id()};
            }
        }
        return null;
    }

    /** The signed-in user's email frequency for a group, or null for no such group. */
    public synchronized String groupEmailFrequency(String groupId) {
        GroupEndpoints.Group g = groups.groups.get(groupId);
        return g == null ? null : g.emailFrequency;
    }

    /** Marks a group as the signed-in user's favorite (the groups pinned to the home feed), or not. */
    public synchronized void setGroupFavorite(String groupId, boolean favorite) {
        groups.groups.get(groupId).favorite = favorite;
    }

    /** A member's type in a group ("admin", "member", "pending"), or null when not in it. */
    public synchronized String groupMemberType(String groupId, String memberId) {
        return groups.memberships.getOrDefault(groupId, java.util.Map.of()).get(memberId);
    }

    /** The ids of a group's members, invited ones included. */
    public synchronized Set<String> groupMembers(String groupId) {
        return new java.util.LinkedHashSet<>(groups.memberships.getOrDefault(groupId, Map.of()).keySet());
    }

    /** The names of the discussions, questions or ideas ("Discussions"...) posted to a group's forums. */
    public synchronized List<String> forumItems(String groupId, String kind) {
        List<String> names = new ArrayList<>();
        for (GroupEndpoints.ForumItem item : groups.forumItems) {
            if (item.kind().equals(kind) && groups.forums.get(item.forumId()).groupId().equals(groupId)) {
                names.add(item.name());
            }
        }
        return names;
    }

    /** The bytes last uploaded as a member's profile photo, or null. */
    public synchronized byte[] profilePhoto(String memberId) {
        return people.profilePhotos.get(memberId);
    }

    /** The locale the device with this push token registered or updated, or null when none has it. */
    public synchronized String deviceLocale(String token) {
        DeviceEndpoints.Device device = devices.devices.get(token);
        return device == null ? null : device.locale();
    }

    /** The names of the usage events a member's app reported, oldest first. */
    public synchronized List<String> usageEvents(String memberId) {
        return devices.eventNames(memberId);
    }

    /**
     * Whether it keeps the entity at this path below the OData service root: a content item, forum
     * item, article, feed entry, group or member; "" stands for the home feed.
     */
    boolean holds(String path) {
        return path.isEmpty()
                || content.items.values().stream().anyMatch(i -> i.path().equals(path))
                || groups.forumItems.stream().anyMatch(i -> i.path().equals(path))
                || knowledge.articles.values().stream().anyMatch(a -> a.resource().equals(path))
                || people.feedPosts.stream().anyMatch(p -> ("FeedEntries('" + p.id() + "')").equals(path))
                || groups.groups.keySet().stream().anyMatch(id -> ("Groups('" + id + "')").equals(path))
                || people.people.keySet().stream().anyMatch(id -> PeopleEndpoints.memberUrl(id).equals(path));
    }

    // ---------------------------------- dispatch ----------------------------------

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            Req req = new Req(exchange, https);
            requestLog.add(req.method + " " + exchange.getRequestURI());
            if (req.path == null) {
                req.send(404, "text/plain", "No such company");
                return;
            }
            synchronized (this) {
                if (!oauth.handle(req) && !api.handle(req) && !people.handle(req) && !groups.handle(req)
                        && !content.handle(req) && !search.handle(req) && !devices.handle(req) && !directory.handle(req)
                        && !knowledge.handle(req) && !qr.handle(req) && !messages.handle(req)
                        && !mirrorPermissions.handle(req) && !preview.handle(req) && !calendar.handle(req)) {
                    req.send(404, "text/plain", "Not found: " + req.path);
                }
            }
        } catch (RuntimeException e) {
            exchange.sendResponseHeaders(500, -1);
        }
    }

    /**
     * The user whose access token signed this request, or null after answering 401 (with
     * the body shape the caller's API uses: OData error or REST error JSON).
     */
    User signedUser(Req req, boolean odata) throws IOException {
        Map<String, String> params = OAuthVerifier.parseHeader(req.header("Authorization"));
        AccessToken token = params == null ? null : accessTokens.get(params.get("oauth_token"));
        User user = token == null ? null : users.get(token.userId());
        String problem = user == null ? "token_rejected" : checkConsumerAndNonce(params);
        if (problem == null && !OAuthVerifier.verify(req, params, consumerSecret, token.secret())) {
            problem = "signature_invalid";
        }
        if (problem == null) {
            req.user = user;
            return user;
        }
        if (odata) {
            req.sendODataError(401, "Unauthorized", "Unauthorized: " + problem);
        } else {
            req.sendRestError(401, "Unauthorized: " + problem);
        }
        return null;
    }

    /** Null when the consumer key is ours and the nonce is new, else the OAuth problem. */
    String checkConsumerAndNonce(Map<String, String> params) {
        if (!consumerKey.equals(params.get("oauth_consumer_key"))) {
            return "consumer_key_rejected";
        }
        String timestamp = params.get("oauth_timestamp");
        String nonce = params.get("oauth_nonce");
        if (timestamp == null || nonce == null || !timestamp.matches("\\d+")) {
            return "parameter_absent";
        }
        if (params.containsKey("oauth_version") && !"1.0".equals(params.get("oauth_version"))) {
            return "version_rejected";
        }
        return usedNonces.add(timestamp + ":" + nonce) ? null : "nonce_used";
    }

    static String newToken() {
        byte[] bytes = new byte[20];
        RANDOM.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }

    private static SSLContext sslContext() throws IOException {
        String path = System.getProperty("stubserver.keystore",
                System.getProperty("javax.net.ssl.trustStore", "stubs/stubserver/localhost.p12"));
        char[] password = System.getProperty("stubserver.keystore.password",
                System.getProperty("javax.net.ssl.trustStorePassword", "stubserver")).toCharArray();
        try (InputStream in = new FileInputStream(path)) {
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            keyStore.load(in, password);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keyStore, password);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            return context;
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException("Cannot load the stub server's key from " + path, e);
        }
    }

    // ---------------------------------- seed data ----------------------------------

    private static JsonObject seedMobileSettings() {
        JsonObject policy = new JsonObject();
        policy.addProperty("mode", 0);
        policy.addProperty("number_repeat", true);
        policy.addProperty("seq_number", true);
        policy.addProperty("disable_touch_id", false);
        JsonObject security = new JsonObject();
        security.addProperty("require_passcode", true);
        security.addProperty("bypass_passcode_setup", false);
        security.addProperty("enable_download_share_on_android", true);
        security.addProperty("enable_calendar_sync_on_android", true);
        security.addProperty("enable_hybrid_SUT_on_android", false);
        security.add("passcode_policy", policy);
        JsonObject settings = new JsonObject();
        settings.add("mobile_security", security);
        settings.addProperty("is_home_page_available", false);
        settings.addProperty("is_employee_self_service_available", false);
        settings.addProperty("is_company_wide_kb_enabled", false);
        settings.addProperty("is_company_feed_disabled_for_android", false);
        settings.addProperty("is_private_message_enabled", true);
        settings.addProperty("is_away_alerts_enabled", true);
        settings.addProperty("max_session", 1800);
        return settings;
    }

    private static JsonObject seedCompanyConfig() {
        JsonObject company = new JsonObject();
        company.addProperty("Id", COMPANY);
        company.addProperty("ExternalGroupsEnabled", true);
        company.addProperty("ShowProfileEmail", true);
        company.addProperty("CustomHomePageEnabled", false);
        company.addProperty("FeedShareEnabled", true);
        company.addProperty("ShowProfileOrgChart", true);
        company.addProperty("CompanyWideContentEnabled", true);
        company.addProperty("KudosEnabled", true);
        company.addProperty("GamificationEnabled", false);
        company.addProperty("EventsEnabled", true);
        company.addProperty("TasksEnabled", true);
        return company;
    }

    private static JsonObject seedBranding() {
        JsonObject branding = new JsonObject();
        branding.addProperty("instance_name", "Acme Corp");
        branding.addProperty("bg_color13", "#1B4F72");
        branding.addProperty("text_color12", "#FFFFFF");
        branding.addProperty("text_color13", "#2E86C1");
        branding.addProperty("text_color14", "#2874A6");
        branding.addProperty("has_customized_color", true);
        return branding;
    }

    // ---------------------------------- one request ----------------------------------

    /** One request: its parts as sent, the path without the /c/<company> prefix, and the answer helpers. */
    static final class Req {
        final HttpExchange exchange;
        final boolean https;
        final String method;
        final String rawPath;
        final String rawQuery;
        final String path;
        final byte[] body;
        final Map<String, List<String>> query = new LinkedHashMap<>();
        /** The user whose token signed this request, once signedUser has checked it. */
        User user;

        Req(HttpExchange exchange, boolean https) throws IOException {
            this.exchange = exchange;
            this.https = https;
            this.method = exchange.getRequestMethod();
            this.rawPath = exchange.getRequestURI().getRawPath();
            this.rawQuery = exchange.getRequestURI().getRawQuery();
            this.body = exchange.getRequestBody().readAllBytes();
            parsePairs(rawQuery, query);
            String p = exchange.getRequestURI().getPath();
            if (p.startsWith("/c/")) {
                int slash = p.indexOf('/', 3);
                String company = slash < 0 ? p.substring(3) : p.substring(3, slash);
                p = COMPANY.equals(company) ? (slash < 0 ? "/" : p.substring(slash)) : null;
            }
            this.path = p;
        }

        boolean is(String m, String p) {
            return m.equals(method) && p.equals(path);
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        String q(String name) {
            return first(query, name);
        }

        /** The path below the OData prefix, or null when this is no OData request. */
        String odataPath() {
            return path.startsWith(OData.PREFIX) ? path.substring(OData.PREFIX.length()) : null;
        }

        /** "http(s)://" and the Host header: the server's root as the app addressed it. */
        String rootUrl() {
            return (https ? "https://" : "http://") + header("Host");
        }

        /** The absolute URL of an OData resource ("Groups('g1')"). */
        String odataUrl(String resource) {
            return rootUrl() + OData.PREFIX + resource;
        }

        String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** The body as a JSON object; throws (a RuntimeException) when it is none. */
        JsonObject jsonBody() {
            return JsonParser.parseString(bodyText()).getAsJsonObject();
        }

        /** The Content-Type header's media type without parameters, or the fallback when there is none. */
        String mediaType(String fallback) {
            String type = header("Content-Type");
            return type == null ? fallback : type.split(";")[0];
        }

        boolean isForm() {
            String type = header("Content-Type");
            return type != null && type.startsWith("application/x-www-form-urlencoded");
        }

        /** Form-encoded body fields; empty when the body is not a form. */
        Map<String, List<String>> form() {
            Map<String, List<String>> form = new LinkedHashMap<>();
            if (isForm()) {
                parsePairs(bodyText(), form);
            }
            return form;
        }

        static String first(Map<String, List<String>> map, String name) {
            List<String> values = map.get(name);
            return values == null ? null : values.get(0);
        }

        private static void parsePairs(String encoded, Map<String, List<String>> into) {
            if (encoded == null) {
                return;
            }
            for (String pair : encoded.split("&")) {
                if (!pair.isEmpty()) {
                    int eq = pair.indexOf('=');
                    into.computeIfAbsent(OAuthVerifier.decode(eq < 0 ? pair : pair.substring(0, eq)),
                            k -> new ArrayList<>()).add(eq < 0 ? "" : OAuthVerifier.decode(pair.substring(eq + 1)));
                }
            }
        }

        void send(int status, String contentType, String text) throws IOException {
            sendBytes(status, contentType + "; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        /** The bytes as they are, with that Content-Type header; no body when there are none. */
        void sendBytes(int status, String contentTypeHeader, byte[] bytes) throws IOException {
            exchange.getResponseHeaders().set("Content-Type", contentTypeHeader);
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }

        void sendJson(int status, com.google.gson.JsonElement json) throws IOException {
            send(status, "application/json", json.toString());
        }

        /** 204 with an empty JSON-typed answer. */
        void noContent() throws IOException {
            send(204, "application/json", "");
        }

        /** An OData error body whose code is the status number. */
        void sendODataError(int status, String text) throws IOException {
            sendODataError(status, String.valueOf(status), text);
        }

        void sendODataError(int status, String code, String text) throws IOException {
            sendJson(status, OData.error(code, text));
        }

        /** The OData 404 for an entity or collection that is not there. */
        void notFound() throws IOException {
            sendODataError(404, "Resource not found");
        }

        /** A REST API error body: {"code": status, "message": message}. */
        void sendRestError(int status, String message) throws IOException {
            JsonObject error = new JsonObject();
            error.addProperty("code", status);
            error.addProperty("message", message);
            sendJson(status, error);
        }

        void redirect(String location) throws IOException {
            exchange.getResponseHeaders().set("Location", location);
            exchange.sendResponseHeaders(302, -1);
        }
    }
}
