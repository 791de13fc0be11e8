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
        boolean odata = req.odataPath() != null;
        String[] known = {"GET " + MOBILE + "settings", "GET " + MOBILE + "betas", "GET " + MOBILE + "branding",
                "GET " + MOBILE + "version_check", "POST " + MOBILE + "version_check/skip",
                "POST /api/v2/single_use_tokens", "GET " + OData.PREFIX + "Self", "GET " + OData.PREFIX + "Company"};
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
            case "Self" -> req.sendJson(200, OData.entity(self(req, user)));
            default -> req.sendJson(200, OData.entity(s.companyConfig.deepCopy()));
        }
        return true;
    }

    private void checkDomain(TenantServer.Req req) throws IOException {
        if (s.genericDomain == null) {
            req.sendRestError(404, "Unknown domain");
            return;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("generic_domain", s.genericDomain);
        req.sendJson(200, answer);
    }

    /** The company's settings with the user's profile, signed for the salt the app sent. */
    private JsonObject settings(TenantServer.Req req, TenantServer.User user) {
        JsonObject settings = s.mobileSettings.deepCopy();
        JsonObject profile = new JsonObject();
        profile.addProperty("uuid", user.id());
        profile.addProperty("first-name", user.firstName());
        profile.addProperty("last-name", user.lastName());
        profile.addProperty("role", user.role());
        profile.add("email-addresses", PeopleEndpoints.emailAddresses(user.email()));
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
            buttons.add(button("Skip this version", req.rootUrl() + "/" + SKIP_MARK));
            buttons.add(button("Later", null));
            answer.add("dialog_buttons", buttons);
        }
        return answer;
    }

    /** Body {"os_type": ...}: the user skips the newest version for that OS. */
    private void skip(TenantServer.Req req, TenantServer.User user) throws IOException {
        String osType;
        try {
            osType = req.jsonBody().get("os_type").getAsString();
        } catch (RuntimeException e) {
            req.sendRestError(400, "os_type missing");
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
        String id = s.issueSingleUseToken(user.id());
        TenantServer.SingleUseToken token = s.singleUseTokens.get(id);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        req.send(200, "application/xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<single_use_token id=\"" + id + "\">"
                + "<created_at>" + format.format(new Date(token.createdAt())) + "</created_at>"
                + "<expires_by>" + format.format(new Date(token.expiresAt())) + "</expires_by>"
                + "</single_use_token>\n");
    }

    /** The Member entity of the signed-in user; MemberProfile (with follower and following counts) inline when $expand names it. */
    private JsonObject self(TenantServer.Req req, TenantServer.User user) {
        PeopleEndpoints.Person person = PeopleEndpoints.Person.of(user, null);
        JsonObject member = PeopleEndpoints.memberEntity(req, person, false);
        if (OData.expands(req.q("$expand"), "MemberProfile")) {
            member.add("MemberProfile", s.people.profile(person));
        } else {
            member.add("MemberProfile", OData.deferred(PeopleEndpoints.memberUrl(person.id()) + "/MemberProfile"));
        }
        return member;
    }

    private static JsonObject button(String label, String url) {
        JsonObject button = new JsonObject();
        button.addProperty("label", label);
        if (url != null) {
            button.addProperty("url", url);
        }
        return button;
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
