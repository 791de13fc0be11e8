/*
 * Posts a new discussion from a group's discussion list and checks that the stub server stored it.
 * A second test checks that sending from the feed, for a group with no forums, leaves the form
 * open and posts nothing. Each test starts its own stub session in the Before method and stops it
 * afterwards. Menu choices are made by calling onOptionsItemSelected with fake menu items. Between
 * steps the tests wait on what the content resolver, a fragment's adapter or the server's request
 * log shows, rather than assuming a load has ended.
 */
package com.sap.jam.android.group.forum.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;

import com.sap.jam.android.R;
import com.sap.jam.android.experiment.data.JamDataContract;
import com.sap.jam.android.group.forum.data.ForumItemType;
import com.sap.jam.android.group.forum.discussion.ui.DiscussionListActivity;
import com.sap.jam.android.testing.StubSession;

import java.io.IOException;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

/** From a group's discussions, a new discussion is written and posted to its forum. */
@RunWith(RobolectricTestRunner.class)
public class AddDiscussionTest {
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
    public void postsADiscussionFromTheDiscussionList() {
        // Group g1 is expected to hold exactly one forum, which the wait below counts in the local
        // store.
        Intent listIntent = new Intent(RuntimeEnvironment.getApplication(), DiscussionListActivity.class)
                .putExtra("GROUP_UUID", "g1")
                .putExtra("com.sap.jam.android.extras.EXTRA_GROUP_CAN_POST_QID", true);
        DiscussionListActivity list = Robolectric.buildActivity(DiscussionListActivity.class, listIntent).setup().get();
        // Each check queries the content provider for g1's forums and closes the cursor through
        // try-with-resources. A null cursor counts as not yet stored, and only a count of exactly
        // one ends the wait.
        StubSession.waitFor("the group's forums to be stored", () -> {
            try (Cursor forums = list.getContentResolver().query(JamDataContract.ForumEntry.forumsOfGroup("g1"),
                    null, null, null, null)) {
                return forums != null && forums.getCount() == 1;
            }
        });

        list.onOptionsItemSelected(new RoboMenuItem(R.id.action_Add_item));
        // The add action's intent is taken from the shadow and started by hand as the add screen.
        Intent addIntent = shadowOf(list).getNextStartedActivity();
        AddForumItemActivity add = Robolectric.buildActivity(AddForumItemActivity.class, addIntent).setup().get();
        assertTrue(StubSession.onScreen(add.findViewById(R.id.forum_add_item_title_edtx)) && StubSession.onScreen(add.findViewById(R.id.forum_add_item_content_edtx)));
        ((EditText) add.findViewById(R.id.forum_add_item_title_edtx)).setText("Colour palette");
        ((EditText) add.findViewById(R.id.forum_add_item_content_edtx)).setText("Which blue do we use?");
        PostForumBottomBarFragment bar = (PostForumBottomBarFragment) add.getSupportFragmentManager()
                .findFragmentById(R.id.forum_add_item_bottom_bar);
        // Sending waits until the forum picker's adapter holds its one entry, the forum the
        // discussion goes to.
        StubSession.waitFor("the forum to pick", () -> bar.pickForumTopic.getAdapter() != null
                && bar.pickForumTopic.getAdapter().getCount() == 1);

        add.onOptionsItemSelected(new RoboMenuItem(R.id.create_comment_send));

        // The screen finishing marks the post as done; after that the result is OK and the server
        // lists exactly one discussion, titled as typed.
        StubSession.waitFor("the discussion to be posted", add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        assertEquals(List.of("Colour palette"), session.server.forumItems("g1", "Discussions"));
    }

    @Test
    public void sendingFromTheFeedOfAGroupWithoutForumsKeepsTheScreen() {
        // Opened as from the feed for group g3, with the discussion type given in the intent
        // instead of coming from a list.
        Intent addIntent = new Intent(RuntimeEnvironment.getApplication(), AddForumItemActivity.class)
                .putExtra("GROUP_UUID", "g3")
                .putExtra("from_feed_post", true)
                .putExtra("FORUM_ITEM_TYPE", ForumItemType.DISCUSSION);
        AddForumItemActivity add = Robolectric.buildActivity(AddForumItemActivity.class, addIntent).setup().get();
        // Waits only until a request naming g3's forums appears in the server's recorded requests,
        // found by substring match.
        StubSession.waitFor("the group's forums to be asked for", () -> session.server.requests().stream()
                .anyMatch(r -> r.contains("Groups('g3')/Forums")));
        ((EditText) add.findViewById(R.id.forum_add_item_title_edtx)).setText("Colour palette");

        add.onOptionsItemSelected(new RoboMenuItem(R.id.create_comment_send));

        // The title field becoming enabled again shows the send has ended. The screen must still
        // be open, and g3's discussion list on the server must stay empty.
        StubSession.waitFor("the title to be editable again", () -> add.mEditText.isEnabled());
        assertFalse(add.isFinishing());
        assertEquals(List.of(), session.server.forumItems("g3", "Discussions"));
    }
}
