/*
 * Stand-in for the tenant server's device calls (the real server can't be had): the push
 * registration of a device (POST registers the token, PUT updates the locale of a registered
 * one), kept per token with the user, locale and model it was sent with; and the usage report
 * batches the app posts, kept as they came with the user who sent them.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class DeviceEndpoints {
    private static final String DEVICES = "/api/v2/jam_mobile/devices";
    private static final String USAGE = "/api/v2/mobile_usage_report_event_batches";

    /** A registered device: the push token it was sent, whose it is, its locale, OS type and model. */
    record Device(String id, String token, String userId, String locale, String type, String model) {
    }

    /** A usage report batch as it was posted, and who posted it. */
    record UsageBatch(String userId, JsonObject body) {
    }

    private final TenantServer s;
    /** Push token to device. */
    final Map<String, Device> devices = new LinkedHashMap<>();
    final List<UsageBatch> usageBatches = new ArrayList<>();

    DeviceEndpoints(TenantServer server) {
        this.s = server;
    }

    /** False when the path is none of these. */
    boolean handle(TenantServer.Req req) throws IOException {
        boolean device = req.is("POST", DEVICES) || req.is("PUT", DEVICES);
        if (!device && !req.is("POST", USAGE)) {
            return false;
        }
        TenantServer.User user = s.signedUser(req, false);
        if (user == null) {
            return true;
        }
        JsonObject body;
        try {
            body = req.jsonBody();
        } catch (RuntimeException e) {
            req.sendRestError(400, "Body is not a JSON object");
            return true;
        }
        if (device) {
            register(req, body, user.id());
        } else if (!body.has("batch_cid") || !body.has("events") || !body.get("events").isJsonArray()) {
            req.sendRestError(400, "batch_cid and events are required");
        } else {
            usageBatches.add(new UsageBatch(user.id(), body));
            req.sendJson(201, new JsonObject());
        }
        return true;
    }

    /** Body {"token", "type", "locale", "device_model"}; answers {"device_id", "status", "locale"}. */
    private void register(TenantServer.Req req, JsonObject body, String userId) throws IOException {
        String token = text(body.get("token"));
        String locale = text(body.get("locale"));
        if (token == null || token.isEmpty()) {
            req.sendRestError(400, "token is required");
            return;
        }
        Device known = devices.get(token);
        boolean create = "POST".equals(req.method);
        if (!create && (known == null || !known.userId().equals(userId))) {
            req.sendRestError(404, "No such device");
            return;
        }
        Device d = new Device(known == null ? "d" + (devices.size() + 1) : known.id(), token, userId, locale,
                create ? text(body.get("type")) : known.type(), create ? text(body.get("device_model")) : known.model());
        devices.put(token, d);
        JsonObject answer = new JsonObject();
        answer.addProperty("device_id", d.id());
        answer.addProperty("status", create ? "registered" : "updated");
        answer.addProperty("locale", d.locale());
        req.sendJson(create ? 201 : 200, answer);
    }

    private static String text(JsonElement e) {
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** The names of the events posted by a user, oldest first. */
    List<String> eventNames(String userId) {
        List<String> names = new ArrayList<>();
        for (UsageBatch batch : usageBatches) {
            if (batch.userId().equals(userId)) {
                batch.body().getAsJsonArray("events").forEach(e -> names.add(text(e.getAsJsonObject().get("event_name"))));
            }
        }
        return names;
    }
}
