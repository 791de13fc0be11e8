/*
 * Checks how HybridLinkParser.parse turns a URL into a link type and a map of ids. Links to any
 * host other than the signed-in server are external. Paths on the server map to types, with their
 * ids stored under fixed keys. Query parameters can change the type or which id is taken. Before
 * each test the authenticator's server name is set to localhost:3000, which ROOT matches, so links
 * built on ROOT count as the server's own.
 */
package com.sap.jam.android.linkhandler;

import static org.junit.Assert.assertEquals;

import android.util.Pair;

import com.sap.jam.android.experiment.service.ServiceLocator;
import com.sap.jam.android.net.auth.Authenticator;
import com.sap.jam.android.net.auth.JamAuthenticator;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HybridLinkParserTest {
    /**
     * ROOT must name the same host and port that the Before method sets, or every link would parse
     * as external.
     */
    private static final String ROOT = "http://localhost:3000";

    @Before
    public void signedInToLocalServer() {
        ((JamAuthenticator) ServiceLocator.getService(Authenticator.class)).setServerName("localhost:3000");
    }

    @Test
    public void linksOfOtherHostsAreExternal() {
        assertEquals(HybridLinkType.EXTERNAL, HybridLinkParser.parse("http://example.com/groups/g1").first);
        // The same host on another port is still external, so the port is part of the match.
        assertEquals(HybridLinkType.EXTERNAL, HybridLinkParser.parse("http://localhost:3001/groups/g1").first);
    }

    @Test
    public void pathsMapToTheirLinkTypeAndIds() {
        assertLink("/groups/g1", HybridLinkType.GROUP_DETAIL, HybridLinkParser.KEY_UUID, "g1");
        // For cases with a null key, only the type is checked.
        assertLink("/groups/dashboard", HybridLinkType.GROUP_LIST, null, null);
        assertLink("/groups/g1/ideas/new", HybridLinkType.IDEA_CREATE, HybridLinkParser.KEY_GROUP_UUID, "g1");
        assertLink("/ideas/i9", HybridLinkType.IDEA_VIEW, HybridLinkParser.KEY_UUID, "i9");
        assertLink("/documents/d1/versions/v2", HybridLinkType.DOCUMENT_VERSION, HybridLinkParser.KEY_UUID, "v2");
        // For event creation the group id is stored under KEY_UUID, unlike idea creation, which
        // stores it under KEY_GROUP_UUID.
        assertLink("/groups/g1/events/new", HybridLinkType.GROUP_EVENT_CREATE, HybridLinkParser.KEY_UUID, "g1");
        // A profile link whose path comes after "#" is still parsed, taking the id from the last
        // segment.
        assertLink("/#/profile/wall/u7", HybridLinkType.PROFILE, HybridLinkParser.KEY_UUID, "u7");
        // An unknown path on the server gives NOT_HANDLED rather than EXTERNAL.
        assertLink("/no/such/page", HybridLinkType.NOT_HANDLED, null, null);

        // An overview page link keeps both ids, the group under KEY_GROUP_UUID and the page under
        // KEY_PAGE_UUID.
        Map<String, String> overview = HybridLinkParser.parse(ROOT + "/groups/g1/overview_page/42").second;
        assertEquals("g1", overview.get(HybridLinkParser.KEY_GROUP_UUID));
        assertEquals("42", overview.get(HybridLinkParser.KEY_PAGE_UUID));
    }

    @Test
    public void queryParametersRefineTheLinkType() {
        assertLink("/groups/g1/questions/new?folder_id=f3", HybridLinkType.QUESTION_CREATE,
                HybridLinkParser.KEY_FORUM_UUID, "f3");
        // When both folder ids are present, folder_id wins: the type is the public folder and the
        // id is "f1".
        assertLink("/groups/g1/content?folder_id=f1&private_folder_id=p1", HybridLinkType.CONTENT_PUBLIC_FOLDER,
                HybridLinkParser.KEY_UUID, "f1");
        assertLink("/groups/g1/content?private_folder_id=p1", HybridLinkType.CONTENT_PRIVATE_FOLDER,
                HybridLinkParser.KEY_UUID, "p1");
        // The version parameter turns a wiki link into WIKI_VERSION, and its value "w2" replaces
        // the wiki id "w1".
        assertLink("/wiki/show/w1?version=w2", HybridLinkType.WIKI_VERSION, HybridLinkParser.KEY_UUID, "w2");
        assertLink("/groups/g1/info?filter=requested", HybridLinkType.GROUP_MEMBER_LIST_PENDING_REQUEST,
                HybridLinkParser.KEY_UUID, "g1");
        assertLink("/documents/d1?label=draft", HybridLinkType.DOCUMENT, HybridLinkParser.KEY_PARAM_LABEL, "draft");
        assertLink("/groups/g1/content?mobile_pending_content=true", HybridLinkType.GROUP_PENDING_APPROVAL, null, null);
    }

    private static void assertLink(String path, HybridLinkType type, String key, String value) {
        // Every case is parsed as ROOT + path, so each one counts as a link on the signed-in
        // server.
        Pair<HybridLinkType, Map<String, String>> link = HybridLinkParser.parse(ROOT + path);
        // The path is the assertion message, so a failure names the case that broke.
        assertEquals(path, type, link.first);
        if (key != null) {
            assertEquals(path, value, link.second.get(key));
        }
    }
}
