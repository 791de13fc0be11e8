/*
 * Drives a group's screen through its navigation dialog to the events list, then checks where the
 * events page's web view client sends two links. An event link starts the event's own screen with
 * the event's id, and a "new" link starts a fragment container that hosts the event form. Each
 * screen is started by hand from the intent the previous one issued, so the test follows the same
 * chain of intents the app uses. Every activity goes through start, which records its controller
 * so the After method can close them all before the stub session stops.
 */
package com.sap.jam.android.group.event.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sap.jam.android.R;
import com.sap.jam.android.common.ui.activity.FragmentContainerActivity;
import com.sap.jam.android.testing.StubSession;
import com.sap.jam.android.v2.ui.group.GroupDetailActivityV2;
import com.sap.jam.android.v2.ui.group.GroupNavigationFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A group's events page from its navigation; an event opens its page, "new" opens the event form. */
@RunWith(RobolectricTestRunner.class)
public class GroupEventsTest {
    /**
     * Controllers of every activity started through start, kept in start order so the After method
     * can close each one.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    private StubSession session;

    @After
    public void stop() {
        started.forEach(ActivityController::close);
        session.stop();
    }

    @Test
    public void groupEventsOpenAnEventAndTheEventForm() throws Exception {
        // The session starts inside the test rather than in a Before method, so the After method
        // relies on this line having run.
        session = StubSession.start();
        GroupDetailActivityV2 group = start(GroupDetailActivityV2.class, new Intent(RuntimeEnvironment.getApplication(),
                GroupDetailActivityV2.class).putExtra("GROUP_UUID", "g1"));
        // The group's name appearing shows the group has been fetched; only after that is the
        // navigation button clicked.
        StubSession.waitFor("the group's name", () -> "Design Team".contentEquals(group.binding.groupNameTxv.getText()));
        group.binding.navigateToBtn.performClick();
        // Idling the main looper runs the posted work, so the navigation dialog fragment is added
        // and can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        GroupNavigationFragment navigation = (GroupNavigationFragment) group.getSupportFragmentManager()
                .findFragmentByTag(GroupDetailActivityV2.TAG_GROUP_NAVIGATION_FRAGMENT);
        RecyclerView entries = navigation.getDialog().findViewById(R.id.groupNavList);
        // A RecyclerView binds no rows until it is measured and laid out; a forced 600 by 3000
        // pixel layout binds enough rows for the Events entry to be among the children.
        entries.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        entries.layout(0, 0, 600, 3000);
        for (int i = 0; i < entries.getChildCount(); i++) {
            TextView title = entries.getChildAt(i).findViewById(R.id.item_name_txv);
            // Rows are matched by their visible title against the events string. A row with no
            // item_name_txv is skipped, and every row whose title matches is clicked.
            if (title != null && group.getString(R.string.events).contentEquals(title.getText())) {
                entries.getChildAt(i).performClick();
            }
        }

        // The click only records an intent in the shadow; the list screen is then started from
        // that intent by hand.
        Intent list = shadowOf(group).getNextStartedActivity();
        assertEquals(EventsActivity.class.getName(), list.getComponent().getClassName());
        EventsActivity events = start(EventsActivity.class, list);
        WebView page = events.findViewById(R.id.sivWebView);
        String root = "https://" + session.server.serverName();
        // withoutQuery drops whatever query the page adds, so root + "/groups/g1/events?x=1"
        // compares equal to root + "/groups/g1/events".
        assertEquals(root + "/groups/g1/events", withoutQuery(shadowOf(page).getLastLoadedUrl()));

        // The client is told the page has loaded before any link is handed to it.
        loaded(page);
        // A link tap in the page reaches the client as this shouldOverrideUrlLoading call.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, root + "/groups/g1/events/e1");
        Intent detail = shadowOf(events).getNextStartedActivity();
        assertEquals(EventDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("e1", detail.getStringExtra("EVENT_UUID"));
        WebView eventPage = start(EventDetailActivity.class, detail).findViewById(R.id.sivWebView);
        assertEquals(root + "/groups/g1/events/e1", withoutQuery(shadowOf(eventPage).getLastLoadedUrl()));

        // The same events page is used again; the detail intent has already been taken, so the
        // next started activity is the form's.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, root + "/groups/g1/events/new");
        Intent form = shadowOf(events).getNextStartedActivity();
        assertEquals(FragmentContainerActivity.class.getName(), form.getComponent().getClassName());
        assertEquals(EventFormFragment.class.getName(), form.getStringExtra("FRAGMENT_NAME"));
        FragmentContainerActivity formScreen = start(FragmentContainerActivity.class, form);
        // The form screen's title must be the create_event string as resolved by the events
        // activity.
        assertEquals(events.getString(R.string.create_event), formScreen.getTitle().toString());
        assertTrue(formScreen.getSupportFragmentManager().getFragments().get(0) instanceof EventFormFragment);
        WebView formPage = formScreen.findViewById(R.id.sivWebView);
        assertEquals(root + "/groups/g1/events/new", withoutQuery(shadowOf(formPage).getLastLoadedUrl()));
    }

    /** The web view has loaded its page, as it tells its client. */
    private static void loaded(WebView page) {
        // onPageStarted, with a null favicon, and then onPageFinished are called in the order a
        // web view reports a load, both with the URL the view reports.
        shadowOf(page).getWebViewClient().onPageStarted(page, page.getUrl(), null);
        shadowOf(page).getWebViewClient().onPageFinished(page, page.getUrl());
    }

    private static String withoutQuery(String url) {
        // Rebuilds the URL with its query cleared and leaves the scheme, host and path as they
        // are.
        return Uri.parse(url).buildUpon().clearQuery().build().toString();
    }

    /**
     * Builds the activity from the intent and records its controller for closing. setup then takes
     * the activity through create, start, postCreate, resume and visible before it is returned.
     */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        started.add(controller);
        return controller.setup().get();
    }
}
