/*
 * Stand-in for the tenant server's group content calls (the real server can't be had): a group's
 * or folder's content list and folders, folder creation, file uploads into a group or folder or
 * (a photo for the home feed) the member's own space, a content item with its versions, tags,
 * likes and comment counts, a new version, its file, the view and download counters, move and
 * mirror to a group or folder, permission and tag changes, delete, and what the caller may do
 * with the item by their role in its group, with its preview's page count (REST v2). What is
 * posted is kept in memory and every answer is read from it; the seed is one folder with one
 * document and one document (the seeded user's) at the root of group g1.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Keeps a group's folders and content items in two in-memory maps that every call reads and
 * changes, and answers the app's content requests from them. handle sorts each request by its
 * shape: the REST abilities call, an OData service operation, a group's or folder's container, or
 * one item or version. Only when a signed user is found does it pass the request on to container,
 * item, action or abilities. Those build their answers from listItem, folder, item and version,
 * which take likes, feed posts and member briefs from PeopleEndpoints and group names and
 * memberships from GroupEndpoints. One counter gives every folder, item and version id, so ids
 * never clash across the three kinds.
 */
final class ContentEndpoints {
    /**
     * The group id sits in the quotes and the last segment picks the list, the folders or the
     * items, so Groups('g1')/Folders gives g1 and Folders.
     */
    private static final Pattern IN_GROUP = Pattern.compile("Groups\\('([^']+)'\\)/(ContentListItems|Folders|ContentItems)");
    /**
     * A folder path carries both its id and its type, and handle answers 404 when the type differs
     * from the stored folder's.
     */
    private static final Pattern IN_FOLDER = Pattern.compile("Folders\\(Id='([^']+)',FolderType='([^']+)'\\)/(ContentListItems|Folders|ContentItems)");
    /**
     * Group 1 is the entity set, group 2 the id and group 4 the optional tail; the ContentItemType
     * in group 3 must be present but is never compared.
     */
    private static final Pattern ITEM = Pattern.compile("(ContentItems|ContentItemVersions)\\(Id='([^']+)',ContentItemType='([^']+)'\\)(/Versions|/\\$value)?");
    /**
     * Only the second path segment is used, as the item id.
     */
    private static final Pattern ABILITIES = Pattern.compile("/api/v2/content_items/([^/]+)/([^/]+)/abilities");
    /**
     * The service operations answered by action; only the Move and Mirror ones end in Group or
     * Folder, which is what makes action check for a target.
     */
    private static final List<String> ACTIONS = List.of("ContentItem_IncrementViews", "ContentItem_IncrementDownloads",
            "ContentItem_MoveToGroup", "ContentItem_MoveToFolder", "ContentItem_MirrorToGroup", "ContentItem_MirrorToFolder");

    /** A folder: parentId null for one at its group's root. */
    static final class Folder {
        final String id;
        final String name;
        final String type;
        /**
         * Never null: folders are made only in a group or in a folder of one, and the listings
         * call equals on it for that reason.
         */
        final String groupId;
        final String parentId;
        final String creatorId;
        /**
         * Set once when the folder is made; adding content below it does not change it.
         */
        final long modifiedAt = System.currentTimeMillis();

        Folder(String id, String name, String type, String groupId, String parentId, String creatorId) {
            this.id = id;
            this.name = name;
            this.type = type;
            this.groupId = groupId;
            this.parentId = parentId;
            this.creatorId = creatorId;
        }
    }

    /** One uploaded file of an item; the newest is the item's current file. */
    record Version(String id, int number, String fileName, String mime, byte[] data, long createdAt) {
    }

    /** A content item ("Document"): its place is a group (none for a member's own), and a folder of it or none. */
    static final class Item {
        final String id;
        final String name;
        final String creatorId;
        /**
         * add always puts version 1 here, so the list is never empty and file() can safely take
         * its last element.
         */
        final List<Version> versions = new ArrayList<>();
        /**
         * Null for a member's own upload; a move or a mirror sets it to the target group.
         */
        String groupId;
        String folderId;
        String permissionType = "full";
        String mirrorPermissionType = MirrorPermissionEndpoints.ALL;
        String description = "";
        /** Its tags, each with the id of the member who added it. */
        final Map<String, String> tags = new LinkedHashMap<>();
        /**
         * The three counters are changed only by action.
         */
        int views;
        int downloads;
        int mirrors;

