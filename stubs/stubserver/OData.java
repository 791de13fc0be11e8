/*
 * The OData v2 JSON shapes the stub server's endpoints answer with, in one place: the {"d": ...}
 * roots of an entity and a collection, __metadata and __deferred links (relative to the service
 * root, as the app's code builds on them), the error body, a collection's page as the query options
 * ask ($filter, $orderby, search, $skip, $top, with a __next link to the rest), and the query-option
 * values (string literals, $expand lists, /Date(...)/ stamps) the endpoints read and write.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class OData {
    /** The path prefix of the OData service. */
    static final String PREFIX = "/api/v1/OData/";
    /** The page size when the app sends no $top. */
    static final int PAGE_SIZE = 20;
    private static final Pattern CLAUSE = Pattern.compile("(\\w+) (eq|ne) ('(?:[^']|'')*'|\\S+)");
    private static final Pattern DATE = Pattern.compile("/Date\\((-?\\d+)\\)/");

    private OData() {
    }

    /** {"d": {"results": entity}}, the root the app's OData converter reads. */
    static JsonObject entity(JsonObject entity) {
        return root(results(entity));
    }

    /** {"d": {"results": [...], "__count": n}}. */
    static JsonObject collection(JsonArray results) {
        JsonObject d = results(results);
        d.addProperty("__count", results.size());
        return root(d);
    }

    /** {"results": results}, as an inline (expanded) list or the inside of a root. */
    static JsonObject results(JsonElement results) {
        JsonObject d = new JsonObject();
        d.add("results", results);
        return d;
    }

    /**
     * {"d": {"results": [one page], "__count": all that match, "__next": the rest}}: the entities
     * that match $filter ("Prop eq 'text'", eq or ne, clauses joined by " and ") and whose Name
     * holds the "search" text, in $orderby order ("Prop asc|desc", comma-separated), from $skip,
     * at most $top (PAGE_SIZE when none is sent). __next is this request with $skip moved on.
     * Throws IllegalArgumentException for a $filter it cannot read.
     */
    static JsonObject page(TenantServer.Req req, List<JsonObject> all) {
        List<JsonObject> kept = new ArrayList<>();
        for (JsonObject e : all) {
            if (matches(e, req.q("$filter")) && nameMatches(e.has("Name") ? e.get("Name").getAsString() : "", req.q("search"))) {
                kept.add(e);
            }
        }
        String orderBy = req.q("$orderby");
        if (orderBy != null) {
            Comparator<JsonObject> order = null;
            for (String part : orderBy.split(",")) {
                String[] words = part.trim().split("\\s+");
                Comparator<JsonObject> c = Comparator.comparing(e -> sortKey(e.get(words[0])));
                c = words.length > 1 && "desc".equals(words[1]) ? c.reversed() : c;
                order = order == null ? c : order.thenComparing(c);
            }
            kept.sort(order);
        }
        int skip = req.q("$skip") == null ? 0 : Integer.parseInt(req.q("$skip"));
        int top = req.q("$top") == null ? PAGE_SIZE : Integer.parseInt(req.q("$top"));
        JsonArray results = new JsonArray();
        kept.stream().skip(skip).limit(top).forEach(results::add);
        JsonObject d = results(results);
        d.addProperty("__count", kept.size());
        if (skip + top < kept.size()) {
            StringBuilder next = new StringBuilder(req.rootUrl() + req.rawPath + "?$skip=" + (skip + top));
            for (Map.Entry<String, List<String>> option : req.query.entrySet()) {
                if (!"$skip".equals(option.getKey())) {
                    option.getValue().forEach(v -> next.append('&').append(option.getKey())
                            .append('=').append(OAuthVerifier.encode(v)));
                }
            }
            d.addProperty("__next", next.toString());
        }
        return root(d);
    }

    private static boolean matches(JsonObject e, String filter) {
        if (filter == null || filter.isBlank()) {
            return true;
        }
        for (String clause : filter.split(" and ")) {
            Matcher m = CLAUSE.matcher(clause.trim());
            if (!m.matches()) {
                throw new IllegalArgumentException("Cannot read $filter: " + filter);
            }
            JsonElement value = e.get(m.group(1));
            boolean equal = value != null && !value.isJsonNull() && value.getAsString().equals(literal(m.group(3)));
            if (equal != "eq".equals(m.group(2))) {
                return false;
            }
        }
        return true;
    }

    /** A property's value to sort by: numbers and /Date(...)/ stamps by number, text case ignored, none first. */
    private static String sortKey(JsonElement value) {
        if (value == null || value.isJsonNull() || !value.isJsonPrimitive()) {
            return "";
        }
        Matcher date = DATE.matcher(value.getAsString());
        if (value.getAsJsonPrimitive().isNumber() || date.matches()) {
            return String.format(Locale.ROOT, "%020d", date.matches() ? Long.parseLong(date.group(1)) : value.getAsLong());
        }
        return value.getAsString().toLowerCase(Locale.ROOT);
    }

    /** {"__deferred": {"uri": uri}}: a navigation property that is not inline. */
    static JsonObject deferred(String uri) {
        JsonObject deferred = new JsonObject();
        deferred.addProperty("uri", uri);
        JsonObject link = new JsonObject();
        link.add("__deferred", deferred);
        return link;
    }

    private static JsonObject root(JsonObject d) {
        JsonObject root = new JsonObject();
        root.add("d", d);
        return root;
    }

    static JsonObject metadata(String uri) {
        return metadata(uri, null, null);
    }

    /** An entity's __metadata: uri is its path below the service root ("Members('id')"); with mediaSrc (a media resource's path) also its media links and type. */
    static JsonObject metadata(String uri, String mediaSrc, String contentType) {
        JsonObject metadata = new JsonObject();
        metadata.addProperty("uri", uri);
        if (mediaSrc != null) {
            metadata.addProperty("media_src", mediaSrc);
            metadata.addProperty("edit_media", mediaSrc);
            metadata.addProperty("content_type", contentType);
        }
        return metadata;
    }

    /** {"error": {"code": code, "message": {"lang": "en", "value": text}}}. */
    static JsonObject error(String code, String text) {
        JsonObject message = new JsonObject();
        message.addProperty("lang", "en");
        message.addProperty("value", text);
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.add("message", message);
        JsonObject body = new JsonObject();
        body.add("error", error);
        return body;
    }

    /** 'it''s' -> it's: an OData string literal's value; anything else (null too) as it is. */
    static String literal(String value) {
        if (value != null && value.length() >= 2 && value.startsWith("'") && value.endsWith("'")) {
            return value.substring(1, value.length() - 1).replace("''", "'");
        }
        return value;
    }

    /** /Date(millis)/. */
    static String date(long millis) {
        return "/Date(" + millis + ")/";
    }

    /** Whether an $expand value (comma-separated, or null) names that navigation property. */
    static boolean expands(String expand, String property) {
        return expand != null && List.of(expand.split(",")).contains(property);
    }

    /** Whether a name holds a search text, case ignored; any name does for no (null) text. */
    static boolean nameMatches(String name, String search) {
        return search == null || name.toLowerCase(Locale.ROOT).contains(search.toLowerCase(Locale.ROOT));
    }
}
