/*
 * Builds an OAuth 1.0a Authorization header from the values set through the setters.
 * generateAuthorizationHeader collects the oauth_* parameters. It builds the signature base string
 * from them plus the URL's query and any extra body parameters, and signs it with the consumer and
 * token secrets. It then writes every oauth_* parameter, the signature included, into the header.
 * Each call draws a fresh nonce and timestamp, so two headers for the same request differ. The
 * URL, method, consumer key and consumer secret must be set first.
 */
package com.sap.jam.android.oauth;

import android.util.Pair;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs one request the OAuth 1.0a way (RFC 5849) and gives its Authorization header value. A
 * null token, callback or verifier leaves that parameter out.
 */
public class OAuthClientHelper {
    private static final String OAUTH_VERSION = "1.0";
    /**
     * One generator is shared by all instances for nonces.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    private URL requestUrl;
    private String httpMethod;
    private String consumerKey;
    private String consumerSecret;
    private String token;
    private String tokenSecret;
    private String callback;
    private String verifier;
    /**
     * HMAC-SHA1 applies unless setSignatureMethod changes it.
     */
    private String signatureMethod = SignatureMethod.HMAC_SHA1;
    private List<Pair<String, String>> extraRequestBodyParams;

    public void setRequestUrl(URL requestUrl) {
        this.requestUrl = requestUrl;
    }

    public void setHttpMethod(String httpMethod) {
        this.httpMethod = httpMethod;
    }

    public void setConsumerKey(String consumerKey) {
        this.consumerKey = consumerKey;
    }

