/*
 * Stand-in for the tenant server's knowledge base calls (the real server can't be had): an
 * article (OData Articles(Id='…')) with its group, creator and last modifier inline when $expand
 * names them, its like and comment counts read from the likes and feed entries the people
 * endpoints keep, a view count that each read adds to, and the links to its likers and comments;
 * its Tags, kept when the article is PATCHed; and Tags_Autocomplete, the known tags (of articles and content items) holding the typed text.
 * The seed is an article in each of the groups g1 and g2.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class KnowledgeEndpoints {
    private static final Pattern ARTICLE = Pattern.compile("Articles\\(Id='([^']+)'\\)");

    /** An article of a group's knowledge base; tags comma-separated. */
    static final class Article {
        final String id;
        final String groupId;
        final String title;
        String tags;
        final String creatorId;
        final String modifierId;
        final long createdAt = System.currentTimeMillis();
        int views;

        Article(String id, String groupId, String title, String tags, String creatorId, String modifierId) {
            this.id = id;
            this.groupId = groupId;
            this.title = title;
            this.tags = tags;
            this.creatorId = creatorId;
            this.modifierId = modifierId;
        }

        String resource() {
            return "Articles(Id='" + id + "')";
        }
    }

    private final TenantServer s;
    private final PeopleEndpoints people;
    private final GroupEndpoints groups;
    private final ContentEndpoints content;
    final Map<String, Article> articles = new LinkedHashMap<>();

    KnowledgeEndpoints(TenantServer server, PeopleEndpoints people, GroupEndpoints groups, ContentEndpoints content) {
        this.s = server;
        this.people = people;
        this.groups = groups;
        this.content = content;
        add(new Article("ar1", "g1", "Design review checklist", "design,review,checklist", "m1002", "m1003"));
        add(new Article("ar2", "g2", "How we ship a release", "release,checklist", "m1002", "m1002"));
    }

    private void add(Article a) {
        articles.put(a.id, a);
    }

    /** False when the path is none of these. */
    boolean handle(TenantServer.Req req) throws IOException {
        String sub = req.odataPath();
        Matcher m = ARTICLE.matcher(sub == null ? "" : sub);
        boolean article = m.matches();
        if (!("GET".equals(req.method) || article && "PATCH".equals(req.method)) || !(article || "Tags_Autocomplete".equals(sub))) {
            return false;
        }
        TenantServer.User user = s.signedUser(req, true);
        if (user == null) {
            return true;
        }
        if (!article) {
            tags(req);
            return true;
        }
        Article a = visible(m.group(1), user.id());
        if (a == null) {
            req.notFound();
            return true;
        }
        if ("PATCH".equals(req.method)) {
            a.tags = req.jsonBody().has("Tags") ? req.jsonBody().get("Tags").getAsString() : a.tags;
            req.noContent();
            return true;
        }
        a.views++;
        req.sendJson(200, OData.entity(article(req, a, user.id(), req.q("$expand"))));
        return true;
    }

    /** The article when the user may read it (its group is public or theirs), else null. */
    Article visible(String id, String selfId) {
        Article a = articles.get(id);
        GroupEndpoints.Group g = a == null ? null : groups.groups.get(a.groupId);
        return g != null && groups.visible(g, selfId) ? a : null;
    }

    private JsonObject article(TenantServer.Req req, Article a, String selfId, String expand) {
        String uri = a.resource();
        java.util.Set<String> likers = people.likes.getOrDefault(a.resource(), java.util.Set.of());
        long comments = people.feedPosts.stream().filter(p -> p.collection().equals(a.resource() + "/FeedEntries")).count();
        JsonObject json = new JsonObject();
        json.add("__metadata", OData.metadata(uri));
        json.addProperty("Id", a.id);
        json.addProperty("Title", a.title);
        json.addProperty("CreatedAt", OData.date(a.createdAt));
        json.addProperty("LastModifiedAt", OData.date(a.createdAt));
        json.addProperty("LikesCount", likers.size());
        json.addProperty("Liked", likers.contains(selfId));
        json.addProperty("FeedCommentsCount", comments);
        json.addProperty("ViewsCount", a.views);
        json.addProperty("WebURL", req.rootUrl() + "/articles/" + a.id);
        json.addProperty("IsFeatured", false);
        json.addProperty("Tags", a.tags);
        json.addProperty("DeleteableTags", groups.memberships.get(a.groupId).containsKey(selfId) ? a.tags : "");
        json.addProperty("IsMirror", false);
        json.addProperty("MirrorsCount", 0);
        json.addProperty("Bookmarked", false);
        json.add("Creator", people.brief(a.creatorId));
        if (OData.expands(expand, "LastModifier")) {
            json.add("LastModifier", people.brief(a.modifierId));
        }
        if (OData.expands(expand, "Group")) {
            JsonObject group = new JsonObject();
            group.addProperty("Id", a.groupId);
            group.addProperty("Name", groups.groups.get(a.groupId).name);
            json.add("Group", group);
        }
        json.add("Likers", OData.deferred(uri + "/Likers"));
        json.add("FeedEntries", OData.deferred(uri + "/FeedEntries"));
        return json;
    }


    /** Query (and GroupId, to keep to one group's articles): {"d": "tag,tag"}, the known tags holding the text. */
    private void tags(TenantServer.Req req) throws IOException {
        String query = Objects.requireNonNullElse(OData.literal(req.q("Query")), "");
        String groupId = OData.literal(req.q("GroupId"));
        TreeSet<String> found = new TreeSet<>();
        for (Article a : articles.values()) {
            if (groupId == null || groupId.equals(a.groupId)) {
                List.of(a.tags.split(",")).stream().filter(t -> OData.nameMatches(t, query)).forEach(found::add);
            }
        }
        for (ContentEndpoints.Item i : content.items.values()) {
            if (groupId == null || groupId.equals(i.groupId)) {
                i.tags.keySet().stream().filter(t -> OData.nameMatches(t, query)).forEach(found::add);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("d", String.join(",", found));
        req.sendJson(200, answer);
    }
}