        Item(String id, String name, String creatorId) {
            this.id = id;
            this.name = name;
            this.creatorId = creatorId;
        }

        Version file() {
            return versions.get(versions.size() - 1);
        }

        /** Its path below the service root, the form of its __metadata uri. */
        String path() {
            // The type is always Document, whatever type the request path carried.
            return "ContentItems(Id='" + id + "',ContentItemType='Document')";
        }
    }

    private final TenantServer s;
    private final PeopleEndpoints people;
    private final GroupEndpoints groups;
    final Map<String, Folder> folders = new LinkedHashMap<>();
    final Map<String, Item> items = new LinkedHashMap<>();
    /**
     * The same counter serves folders, items and versions, so the seed gets fo1 for the folder,
     * ci2 and v3 for the first file and ci4 and v5 for the second.
     */
    private int nextId = 1;

    ContentEndpoints(TenantServer server, PeopleEndpoints people, GroupEndpoints groups) {
        this.s = server;
        this.people = people;
        this.groups = groups;
        Folder specs = new Folder(newId("fo"), "Specs", "Folder", "g1", null, "m1002");
        folders.put(specs.id, specs);
        add("Release plan.txt", "text/plain", "Ship on Friday".getBytes(StandardCharsets.UTF_8), "g1", specs.id, "m1002");
        // At g1's root (no folder) and created by the seeded user, so abilities treats that user
        // as its owner.
        add("Notes.zip", "application/zip", new byte[]{'P', 'K', 3, 4}, "g1", null, server.user.id());
    }

    private String newId(String prefix) {
        return prefix + (nextId++);
    }

    /**
     * Makes an item with a single version numbered 1 whose file name is also the item's name; the
     * item takes the next id and its version the one after it.
     */
    private Item add(String fileName, String mime, byte[] data, String groupId, String folderId, String creatorId) {
        Item item = new Item(newId("ci"), fileName, creatorId);
        item.groupId = groupId;
        item.folderId = folderId;
        item.versions.add(new Version(newId("v"), 1, fileName, mime, data, System.currentTimeMillis()));
        items.put(item.id, item);
        return item;
    }

    /** False when the path is none of these. */
    boolean handle(TenantServer.Req req) throws IOException {
        // Made before the guard so that, on the REST branch, the guard's matches() call leaves
        // behind the groups that abilities(...) reads below.
        Matcher abilities = ABILITIES.matcher(req.path);
        // Non-null only for OData requests, and only those are tested against the OData patterns.
        String sub = req.odataPath();
        boolean odata = sub != null;
        // Only the shapes handled below get past this check. The bare ContentItems set is let in
        // for POST alone, which is an upload into the caller's own space.
        if (!(odata ? ACTIONS.contains(sub) || IN_GROUP.matcher(sub).matches() || IN_FOLDER.matcher(sub).matches()
                || ITEM.matcher(sub).matches() || req.is("POST", OData.PREFIX + "ContentItems")
                : "GET".equals(req.method) && abilities.matches())) {
            return false;
        }
        // The user is looked up only once the path is known to be one of these; a null user ends
        // the request here, and it still counts as handled.
        TenantServer.User user = s.signedUser(req, odata);
        if (user == null) {
            return true;
        }
        Matcher m;
        if (!odata) {
            // This branch is reached only when the guard's abilities.matches() succeeded, so
            // group(2) is set.
            abilities(req, abilities.group(2));
        } else if (ACTIONS.contains(sub)) {
            action(req, sub);
        } else if ("ContentItems".equals(sub)) {
            // With no group and no folder, the upload becomes the member's own item, with a null
            // groupId.
            container(req, null, null, sub, user.id());
        } else if ((m = IN_GROUP.matcher(sub)).matches()) {
            // An unknown group gets 404 before any listing or upload.
            if (!groups.groups.containsKey(m.group(1))) {
                req.notFound();
            } else {
                container(req, m.group(1), null, m.group(2), user.id());
            }
        } else if ((m = IN_FOLDER.matcher(sub)).matches()) {
            Folder f = folders.get(m.group(1));
            if (f == null || !f.type.equals(m.group(2))) {
                req.notFound();
            } else {
                container(req, f.groupId, f.id, m.group(3), user.id());
            }
        } else {
            // This is a fresh matcher, so matches() must run before group() can be read; the guard
            // has already proved that it matches, so its result is ignored.
            m = ITEM.matcher(sub);
            m.matches();
            item(req, m.group(1), m.group(2), m.group(4));
        }
        return true;
    }

