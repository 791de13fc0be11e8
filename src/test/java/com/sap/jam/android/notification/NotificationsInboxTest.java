package com.sap.jam.android.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.sap.jam.android.R;
import com.sap.jam.android.testing.StubSession;
import com.sap.jam.android.v2.home.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Job 46: the drawer's Notifications item opens the inbox page, and its badge counts the unread notifications. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsInboxTest {
    private ActivityController<HomeActivity> controller;
    private StubSession session;

    @After
    public void stop() {
        controller.close();
        session.stop();
    }

    @Test
    public void notificationsItemOpensTheInboxWithItsUnreadCount() throws Exception {
        session = StubSession.start();
        session.server.setPasscodePolicy(false, true);
        controller = Robolectric.buildActivity(HomeActivity.class);
        HomeActivity home = controller.setup().get();
        StubSession.waitFor("the mobile settings", () -> home.binding.getIsLoadingFinished());

        home.binding.drawerLyt.openDrawer(GravityCompat.START, false);
        RecyclerView drawer = home.findViewById(R.id.mainNavItemsRcv);
        StubSession.waitFor("the unread count", () -> "2".contentEquals(badge(drawer, "Notifications").getText()));
        assertEquals(View.VISIBLE, badge(drawer, "Notifications").getVisibility());

        ((View) badge(drawer, "Notifications").getParent()).performClick();
        StubSession.waitFor("the inbox", () -> home.getSupportFragmentManager().findFragmentById(R.id.fullscreen_fragment)
                instanceof NotificationsHybridFragment);
        WebView page = home.getSupportFragmentManager().findFragmentById(R.id.fullscreen_fragment).requireView()
                .findViewById(R.id.sivWebView);
        StubSession.waitFor("the inbox page", () -> shadowOf(page).getLastLoadedUrl() != null);
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("/inbox/view"));
    }

    /** The count badge of the drawer row with that title, the drawer laid out tall enough for every row. */
    public static TextView badge(RecyclerView drawer, String title) {
        drawer.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        drawer.layout(0, 0, 600, 5000);
        for (int i = 0; i < drawer.getChildCount(); i++) {
            View row = drawer.getChildAt(i);
            if (title.contentEquals(((TextView) row.findViewById(R.id.drawer_item_title)).getText())) {
                return row.findViewById(R.id.count_indicator);
            }
        }
        throw new AssertionError("No drawer row " + title);
    }
}
