/*
 * Stand-in for the tenant server's group calls (the real server can't be had): a group's entity
 * with its expanded subgroups and parent group, the signed-in user's membership in it with join
 * and leave, the acceptance of its terms of use (sent no more to who accepted), the group's
 * members and their roles (make and remove admin, remove, cancel invite), the group's email
 * frequency, its favorite flag, and its forums with the discussions, questions
 * and ideas posted to them (with the members they mention and the items they attach), each with
 * its comment, view and like counts. What is posted is kept in memory and every answer is read
 * from it; the seed is two groups (the second with its overview as landing page), a subgroup of
 * the first with terms of use, and a forum in each of the two.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class GroupEndpoints {
    private static final Pattern GROUP = Pattern.compile("Groups\\('([^']+)'\\)");
    private static final Pattern GROUP_PART = Pattern.compile("Groups\\('([^']+)'\\)/(Memberships|Forums|AllDiscussions|AllQuestions|AllIdeas)");
    private static final Pattern MEMBERSHIP = Pattern.compile("GroupMemberships\\(GroupId='([^']+)',MemberId='([^']+)'\\)");
    private static final Pattern FORUM_POST = Pattern.compile("Forums\\('([^']+)'\\)/(Discussions|Questions|Ideas)");
    private static final Pattern FORUM_ITEM = Pattern.compile("(Discussions|Questions|Ideas)\\('([^']+)'\\)");
    private static final Pattern MENTION = Pattern.compile("Members\\('([^']+)'\\)");
    private static final Pattern ATTACHMENT = Pattern.compile("ContentItems\\(Id='([^']+)',ContentItemType='[^']+'\\)");
    private static final Pattern FAVORITE = Pattern.compile("/api/v2/member/favorite_groups/([^/]+)");
    private static final Pattern IS_FAVORITED = Pattern.compile("/api/v2/group/([^/]+)/is_favorited");
    private static final List<String> ACTIONS = List.of("Group_Join", "Group_AcceptTermsOfUse", "GroupMembership_MakeAdmin",
            "GroupMembership_RemoveAdmin", "GroupMembership_RemoveFromGroup", "GroupMembership_CancelInvite");

    /** A group as the server knows it; the email frequency is the signed-in user's. */
    static final class Group {
        final String id;
        final String name;
        final String type;
        final String description;
        final long createdAt = System.currentTimeMillis();
        /** The parent group's id, or null for a top-level group. */
        String parentId;
        String emailFrequency = "weekly";
        boolean favorite;
        /** "all" (any member may invite) or "admins". */
        String invitePolicy = "all";
        /** The text a member accepts before entering, or null for none. */
        String termsOfUse;
        /** The members who accepted the terms of use; they get none. */
        final Set<String> acceptedTerms = new HashSet<>();
        boolean hasOverview;
        boolean overviewAsLanding;
        boolean moderationPolicy;
        boolean messagesVisible = true;
        boolean knowledgeBaseVisible = true;
        boolean subgroupsVisible = true;

        Group(String id, String name, String type, String description) {
            this.id = id;
            this.name = name;
            this.type = type;
            this.description = description;
        }
    }

    record Forum(String id, String groupId, String name, String type) {
    }

    /**
     * A discussion, question or idea: kind is "Discussions", "Questions" or "Ideas"; status an
     * idea's ("submitted"...), else null; the ids of the members it mentions and the items it attaches.
     */
    record ForumItem(String id, String forumId, String kind, String name, String content, String creatorId, long createdAt,
                     String status, List<String> mentionIds, List<String> attachmentIds) {
        /** Its path below the service root, the form of its __metadata uri. */
        String path() {
            return kind + "('" + id + "')";
        }
    }

    private final TenantServer s;
    private final PeopleEndpoints people;
    final Map<String, Group> groups = new LinkedHashMap<>();
    /** Group id to member id to member type ("admin", "member", "pending"). */
    final Map<String, Map<String, String>> memberships = new LinkedHashMap<>();
    final Map<String, Forum> forums = new LinkedHashMap<>();
    final List<ForumItem> forumItems = new ArrayList<>();
    /** Forum item id to how often it was opened. */
    final Map<String, Integer> forumViews = new HashMap<>();

    GroupEndpoints(TenantServer server, PeopleEndpoints people) {
        this.s = server;
        this.people = people;
        String self = server.user.id();
        add(new Group("g1", "Design Team", "public_internal", "Everything about design"));
        member("g1", "m1002", "admin");
        member("g1", "m1003", "member");
        add(new Group("g2", "Release Crew", "private_internal", "Shipping the next release"));
        member("g2", self, "admin");
        member("g2", "m1002", "member");
        member("g2", "m1004", "pending");
        groups.get("g2").hasOverview = true;
        groups.get("g2").overviewAsLanding = true;
        groups.get("g2").moderationPolicy = true;
        add(new Group("g3", "Icon Studio", "public_internal", "Icons and illustrations"));
        groups.get("g3").parentId = "g1";
        groups.get("g3").termsOfUse = "Share only artwork you own.";
        member("g3", "m1002", "admin");
        forums.put("f1", new Forum("f1", "g1", "General", "GeneralBoard"));
        forums.put("f2", new Forum("f2", "g2", "General", "GeneralBoard"));
    }

    private void add(Group g) {
        groups.put(g.id, g);
        memberships.put(g.id, new LinkedHashMap<>());
    }

    private void member(String groupId, String memberId, String type) {
        memberships.get(groupId).put(memberId, type);
    }

    /** False when the path is none of these. */
    boolean handle(TenantServer.Req req) throws IOException {
        String sub = req.odataPath();
        boolean odata = sub != null;
        if (!(odata ? isOurs(req.method, sub) : isOursRest(req.method, req.path))) {
            return false;
        }
        TenantServer.User user = s.signedUser(req, odata);
        if (user == null) {
            return true;
        }
        Matcher m;
        if (!odata) {
            favorite(req, req.path);
        } else if (ACTIONS.contains(sub)) {
            action(req, sub, user.id());
        } else if ((m = MEMBERSHIP.matcher(sub)).matches()) {
            membership(req, m.group(1), m.group(2));
        } else if ((m = FORUM_POST.matcher(sub)).matches()) {
            postForumItem(req, m.group(1), m.group(2), user.id());
        } else if ((m = FORUM_ITEM.matcher(sub)).matches()) {
            openForumItem(req, m.group(1), m.group(2));
        } else if ((m = GROUP_PART.matcher(sub)).matches()) {
            groupPart(req, m.group(1), m.group(2), user.id());
        } else {
            m = GROUP.matcher(sub);
            m.matches();
            Group g = groups.get(m.group(1));
            if (g == null) {
                req.notFound();
            } else if ("PATCH".equals(req.method)) {
                JsonObject body = req.jsonBody();
                if (body.has("EmailFrequency")) {
                    g.emailFrequency = body.get("EmailFrequency").getAsString();
                }
                req.noContent();
            } else {
                req.sendJson(200, OData.entity(group(req, g, user.id())));
            }
        }
        return true;
    }

    private static boolean isOurs(String method, String sub) {
        return switch (method) {
            case "GET" -> GROUP.matcher(sub).matches() || GROUP_PART.matcher(sub).matches() || MEMBERSHIP.matcher(sub).matches()
                    || FORUM_ITEM.matcher(sub).matches();
            case "DELETE" -> MEMBERSHIP.matcher(sub).matches();
            case "PATCH" -> GROUP.matcher(sub).matches();
            case "POST" -> ACTIONS.contains(sub) || FORUM_POST.matcher(sub).matches();
            default -> false;
        };
    }

    private static boolean isOursRest(String method, String path) {
        return ("GET".equals(method) && IS_FAVORITED.matcher(path).matches())
                || (("POST".equals(method) || "DELETE".equals(method)) && FAVORITE.matcher(path).matches());
    }

    // ---------------------------------- membership ----------------------------------

    /** Whether the member has joined the group (an invitee still pending has not). */
    boolean isMember(String groupId, String memberId) {
        String type = memberships.getOrDefault(groupId, Map.of()).get(memberId);
        return type != null && !"pending".equals(type);
    }

    /** Whether the member may see the group: any public group, a private one only as its member. */
    boolean visible(Group g, String memberId) {
        return !g.type.startsWith("private") || isMember(g.id, memberId);
    }

    /**
     * The OData service operations, each naming its group (and member) in query options; joining
     * and accepting the terms of use are the caller's own.
     */
    private void action(TenantServer.Req req, String name, String selfId) throws IOException {
        boolean own = name.equals("Group_Join") || name.equals("Group_AcceptTermsOfUse");
        String groupId = OData.literal(req.q(own ? "Id" : "GroupId"));
        Map<String, String> members = memberships.get(groupId);
        if (members == null) {
            req.notFound();
            return;
        }
        String memberId = own ? selfId : OData.literal(req.q("MemberId"));
        if (!own && !"admin".equals(members.get(selfId))) {
            req.sendODataError(403, "Only group admins can do this");
            return;
        }
        switch (name) {
            case "Group_Join" -> members.put(memberId, "member");
            case "Group_AcceptTermsOfUse" -> groups.get(groupId).acceptedTerms.add(memberId);
            case "GroupMembership_MakeAdmin" -> members.put(memberId, "admin");
            case "GroupMembership_RemoveAdmin" -> members.replace(memberId, "member");
            default -> members.remove(memberId);
        }
        req.noContent();
    }

    private void membership(TenantServer.Req req, String groupId, String memberId) throws IOException {
        Map<String, String> members = memberships.get(groupId);
        String type = members == null ? null : members.get(memberId);
        if (type == null) {
            req.notFound();
        } else if ("DELETE".equals(req.method)) {
            members.remove(memberId);
            req.noContent();
        } else {
            req.sendJson(200, OData.entity(membership(req, groupId, memberId, type)));
        }
    }

    private JsonObject membership(TenantServer.Req req, String groupId, String memberId, String type) {
        JsonObject membership = new JsonObject();
        membership.add("__metadata", OData.metadata("GroupMemberships(GroupId='" + groupId
                + "',MemberId='" + memberId + "')"));
        membership.addProperty("MemberType", type);
        membership.addProperty("GroupId", groupId);
        membership.addProperty("MemberId", memberId);
        PeopleEndpoints.Person p = people.people.get(memberId);
        if (p != null) {
            JsonObject member = new JsonObject();
            member.add("__metadata", OData.metadata(PeopleEndpoints.memberUrl(p.id())));
            member.addProperty("Id", p.id());
            member.addProperty("FirstName", p.firstName());
            member.addProperty("LastName", p.lastName());
            member.addProperty("FullName", p.fullName());
            member.addProperty("Title", p.title());
            member.addProperty("Email", p.email());
            member.addProperty("IsAway", p.isAway());
            member.addProperty("Role", p.role());
            membership.add("Member", member);
        }
        return membership;
    }

    // ---------------------------------- group ----------------------------------

    private JsonObject group(TenantServer.Req req, Group g, String selfId) {
        return group(req, g, selfId, req.q("$expand"));
    }

    /** The group with the navigation properties that expand names ("SubGroups", "ParentGroup/SubGroups"). */
    private JsonObject group(TenantServer.Req req, Group g, String selfId, String expand) {
        JsonObject group = new JsonObject();
        String role = memberships.get(g.id).get(selfId);
        group.add("__metadata", OData.metadata("Groups('" + g.id + "')"));
        group.addProperty("Id", g.id);
        group.addProperty("Name", g.name);
        group.addProperty("Description", g.description);
        group.addProperty("GroupType", g.type);
        group.addProperty("WebURL", req.rootUrl() + "/groups/about_page/" + g.id);
        group.addProperty("MembersCount", memberships.get(g.id).size());
        group.addProperty("IsAdmin", "admin".equals(role));
        group.addProperty("Participation", "full");
        group.addProperty("InvitePolicy", g.invitePolicy);
        group.addProperty("CanInvite", "admin".equals(role) || "member".equals(role) && "all".equals(g.invitePolicy));
        group.addProperty("TermsOfUse", g.acceptedTerms.contains(selfId) ? null : g.termsOfUse);
        group.addProperty("HasOverview", g.hasOverview);
        group.addProperty("OverviewAsLanding", g.overviewAsLanding);
        group.addProperty("ModerationPolicy", g.moderationPolicy);
        group.addProperty("MessagesVisible", g.messagesVisible);
        group.addProperty("KnowledgeBaseVisible", g.knowledgeBaseVisible);
        group.addProperty("SubgroupsVisible", g.subgroupsVisible);
        group.addProperty("AutoGroup", false);
        group.addProperty("ContentsVisible", true);
        group.addProperty("DiscussionsVisible", true);
        group.addProperty("QuestionsVisible", true);
        group.addProperty("IdeasVisible", true);
        group.addProperty("EventsVisible", true);
        group.addProperty("EmailFrequency", g.emailFrequency);
        group.addProperty("TaskPolicy", "all");
        group.addProperty("CreatedAt", OData.date(g.createdAt));
        group.addProperty("LastModifiedAt", OData.date(g.createdAt));
        group.addProperty("LastActivityAt", OData.date(g.createdAt));
        if (OData.expands(expand, "SubGroups")) {
            JsonArray subgroups = new JsonArray();
            groups.values().stream().filter(sub -> g.id.equals(sub.parentId))
                    .forEach(sub -> subgroups.add(group(req, sub, selfId, null)));
            group.add("SubGroups", OData.results(subgroups));
        }
        Group parent = g.parentId == null ? null : groups.get(g.parentId);
        if (parent != null && (OData.expands(expand, "ParentGroup") || OData.expands(expand, "ParentGroup/SubGroups"))) {
            group.add("ParentGroup", group(req, parent, selfId, OData.expands(expand, "ParentGroup/SubGroups") ? "SubGroups" : null));
        }
        return group;
    }

    private void groupPart(TenantServer.Req req, String groupId, String part, String selfId) throws IOException {
        if (!groups.containsKey(groupId)) {
            req.notFound();
            return;
        }
        List<JsonObject> results = new ArrayList<>();
        switch (part) {
            case "Memberships" -> memberships.get(groupId).forEach((memberId, type) ->
                    results.add(membership(req, groupId, memberId, type)));
            case "Forums" -> forums.values().stream().filter(f -> f.groupId().equals(groupId))
                    .forEach(f -> results.add(forum(req, f)));
            default -> {
                String kind = part.substring("All".length());
                for (int i = forumItems.size() - 1; i >= 0; i--) {
                    ForumItem item = forumItems.get(i);
                    Forum f = forums.get(item.forumId());
                    if (item.kind().equals(kind) && f.groupId().equals(groupId)) {
                        results.add(forumItem(req, item, f));
                    }
                }
            }
        }
        req.sendJson(200, OData.page(req, results));
    }

    // ---------------------------------- forums ----------------------------------

    /**
     * Body {"Name": ..., "Content": ..., "AtMentions": [{"__metadata": {"uri": "Members('id')"}}...],
     * "Attachments": [{"__metadata": {"uri": "ContentItems(Id='id',ContentItemType='type')"}}...]};
     * a uri of another form, or of no known member or item, is left out. Answers 201 with the new item.
     */
    private void postForumItem(TenantServer.Req req, String forumId, String kind, String selfId) throws IOException {
        Forum f = forums.get(forumId);
        if (f == null) {
            req.notFound();
            return;
        }
        JsonObject body;
        try {
            body = req.jsonBody();
        } catch (RuntimeException e) {
            req.sendODataError(400, "Body is not a JSON object");
            return;
        }
        JsonElement name = body.get("Name");
        if (name == null || name.getAsString().isBlank()) {
            req.sendODataError(400, "Name is required");
            return;
        }
        JsonElement content = body.get("Content");
        ForumItem item = new ForumItem("fi" + (forumItems.size() + 1), forumId, kind, name.getAsString(),
                content == null ? "" : content.getAsString(), selfId, System.currentTimeMillis(),
                kind.equals("Ideas") ? "submitted" : null, uris(body, "AtMentions", MENTION, people.people.keySet()),
                uris(body, "Attachments", ATTACHMENT, s.content.items.keySet()));
        forumItems.add(item);
        req.sendJson(201, OData.entity(forumItem(req, item, f)));
    }

    /** The ids in the {"__metadata": {"uri": ...}} entries of a body's list that name one of the known ids in that form. */
    private static List<String> uris(JsonObject body, String list, Pattern form, Set<String> known) {
        List<String> ids = new ArrayList<>();
        if (body.has(list)) {
            for (JsonElement entry : body.getAsJsonArray(list)) {
                Matcher m = form.matcher(entry.getAsJsonObject().getAsJsonObject("__metadata").get("uri").getAsString());
                if (m.matches() && known.contains(m.group(1))) {
                    ids.add(m.group(1));
                }
            }
        }
        return ids;
    }

    /** A discussion, question or idea opened on its own: counts the view. */
    private void openForumItem(TenantServer.Req req, String kind, String id) throws IOException {
        for (ForumItem item : forumItems) {
            if (item.kind().equals(kind) && item.id().equals(id)) {
                forumViews.merge(id, 1, Integer::sum);
                req.sendJson(200, OData.entity(forumItem(req, item, forums.get(item.forumId()))));
                return;
            }
        }
        req.notFound();
    }

    private JsonObject forum(TenantServer.Req req, Forum f) {
        JsonObject forum = new JsonObject();
        forum.add("__metadata", OData.metadata("Forums('" + f.id() + "')"));
        forum.addProperty("Id", f.id());
        forum.addProperty("Name", f.name());
        forum.addProperty("Type", f.type());
        return forum;
    }

    private JsonObject forumItem(TenantServer.Req req, ForumItem item, Forum f) {
        String date = OData.date(item.createdAt());
        JsonObject json = new JsonObject();
        Set<String> likers = people.likes.getOrDefault(item.path(), Set.of());
        long comments = people.feedPosts.stream().filter(p -> p.collection().equals(item.path() + "/FeedEntries")).count();
        json.add("__metadata", OData.metadata(item.path()));
        json.addProperty("Id", item.id());
        json.addProperty("Name", item.name());
        json.addProperty("Content", item.content());
        json.addProperty("CreatedAt", date);
        json.addProperty("LastModifiedAt", date);
        json.addProperty("LastActivity", date);
        json.addProperty("CommentsCount", comments);
        json.addProperty("AnswersCount", comments);
        json.addProperty("HasBestAnswer", false);
        json.addProperty("ViewsCount", forumViews.getOrDefault(item.id(), 0));
        json.addProperty("LikesCount", likers.size());
        json.addProperty("Liked", likers.contains(req.user.id()));
        if (item.status() != null) {
            json.addProperty("Status", item.status());
            json.addProperty("UpVotes", 0);
            json.addProperty("DownVotes", 0);
            json.addProperty("TotalVotes", 0);
        }
        json.add("FeedEntries", OData.deferred(item.path() + "/FeedEntries"));
        json.add("Likers", OData.deferred(item.path() + "/Likers"));
        json.add("Creator", people.brief(item.creatorId()));
        json.add("Forum", forum(req, f));
        JsonObject group = new JsonObject();
        group.addProperty("Id", f.groupId());
        json.add("Group", group);
        return json;
    }

    // ---------------------------------- favorites ----------------------------------

    private void favorite(TenantServer.Req req, String path) throws IOException {
        Matcher m = IS_FAVORITED.matcher(path);
        String id = m.matches() ? m.group(1) : null;
        if (id == null) {
            m = FAVORITE.matcher(path);
            m.matches();
            id = m.group(1);
        }
        Group g = groups.get(id);
        if (g == null) {
            req.sendRestError(404, "No such group");
            return;
        }
        if (!"GET".equals(req.method)) {
            g.favorite = "POST".equals(req.method);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("is_favored", g.favorite);
        req.sendJson(200, answer);
    }
}
