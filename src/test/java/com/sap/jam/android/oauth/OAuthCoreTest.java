/*
 * Calls OAuthCore.oAuthAuthorization and parses the Authorization header it returns into decoded
 * name/value pairs. It then recomputes the HMAC-SHA1 signature independently from the header's
 * oauth_ values plus the request's query and body parameters, and compares the two. The first case
 * covers an access-token request with a verifier and awkward characters. The second covers a
 * request-token request with a callback and no token.
 */
package com.sap.jam.android.oauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The Authorization header of OAuthCore against an HMAC-SHA1 signature computed here, step by step
 * from RFC 5849 section 3.4.
 */
@RunWith(RobolectricTestRunner.class)
public class OAuthCoreTest {

    @Test
    public void accessTokenHeaderIsSignedOverQueryBodyAndOAuthParameters() throws Exception {
        Map<String, String> body = new LinkedHashMap<>();
        // Exercises the encoding rules: the space must become %20, the tilde stays as it is, and
        // the asterisk becomes %2A.
        body.put("c", "x y~*");
        // The URL has an upper-case scheme and host, a non-default port, and an already
        // percent-encoded query. The secrets contain "&", "+" and "/".
        String header = OAuthCore.oAuthAuthorization(
                "HTTP://LocalHost:3000/oauth/access_token?b=2&a=%C3%A9%2Bz", "POST",
                "key 1", "s3cr3t&+/", "tok", "tok/secret", null, "ver", body);

        Map<String, String> oauth = parseHeader(header);
        assertEquals("HMAC-SHA1", oauth.get("oauth_signature_method"));
        assertEquals("1.0", oauth.get("oauth_version"));
        assertEquals("tok", oauth.get("oauth_token"));
        assertEquals("ver", oauth.get("oauth_verifier"));
        assertFalse(oauth.containsKey("oauth_callback"));
        // The body parameter is signed but must not appear in the header.
        assertFalse(oauth.containsKey("c"));

        List<String[]> params = new ArrayList<>();
        params.add(new String[]{"b", "2"});
        // The query is decoded before signing: %C3%A9 becomes é and %2B becomes "+", and sign
        // encodes them again.
        params.add(new String[]{"a", "\u00e9+z"});
        params.add(new String[]{"c", "x y~*"});
        // The base URI has the scheme and host lower-cased and the query dropped. Port 3000 is
        // kept because it is not the default port for http.
        String expected = sign("POST", "http://localhost:3000/oauth/access_token", params, oauth,
                "s3cr3t&+/", "tok/secret");
        assertEquals(expected, oauth.get("oauth_signature"));
    }

    @Test
    public void requestTokenHeaderCarriesCallbackAndSignsWithEmptyTokenSecret() throws Exception {
        String header = OAuthCore.oAuthAuthorization("https://example.com:443/oauth/request_token", "POST",
                "ck", "cs", null, null, "oob", null, null);

        Map<String, String> oauth = parseHeader(header);
        assertEquals("oob", oauth.get("oauth_callback"));
        assertFalse(oauth.containsKey("oauth_token"));
        assertFalse(oauth.containsKey("oauth_verifier"));
        // The nonce's exact value is random, so only its minimum length is checked; the signature
        // check below uses whatever nonce the header carries.
        assertTrue(oauth.get("oauth_nonce").length() >= 8);
        // Port 443 is dropped from the base URI because it is the default for https.
        String expected = sign("POST", "https://example.com/oauth/request_token", new ArrayList<>(), oauth,
                "cs", "");
        assertEquals(expected, oauth.get("oauth_signature"));
    }

    /** Name/value pairs of an "OAuth k="v", ..." header, decoded. */
    private static Map<String, String> parseHeader(String header) throws Exception {
        assertTrue(header, header.startsWith("OAuth "));
        Map<String, String> map = new LinkedHashMap<>();
        // Skips the six characters of "OAuth ". Splitting on commas works because each value is
        // percent-encoded and quoted.
        for (String part : header.substring(6).split(",")) {
            // The limit of 2 splits only at the first "=", so any "=" inside a value stays in that
            // value.
            String[] kv = part.trim().split("=", 2);
            assertTrue(part, kv[1].startsWith("\"") && kv[1].endsWith("\""));
            // Strips the surrounding quotes and percent-decodes the value, so the map holds the
            // raw values that sign encodes again.
            map.put(kv[0], java.net.URLDecoder.decode(kv[1].substring(1, kv[1].length() - 1), "UTF-8"));
        }
        return map;
    }

    private static String sign(String method, String baseUri, List<String[]> params, Map<String, String> oauth,
                               String consumerSecret, String tokenSecret) throws Exception {
        List<String> pairs = new ArrayList<>();
        for (String[] p : params) {
            pairs.add(encode(p[0]) + "=" + encode(p[1]));
        }
        // Every oauth_ parameter from the header goes into the base string except the signature
        // itself.
        for (Map.Entry<String, String> e : oauth.entrySet()) {
            if (!e.getKey().equals("oauth_signature")) {
                pairs.add(encode(e.getKey()) + "=" + encode(e.getValue()));
            }
        }
        // all names here differ and none is a prefix of another, so sorting "name=value" is enough
        Collections.sort(pairs);
        // The pair list is encoded a second time as a whole. For example, "c=x%20y~%2A" inside it
        // becomes "c%3Dx%2520y~%252A".
        String base = method + "&" + encode(baseUri) + "&" + encode(String.join("&", pairs));
        Mac mac = Mac.getInstance("HmacSHA1");
        // The key joins both encoded secrets with "&". For example, "s3cr3t&+/" and "tok/secret"
        // give "s3cr3t%26%2B%2F&tok%2Fsecret".
        mac.init(new SecretKeySpec((encode(consumerSecret) + "&" + encode(tokenSecret))
                .getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        return Base64.getEncoder().encodeToString(mac.doFinal(base.getBytes(StandardCharsets.UTF_8)));
    }

    /** RFC 5849 3.6: unreserved characters stay, every other UTF-8 byte becomes %XX. */
    private static String encode(String s) {
        StringBuilder out = new StringBuilder();
        for (byte b : s.getBytes(StandardCharsets.UTF_8)) {
            // Masking with 0xff turns a negative byte into 128 to 255. Such a value never matches
            // an unreserved character, so every non-ASCII byte is escaped, for example é becomes
            // %C3%A9.
            char c = (char) (b & 0xff);
            if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9') || "-._~".indexOf(c) >= 0) {
                out.append(c);
            } else {
                // Escapes use two upper-case hex digits, as the signature base string requires.
                out.append(String.format("%%%02X", b & 0xff));
            }
        }
        return out.toString();
    }
}
