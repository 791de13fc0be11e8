/*
 * Stand-in for the tenant server's document preview (the real server can't be had):
 * /api/v2/documents/slide_image answers one page ("label", from 1) of a stored content item's
 * file, or of the version named by version_id, as a small PNG within max_x by max_y. A text file
 * has a page for every LINES_PER_PAGE lines and each page shows its lines; any other file is one
 * page, which names the file. Also the PNG encoding the other endpoints use.
 */
package stubserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

final class PreviewEndpoints {
    static final int LINES_PER_PAGE = 20;
    private static final int WIDTH = 240;
    private static final int HEIGHT = 320;

    private final TenantServer s;
    private final ContentEndpoints content;

    PreviewEndpoints(TenantServer server, ContentEndpoints content) {
        this.s = server;
        this.content = content;
    }

    /** False when the path is none of these. */
    boolean handle(TenantServer.Req req) throws IOException {
        if (!req.is("GET", "/api/v2/documents/slide_image")) {
            return false;
        }
        if (s.signedUser(req, false) == null) {
            return true;
        }
        ContentEndpoints.Item item = content.items.get(req.q("document_id"));
        String versionId = req.q("version_id");
        ContentEndpoints.Version version = item == null ? null : versionId == null ? item.file()
                : item.versions.stream().filter(v -> v.id().equals(versionId)).findFirst().orElse(null);
        if (version == null) {
            req.sendRestError(404, "No such document or version");
            return true;
        }
        List<List<String>> pages = pages(version);
        int label;
        try {
            label = Integer.parseInt(req.q("label") == null ? "1" : req.q("label"));
        } catch (NumberFormatException e) {
            label = 0;
        }
        if (label < 1 || label > pages.size()) {
            req.sendRestError(404, "No page " + req.q("label") + " in " + version.fileName());
            return true;
        }
        int width = Math.min(WIDTH, bound(req.q("max_x")));
        int height = Math.min(HEIGHT, bound(req.q("max_y")));
        req.sendBytes(200, "image/png", png(page(pages.get(label - 1), width, height)));
        return true;
    }

    /** The lines of each page of a file: a text file's lines in pages, else a page naming the file per page it has. */
    static List<List<String>> pages(ContentEndpoints.Version v) {
        if (!v.mime().startsWith("text/")) {
            int count = "application/pdf".equals(v.mime()) ? ContentEndpoints.pageCount(v) : 1;
            List<List<String>> pages = new java.util.ArrayList<>();
            for (int i = 1; i <= count; i++) {
                pages.add(List.of(v.fileName(), i + " / " + count));
            }
            return pages;
        }
        List<String> lines = Arrays.asList(new String(v.data(), StandardCharsets.UTF_8).split("\n", -1));
        List<List<String>> pages = new java.util.ArrayList<>();
        for (int from = 0; from < lines.size(); from += LINES_PER_PAGE) {
            pages.add(lines.subList(from, Math.min(lines.size(), from + LINES_PER_PAGE)));
        }
        return pages;
    }

    private static int bound(String value) {
        try {
            return value == null ? Integer.MAX_VALUE : Math.max(1, Integer.parseInt(value));
        } catch (NumberFormatException e) {
            return Integer.MAX_VALUE;
        }
    }

    private static BufferedImage page(List<String> lines, int width, int height) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, width, height);
        g.setColor(Color.BLACK);
        for (int i = 0; i < lines.size(); i++) {
            g.drawString(lines.get(i), 8, 16 + i * 15);
        }
        g.dispose();
        return image;
    }

    static byte[] png(BufferedImage image) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
