/*
 * The OData v2 JSON shapes the stub server's endpoints answer with, in one place: the {"d": ...}
 * roots of an entity and a collection, __metadata, the error body, and the query-option values
 * (string literals, $expand lists, /Date(...)/ stamps) the endpoints read and write.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Locale;

final class OData {
    /** The path prefix of the OData service. */
    static final String PREFIX = "/api/v1/OData/";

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

    private static JsonObject root(JsonObject d) {
        JsonObject root = new JsonObject();
        root.add("d", d);
        return root;
    }

    static JsonObject metadata(String uri) {
        return metadata(uri, null, null);
    }

    /** An entity's __metadata; with mediaSrc (a media resource's path) also its media links and type. */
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
