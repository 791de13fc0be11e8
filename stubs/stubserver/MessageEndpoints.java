/*
 * Stand-in for the tenant server's inbox and private messages (the real server can't be had):
 * OData Notifications_UnreadCount and MessageThreads_UnreadCount, counted for the signed-in user
 * from the notifications and message threads the stub keeps; MessageImages('…')/$value, the image
 * attached to a message, and MessageAttachments('…')/$value, a file attached to one (its bytes
 * with its type), for the members of its thread; and a thread's web page (/messages/<id>), its
 * messages with the links the app opens: /messages/<image id>/image and
 * /messages/<attachment id>/attachment?filename=…&mimeType=…. The seed is a few notifications and
 * threads among the seeded members, one message with an image and one with a text file.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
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
    private static final Pattern ATTACHMENT = Pattern.compile("MessageAttachments\\('([^']+)'\\)/\\$value");
    private static final Pattern PAGE = Pattern.compile("/messages/([a-z0-9A-Z]+)");

    record Notification(String id, String recipientId, String text, boolean read) {
    }

    /** A message; imageId and attachmentId name its attached image and file, or are null. */
    record Message(String id, String senderId, String text, String imageId, String attachmentId, Set<String> readBy) {
    }

    /** A file attached to a message: its name, mime type and bytes. */
    record Attachment(String fileName, String mimeType, byte[] bytes) {
    }

    record MessageThread(String id, Set<String> memberIds, List<Message> messages) {
    }

    private final TenantServer s;
    final List<Notification> notifications = new ArrayList<>();
    final Map<String, MessageThread> threads = new LinkedHashMap<>();
    final Map<String, byte[]> images = new LinkedHashMap<>();
    final Map<String, Attachment> attachments = new LinkedHashMap<>();

    MessageEndpoints(TenantServer server) {
        this.s = server;
        String self = server.user.id();
        notifications.add(new Notification("n1", self, "Blake Lee added you to Release Crew", false));
        notifications.add(new Notification("n2", self, "Casey Kim commented on Release plan.txt", false));
        notifications.add(new Notification("n3", self, "Blake Lee likes your update", true));
        notifications.add(new Notification("n4", "m1002", "Alex Doe mentioned you", false));
        images.put("mi1", PreviewEndpoints.png(swatch(new Color(0x2E86C1))));
        attachments.put("ma1", new Attachment("Icon notes.txt", "text/plain",
                "Icons: 24 px, two colours, rounded corners.\n".getBytes(StandardCharsets.UTF_8)));
        thread("t1", List.of(self, "m1002"), new Message("ms1", "m1002", "The new icon set", "mi1", null, Set.of("m1002")),
                new Message("ms2", "m1002", "What do you think?", null, "ma1", Set.of("m1002")));
        thread("t2", List.of(self, "m1003"), new Message("ms3", self, "Lunch?", null, null, Set.of(self, "m1003")),
                new Message("ms4", "m1003", "Sure", null, null, Set.of(self, "m1003")));
        thread("t3", List.of("m1002", "m1003"), new Message("ms5", "m1003", "Hello", null, null, Set.of("m1003")));
    }

    private void thread(String id, List<String> memberIds, Message... messages) {
        threads.put(id, new MessageThread(id, new HashSet<>(memberIds), List.of(messages)));
    }

    /** False when the path is none of these. */
    boolean handle(TenantServer.Req req) throws IOException {
        Matcher page = PAGE.matcher(req.path);
        if ("GET".equals(req.method) && page.matches()) {
            TenantServer.User user = s.signedUser(req, false);
            if (user != null) {
                threadPage(req, user, page.group(1));
            }
            return true;
        }
        String sub = req.odataPath();
        if (sub == null || !"GET".equals(req.method)) {
            return false;
        }
        Matcher image = IMAGE.matcher(sub);
        Matcher attachment = ATTACHMENT.matcher(sub);
        boolean count = sub.equals("Notifications_UnreadCount") || sub.equals("MessageThreads_UnreadCount");
        if (!count && !image.matches() && !attachment.matches()) {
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
        boolean isImage = image.matches();
        String id = isImage ? image.group(1) : attachment.group(1);
        boolean member = threads.values().stream().anyMatch(t -> t.memberIds().contains(user.id())
                && t.messages().stream().anyMatch(m -> id.equals(isImage ? m.imageId() : m.attachmentId())));
        if (!member || !(isImage ? images : attachments).containsKey(id)) {
            req.notFound();
        } else if (isImage) {
            req.sendBytes(200, "image/png", images.get(id));
        } else {
            req.sendBytes(200, attachments.get(id).mimeType(), attachments.get(id).bytes());
        }
        return true;
    }

    /** A thread's page for one of its members: its messages, each with its image and attachment links. */
    private void threadPage(TenantServer.Req req, TenantServer.User user, String threadId) throws IOException {
        MessageThread thread = threads.get(threadId);
        if (thread == null || !thread.memberIds().contains(user.id())) {
            req.send(404, "text/html", "<!DOCTYPE html>\n<html><body><p>No such conversation.</p></body></html>\n");
            return;
        }
        StringBuilder list = new StringBuilder();
        for (Message m : thread.messages()) {
            list.append("<li>").append(m.text());
            if (m.imageId() != null) {
                list.append(" <a href=\"/messages/").append(m.imageId()).append("/image\">Image</a>");
            }
            Attachment a = m.attachmentId() == null ? null : attachments.get(m.attachmentId());
            if (a != null) {
                list.append(" <a href=\"/messages/").append(m.attachmentId()).append("/attachment?filename=")
                        .append(OAuthVerifier.encode(a.fileName())).append("&amp;mimeType=")
                        .append(OAuthVerifier.encode(a.mimeType())).append("\">").append(a.fileName()).append("</a>");
            }
            list.append("</li>\n");
        }
        req.send(200, "text/html", "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>Messages</title></head>"
                + "<body><ul>\n" + list + "</ul></body></html>\n");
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
