package com.sap.jam.android.group.forum.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.sap.jam.android.R;
import com.sap.jam.android.group.forum.data.ForumItemType;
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

/** Job 33: a discussion written in a group's forum is posted to the server. */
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
    public void postsADiscussionToTheGroupsForum() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddForumItemActivity.class)
                .putExtra("GROUP_UUID", "g1")
                .putExtra("FORUM_UUID", "f1")
                .putExtra("FORUM_ITEM_TYPE", ForumItemType.DISCUSSION);
        AddForumItemActivity activity = Robolectric.buildActivity(AddForumItemActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.forum_add_item_title_edtx)).setText("Colour palette");
        ((EditText) activity.findViewById(R.id.forum_add_item_content_edtx)).setText("Which blue do we use?");
        PostForumBottomBarFragment bar = (PostForumBottomBarFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.forum_add_item_bottom_bar);
        StubSession.waitFor("the group's forums", () -> bar.pickForumTopic.getAdapter() != null
                && bar.pickForumTopic.getAdapter().getCount() == 1);

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.create_comment_send));

        StubSession.waitFor("the discussion to be stored", activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(List.of("Colour palette"), session.server.forumItems("g1", "Discussions"));
    }
}
