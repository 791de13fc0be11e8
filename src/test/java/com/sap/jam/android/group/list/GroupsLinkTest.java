/*
 * Opens the Groups page from the home screen's drawer and hands two links to its web view client.
 * A link on the session's own server starts the group's detail screen with the group's id. The
 * same path on another host goes out as a view intent. The client must return true for both. The
 * home activity's controller is kept in a field so the After method can close it before stopping
 * the session.
 */
package com.sap.jam.android.group.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.sap.jam.android.R;
import com.sap.jam.android.group.detail.ui.GroupDetailActivity;
import com.sap.jam.android.testing.StubSession;
import com.sap.jam.android.v2.home.HomeActivity;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** On the Groups page a group link opens the group's screen in the app; an outside link opens the browser. */
@RunWith(RobolectricTestRunner.class)
public class GroupsLinkTest {
    private StubSession session;
    private ActivityController<HomeActivity> controller;

    @Before
    public void signIn() throws IOException {
        session = StubSession.start();
        session.server.setPasscodePolicy(false, true);
    }

    @After
    public void stop() {
        // controller is assigned only inside the test, so this close needs the test to have
        // reached that assignment.
        controller.close();
        session.stop();
    }

    @Test
    public void groupLinkOpensTheGroupAndOutsideLinkTheBrowser() {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity activity = controller.get();
        // The drawer is used only after the binding's loading flag reports that the mobile
        // settings have loaded.
        StubSession.waitFor("the mobile settings", () -> activity.binding.getIsLoadingFinished());
        StubSession.drawerRows(activity).get("Groups").performClick();
        // Idling the main looper lets the fragment transaction started by the drawer click
        // complete.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment groups = activity.getSupportFragmentManager().findFragmentById(R.id.fullscreen_fragment);
        assertTrue(groups instanceof GroupsHybridFragment);
        WebView page = groups.requireView().findViewById(R.id.sivWebView);
        String root = "https://" + session.server.serverName();
        // Waits until the page has asked the web view to load something, then reports that load as
        // finished before any link is handed to the client.
        StubSession.waitFor("the groups page", () -> shadowOf(page).getLastLoadedUrl() != null);
        WebViewClient client = shadowOf(page).getWebViewClient();
        client.onPageFinished(page, shadowOf(page).getLastLoadedUrl());

        // A group path under the server root is handled in the app: the client returns true and
        // starts a group detail intent carrying "g1".
        assertTrue(client.shouldOverrideUrlLoading(page, root + "/groups/g1"));
        Intent group = shadowOf(activity).getNextStartedActivity();
        assertEquals(GroupDetailActivity.class.getName(), group.getComponent().getClassName());
        assertEquals("g1", group.getStringExtra("GROUP_UUID"));

        // The same path on another host is also handled, but as an ACTION_VIEW intent whose data
        // is the link itself.
        assertTrue(client.shouldOverrideUrlLoading(page, "https://www.example.com/groups/g1"));
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.example.com/groups/g1", browser.getDataString());
    }
}
