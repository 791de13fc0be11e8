/*
 * Stand-in for the tenant server's calendar feeds (the real server can't be had): GET /api/v2/ical
 * gives the signed-in user's feed base URL (made on first ask, kept until DELETE /api/v2/ical
 * drops it), and under it personal.ics (the events of the groups the user belongs to) and
 * tasks.ics (the tasks assigned to the user) as iCalendar text, each item a VEVENT. It keeps the
 * group events and tasks in memory; the seed is three events of a group of the user's (one with
 * a location and a reminder, one all-day), one of a group the user isn't in, and one task.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class CalendarEndpoints {
    private static final String BASE = "/api/v2/ical";
    private static final DateTimeFormatter UTC = DateTimeFormatter.ofPattern("yyyyMMdd'T'HHmmss'Z'").withZone(ZoneOffset.UTC);
    private static final DateTimeFormatter DATE = DateTimeFormatter.BASIC_ISO_DATE;

    /** A group event; an all-day one starts and ends at midnight UTC of its first and its day after. */
    record GroupEvent(String id, String groupId, String title, String description, String location,
                      Instant start, Instant end, boolean allDay, Integer reminderMinutes) {
    }

    record Task(String id, String assigneeId, String title, String description, LocalDate due) {
    }

    private final TenantServer s;
    private final GroupEndpoints groups;
    final List<GroupEvent> events = new ArrayList<>();
    final List<Task> tasks = new ArrayList<>();
    /** User id to the token in that user's feed URL. */
    private final Map<String, String> feedTokens = new HashMap<>();

    CalendarEndpoints(TenantServer server, GroupEndpoints groups) {
        this.s = server;
        this.groups = groups;
        events.add(new GroupEvent("e1", "g2", "Release planning", "Scope of the next release", "Room 4.12",
                Instant.parse("2027-01-05T09:00:00Z"), Instant.parse("2027-01-05T10:00:00Z"), false, 15));
        events.add(new GroupEvent("e2", "g2", "Team offsite", "A day out with the crew", null,
                Instant.parse("2027-01-11T00:00:00Z"), Instant.parse("2027-01-12T00:00:00Z"), true, null));
        events.add(new GroupEvent("e3", "g2", "Retrospective", "What went well", null,
                Instant.parse("2027-01-08T14:00:00Z"), Instant.parse("2027-01-08T15:00:00Z"), false, null));
        events.add(new GroupEvent("e4", "g1", "Design review", "Icons for the release", null,
                Instant.parse("2027-01-06T13:00:00Z"), Instant.parse("2027-01-06T14:00:00Z"), false, null));
        tasks.add(new Task("t1", server.user.id(), "Review the release notes", "Before the release",
                LocalDate.parse("2027-01-07")));
    }

    /** False when the path is none of these. */
    boolean handle(TenantServer.Req req) throws IOException {
        if (!req.path.equals(BASE) && !req.path.startsWith(BASE + "/")) {
            return false;
        }
        TenantServer.User user = s.signedUser(req, false);
        if (user == null) {
            return true;
        }
        String token = feedTokens.get(user.id());
        if (req.is("GET", BASE)) {
            if (token == null) {
                feedTokens.put(user.id(), token = TenantServer.newToken());
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("url", req.rootUrl() + BASE + "/" + token);
            req.sendJson(200, answer);
        } else if (req.is("DELETE", BASE)) {
            feedTokens.remove(user.id());
            req.noContent();
        } else if (token != null && req.is("GET", BASE + "/" + token + "/personal.ics")) {
            StringBuilder ics = new StringBuilder();
            for (GroupEvent e : events) {
                if (groups.isMember(e.groupId(), user.id())) {
                    GroupEndpoints.Group group = groups.groups.get(e.groupId());
                    event(ics, "groups/" + e.groupId() + "/events/" + e.id(), e.title(),
                            "Group: " + group.name + "\nDescription: " + e.description(), e.location(),
                            e.allDay() ? ";VALUE=DATE:" + DATE.format(LocalDate.ofInstant(e.start(), ZoneOffset.UTC)) : ":" + UTC.format(e.start()),
                            e.allDay() ? ";VALUE=DATE:" + DATE.format(LocalDate.ofInstant(e.end(), ZoneOffset.UTC)) : ":" + UTC.format(e.end()),
                            e.reminderMinutes());
                }
            }
            sendCalendar(req, ics);
        } else if (token != null && req.is("GET", BASE + "/" + token + "/tasks.ics")) {
            StringBuilder ics = new StringBuilder();
            for (Task t : tasks) {
                if (t.assigneeId().equals(user.id())) {
                    event(ics, "tasks/" + t.id(), t.title(), "Description: " + t.description(), null,
                            ";VALUE=DATE:" + DATE.format(t.due()), ";VALUE=DATE:" + DATE.format(t.due().plusDays(1)), null);
                }
            }
            sendCalendar(req, ics);
        } else {
            req.sendRestError(404, "Not found: " + req.path);
        }
        return true;
    }

    /** One VEVENT; start and end are the DTSTART and DTEND values with their parameters. */
    private static void event(StringBuilder ics, String uid, String title, String description, String location,
                              String start, String end, Integer reminderMinutes) {
        ics.append("BEGIN:VEVENT\r\nUID:").append(uid).append("@").append(TenantServer.COMPANY)
                .append("\r\nDTSTAMP:").append(UTC.format(Instant.now()))
                .append("\r\nDTSTART").append(start).append("\r\nDTEND").append(end)
                .append("\r\nSUMMARY:").append(text(title))
                .append("\r\nDESCRIPTION:").append(text(description)).append("\r\n");
        if (location != null) {
            ics.append("LOCATION:").append(text(location)).append("\r\n");
        }
        if (reminderMinutes != null) {
            ics.append("BEGIN:VALARM\r\nACTION:DISPLAY\r\nDESCRIPTION:").append(text(title))
                    .append("\r\nTRIGGER:-PT").append(reminderMinutes).append("M\r\nEND:VALARM\r\n");
        }
        ics.append("END:VEVENT\r\n");
    }

    private static void sendCalendar(TenantServer.Req req, StringBuilder events) throws IOException {
        req.send(200, "text/calendar", "BEGIN:VCALENDAR\r\nVERSION:2.0\r\nPRODID:-//stubserver//calendar//EN\r\n"
                + events + "END:VCALENDAR\r\n");
    }

    /** An iCalendar TEXT value: backslash, semicolon, comma and newline escaped. */
    private static String text(String value) {
        return value.replace("\\", "\\\\").replace(";", "\\;").replace(",", "\\,").replace("\n", "\\n");
    }
}