    // ---------------------------------- groups and folders ----------------------------------

    private void container(TenantServer.Req req, String groupId, String folderId, String part, String selfId) throws IOException {
        // The new folder is created at the group root (folderId null) or inside the folder named
        // in the path, with the caller as its creator; FolderType defaults to Folder.
        if ("POST".equals(req.method) && "Folders".equals(part)) {
            JsonObject body = req.jsonBody();
            String name = body.has("Name") ? body.get("Name").getAsString() : "";
            if (name.isBlank()) {
                req.sendODataError(400, "Name is required");
                return;
            }
            String type = body.has("FolderType") ? body.get("FolderType").getAsString() : "Folder";
            Folder f = new Folder(newId("fo"), name, type, groupId, folderId, selfId);
            folders.put(f.id, f);
            req.sendJson(201, OData.entity(folder(req, f)));
        } else if ("POST".equals(req.method) && "ContentItems".equals(part)) {
            String slug = req.header("Slug");
            // A request with no Slug or with an empty body is refused, so no item is made without
            // a name and some content.
            if (slug == null || slug.isBlank() || req.body.length == 0) {
                req.sendODataError(400, "A Slug header and a file are required");
                return;
            }
            // The URL-decoded Slug becomes the item's name, and the request's media type, or
            // application/octet-stream, becomes its mime type.
            Item item = add(URLDecoder.decode(slug, StandardCharsets.UTF_8), req.mediaType("application/octet-stream"),
                    req.body, groupId, folderId, selfId);
            // The description comes from a query option holding an OData string literal; when it
            // is absent the description is empty rather than null.
            item.description = Objects.requireNonNullElse(OData.literal(req.q("Description")), "");
            req.sendJson(201, OData.entity(item(req, item)));
        } else if ("GET".equals(req.method) && "Folders".equals(part)) {
            List<JsonObject> results = new ArrayList<>();
            for (Folder f : folders.values()) {
                // Only direct children are listed: parentId must equal folderId, and both are null
                // at the root.
                if (f.groupId.equals(groupId) && Objects.equals(f.parentId, folderId)) {
                    results.add(folder(req, f));
                }
            }
            req.sendJson(200, OData.page(req, results));
        } else if ("GET".equals(req.method) && "ContentListItems".equals(part)) {
            req.sendJson(200, OData.page(req, contentList(req, groupId, folderId)));
        } else {
            // Any other method or container part, such as GET on ContentItems, gets 405.
            req.sendODataError(405, "Not allowed");
        }
    }

    /** Folders first, then items. */
    private List<JsonObject> contentList(TenantServer.Req req, String groupId, String folderId) {
        // Folder rows come out in creation order, then item rows in insertion order. A folder row
        // has no content type and shows its creator as modifier; an item row shows its current
        // file's type and upload time.
        List<JsonObject> results = new ArrayList<>();
        for (Folder f : folders.values()) {
            if (f.groupId.equals(groupId) && Objects.equals(f.parentId, folderId)) {
                JsonObject row = listItem(req, f.id, f.name, f.type, null, f.modifiedAt, f.creatorId);
                row.add("Folder", folder(req, f));
                results.add(row);
            }
        }
        for (Item i : items.values()) {
            // Objects.equals is needed because own-space items have a null group.
            if (Objects.equals(i.groupId, groupId) && Objects.equals(i.folderId, folderId)) {
                JsonObject row = listItem(req, i.id, i.name, "Document", i.file().mime(), i.file().createdAt(), i.creatorId);
                row.add("ContentItem", item(req, i));
                results.add(row);
            }
        }
        return results;
    }

