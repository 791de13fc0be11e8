/*
 * Opens a document's detail screen on a stub server, presses its comment button, and starts the
 * comment screen from the intent that was launched for a result. It then types a comment and
 * saves. The test checks that the screen finishes with RESULT_OK and that the server received
 * exactly that text as a post on the item's FeedEntries path.
 */
package com.sap.jam.android.feed.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.sap.jam.android.R;
import com.sap.jam.android.group.content.ui.kt.ContentDetailActivity;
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

/** A comment written on an item is posted to that item's feed entries. */
@RunWith(RobolectricTestRunner.class)
public class CommonAddCommentTest {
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
    public void commentIsStoredOnTheItem() {
        // The first element returned for Notes.zip is used as the item's id, both in the intent
        // and in the feed path below.
        String id = session.server.contentItem("Notes.zip")[0];
        // These extras open the item as a Document by its id.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ContentDetailActivity.class)
                .putExtra("from_hybrid", true).putExtra("CONTENT_UUID", id).putExtra("CONTENT_ITEM_TYPE", "Document");
        ContentDetailActivity detail = Robolectric.buildActivity(ContentDetailActivity.class, open).setup().get();
        // The comment button appears only once the info panel is loaded, so the test polls for it
        // before clicking.
        StubSession.waitFor("the info panel", () -> detail.findViewById(R.id.item_InfoPanelFrag_commentBtn) != null);
        detail.findViewById(R.id.item_InfoPanelFrag_commentBtn).performClick();
        // The comment screen is started for a result, so its intent is taken from the
        // started-for-result record and run as a real activity.
        Intent intent = shadowOf(detail).getNextStartedActivityForResult().intent;
        CommonAddCommentActivity activity = Robolectric.buildActivity(CommonAddCommentActivity.class, intent).setup().get();
        assertTrue(StubSession.onScreen(activity.findViewById(R.id.add_comment_edt)));
        ((EditText) activity.findViewById(R.id.add_comment_edt)).setText("Looks good to me");

        shadowOf(activity).clickMenuItem(R.id.menu_save);

        // The wait ends once the activity is finishing; only then are the result code and the
        // server's posts checked.
        StubSession.waitFor("the comment to be posted", activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The feed path uses the item's OData key, made of its id and the Document type.
        assertEquals(List.of("Looks good to me"),
                session.server.feedPosts("ContentItems(Id='" + id + "',ContentItemType='Document')/FeedEntries"));
    }
}
