/*
 * Stand-in for the tenant server's mirror permissions of a content item (the real server can't be
 * had): who may mirror the item (OData ContentItems(…)/MirrorPermissions: its owner, the admins
 * of its group, and the group's members or the members selected) and
 * MirrorPermission_SetPermission, which the item's owner or a group admin uses to choose between
 * all group members and selected ones, answered with the permission as stored. Read from the
 * items, groups and memberships the other endpoints keep; an item starts with all group members.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class MirrorPermissionEndpoints {
    private static final Pattern LIST = Pattern.compile("ContentItems\\(Id='([^']+)',ContentItemType='([^']+)'\\)/MirrorPermissions");
    static final String ALL = "all_group_members";
    static final String SELECTED = "selected_group_members";

    private final TenantServer s;
    private final PeopleEndpoints people;
    private final GroupEndpoints groups;
    private final ContentEndpoints content;
    /** Item id to the members selected to mirror it. */
    final Map<String, Set<String>> selected = new LinkedHashMap<>();

    MirrorPermissionEndpoints(TenantServer server, PeopleEndpoints people, GroupEndpoints groups, ContentEndpoints content) {
        this.s = server;
        this.people = people;
        this.groups = groups;
        this.content = content;
    }

    /** False when the path is none of these. */
    boolean handle(TenantServer.Req req) throws IOException {
        String sub = req.odataPath();
        Matcher list = LIST.matcher(sub == null ? "" : sub);
        boolean set = "POST".equals(req.method) && "MirrorPermission_SetPermission".equals(sub);
        if (!set && !("GET".equals(req.method) && list.matches())) {
            return false;
        }
        TenantServer.User user = s.signedUser(req, true);
        if (user == null) {
            return true;
        }
        ContentEndpoints.Item item = content.items.get(set ? OData.literal(req.q("ContentItemId")) : list.group(1));
        if (item == null) {
            req.notFound();
        } else if (set) {
            set(req, item, user.id());
        } else {
            list(req, item);
        }
        return true;
    }

    /** The owner first, then the group's admins, then the members who may mirror; at most $top. */
    private void list(TenantServer.Req req, ContentEndpoints.Item item) throws IOException {
        Map<String, String> entries = new LinkedHashMap<>();
        entries.put(item.creatorId, "Owner");
        Map<String, String> members = groups.memberships.getOrDefault(item.groupId, Map.of());
        members.forEach((id, type) -> {
            if ("admin".equals(type)) {
                entries.putIfAbsent(id, "GroupAdmin");
            }
        });
        boolean all = ALL.equals(item.mirrorPermissionType);
        if (all) {
            members.forEach((id, type) -> {
                if ("member".equals(type)) {
                    entries.putIfAbsent(id, "Member");
                }
            });
        } else {
            selected.getOrDefault(item.id, Set.of()).forEach(id -> entries.putIfAbsent(id, "Member"));
        }
        int top = req.q("$top") == null ? Integer.MAX_VALUE : Integer.parseInt(req.q("$top"));
        boolean expand = OData.expands(req.q("$expand"), "Member");
        JsonArray results = new JsonArray();
        for (Map.Entry<String, String> e : entries.entrySet()) {
            PeopleEndpoints.Person p = people.people.get(e.getKey());
            if (results.size() < top && p != null) {
                JsonObject json = new JsonObject();
                json.add("__metadata", OData.metadata("MirrorPermissions(ContentItemId='" + item.id
                        + "',ContentItemType='Document',MemberId='" + p.id() + "')"));
                json.addProperty("ContentItemId", item.id);
                json.addProperty("ContentItemType", "Document");
                json.addProperty("MemberId", p.id());
                json.addProperty("MemberType", e.getValue());
                if (expand) {
                    json.add("Member", PeopleEndpoints.memberEntity(req, p, false));
                }
                results.add(json);
            }
        }
        req.sendJson(200, OData.collection(results));
    }

    /**
     * Query options PermissionType and, for selected members, MemberIds (comma-separated); answers
     * the permission as stored.
     */
    private void set(TenantServer.Req req, ContentEndpoints.Item item, String selfId) throws IOException {
        Map<String, String> members = groups.memberships.getOrDefault(item.groupId, Map.of());
        if (!item.creatorId.equals(selfId) && !"admin".equals(members.get(selfId))) {
            req.sendODataError(403, "Only the owner or a group admin can change who may mirror this item");
            return;
        }
        String type = OData.literal(req.q("PermissionType"));
        if (!ALL.equals(type) && !SELECTED.equals(type)) {
            req.sendODataError(400, "PermissionType must be " + ALL + " or " + SELECTED);
            return;
        }
        Set<String> ids = new LinkedHashSet<>();
        String memberIds = OData.literal(req.q("MemberIds"));
        if (SELECTED.equals(type) && memberIds != null && !memberIds.isEmpty()) {
            for (String id : List.of(memberIds.split(","))) {
                if (!people.people.containsKey(id.trim())) {
                    req.sendODataError(400, "No such member: " + id);
                    return;
                }
                ids.add(id.trim());
            }
        }
        item.mirrorPermissionType = type;
        selected.put(item.id, ids);
        JsonObject permission = new JsonObject();
        permission.addProperty("ContentItemId", item.id);
        permission.addProperty("ContentItemType", "Document");
        permission.addProperty("PermissionType", item.mirrorPermissionType);
        permission.addProperty("MemberIds", String.join(",", ids));
        req.sendJson(200, OData.entity(permission));
    }
}