    // ---------------------------------- items ----------------------------------

    private void item(TenantServer.Req req, String set, String id, String part) throws IOException {
        Item item = null;
        Version version = null;
        // A version id is found by scanning every item's versions, which sets both the item and
        // the version.
        if ("ContentItemVersions".equals(set)) {
            for (Item i : items.values()) {
                for (Version v : i.versions) {
                    if (v.id().equals(id)) {
                        item = i;
                        version = v;
                    }
                }
            }
        } else {
            item = items.get(id);
        }
        if (item == null) {
            req.notFound();
            return;
        }
        // $value of an item means its current file, and $value of a version means that version's
        // bytes.
        if ("/$value".equals(part)) {
            Version v = version == null ? item.file() : version;
            // PATCH on $value adds a version rather than replacing one. Its number is one past the
            // count (an item with 1 version gets 2), its name is the decoded Slug or else the old
            // name, and its type is the request's or else the old one. The new version becomes the
            // current file even when the path named an older version.
            if ("PATCH".equals(req.method)) {
                String slug = req.header("Slug");
                item.versions.add(new Version(newId("v"), item.versions.size() + 1,
                        slug == null ? v.fileName() : URLDecoder.decode(slug, StandardCharsets.UTF_8),
                        req.mediaType(v.mime()), req.body, System.currentTimeMillis()));
                req.noContent();
                return;
            }
            req.sendBytes(200, v.mime(), v.data());
        } else if ("/Versions".equals(part)) {
            List<JsonObject> results = new ArrayList<>();
            // Lists the versions newest first by walking the list backwards.
            for (int n = item.versions.size() - 1; n >= 0; n--) {
                results.add(version(req, item, item.versions.get(n)));
            }
            req.sendJson(200, OData.page(req, results));
        } else if ("DELETE".equals(req.method)) {
            items.remove(item.id);
            req.noContent();
        } else if ("PATCH".equals(req.method)) {
            JsonObject body = req.jsonBody();
            if (body.has("PermissionType")) {
                item.permissionType = body.get("PermissionType").getAsString();
            }
            // Tags carries the full new set as a comma list, with blanks dropped and the rest
            // trimmed. Tags that were not sent are removed, kept tags keep the member who added
            // them, and new tags are credited to the caller. With {a: x, b: y} and " b, c ,," the
            // result is {b: y, c: caller}.
            if (body.has("Tags")) {
                List<String> sent = new ArrayList<>();
                for (String tag : body.get("Tags").getAsString().split(",")) {
                    if (!tag.isBlank()) {
                        sent.add(tag.trim());
                    }
                }
                item.tags.keySet().retainAll(sent);
                for (String tag : sent) {
                    item.tags.putIfAbsent(tag, req.user.id());
                }
            }
            req.noContent();
        } else if (version != null) {
            JsonObject json = version(req, item, version);
            json.add("ContentItem", item(req, item));
            req.sendJson(200, OData.entity(json));
        } else {
            req.sendJson(200, OData.entity(item(req, item)));
        }
    }

    /** The service operations: every argument is a query option holding an OData string literal. */
    private void action(TenantServer.Req req, String name) throws IOException {
        // Id, GroupId and FolderId arrive as OData literals and are unquoted here; a missing
        // FolderId looks up a null key and finds no folder.
        Item item = items.get(OData.literal(req.q("Id")));
        if (item == null) {
            req.notFound();
            return;
        }
        String groupId = OData.literal(req.q("GroupId"));
        Folder folder = folders.get(OData.literal(req.q("FolderId")));
        // Only the Move and Mirror operations end in Group or Folder, so the two increments skip
        // this check.
        if (name.endsWith("Group") && !groups.groups.containsKey(groupId)
                || name.endsWith("Folder") && folder == null) {
            req.sendODataError(400, "No such group or folder");
            return;
        }
        switch (name) {
            case "ContentItem_IncrementViews" -> item.views++;
            case "ContentItem_IncrementDownloads" -> item.downloads++;
            case "ContentItem_MoveToGroup", "ContentItem_MoveToFolder" -> {
                // A folder found from FolderId wins over GroupId, even for MoveToGroup; a move to
                // a group alone puts the item at that group's root.
                item.groupId = folder == null ? groupId : folder.groupId;
                item.folderId = folder == null ? null : folder.id;
            }
            // Mirror makes a new item (fresh id, version 1) in the target, with the current file's
            // name, type and bytes and the original creator. Its description, tags and permissions
            // start at their defaults, and only the original's mirror count grows. The answer is
            // the copy, not the original.
            default -> {
                Version file = item.file();
                Item copy = add(item.name, file.mime(), file.data(), folder == null ? groupId : folder.groupId,
                        folder == null ? null : folder.id, item.creatorId);
                item.mirrors++;
                req.sendJson(200, OData.entity(item(req, copy)));
                return;
            }
        }
        req.sendJson(200, OData.entity(item(req, item)));
    }

