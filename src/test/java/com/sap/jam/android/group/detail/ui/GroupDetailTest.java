/*
 * Robolectric tests open GroupDetailActivity for groups g1 and g3 on a stub server. They drive
 * joining, leaving, accepting terms of use and navigating to the member list. The screen reads
 * group data through a content provider. notifyWhenStored waits until the group's row can be
 * queried at its URI and then sends a change notice on that exact URI. After each action,
 * membership and other server state are read back from session.server, and screens started for a
 * result are answered through the activity's shadow.
 */
package com.sap.jam.android.group.detail.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sap.jam.android.R;
import com.sap.jam.android.common.ui.dialog.ConfirmDialog;
import com.sap.jam.android.common.ui.fragment.BaseHybridFragment;
import com.sap.jam.android.experiment.data.JamDataContract;
import com.sap.jam.android.group.accessinfo.AccessInfoActivity;
import com.sap.jam.android.group.member.ui.GroupMembersActivity;
import com.sap.jam.android.testing.StubSession;

import java.io.IOException;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowListPopupWindow;

/**
 * A public group's detail shows the group and its subgroups; the user joins it, then leaves
 * it again; a group's terms of use, once accepted, give way to the group.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupDetailTest {
    private StubSession session;

    @Before
    public void signIn() throws IOException {
        session = StubSession.start();
    }

    @After
    public void stop() {
        session.stop();
    }

    @Test
    public void joinAndLeaveAPublicGroup() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupDetailActivity.class)
                .putExtra("GROUP_UUID", "g1");
        GroupDetailActivity activity = Robolectric.buildActivity(GroupDetailActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.name);
        Button join = activity.findViewById(R.id.btn_membership);
        // This runs after setup, so the loader the activity registered on the group URI is already
        // listening when the notice is sent.
        notifyWhenStored(JamDataContract.GroupEntry.groupUri("g1"));
        StubSession.waitFor("the group and the join button",
                () -> "Design Team".contentEquals(name.getText()) && join.getVisibility() == View.VISIBLE);
        // its subgroups popup lists the group and its subgroup, built on the first layout pass
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        activity.findViewById(R.id.subgroups_list).performClick();
        assertEquals(2, ShadowListPopupWindow.getLatestListPopupWindow().getListView().getAdapter().getCount());
        assertTrue(StubSession.onScreen(name) && StubSession.onScreen(activity.findViewById(R.id.rc_group_navigation_items)));

        join.performClick();
        // The stub server's own user id, used to check membership after both the join and the
        // leave.
        String self = session.server.userId();
        StubSession.waitFor("the join to be stored", () -> session.server.groupMembers("g1").contains(self));
        View membership = activity.findViewById(R.id.membership_layout);
        // The membership layout is hidden once the join is reflected on screen.
        StubSession.waitFor("the join button to go", () -> membership.getVisibility() == View.GONE);

        // Calling onClickJoin again, now that the user is a member, should bring up a leave
        // confirmation and not a second join.
        activity.onClickJoin(null);
        shadowOf(Looper.getMainLooper()).idle();
        ConfirmDialog confirm = null;
        // If several ConfirmDialog fragments are present, the last one in the list is kept.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ConfirmDialog) {
                confirm = (ConfirmDialog) f;
            }
        }
        assertTrue("a leave confirmation", confirm != null);
        ((AlertDialog) confirm.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StubSession.waitFor("the leave to be stored", () -> !session.server.groupMembers("g1").contains(self));
        assertFalse(session.server.groupMembers("g1").contains(self));
        // Two members remain after the user leaves, so the stub group holds two other members.
        assertEquals(2, session.server.groupMembers("g1").size());
    }

    @Test
    public void acceptedTermsOfUseOpenTheGroup() throws IOException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupDetailActivity.class)
                .putExtra("GROUP_UUID", "g3");
        GroupDetailActivity activity = Robolectric.buildActivity(GroupDetailActivity.class, intent).setup().get();
        // Peeking leaves the request in the queue, so the next line can still take it.
        StubSession.waitFor("the terms of use", () -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent terms = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(AccessInfoActivity.class.getName(), terms.getComponent().getClassName());
        AccessInfoActivity page = Robolectric.buildActivity(AccessInfoActivity.class, terms).setup().get();

        // the page's Accept records the acceptance, and the page moves on to the group's wall
        assertTrue(page.getODataAPIService().acceptGroupTOU("'g3'").execute().isSuccessful());
        WebView web = ((BaseHybridFragment) page.getSupportFragmentManager()
                .findFragmentById(R.id.access_info_fragment_container)).getWebView();
        // A navigation to the group's wall on the stub server's host is what ends the page with
        // result code 202.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://" + session.server.serverName() + "/groups/wall/g3");
        assertEquals(202, shadowOf(page).getResultCode());
        // The same code 202 is passed back to the detail screen with no data, just as the page set
        // it.
        shadowOf(activity).receiveResult(terms, 202, null);

        StubSession.waitFor("the group", () -> activity.findViewById(R.id.detail).getVisibility() == View.VISIBLE);
        // Null means no further activity was started for a result, so the terms were not shown
        // again.
        assertNull("no terms again", shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void navigationOpensTheGroupsMembers() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupDetailActivity.class)
                .putExtra("GROUP_UUID", "g1");
        GroupDetailActivity activity = Robolectric.buildActivity(GroupDetailActivity.class, intent).setup().get();
        notifyWhenStored(JamDataContract.GroupEntry.groupUri("g1"));
        RecyclerView items = activity.findViewById(R.id.rc_group_navigation_items);
        // A one-element array lets the lambda pass the started intent out to the assertions.
        Intent[] list = new Intent[1];
        // rows are bound again as the group's data arrives, so a tap on a row just replaced is tried again
        StubSession.waitFor("the members item opening the list", () -> {
            StubSession.onScreen(items);
            for (int i = 0; i < items.getChildCount(); i++) {
                TextView title = items.getChildAt(i).findViewById(R.id.group_nav_item_title);
                if ("Members".contentEquals(title.getText())) {
                    StubSession.tap(items.getChildAt(i));
                    // A tap on a row that was just rebound starts nothing, so the condition keeps
                    // returning false and is tried again until an intent appears.
                    list[0] = shadowOf(activity).getNextStartedActivity();
                    return list[0] != null;
                }
            }
            return false;
        });
        assertEquals(GroupMembersActivity.class.getName(), list[0].getComponent().getClassName());
        assertEquals("g1", list[0].getStringExtra("GROUP_UUID"));
    }

    /**
     * Robolectric tells a change only to the observers of the changed URI and of its ancestors;
     * Android also tells those of its descendants, such as the screen's loader on groups/<id>.
     */
    public static void notifyWhenStored(Uri uri) {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Waiting for a non-empty cursor makes sure the notice is sent only once the row exists,
        // so any observer that reloads on it finds the data.
        StubSession.waitFor("a row at " + uri, () -> {
            try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
                return cursor != null && cursor.getCount() > 0;
            }
        });
        // The notice goes to the exact group URI, so observers registered on that URI are told
        // directly.
        resolver.notifyChange(uri, null);
    }
}
