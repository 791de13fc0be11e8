/*
 * Stand-in for the tenant server's OAuth 1.0a provider (the real server can't be had):
 * POST /oauth/request_token, GET and POST /oauth/authorize (a plain sign-in page whose form
 * sends the browser to the app's callback with oauth_token and oauth_verifier),
 * POST /oauth/access_token and POST /oauth/revoke_token, each path also under /c/<company>/.
 */
package stubserver;

import java.io.IOException;
import java.util.List;
import java.util.Map;

final class OAuthEndpoints {
    private final TenantServer s;

    OAuthEndpoints(TenantServer server) {
        this.s = server;
    }

    /** False when the path is not an OAuth one. */
    boolean handle(TenantServer.Req req) throws IOException {
        if (req.is("POST", "/oauth/request_token")) {
            requestToken(req);
        } else if (req.is("GET", "/oauth/authorize")) {
            authorizePage(req);
        } else if (req.is("POST", "/oauth/authorize")) {
            authorize(req);
        } else if (req.is("POST", "/oauth/access_token")) {
            accessToken(req);
        } else if (req.is("POST", "/oauth/revoke_token")) {
            revokeToken(req);
        } else {
            return false;
        }
        return true;
    }

    /** Signed with the consumer secret only; oauth_callback is required ("oob" allowed). */
    private void requestToken(TenantServer.Req req) throws IOException {
        Map<String, String> p = OAuthVerifier.parseHeader(req.header("Authorization"));
        String problem = p == null ? "parameter_absent" : s.checkConsumerAndNonce(p);
        if (problem == null && p.containsKey("oauth_token")) {
            problem = "parameter_rejected";
        }
        if (problem == null && p.get("oauth_callback") == null) {
            problem = "parameter_absent";
        }
        if (problem == null && !OAuthVerifier.verify(req, p, s.consumerSecret, null)) {
            problem = "signature_invalid";
        }
        if (problem != null) {
            oauthProblem(req, problem);
            return;
        }
        String token = TenantServer.newToken();
        String secret = TenantServer.newToken();
        s.requestTokens.put(token, new TenantServer.RequestToken(secret, p.get("oauth_callback")));
        req.send(200, "application/x-www-form-urlencoded",
                "oauth_token=" + token + "&oauth_token_secret=" + secret + "&oauth_callback_confirmed=true");
    }

    /** The sign-in page for a request token; a valid single-use token signs the user in already. */
    private void authorizePage(TenantServer.Req req) throws IOException {
        String token = req.q("oauth_token");
        TenantServer.RequestToken rt = unusedRequestToken(req, token);
        if (rt == null) {
            return;
        }
        String sut = req.q("single_use_token");
        if (sut != null) {
            TenantServer.SingleUseToken t = s.singleUseTokens.remove(sut);
            if (t != null && t.expiresAt() > System.currentTimeMillis()) {
                rt.preAuthUserId = t.userId();
            }
        }
        req.send(200, "text/html", form(req.rawPath, token, rt.preAuthUserId != null, null));
    }

    /** The page's form: checks the user (or the single-use sign-in) and sends the browser back to the app. */
    private void authorize(TenantServer.Req req) throws IOException {
        Map<String, List<String>> form = req.form();
        String token = TenantServer.Req.first(form, "oauth_token");
        TenantServer.RequestToken rt = unusedRequestToken(req, token);
        if (rt == null) {
            return;
        }
        String userId = rt.preAuthUserId;
        for (TenantServer.User u : s.users.values()) {
            if (userId == null && u.email().equalsIgnoreCase(String.valueOf(TenantServer.Req.first(form, "email")))
                    && u.password().equals(TenantServer.Req.first(form, "password"))) {
                userId = u.id();
            }
        }
        if (userId == null) {
            req.send(401, "text/html", form(req.rawPath, token, false, "Wrong email or password."));
            return;
        }
        String callback = "oob".equals(rt.callback) ? s.oobCallback : rt.callback;
        if (callback == null) {
            req.send(400, "text/html", page("<p id=\"error\">No callback registered for this consumer.</p>"));
            return;
        }
        rt.userId = userId;
        rt.verifier = TenantServer.newToken();
        req.redirect(callback + (callback.contains("?") ? "&" : "?")
                + "oauth_token=" + token + "&oauth_verifier=" + rt.verifier);
    }

    /** Signed with the authorized request token and its secret, with the verifier from the redirect. */
    private void accessToken(TenantServer.Req req) throws IOException {
        Map<String, String> p = OAuthVerifier.parseHeader(req.header("Authorization"));
        TenantServer.RequestToken rt = p == null ? null : s.requestTokens.get(p.get("oauth_token"));
        String problem = rt == null ? "token_rejected" : s.checkConsumerAndNonce(p);
        if (problem == null && (rt.verifier == null || !rt.verifier.equals(p.get("oauth_verifier")))) {
            problem = "verifier_invalid";
        }
        if (problem == null && !OAuthVerifier.verify(req, p, s.consumerSecret, rt.secret)) {
            problem = "signature_invalid";
        }
        if (problem != null) {
            oauthProblem(req, problem);
            return;
        }
        s.requestTokens.remove(p.get("oauth_token"));
        String[] access = s.issueAccessToken(rt.userId);
        req.send(200, "application/x-www-form-urlencoded", "oauth_token=" + access[0] + "&oauth_token_secret=" + access[1]);
    }

    /** Signed with the access token, which stops working. */
    private void revokeToken(TenantServer.Req req) throws IOException {
        if (s.signedUser(req, false) != null) {
            s.accessTokens.remove(OAuthVerifier.parseHeader(req.header("Authorization")).get("oauth_token"));
            req.send(200, "text/plain", "");
        }
    }

    /** The request token of that id that no one has authorized yet, or null after answering 400. */
    private TenantServer.RequestToken unusedRequestToken(TenantServer.Req req, String token) throws IOException {
        TenantServer.RequestToken rt = token == null ? null : s.requestTokens.get(token);
        if (rt == null || rt.userId != null) {
            req.send(400, "text/html", page("<p id=\"error\">Unknown or used request token.</p>"));
            return null;
        }
        return rt;
    }

    private static void oauthProblem(TenantServer.Req req, String problem) throws IOException {
        req.send(401, "application/x-www-form-urlencoded", "oauth_problem=" + problem);
    }

    private static String form(String action, String token, boolean signedIn, String error) {
        StringBuilder body = new StringBuilder();
        if (error != null) {
            body.append("<p id=\"error\">").append(esc(error)).append("</p>\n");
        }
        body.append("<form id=\"authorize\" method=\"post\" action=\"").append(esc(action)).append("\">\n")
                .append("<input type=\"hidden\" name=\"oauth_token\" value=\"").append(esc(token)).append("\">\n");
        if (signedIn) {
            body.append("<p>You are signed in. Allow the app to use your account?</p>\n");
        } else {
            body.append("<label>Email <input type=\"email\" name=\"email\"></label>\n")
                    .append("<label>Password <input type=\"password\" name=\"password\"></label>\n");
        }
        body.append("<button type=\"submit\" name=\"allow\" value=\"1\">Allow</button>\n</form>");
        return page(body.toString());
    }

    private static String page(String body) {
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>Sign in</title></head><body>\n"
                + body + "\n</body></html>\n";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