    /**
     * What the signed-in user may do with an item, by their role in its group: its creator and the
     * group's admins everything; members download (unless it is read-only), copy, mirror and, with
     * full permission, upload a version; others in a public group download and copy. With the
     * preview's page count of its newest version, or of the one version_id names.
     */
    private void abilities(TenantServer.Req req, String id) throws IOException {
        Item item = items.get(id);
        if (item == null) {
            req.sendRestError(404, "No such content item");
            return;
        }
        // There is no group for an own-space item or for one whose group is not found; then only
        // the creator counts as owner.
        GroupEndpoints.Group g = item.groupId == null ? null : groups.groups.get(item.groupId);
        String role = g == null ? null : groups.memberships.get(g.id).get(req.user.id());
        boolean owner = item.creatorId.equals(req.user.id()) || "admin".equals(role);
        boolean member = owner || "member".equals(role);
        // This reads as owner || ((member || public group) && not readonly). A plain member on a
        // readonly item gets false, and a non-member of a public group on a full item gets true.
        boolean download = owner || (member || g != null && g.type.startsWith("public")) && !"readonly".equals(item.permissionType);
        JsonObject options = new JsonObject();
        options.addProperty("copy", download);
        options.addProperty("download", download);
        // The owner may always upload a version; a plain member only with full permission.
        options.addProperty("upload_version", owner || member && "full".equals(item.permissionType));
        options.addProperty("move", owner);
        options.addProperty("lock", owner);
        options.addProperty("trash", owner);
        options.addProperty("manage_alias", member);
        JsonObject answer = new JsonObject();
        answer.add("menu_options", options);
        // version_id picks one of the item's versions, and an unknown or missing one falls back to
        // the current file.
        answer.addProperty("page_count", pageCount(item.versions.stream().filter(v -> v.id().equals(req.q("version_id")))
                .findFirst().orElse(item.file())));
        req.sendJson(200, answer);
    }

    /** A file's preview pages: a PDF's /Type /Page objects, else the pages the preview draws. */
    static int pageCount(Version v) {
        // ISO-8859-1 maps each byte to one char, so a binary file can be searched without decoding
        // errors.
        String text = new String(v.data(), StandardCharsets.ISO_8859_1);
        if ("application/pdf".equals(v.mime())) {
            // (?!s) skips /Type /Pages, the page tree node, so only page objects are counted; a
            // PDF with none still counts as 1.
            return Math.max(1, (int) Pattern.compile("/Type\\s*/Page(?!s)").matcher(text).results().count());
        }
        return PreviewEndpoints.pages(v).size();
    }

    // ---------------------------------- JSON ----------------------------------

    private JsonObject listItem(TenantServer.Req req, String id, String name, String type, String mime, long modifiedAt, String modifierId) {
        JsonObject row = new JsonObject();
        // The row's uri uses the bare id, for folders and items alike.
        row.add("__metadata", OData.metadata("ContentListItems('" + id + "')"));
        row.addProperty("Id", id);
        row.addProperty("Name", name);
        row.addProperty("ContentListItemType", type);
        row.addProperty("ContentType", mime);
        row.addProperty("LastModifiedAt", OData.date(modifiedAt));
        row.add("LastModifier", people.brief(modifierId));
        return row;
    }

