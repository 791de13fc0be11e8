package com.sap.jam.android.feed.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.sap.jam.android.R;
import com.sap.jam.android.common.json.Jamson;
import com.sap.jam.android.db.models.ContentItem;
import com.sap.jam.android.experiment.service.ServiceLocator;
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

/** Job 16: a comment written on an item is posted to that item's feed entries. */
@RunWith(RobolectricTestRunner.class)
public class CommonAddCommentTest {
    private static final String ITEM = "ContentItems(Id='c7',ContentItemType='Document')";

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
        ContentItem item = ServiceLocator.getService(Jamson.class).fromJson("{\"Id\":\"c7\",\"ContentItemType\":\"Document\","
                + "\"__metadata\":{\"uri\":\"" + ITEM + "\"},\"FeedEntries\":{\"__deferred\":{\"uri\":\"https://"
                + session.server.serverName() + "/api/v1/OData/" + ITEM + "/FeedEntries\"}}}", ContentItem.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonAddCommentActivity.class)
                .putExtra("PARCELABLE_ODATA_ITEM", item);
        CommonAddCommentActivity activity = Robolectric.buildActivity(CommonAddCommentActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.add_comment_edt)).setText("Looks good to me");

        shadowOf(activity).clickMenuItem(R.id.menu_save);

        StubSession.waitFor("the comment to be posted", activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(List.of("Looks good to me"), session.server.feedPosts(ITEM + "/FeedEntries"));
    }
}