    public void setConsumerSecret(String consumerSecret) {
        this.consumerSecret = consumerSecret;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTokenSecret(String tokenSecret) {
        this.tokenSecret = tokenSecret;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public void setVerifier(String verifier) {
        this.verifier = verifier;
    }

    public void setSignatureMethod(@SignatureMethod String signatureMethod) {
        this.signatureMethod = signatureMethod;
    }

    /**
     * Form-encoded body parameters (already decoded); they are signed but not sent in the header.
     */
    public void setExtraRequestBodyParams(List<Pair<String, String>> extraRequestBodyParams) {
        this.extraRequestBodyParams = extraRequestBodyParams;
    }

    public String generateAuthorizationHeader() {
        // A TreeMap keeps the names sorted, so the header lists the parameters alphabetically.
        Map<String, String> oauthParams = new TreeMap<>();
        oauthParams.put("oauth_consumer_key", consumerKey);
        oauthParams.put("oauth_nonce", nonce());
        oauthParams.put("oauth_signature_method", signatureMethod);
        // Seconds since the epoch, as OAuth expects.
        oauthParams.put("oauth_timestamp", String.valueOf(System.currentTimeMillis() / 1000L));
        oauthParams.put("oauth_version", OAUTH_VERSION);
        if (token != null) {
            oauthParams.put("oauth_token", token);
        }
        if (callback != null) {
            oauthParams.put("oauth_callback", callback);
        }
        if (verifier != null) {
            oauthParams.put("oauth_verifier", verifier);
        }
        // The signature is added after the base string is built, so it is never part of its own
        // input.
        oauthParams.put("oauth_signature", sign(signatureBaseString(oauthParams)));

        StringBuilder header = new StringBuilder("OAuth ");
        for (Map.Entry<String, String> param : oauthParams.entrySet()) {
            // Anything past the "OAuth " prefix means a parameter is already written, so the
            // separator goes before every parameter but the first, as in OAuth
            // oauth_consumer_key="k", oauth_nonce="...".
            if (header.length() > "OAuth ".length()) {
                header.append(", ");
            }
            header.append(percentEncode(param.getKey())).append("=\"")
                    .append(percentEncode(param.getValue())).append('"');
        }
        return header.toString();
    }

    /**
     * RFC 5849 3.4.1: method, base string URI and the normalized parameters (query, body and
     * oauth_*), each percent-encoded and joined with '&'.
     */
    private String signatureBaseString(Map<String, String> oauthParams) {
        // Duplicate names are all kept, and the sort below orders them by value.
        List<String[]> params = new ArrayList<>();
        String query = requestUrl.getQuery();
        if (query != null) {
            // Pairs are decoded from form encoding and re-encoded the RFC way: "q=a+b&&flag" gives
            // ("q", "a%20b") and ("flag", ""), and the empty piece between "&&" is skipped.
            for (String pair : query.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                params.add(new String[]{
                        percentEncode(formDecode(eq < 0 ? pair : pair.substring(0, eq))),
                        percentEncode(eq < 0 ? "" : formDecode(pair.substring(eq + 1)))});
            }
        }
        if (extraRequestBodyParams != null) {
            for (Pair<String, String> param : extraRequestBodyParams) {
                // Body parameters are taken as already decoded and are only encoded here.
                params.add(new String[]{percentEncode(param.first), percentEncode(param.second)});
            }
        }
        for (Map.Entry<String, String> param : oauthParams.entrySet()) {
            params.add(new String[]{percentEncode(param.getKey()), percentEncode(param.getValue())});
        }
        // sorted by encoded name, then by encoded value
        Collections.sort(params, (a, b) -> a[0].equals(b[0]) ? a[1].compareTo(b[1]) : a[0].compareTo(b[0]));
        StringBuilder normalized = new StringBuilder();
        for (String[] param : params) {
            if (normalized.length() > 0) {
                normalized.append('&');
            }
            normalized.append(param[0]).append('=').append(param[1]);
        }
        // The joined parameter string is encoded a second time, so its '=' and '&' become %3D and
        // %26 and earlier %XX escapes become %25XX, e.g.
        // "GET&https%3A%2F%2Fexample.com%2Fapi&a%3D1%26b%3D2".
        return httpMethod.toUpperCase(Locale.ROOT) + '&' + percentEncode(baseStringUri()) + '&'
                + percentEncode(normalized.toString());
    }

    /**
     * RFC 5849 3.4.1.2: lower-case scheme and host, the port only when not the scheme's default, and
     * the path without query or fragment.
     */
    private String baseStringUri() {
        String scheme = requestUrl.getProtocol().toLowerCase(Locale.ROOT);
        int port = requestUrl.getPort();
        boolean defaultPort = port == -1 || ("http".equals(scheme) && port == 80)
                || ("https".equals(scheme) && port == 443);
        String path = requestUrl.getPath();
        return scheme + "://" + requestUrl.getHost().toLowerCase(Locale.ROOT)
                + (defaultPort ? "" : ":" + port) + (path.isEmpty() ? "/" : path);
    }

    private String sign(String baseString) {
        // Both secrets are encoded and joined with '&' even when there is no token secret, so a
        // consumer secret "cs" alone gives the key "cs&".
        String key = percentEncode(consumerSecret) + '&' + percentEncode(tokenSecret == null ? "" : tokenSecret);
        switch (signatureMethod) {
            case SignatureMethod.HMAC_SHA1:
                try {
                    Mac mac = Mac.getInstance("HmacSHA1");
                    mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
                    // The raw HMAC bytes are Base64-encoded, and percentEncode encodes the result
                    // again when the header is written.
                    return Base64Util.encode(mac.doFinal(baseString.getBytes(StandardCharsets.UTF_8)));
                } catch (GeneralSecurityException e) {
                    // Rethrown as an unchecked exception, so callers of
                    // generateAuthorizationHeader need not handle it.
                    throw new IllegalStateException(e);
                }
            case SignatureMethod.PLAINTEXT:
                // PLAINTEXT uses the key itself as the signature and ignores the base string.
                return key;
            default:
                // Any other method string makes the whole header call fail.
                throw new UnsupportedOperationException("Unsupported signature method: " + signatureMethod);
        }
    }

    private static String nonce() {
        // 16 random bytes become 32 lowercase hex digits.
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        StringBuilder nonce = new StringBuilder();
        for (byte b : bytes) {
            // The mask removes the sign bits that >> carries from a negative byte: 0xA3 is -93,
            // -93 >> 4 is -6, and -6 & 0xf is 10, so the byte gives "a3".
            nonce.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return nonce.toString();
    }

    /**
     * RFC 5849 3.6: UTF-8, every byte but the unreserved characters as %XX.
     */
    private static String percentEncode(String value) {
        try {
            // URLEncoder form-encodes, so spaces come out as '+', '*' is left alone and '~'
            // becomes %7E. The replacements turn this into RFC form, so "a b*~" gives "a%20b%2A~".
            // A literal '+' is already %2B at this point, so only spaces are affected.
            return URLEncoder.encode(value, "UTF-8")
                    .replace("+", "%20")
                    .replace("*", "%2A")
                    .replace("%7E", "~");
        } catch (UnsupportedEncodingException e) {
            // Java requires every platform to support UTF-8, so this is not reached.
            throw new IllegalStateException(e);
        }
    }

    private static String formDecode(String value) {
        try {
            // Form decoding also turns '+' into a space, so a query written as "a+b" is signed as
            // "a b".
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
