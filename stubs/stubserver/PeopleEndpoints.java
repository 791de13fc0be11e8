/*
 * Stand-in for the tenant server's people and feed calls (the real server can't be had): feed
 * updates and comments posted to a .../FeedEntries collection, members and their profiles
 * (OData and the REST v2 member), followers and following with follow and unfollow, the member
 * autocomplete, likes and likers of an item, and the profile photo upload and the photo it then
 * shows (/api/v2/image/view). Comments and likes on an item it does not hold get a 404. What is
 * posted is kept in memory and every answer is read from it; the seed is a few colleagues of the
 * seeded user, one of them away now.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class PeopleEndpoints {
    private static final Pattern MEMBER = Pattern.compile("(?:Members|MemberProfiles)\\('([^']+)'\\)");
    private static final Pattern FRIENDS = Pattern.compile("Members\\('([^']+)'\\)/(Followers|Following)");
    private static final Pattern FOLLOW = Pattern.compile("Members\\('([^']+)'\\)/\\$links/Following");
    private static final Pattern UNFOLLOW = Pattern.compile("Members\\('([^']+)'\\)/\\$links/Following\\('([^']+)'\\)");
    private static final Pattern PHOTO = Pattern.compile("Members\\('([^']+)'\\)/ProfilePhoto");
    private static final Pattern REST_MEMBER = Pattern.compile("/api/v2/members/([^/]+)");

    /** A member as the server knows them, with their away alerts. */
    record Person(String id, String firstName, String lastName, String email, String title, String phone,
                  String role, List<AwayAlert> awayAlerts) {
        String fullName() {
            return firstName + " " + lastName;
        }

        /** Whether one of their enabled away alerts holds now. */
        boolean isAway() {
            long now = System.currentTimeMillis();
            return awayAlerts.stream().anyMatch(a -> a.enabled() && a.startAt() <= now && now < a.endAt());
        }

        /** The seeded user as a member, with that work phone (or none). */
        static Person of(TenantServer.User u, String phone) {
            return new Person(u.id(), u.firstName(), u.lastName(), u.email(), u.title(), phone, u.role(), List.of());
        }
    }

    /** A period a member is away, from and to epoch millis. */
    record AwayAlert(String id, long startAt, long endAt, boolean allDay, boolean enabled) {
    }

    /** A feed update or comment: the collection it was posted to ("FeedEntries", "Groups('g')/FeedEntries"...). */
    record FeedPost(String id, String collection, String text, String creatorId) {
    }

    private final TenantServer s;
    final Map<String, Person> people = new LinkedHashMap<>();
    /** "follower followee" pairs. */
    final Set<String> follows = new LinkedHashSet<>();
    final List<FeedPost> feedPosts = new ArrayList<>();
    /** Item path ("ContentItems(...)") to the ids of the members who like it. */
    final Map<String, Set<String>> likes = new LinkedHashMap<>();
    final Map<String, byte[]> profilePhotos = new LinkedHashMap<>();

    PeopleEndpoints(TenantServer server) {
        this.s = server;
        TenantServer.User u = server.user;
        add(Person.of(u, "+1 555 0100"));
        long day = 24 * 60 * 60 * 1000L;
        long now = System.currentTimeMillis();
        add(new Person("m1002", "Blake", "Lee", "blake.lee@acme.example", "Designer", "+1 555 0102", "member",
                List.of(new AwayAlert("a1", now - day, now + 2 * day, false, true))));
        add(new Person("m1003", "Casey", "Kim", "casey.kim@acme.example", "Product Owner", null, "member", List.of()));
        add(new Person("m1004", "Drew", "Park", "drew.park@partner.example", "Consultant", null, "extranet", List.of()));
        follows.add("m1002 " + u.id());
    }

    private void add(Person p) {
        people.put(p.id(), p);
    }

    /** False when the path is none of these. */
    boolean handle(TenantServer.Req req) throws IOException {
        if (req.is("GET", "/api/v2/image/view")) {
            // a member's photo as last uploaded; groups and members without one have none, and the app shows its placeholder
            if (s.signedUser(req, false) != null) {
                byte[] photo = profilePhotos.get(String.valueOf(req.q("member_id")));
                if (photo == null) {
                    req.sendRestError(404, "No image");
                } else {
                    req.sendBytes(200, "image/jpeg", photo);
                }
            }
            return true;
        }
        Matcher rest = REST_MEMBER.matcher(req.path);
        String sub = req.odataPath();
        boolean odata = sub != null;
        if (!odata && !("GET".equals(req.method) && rest.matches())) {
            return false;
        }
        if (odata && !isOurs(req, sub)) {
            return false;
        }
        TenantServer.User user = s.signedUser(req, odata);
        if (user == null) {
            return true;
        }
        if (!odata) {
            restMember(req, rest.group(1));
            return true;
        }
        Matcher m;
        if ("PATCH".equals(req.method) && !s.holds(sub)
                || "POST".equals(req.method) && sub.endsWith("FeedEntries") && !s.holds(sub.replaceAll("/?FeedEntries$", ""))) {
            req.notFound();
        } else if ("PATCH".equals(req.method)) {
            Set<String> likers = likes.computeIfAbsent(sub, k -> new LinkedHashSet<>());
            if (likedValue(req)) {
                likers.add(user.id());
            } else {
                likers.remove(user.id());
            }
            req.noContent();
        } else if ("POST".equals(req.method) && sub.endsWith("FeedEntries")) {
            postFeedEntry(req, sub, user.id());
        } else if ("POST".equals(req.method) && (m = FOLLOW.matcher(sub)).matches()) {
            follow(req, m.group(1));
        } else if ("DELETE".equals(req.method) && (m = UNFOLLOW.matcher(sub)).matches()) {
            follows.remove(m.group(1) + " " + m.group(2));
            req.noContent();
        } else if ("POST".equals(req.method) && (m = PHOTO.matcher(sub)).matches()) {
            profilePhotos.put(m.group(1), req.body);
            req.noContent();
        } else if ((m = FRIENDS.matcher(sub)).matches()) {
            friends(req, user.id(), m.group(1), "Followers".equals(m.group(2)));
        } else if (sub.equals("Members_Autocomplete")) {
            autocomplete(req, user.id());
        } else if (sub.endsWith("/Likers")) {
            Set<String> ids = likes.getOrDefault(sub.substring(0, sub.length() - "/Likers".length()), Set.of());
            req.sendJson(200, collection(req, user.id(), new ArrayList<>(ids), false));
        } else {
            m = MEMBER.matcher(sub);
            m.matches();
            Person p = people.get(m.group(1));
            if (p == null) {
                req.notFound();
            } else if (sub.startsWith("MemberProfiles")) {
                req.sendJson(200, OData.entity(profile(p)));
            } else {
                req.sendJson(200, OData.entity(member(req, user.id(), p, req.q("$expand"))));
            }
        }
        return true;
    }

    private static boolean isOurs(TenantServer.Req req, String sub) {
        return switch (req.method) {
            case "PATCH" -> likedValue(req) != null;
            case "POST" -> sub.endsWith("FeedEntries") || FOLLOW.matcher(sub).matches() || PHOTO.matcher(sub).matches();
            case "DELETE" -> UNFOLLOW.matcher(sub).matches();
            case "GET" -> MEMBER.matcher(sub).matches() || FRIENDS.matcher(sub).matches()
                    || sub.equals("Members_Autocomplete") || sub.endsWith("/Likers");
            default -> false;
        };
    }

    /** A like toggle's body is {"Liked": true|false} and nothing else; null for any other body. */
    private static Boolean likedValue(TenantServer.Req req) {
        try {
            JsonObject body = req.jsonBody();
            return body.size() == 1 && body.has("Liked") ? body.get("Liked").getAsBoolean() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Body {"Text": ...}; answers the new entry. */
    private void postFeedEntry(TenantServer.Req req, String collection, String creatorId) throws IOException {
        String text;
        try {
            JsonElement t = req.jsonBody().get("Text");
            text = t == null || t.isJsonNull() ? null : t.getAsString();
        } catch (RuntimeException e) {
            text = null;
        }
        if (text == null || text.isBlank()) {
            req.sendODataError(400, "Text is required");
            return;
        }
        FeedPost post = new FeedPost("f" + (feedPosts.size() + 1), collection, text, creatorId);
        feedPosts.add(post);
        JsonObject entry = new JsonObject();
        entry.add("__metadata", OData.metadata("FeedEntries('" + post.id() + "')"));
        entry.addProperty("Id", post.id());
        entry.addProperty("Text", post.text());
        entry.addProperty("WebURL", req.rootUrl() + "/feed/entries/" + post.id());
        req.sendJson(201, OData.entity(entry));
    }

    /** Body {"uri": "Members('id')"}: the member starts following that one. */
    private void follow(TenantServer.Req req, String followerId) throws IOException {
        String uri;
        try {
            uri = req.jsonBody().get("uri").getAsString();
        } catch (RuntimeException e) {
            uri = "";
        }
        Matcher m = MEMBER.matcher(uri.substring(uri.lastIndexOf('/') + 1));
        if (!m.matches() || !people.containsKey(m.group(1))) {
            req.sendODataError(400, "Unknown member: " + uri);
            return;
        }
        follows.add(followerId + " " + m.group(1));
        req.noContent();
    }

    private void friends(TenantServer.Req req, String selfId, String id, boolean followers) throws IOException {
        List<String> ids = new ArrayList<>();
        for (String pair : follows) {
            String[] ab = pair.split(" ");
            if (followers ? ab[1].equals(id) : ab[0].equals(id)) {
                ids.add(followers ? ab[0] : ab[1]);
            }
        }
        String expand = req.q("$expand");
        req.sendJson(200, collection(req, selfId, ids, expand != null && expand.contains("MemberProfile")));
    }

    /** Members whose name or email contains Query, at most $top; extranet members are left out of a group's search. */
    private void autocomplete(TenantServer.Req req, String selfId) throws IOException {
        String query = Objects.requireNonNullElse(OData.literal(req.q("Query")), "").toLowerCase(Locale.ROOT);
        int top = req.q("$top") == null ? 20 : Integer.parseInt(req.q("$top"));
        boolean inGroup = req.q("GroupId") != null;
        List<String> ids = new ArrayList<>();
        for (Person p : people.values()) {
            boolean match = p.fullName().toLowerCase(Locale.ROOT).contains(query)
                    || p.email().toLowerCase(Locale.ROOT).contains(query);
            if (match && !(inGroup && "extranet".equals(p.role())) && ids.size() < top) {
                ids.add(p.id());
            }
        }
        req.sendJson(200, collection(req, selfId, ids, false));
    }

    private void restMember(TenantServer.Req req, String id) throws IOException {
        Person p = people.get(id);
        if (p == null) {
            req.sendRestError(404, "No such member");
            return;
        }
        JsonObject member = new JsonObject();
        member.addProperty("uuid", p.id());
        member.addProperty("first-name", p.firstName());
        member.addProperty("last-name", p.lastName());
        member.addProperty("full-name", p.fullName());
        member.addProperty("title", p.title());
        member.addProperty("role", p.role());
        member.add("email-addresses", emailAddresses(p.email()));
        JsonArray phones = new JsonArray();
        if (p.phone() != null) {
            JsonObject phone = new JsonObject();
            phone.addProperty("location", "work");
            phone.addProperty("number", p.phone());
            phones.add(phone);
        }
        member.add("phone-numbers", phones);
        req.sendJson(200, member);
    }

    private JsonObject member(TenantServer.Req req, String selfId, Person p, String expand) {
        JsonObject member = memberEntity(req, p, follows.contains(selfId + " " + p.id()));
        if (OData.expands(expand, "MemberProfile")) {
            member.add("MemberProfile", profile(p));
        }
        if (OData.expands(expand, "AwayAlerts")) {
            JsonArray alerts = new JsonArray();
            for (AwayAlert a : p.awayAlerts()) {
                JsonObject alert = new JsonObject();
                alert.addProperty("Id", a.id());
                alert.addProperty("StartAt", OData.date(a.startAt()));
                alert.addProperty("EndAt", OData.date(a.endAt()));
                alert.addProperty("AllDay", a.allDay());
                alert.addProperty("Enabled", a.enabled());
                alerts.add(alert);
            }
            member.add("AwayAlerts", OData.results(alerts));
        }
        return member;
    }

    /** The member's profile with their follower and following counts. */
    JsonObject profile(Person p) {
        int followers = 0;
        int following = 0;
        for (String pair : follows) {
            String[] ab = pair.split(" ");
            followers += ab[1].equals(p.id()) ? 1 : 0;
            following += ab[0].equals(p.id()) ? 1 : 0;
        }
        return profileEntity(p, followers, following);
    }

    // ------------------------ member shapes, also for the other endpoints ------------------------

    /** A member's path below the service root, the form of its __metadata uri. */
    static String memberUrl(String id) {
        return "Members('" + id + "')";
    }

    /** A Member entity's own properties, no navigation property inline. */
    static JsonObject memberEntity(TenantServer.Req req, Person p, boolean following) {
        JsonObject member = new JsonObject();
        member.add("__metadata", OData.metadata(memberUrl(p.id())));
        member.addProperty("Id", p.id());
        member.addProperty("FirstName", p.firstName());
        member.addProperty("LastName", p.lastName());
        member.addProperty("FullName", p.fullName());
        member.addProperty("Title", p.title());
        member.addProperty("Nickname", p.firstName());
        member.addProperty("Email", p.email());
        member.addProperty("IsFollowing", following);
        member.addProperty("IsAway", p.isAway());
        member.addProperty("Role", p.role());
        member.addProperty("WebURL", req.rootUrl() + "/profile/wall/" + p.id());
        return member;
    }

    /** A MemberProfile entity. */
    static JsonObject profileEntity(Person p, int followers, int following) {
        JsonObject profile = new JsonObject();
        profile.addProperty("Id", p.id());
        profile.addProperty("FollowersCount", followers);
        profile.addProperty("FollowingCount", following);
        profile.addProperty("PrimaryEmailAddress", p.email());
        profile.addProperty("Address", "");
        return profile;
    }

    /** The REST API's "email-addresses": the one work address. */
    static JsonArray emailAddresses(String address) {
        JsonObject email = new JsonObject();
        email.addProperty("location", "work");
        email.addProperty("address", address);
        JsonArray emails = new JsonArray();
        emails.add(email);
        return emails;
    }

    /** {"Id", "FullName"} of a member, as an entity's Creator or LastModifier; an unknown id has no name. */
    JsonObject brief(String id) {
        Person p = people.get(id);
        JsonObject member = new JsonObject();
        member.addProperty("Id", id);
        member.addProperty("FullName", p == null ? "" : p.fullName());
        return member;
    }

    /** One page of those members, as the query options ask. */
    private JsonObject collection(TenantServer.Req req, String selfId, List<String> ids, boolean withProfile) {
        List<JsonObject> results = new ArrayList<>();
        for (String id : ids) {
            Person p = people.get(id);
            if (p != null) {
                results.add(member(req, selfId, p, withProfile ? "MemberProfile" : null));
            }
        }
        return OData.page(req, results);
    }
}
