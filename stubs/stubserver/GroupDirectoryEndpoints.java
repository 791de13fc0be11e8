/*
 * Stand-in for the tenant server's group lists and invitations (the real server can't be had):
 * the signed-in user's favourite groups (REST v2), the group directory the group picker reads
 * (groups the user may see, keyed by their initial letter), and the OData Group_Invite, which
 * makes the member with that email a pending member of the group. Every answer is read from the
 * groups, memberships and favourites the group endpoints keep.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

final class GroupDirectoryEndpoints {
    private final TenantServer s;
    private final PeopleEndpoints people;
    private final GroupEndpoints groups;

    GroupDirectoryEndpoints(TenantServer server, PeopleEndpoints people, GroupEndpoints groups) {
        this.s = server;
        this.people = people;
        this.groups = groups;
    }

    /** False when the path is none of these. */
    boolean handle(TenantServer.Req req) throws IOException {
        boolean invite = "POST".equals(req.method) && "Group_Invite".equals(req.odataPath());
        if (!invite && !req.is("GET", "/api/v2/member/favorite_groups") && !req.is("GET", "/api/v2/groups/directory")) {
            return false;
        }
        TenantServer.User user = s.signedUser(req, invite);
        if (user == null) {
            return true;
        }
        if (invite) {
            invite(req, user.id());
        } else if (req.path.endsWith("favorite_groups")) {
            JsonArray favorites = new JsonArray();
            for (GroupEndpoints.Group g : groups.groups.values()) {
                if (g.favorite && groups.visible(g, user.id())) {
                    JsonObject pinned = new JsonObject();
                    pinned.addProperty("group_uuid", g.id);
                    pinned.addProperty("group_display_name", g.name);
                    favorites.add(pinned);
                }
            }
            req.sendJson(200, favorites);
        } else {
            req.sendJson(200, directory(user.id()));
        }
        return true;
    }

    /** {"A": [{"uuid", "name", "private"}...], ...}: the groups the user may see, by initial letter. */
    private JsonObject directory(String selfId) {
        Map<String, JsonArray> byLetter = new TreeMap<>();
        for (GroupEndpoints.Group g : groups.groups.values()) {
            if (groups.visible(g, selfId)) {
                JsonObject entry = new JsonObject();
                entry.addProperty("uuid", g.id);
                entry.addProperty("name", g.name);
                entry.addProperty("private", g.type.startsWith("private"));
                byLetter.computeIfAbsent(g.name.substring(0, 1).toUpperCase(Locale.ROOT), k -> new JsonArray()).add(entry);
            }
        }
        JsonObject answer = new JsonObject();
        byLetter.forEach(answer::add);
        return answer;
    }

    /** Query options Id, Email and Message (OData string literals); the invitee becomes pending. */
    private void invite(TenantServer.Req req, String selfId) throws IOException {
        String groupId = OData.literal(req.q("Id"));
        String email = OData.literal(req.q("Email"));
        Map<String, String> members = groups.memberships.get(groupId);
        if (members == null) {
            req.notFound();
            return;
        }
        if (!groups.isMember(groupId, selfId)) {
            req.sendODataError(403, "Only members of the group can invite");
            return;
        }
        PeopleEndpoints.Person invitee = people.people.values().stream()
                .filter(p -> p.email().equalsIgnoreCase(email == null ? "" : email)).findFirst().orElse(null);
        if (invitee == null) {
            req.sendODataError(400, "No member has the email address " + email);
        } else if (members.containsKey(invitee.id())) {
            req.sendODataError(400, invitee.fullName() + " is already a member of this group or invited to it");
        } else {
            members.put(invitee.id(), "pending");
            req.noContent();
        }
    }

}
