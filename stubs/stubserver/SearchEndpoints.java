/*
 * Stand-in for the tenant server's OData Search and FacetedQuickSearch (the real server can't be
 * had): the members and groups the server holds whose name contains the query, in the asked
 * category ("people", "groups", or none for all), at most $top, each with its ObjectReference;
 * the faceted search names each result's facet (its category), one facet after the other.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;

final class SearchEndpoints {
    private final TenantServer s;
    private final PeopleEndpoints people;
    private final GroupEndpoints groups;

    SearchEndpoints(TenantServer server, PeopleEndpoints people, GroupEndpoints groups) {
        this.s = server;
        this.people = people;
        this.groups = groups;
    }

    /** False when the path is none of these. */
    boolean handle(TenantServer.Req req) throws IOException {
        boolean faceted = "FacetedQuickSearch".equals(req.odataPath());
        if (!"GET".equals(req.method) || !"Search".equals(req.odataPath()) && !faceted) {
            return false;
        }
        if (s.signedUser(req, true) == null) {
            return true;
        }
        String query = OData.literal(req.q("Query"));
        String category = OData.literal(req.q("Category"));
        int top = req.q("$top") == null ? Integer.MAX_VALUE : Integer.parseInt(req.q("$top"));
        boolean all = category == null || category.isEmpty();
        JsonArray results = new JsonArray();
        if (all || "people".equals(category)) {
            for (PeopleEndpoints.Person p : people.people.values()) {
                if (OData.nameMatches(p.fullName(), query)) {
                    results.add(result(req, "Member", "Members('" + p.id() + "')", p.id(), p.fullName(),
                            "/profile/wall/" + p.id(), p.title(), faceted ? "people" : null));
                }
            }
        }
        if (all || "groups".equals(category)) {
            for (GroupEndpoints.Group g : groups.groups.values()) {
                if (OData.nameMatches(g.name, query)) {
                    results.add(result(req, "Group", "Groups('" + g.id + "')", g.id, g.name,
                            "/groups/about_page/" + g.id, g.description, faceted ? "groups" : null));
                }
            }
        }
        while (results.size() > top) {
            results.remove(results.size() - 1);
        }
        req.sendJson(200, OData.collection(results));
        return true;
    }

    private static JsonObject result(TenantServer.Req req, String type, String resource, String id, String title,
                                     String webPath, String snippet, String facet) {
        JsonObject ref = new JsonObject();
        ref.addProperty("Id", id);
        ref.addProperty("Type", type);
        ref.addProperty("ContentType", "");
        ref.addProperty("Title", title);
        ref.addProperty("WebURL", req.rootUrl() + webPath);
        ref.addProperty("ODataURL", req.odataUrl(resource));
        ref.addProperty("FullPath", title);
        JsonObject result = new JsonObject();
        result.add("__metadata", OData.metadata("SearchResults('" + type + "-" + id + "')"));
        result.addProperty("Snippet", snippet);
        if (facet != null) {
            result.addProperty("Facet", facet);
        }
        result.add("ObjectReference", ref);
        return result;
    }
}
