/*
 * Stand-in for the tenant server's mobile REST calls and OData entities that the app's start
 * and sign-in path uses (the real server can't be had): the domain check, the mobile settings,
 * betas, branding, version check and skip, single-use tokens, and the OData Self and Company
 * entities (answered as {"d": {"results": {...}}}, the root the app's OData converter reads).
 * All but the domain check need a request signed with an access token.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HexFormat;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class ApiEndpoints {
    private static final String MOBILE = "/api/v2/jam_mobile/";
    private static final String ODATA = "/api/v1/OData/";
    /** What the app looks for in a version-check button's URL to make it the "skip" button. */
    private static final String SKIP_MARK = "Jam_mobile_skip_version";

    private final TenantServer s;

    ApiEndpoints(TenantServer server) {
        this.s = server;
    }

    /** False when the path is none of these. */
    boolean handle(TenantServer.Req req) throws IOException {
        if (req.is("GET", MOBILE + "check_domain")) {
            checkDomain(req);
            return true;
        }
        boolean odata = req.path.startsWith(ODATA);
        String[] known = {"GET " + MOBILE + "settings", "GET " + MOBILE + "betas", "GET " + MOBILE + "branding",
                "GET " + MOBILE + "version_check", "POST " + MOBILE + "version_check/skip",
                "POST /api/v2/single_use_tokens", "GET " + ODATA + "Self", "GET " + ODATA + "Company"};
        String call = req.method + " " + req.path;
        if (!List.of(known).contains(call)) {
            return false;
        }
        TenantServer.User user = s.signedUser(req, odata);
        if (user == null) {
            return true;
        }
        switch (call.substring(call.lastIndexOf('/') + 1)) {
            case "settings" -> req.sendJson(200, settings(req, user));
            case "betas" -> req.sendJson(200, betas(req));
            case "branding" -> req.sendJson(200, s.branding.deepCopy());
            case "version_check" -> req.sendJson(200, versionCheck(req, user));
            case "skip" -> skip(req, user);
            case "single_use_tokens" -> singleUseToken(req, user);
            case "Self" -> req.sendJson(200, odataEntity(self(req, user)));
            default -> req.sendJson(200, odataEntity(s.companyConfig.deepCopy()));
        }
        return true;
    }

    private void checkDomain(TenantServer.Req req) throws IOException {
        if (s.genericDomain == null) {
            req.send(404, "application/json", "{\"code\":404,\"message\":\"Unknown domain\"}");
            return;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("generic_domain", s.genericDomain);
        req.sendJson(200, answer);
    }

    /** The company's settings with the user's profile, signed for the salt the app sent. */
    private JsonObject settings(TenantServer.Req req, TenantServer.User user) {
        JsonObject settings = s.mobileSettings.deepCopy();
        JsonObject email = new JsonObject();
        email.addProperty("location", "work");
        email.addProperty("address", user.email());
        JsonArray emails = new JsonArray();
        emails.add(email);
        JsonObject profile = new JsonObject();
        profile.addProperty("uuid", user.id());
        profile.addProperty("first-name", user.firstName());
        profile.addProperty("last-name", user.lastName());
        profile.addProperty("role", user.role());
        profile.add("email-addresses", emails);
        settings.add("profile", profile);
        String salt = req.header("X-Authentication-Token");
        if (s.settingsSignatureKey == null || salt == null) {
            settings.addProperty("is_signature_removed", true);
        } else {
            settings.addProperty("is_signature_removed", false);
            settings.addProperty("signature", signature(s.settingsSignatureKey, salt));
        }
        return settings;
    }

    static String signature(String key, String salt) {
        try {
            byte[] aesKey = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(new byte[16]));
            String hex = HexFormat.of().formatHex(cipher.doFinal(salt.getBytes(StandardCharsets.UTF_8)));
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(hex.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Each asked beta name ("names[]") with whether the company has it on. */
    private JsonObject betas(TenantServer.Req req) {
        JsonObject answer = new JsonObject();
        for (String name : req.query.getOrDefault("names[]", List.of())) {
            answer.addProperty(name, s.betas.getOrDefault(name, false));
        }
        return answer;
    }

    /** Asks for an update when the app is older than the newest version the user has not skipped. */
    private JsonObject versionCheck(TenantServer.Req req, TenantServer.User user) {
        TenantServer.LatestVersion latest = s.latestVersions.get(req.q("os_type"));
        String appVersion = req.q("app_version");
        JsonObject answer = new JsonObject();
        boolean show = latest != null && appVersion != null && compare(appVersion, latest.version()) < 0
                && !s.skippedVersions.contains(user.id() + " " + req.q("os_type") + " " + latest.version());
        answer.addProperty("show_dialog", show);
        if (show) {
            answer.addProperty("dialog_title", "Update available");
            answer.addProperty("dialog_msg", "Version " + latest.version() + " is available. You have " + appVersion + ".");
            JsonArray buttons = new JsonArray();
            buttons.add(button("Update", latest.updateUrl()));
            buttons.add(button("Skip this version", rootUrl(req) + "/" + SKIP_MARK));
            buttons.add(button("Later", null));
            answer.add("dialog_buttons", buttons);
        }
        return answer;
    }

    /** Body {"os_type": ...}: the user skips the newest version for that OS. */
    private void skip(TenantServer.Req req, TenantServer.User user) throws IOException {
        String osType;
        try {
            osType = JsonParser.parseString(new String(req.body, StandardCharsets.UTF_8))
                    .getAsJsonObject().get("os_type").getAsString();
        } catch (RuntimeException e) {
            req.send(400, "application/json", "{\"code\":400,\"message\":\"os_type missing\"}");
            return;
        }
        TenantServer.LatestVersion latest = s.latestVersions.get(osType);
        if (latest != null) {
            s.skippedVersions.add(user.id() + " " + osType + " " + latest.version());
        }
        req.sendJson(200, new JsonObject());
    }

    /** A fresh single-use token for the signed-in user (XML, the only XML answer). */
    private void singleUseToken(TenantServer.Req req, TenantServer.User user) throws IOException {
        String id = TenantServer.newToken();
        long now = System.currentTimeMillis();
        TenantServer.SingleUseToken token = new TenantServer.SingleUseToken(user.id(), now, now + 10 * 60 * 1000L);
        s.singleUseTokens.put(id, token);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        req.send(200, "application/xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<single_use_token id=\"" + id + "\">"
                + "<created_at>" + format.format(new Date(token.createdAt())) + "</created_at>"
                + "<expires_by>" + format.format(new Date(token.expiresAt())) + "</expires_by>"
                + "</single_use_token>\n");
    }

    /** The Member entity of the signed-in user; MemberProfile inline when $expand names it. */
    private JsonObject self(TenantServer.Req req, TenantServer.User user) {
        String memberUri = rootUrl(req) + ODATA + "Members('" + user.id() + "')";
        JsonObject member = new JsonObject();
        JsonObject metadata = new JsonObject();
        metadata.addProperty("uri", memberUri);
        member.add("__metadata", metadata);
        member.addProperty("Id", user.id());
        member.addProperty("FirstName", user.firstName());
        member.addProperty("LastName", user.lastName());
        member.addProperty("FullName", user.fullName());
        member.addProperty("Title", user.title());
        member.addProperty("Nickname", user.firstName());
        member.addProperty("Email", user.email());
        member.addProperty("IsFollowing", false);
        member.addProperty("IsAway", false);
        member.addProperty("Role", user.role());
        member.addProperty("WebURL", rootUrl(req) + "/profile/wall/" + user.id());
        String expand = req.q("$expand");
        if (expand != null && List.of(expand.split(",")).contains("MemberProfile")) {
            JsonObject profile = new JsonObject();
            profile.addProperty("Id", user.id());
            profile.addProperty("FollowersCount", 0);
            profile.addProperty("FollowingCount", 0);
            profile.addProperty("PrimaryEmailAddress", user.email());
            profile.addProperty("Address", "");
            member.add("MemberProfile", profile);
        } else {
            JsonObject deferred = new JsonObject();
            deferred.addProperty("uri", memberUri + "/MemberProfile");
            JsonObject link = new JsonObject();
            link.add("__deferred", deferred);
            member.add("MemberProfile", link);
        }
        return member;
    }

    private static JsonObject odataEntity(JsonObject entity) {
        JsonObject d = new JsonObject();
        d.add("results", entity);
        JsonObject root = new JsonObject();
        root.add("d", d);
        return root;
    }

    private static JsonObject button(String label, String url) {
        JsonObject button = new JsonObject();
        button.addProperty("label", label);
        if (url != null) {
            button.addProperty("url", url);
        }
        return button;
    }

    private static String rootUrl(TenantServer.Req req) {
        return (req.https ? "https://" : "http://") + req.header("Host");
    }

    /** Dotted version order: "1.24.18" < "1.25"; missing parts count as 0. */
    static int compare(String a, String b) {
        String[] x = a.split("[.-]");
        String[] y = b.split("[.-]");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(part(x, i), part(y, i));
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i]) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
