/*
 * Stand-in for the tenant server's inbox and private messages (the real server can't be had):
 * OData Notifications_UnreadCount and MessageThreads_UnreadCount, counted for the signed-in user
 * from the notifications and message threads the stub keeps, and MessageImages('…')/$value, the
 * image attached to a message, for the members of its thread. The seed is a few notifications and
 * threads among the seeded members, one message with an image.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class MessageEndpoints {
    private static final Pattern IMAGE = Pattern.compile("MessageImages\\('([^']+)'\\)/\\$value");

    record Notification(String id, String recipientId, String text, boolean read) {
    }

    /** A message; imageId names its attached image, or is null. */
    record Message(String id, String senderId, String text, String imageId, Set<String> readBy) {
    }

    record MessageThread(String id, Set<String> memberIds, List<Message> messages) {
    }

    private final TenantServer s;
    final List<Notification> notifications = new ArrayList<>();
    final Map<String, MessageThread> threads = new LinkedHashMap<>();
    final Map<String, byte[]> images = new LinkedHashMap<>();

    MessageEndpoints(TenantServer server) {
        this.s = server;
        String self = server.user.id();
        notifications.add(new Notification("n1", self, "Blake Lee added you to Release Crew", false));
        notifications.add(new Notification("n2", self, "Casey Kim commented on Release plan.txt", false));
        notifications.add(new Notification("n3", self, "Blake Lee likes your update", true));
        notifications.add(new Notification("n4", "m1002", "Alex Doe mentioned you", false));
        images.put("mi1", PreviewEndpoints.png(swatch(new Color(0x2E86C1))));
        thread("t1", List.of(self, "m1002"), new Message("ms1", "m1002", "The new icon set", "mi1", Set.of("m1002")),
                new Message("ms2", "m1002", "What do you think?", null, Set.of("m1002")));
        thread("t2", List.of(self, "m1003"), new Message("ms3", self, "Lunch?", null, Set.of(self, "m1003")),
                new Message("ms4", "m1003", "Sure", null, Set.of(self, "m1003")));
        thread("t3", List.of("m1002", "m1003"), new Message("ms5", "m1003", "Hello", null, Set.of("m1003")));
    }

    private void thread(String id, List<String> memberIds, Message... messages) {
        threads.put(id, new MessageThread(id, new HashSet<>(memberIds), List.of(messages)));
    }

    /** False when the path is none of these. */
    boolean handle(TenantServer.Req req) throws IOException {
        String sub = req.odataPath();
        if (sub == null || !"GET".equals(req.method)) {
            return false;
        }
        Matcher image = IMAGE.matcher(sub);
        boolean count = sub.equals("Notifications_UnreadCount") || sub.equals("MessageThreads_UnreadCount");
        if (!count && !image.matches()) {
            return false;
        }
        TenantServer.User user = s.signedUser(req, true);
        if (user == null) {
            return true;
        }
        if (count) {
            long unread = sub.startsWith("Notifications")
                    ? notifications.stream().filter(n -> n.recipientId().equals(user.id()) && !n.read()).count()
                    : threads.values().stream().filter(t -> t.memberIds().contains(user.id())
                    && t.messages().stream().anyMatch(m -> !m.readBy().contains(user.id()))).count();
            JsonObject answer = new JsonObject();
            answer.addProperty("d", unread);
            req.sendJson(200, answer);
            return true;
        }
        String imageId = image.group(1);
        boolean member = threads.values().stream().anyMatch(t -> t.memberIds().contains(user.id())
                && t.messages().stream().anyMatch(m -> imageId.equals(m.imageId())));
        if (!member || !images.containsKey(imageId)) {
            req.notFound();
        } else {
            req.sendBytes(200, "image/png", images.get(imageId));
        }
        return true;
    }

    /** A small picture: a coloured square on white. */
    private static BufferedImage swatch(Color color) {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 64, 48);
        g.setColor(color);
        g.fillRect(16, 8, 32, 32);
        g.dispose();
        return image;
    }
}