    private JsonObject folder(TenantServer.Req req, Folder f) {
        JsonObject json = new JsonObject();
        json.add("__metadata", OData.metadata("Folders(Id='" + f.id + "',FolderType='" + f.type + "')"));
        json.addProperty("Id", f.id);
        json.addProperty("Name", f.name);
        json.addProperty("FolderType", f.type);
        // Privacy follows from the folder type alone.
        json.addProperty("IsPrivate", "PrivateFolder".equals(f.type));
        json.addProperty("LastModifiedAt", OData.date(f.modifiedAt));
        return json;
    }

    private JsonObject item(TenantServer.Req req, Item i) {
        String path = i.path();
        Version file = i.file();
        // Likes are keyed by the item's path, which is built from its id, so a moved item keeps
        // them and a mirror copy starts with none.
        Set<String> likers = people.likes.getOrDefault(path, Set.of());
        // The item's creator may delete every tag; anyone else only the tags they added.
        List<String> deletable = i.tags.keySet().stream().filter(t -> i.creatorId.equals(req.user.id())
                || i.tags.get(t).equals(req.user.id())).toList();
        JsonObject json = new JsonObject();
        json.add("__metadata", OData.metadata(path, path + "/$value", file.mime()));
        json.addProperty("Id", i.id);
        json.addProperty("Name", i.name);
        json.addProperty("Description", i.description);
        json.addProperty("Tags", String.join(",", i.tags.keySet()));
        json.addProperty("DeleteableTags", String.join(",", deletable));
        json.addProperty("LikesCount", likers.size());
        json.addProperty("Liked", likers.contains(req.user.id()));
        // Comments are the feed posts whose collection is this item's FeedEntries path.
        json.addProperty("FeedCommentsCount", people.feedPosts.stream().filter(p -> p.collection().equals(path + "/FeedEntries")).count());
        json.addProperty("ContentItemType", "Document");
        json.addProperty("FileName", file.fileName());
        // The item's modified time is its newest version's upload time.
        json.addProperty("LastModifiedAt", OData.date(file.createdAt()));
        json.addProperty("PermissionType", i.permissionType);
        json.addProperty("MirrorPermissionType", i.mirrorPermissionType);
        json.addProperty("ViewsCount", i.views);
        json.addProperty("DownloadsCount", i.downloads);
        json.addProperty("MirrorsCount", i.mirrors);
        json.addProperty("VersionsCount", i.versions.size());
        json.addProperty("DocumentSize", file.data().length);
        json.add("Creator", people.brief(i.creatorId));
        // The creator also stands as LastModifier, whoever uploaded the newest version.
        json.add("LastModifier", people.brief(i.creatorId));
        json.add("FeedEntries", OData.deferred(path + "/FeedEntries"));
        json.add("Likers", OData.deferred(path + "/Likers"));
        // Group is inlined only when it is found, and ParentFolder only for an item in a folder,
        // since folders.get(null) gives null for items at the root.
        GroupEndpoints.Group g = i.groupId == null ? null : groups.groups.get(i.groupId);
        if (g != null) {
            JsonObject group = new JsonObject();
            group.addProperty("Id", g.id);
            group.addProperty("Name", g.name);
            json.add("Group", group);
        }
        Folder parent = folders.get(i.folderId);
        if (parent != null) {
            json.add("ParentFolder", folder(req, parent));
        }
        return json;
    }

    private JsonObject version(TenantServer.Req req, Item i, Version v) {
        // Versions have their own path under ContentItemVersions, which item(...) resolves by
        // scanning every item.
        String path = "ContentItemVersions(Id='" + v.id() + "',ContentItemType='Document')";
        JsonObject json = new JsonObject();
        json.add("__metadata", OData.metadata(path, path + "/$value", v.mime()));
        json.addProperty("Id", v.id());
        json.addProperty("ContentItemType", "Document");
        // The version number is sent as a string.
        json.addProperty("Version", String.valueOf(v.number()));
        json.addProperty("FileName", v.fileName());
        json.addProperty("CreatedAt", OData.date(v.createdAt()));
        json.addProperty("ContentType", v.mime());
        json.addProperty("DocumentSize", v.data().length);
        json.addProperty("WebURL", req.rootUrl() + "/groups/" + i.groupId + "/documents/" + i.id + "?version=" + v.number());
        return json;
    }
}
