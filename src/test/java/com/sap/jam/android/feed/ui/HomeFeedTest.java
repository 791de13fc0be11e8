/*
 * Checks that the home screen loads the feed widget page into its web view, and that the feed
 * chooser lists the four fixed feeds followed by the pinned group. Picking the group reloads the
 * page with that group's parameters, sets the title, and shows a post button; picking mentions
 * hides the button. Loaded URLs are compared through loaded, which sorts their query parameters so
 * that parameter order cannot break the check.
 */
package com.sap.jam.android.feed.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.sap.jam.android.R;
import com.sap.jam.android.feed.data.FeedPinItem;
import com.sap.jam.android.testing.StubSession;
import com.sap.jam.android.v2.home.HomeActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowListPopupWindow;

/** The home feed loads the feed widget page, and its chooser offers the fixed feeds and the pinned groups. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {
    /** The feed page with its query parameters in name order, the web view's own two among them. */
    private static final String FEED = "/widget/v1/feed?auth=oauth&jam_mobile=true&num_items=3&post_mode=hidden&show_item_only=true";
    private StubSession session;
    private ActivityController<HomeActivity> controller;

    @After
    public void stop() {
        // Takes the activity through pause, stop and destroy before stopping the session.
        controller.pause().stop().destroy();
        session.stop();
    }

    @Test
    public void feedChooserOffersThePinnedGroupAndLoadsItsFeed() throws Exception {
        session = StubSession.start();
        session.server.setPasscodePolicy(false, true);
        // Pins group g1 on the server, so that the chooser has a fifth row to offer.
        session.server.setGroupFavorite("g1", true);
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        // The feed page is the web view found inside the web view container.
        WebView page = home.findViewById(R.id.webview_container).findViewById(R.id.sivWebView);
        String root = session.server.serverName();
        // The page loads asynchronously, so the test waits for the first URL before comparing it.
        StubSession.waitFor("the feed page", () -> shadowOf(page).getLastLoadedUrl() != null);
        assertEquals(root + FEED, loaded(page));

        TextView title = home.findViewById(R.id.feed_dropdown_title_txv);
        title.performClick();
        ListPopupWindow chooser = ShadowListPopupWindow.getLatestListPopupWindow();
        // Five rows means the four fixed feeds plus the one pinned group, which is added only
        // after the pinned groups load.
        StubSession.waitFor("the pinned group", () -> chooser.getListView().getAdapter().getCount() == 5);
        ListAdapter rows = chooser.getListView().getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            titles.add(((FeedPinItem) rows.getItem(i)).getTitle());
        }
        assertEquals(Arrays.asList(home.getString(R.string.feed_source_all), home.getString(R.string.feed_source_mentions),
                home.getString(R.string.feed_source_company), home.getString(R.string.feed_source_unread), "Design Team"), titles);

        // Position 4 is the pinned "Design Team" row; the page then reloads with group_id=g1 and
        // type=group added.
        chooser.performItemClick(4);
        StubSession.waitFor("the group feed", () -> shadowOf(page).getLastLoadedUrl().contains("group"));
        assertEquals(root + "/widget/v1/feed?auth=oauth&group_id=g1&jam_mobile=true&num_items=3&post_mode=hidden"
                + "&show_item_only=true&type=group", loaded(page));
        assertEquals("Design Team", title.getText().toString());
        View bar = home.findViewById(R.id.abl); // the chooser shows in the bar, in a colour other than the bar's
        assertTrue(title.isShown() && bar.findViewById(R.id.feed_dropdown_title_txv) == title);
        // The title colour must differ from the bar's background colour.
        assertNotEquals(((ColorDrawable) bar.getBackground()).getColor(), title.getCurrentTextColor());
        // The group's post button appears asynchronously after the switch, so the test waits for
        // it.
        StubSession.waitFor("the group's post button", () -> home.findViewById(R.id.add_post_button).isShown());

        title.performClick();
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(1); // mentions: nothing to post to
        // After switching to mentions, the post button is hidden.
        assertFalse(home.findViewById(R.id.add_post_button).isShown());
    }

    /** The last page loaded: authority and path, then its query parameters in name order. */
    private static String loaded(WebView page) {
        Uri url = Uri.parse(shadowOf(page).getLastLoadedUrl());
        StringBuilder described = new StringBuilder(url.getAuthority() + url.getPath());
        for (String name : new TreeSet<>(url.getQueryParameterNames())) {
            // The separator is chosen by looking for a '?' already in the builder: '?' before the
            // first parameter and '&' after it; this assumes the path itself has no '?'.
            described.append(described.indexOf("?") < 0 ? '?' : '&').append(name).append('=').append(url.getQueryParameter(name));
        }
        return described.toString();
    }
}
