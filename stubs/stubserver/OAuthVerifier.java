/*
 * Stand-in for the tenant server's OAuth 1.0a request check (the real server can't be had).
 * Checks an HMAC-SHA1 signed request as RFC 5849 section 3 says: the Authorization header's
 * parameters, the signature base string (method, base string URI from the Host header and the
 * path as sent, query and form-body parameters) and the key made of both secrets.
 */
package stubserver;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class OAuthVerifier {
    private static final Pattern HEADER_PARAM = Pattern.compile("\\s*([^=\\s,]+)\\s*=\\s*\"([^\"]*)\"\\s*,?");

    private OAuthVerifier() {
    }

    /** The oauth_* parameters of an "OAuth ..." Authorization header, decoded; null when absent. */
    static Map<String, String> parseHeader(String header) {
        if (header == null || !header.regionMatches(true, 0, "OAuth ", 0, 6)) {
            return null;
        }
        Map<String, String> params = new LinkedHashMap<>();
        Matcher m = HEADER_PARAM.matcher(header.substring(6));
        while (m.find()) {
            String name = decode(m.group(1));
            if (!"realm".equals(name)) {
                params.put(name, decode(m.group(2)));
            }
        }
        return params;
    }

    /**
     * True when the request's oauth_signature is the HMAC-SHA1 of its base string under
     * consumerSecret&tokenSecret (tokenSecret null for the request-token call).
     */
    static boolean verify(TenantServer.Req req, Map<String, String> oauth, String consumerSecret, String tokenSecret) {
        String given = oauth.get("oauth_signature");
        if (given == null || !"HMAC-SHA1".equals(oauth.get("oauth_signature_method"))) {
            return false;
        }
        List<String[]> params = new ArrayList<>();
        addPairs(params, req.query);
        addPairs(params, req.form());
        for (Map.Entry<String, String> e : oauth.entrySet()) {
            if (!"oauth_signature".equals(e.getKey())) {
                params.add(new String[]{encode(e.getKey()), encode(e.getValue())});
            }
        }
        params.sort((a, b) -> a[0].equals(b[0]) ? a[1].compareTo(b[1]) : a[0].compareTo(b[0]));
        StringBuilder normalized = new StringBuilder();
        for (String[] p : params) {
            normalized.append(normalized.length() == 0 ? "" : "&").append(p[0]).append('=').append(p[1]);
        }
        String base = req.method.toUpperCase(Locale.ROOT) + '&' + encode(baseStringUri(req)) + '&'
                + encode(normalized.toString());
        String key = encode(consumerSecret) + '&' + encode(tokenSecret == null ? "" : tokenSecret);
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            byte[] expected = mac.doFinal(base.getBytes(StandardCharsets.UTF_8));
            return MessageDigest.isEqual(expected, Base64.getDecoder().decode(given));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return false;
        }
    }

    /** RFC 5849 3.4.1.2: lower-case scheme and host, port only when not the default, the path as sent. */
    private static String baseStringUri(TenantServer.Req req) {
        String host = req.header("Host");
        host = host == null ? "" : host.toLowerCase(Locale.ROOT);
        if (host.endsWith(req.https ? ":443" : ":80")) {
            host = host.substring(0, host.lastIndexOf(':'));
        }
        return (req.https ? "https" : "http") + "://" + host + (req.rawPath.isEmpty() ? "/" : req.rawPath);
    }

    /** The decoded query or form pairs, each name and value encoded again for the base string. */
    private static void addPairs(List<String[]> params, Map<String, List<String>> decoded) {
        for (Map.Entry<String, List<String>> e : decoded.entrySet()) {
            for (String value : e.getValue()) {
                params.add(new String[]{encode(e.getKey()), encode(value)});
            }
        }
    }

    /** RFC 5849 3.6 percent-encoding. */
    static String encode(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8)
                .replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
    }

    static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }
}
