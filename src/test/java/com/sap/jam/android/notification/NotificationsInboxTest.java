/*
 * Starts the home screen against a stub server and waits until its mobile settings have loaded. It
 * then opens the drawer, reads the Notifications row's badge and its position, and taps the row.
 * It checks that a NotificationsHybridFragment then fills the fullscreen container and loads the
 * inbox page in its web view.
 */
package com.sap.jam.android.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;

import com.sap.jam.android.R;
import com.sap.jam.android.testing.StubSession;
import com.sap.jam.android.v2.home.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The drawer's Notifications item opens the inbox page, and its badge counts the unread notifications. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsInboxTest {
    /**
     * Kept as a field so stop can close the activity after the case.
     */
    private ActivityController<HomeActivity> controller;
    private StubSession session;

    @After
    public void stop() {
        // Closes the activity before the session stops, so the home screen is torn down while the
        // stub server is still running.
        controller.close();
        session.stop();
    }

    @Test
    public void notificationsItemOpensTheInboxWithItsUnreadCount() throws Exception {
        session = StubSession.start();
        session.server.setPasscodePolicy(false, true);
        controller = Robolectric.buildActivity(HomeActivity.class);
        HomeActivity home = controller.setup().get();
        // The drawer's rows and counts depend on the mobile settings, so nothing is read until
        // loading has finished.
        StubSession.waitFor("the mobile settings", () -> home.binding.getIsLoadingFinished());

        // The false argument opens the drawer without animation, so its rows are in place at once.
        home.binding.drawerLyt.openDrawer(GravityCompat.START, false);
        // The count is fetched asynchronously; two is the number of unread notifications on the
        // stub server.
        StubSession.waitFor("the unread count", () -> "2".contentEquals(badge(home, "Notifications").getText()));
        assertEquals(View.VISIBLE, badge(home, "Notifications").getVisibility());
        // the count sits on its row's line, after the title
        TextView title = StubSession.drawerRows(home).get("Notifications").findViewById(R.id.drawer_item_title);
        TextView badge = badge(home, "Notifications");
        // The first two comparisons mean the two views' vertical ranges overlap, and the third
        // means the badge starts at or right of the title's right edge.
        assertTrue(badge.getTop() < title.getBottom() && title.getTop() < badge.getBottom() && badge.getLeft() >= title.getRight());

        StubSession.drawerRows(home).get("Notifications").performClick();
        StubSession.waitFor("the inbox", () -> home.getSupportFragmentManager().findFragmentById(R.id.fullscreen_fragment)
                instanceof NotificationsHybridFragment);
        WebView page = home.getSupportFragmentManager().findFragmentById(R.id.fullscreen_fragment).requireView()
                .findViewById(R.id.sivWebView);
        // The fragment loads its page after it is attached, so the web view's last loaded URL is
        // polled until one exists.
        StubSession.waitFor("the inbox page", () -> shadowOf(page).getLastLoadedUrl() != null);
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("/inbox/view"));
    }

    /** The count badge of the home screen drawer's row with that title. */
    public static TextView badge(HomeActivity home, String title) {
        // drawerRows maps each row's title to its view, so an unknown title gives a
        // NullPointerException here.
        return StubSession.drawerRows(home).get(title).findViewById(R.id.count_indicator);
    }
}
