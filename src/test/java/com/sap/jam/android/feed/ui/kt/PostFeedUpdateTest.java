package com.sap.jam.android.feed.ui.kt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.sap.jam.android.R;
import com.sap.jam.android.testing.StubSession;

import java.io.IOException;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 15: a text update typed on the post screen reaches the home feed on the server. */
@RunWith(RobolectricTestRunner.class)
public class PostFeedUpdateTest {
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
    public void postedTextIsStoredAsAHomeFeedUpdate() {
        PostFeedUpdateActivityV2 activity = Robolectric.buildActivity(PostFeedUpdateActivityV2.class).setup().get();
        EditText input = activity.findViewById(R.id.feedEdtx);
        input.setText("Release notes are out");

        shadowOf(activity).clickMenuItem(R.id.actionDoneOpt);

        StubSession.waitFor("the post to finish", activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(List.of("Release notes are out"), session.server.feedPosts("FeedEntries"));
    }
}
