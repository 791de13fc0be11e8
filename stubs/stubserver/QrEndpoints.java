/*
 * Stand-in for the tenant server's QR images (the real server can't be had): the QrImage entity
 * of a member, a group, a content item or an article (OData …/QrImage), whose media link points
 * at QrImages('<kind>-<id>')/$value, and that PNG: a QR code, made with zxing, of the item's web
 * URL. Items the stub does not hold (or the user may not see) have none.
 */
package stubserver;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class QrEndpoints {
    private static final Pattern ITEM_QR = Pattern.compile(
            "(Members|Groups|Articles)\\('([^']+)'\\)/QrImage|ContentItems\\(Id='([^']+)',ContentItemType='[^']+'\\)/QrImage");
    private static final Pattern QR_VALUE = Pattern.compile("QrImages\\('(member|group|content|article)-([^']+)'\\)/\\$value");

    private final TenantServer s;
    private final PeopleEndpoints people;
    private final GroupEndpoints groups;
    private final ContentEndpoints content;
    private final KnowledgeEndpoints knowledge;

    QrEndpoints(TenantServer server, PeopleEndpoints people, GroupEndpoints groups, ContentEndpoints content,
                KnowledgeEndpoints knowledge) {
        this.s = server;
        this.people = people;
        this.groups = groups;
        this.content = content;
        this.knowledge = knowledge;
    }

    /** False when the path is none of these. */
    boolean handle(TenantServer.Req req) throws IOException {
        String sub = req.odataPath();
        if (sub == null || !"GET".equals(req.method)) {
            return false;
        }
        Matcher item = ITEM_QR.matcher(sub);
        Matcher value = QR_VALUE.matcher(sub);
        if (!item.matches() && !value.matches()) {
            return false;
        }
        TenantServer.User user = s.signedUser(req, true);
        if (user == null) {
            return true;
        }
        String kind;
        String id;
        if (item.matches()) {
            kind = item.group(1) == null ? "content" : switch (item.group(1)) {
                case "Members" -> "member";
                case "Groups" -> "group";
                default -> "article";
            };
            id = item.group(1) == null ? item.group(3) : item.group(2);
        } else {
            kind = value.group(1);
            id = value.group(2);
        }
        String webUrl = webUrl(req, kind, id, user.id());
        if (webUrl == null) {
            req.notFound();
        } else if (value.matches()) {
            req.sendBytes(200, "image/png", PreviewEndpoints.png(qrCode(webUrl)));
        } else {
            String qrId = kind + "-" + id;
            String media = "QrImages('" + qrId + "')/$value";
            JsonObject qr = new JsonObject();
            qr.add("__metadata", OData.metadata("QrImages('" + qrId + "')", media, "image/png"));
            qr.addProperty("Id", qrId);
            qr.addProperty("Url", webUrl);
            req.sendJson(200, OData.entity(qr));
        }
        return true;
    }

    /** The web page of an item the stub holds, or null. */
    private String webUrl(TenantServer.Req req, String kind, String id, String selfId) {
        switch (kind) {
            case "member":
                return people.people.containsKey(id) ? req.rootUrl() + "/profile/wall/" + id : null;
            case "group":
                return groups.groups.containsKey(id) ? req.rootUrl() + "/groups/about_page/" + id : null;
            case "article":
                return knowledge.visible(id, selfId) == null ? null : req.rootUrl() + "/articles/" + id;
            default:
                ContentEndpoints.Item i = content.items.get(id);
                return i == null ? null : req.rootUrl() + "/groups/" + i.groupId + "/documents/" + i.id;
        }
    }

    /** A black-on-white QR code of the text, four pixels a module. */
    private static BufferedImage qrCode(String text) {
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 0, 0);
        } catch (WriterException e) {
            throw new IllegalStateException(e);
        }
        int scale = 4;
        BufferedImage image = new BufferedImage(matrix.getWidth() * scale, matrix.getHeight() * scale, BufferedImage.TYPE_BYTE_BINARY);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, matrix.get(x / scale, y / scale) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        return image;
    }
}
