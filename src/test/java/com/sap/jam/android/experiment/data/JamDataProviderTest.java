package com.sap.jam.android.experiment.data;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.Signature;
import android.database.Cursor;

import com.sap.jam.android.db.delegate.DiscussionsDataDelegate;
import com.sap.jam.android.db.models.Discussion;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Registers the app's content provider under its authority in Robolectric, then checks that
 * discussions written through the delegate can be queried and deleted group by group through the
 * content URIs. Four discussions are written, two of them with id d1 in g1, and the g1 query
 * sorted by name descending returns two rows.
 */
@RunWith(RobolectricTestRunner.class)
public class JamDataProviderTest {

    @Test
    public void discussionsOfAGroupAreStoredQueriedAndDeletedThroughTheContentUri() {
        Context context = RuntimeEnvironment.getApplication();
        // the database key comes from the app's signature, which an installed app always has
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .signatures = new Signature[]{new Signature("0a1b2c")};
        Robolectric.setupContentProvider(JamDataProvider.class, JamDataContract.CONTENT_AUTHORITY);

        // d1 in g1 is written twice, and the assertions expect one row for it holding the second
        // title, so a repeated id replaces the earlier row.
        DiscussionsDataDelegate.addDiscussions(context, Arrays.asList(
                discussion("d1", "g1", "Roadmap"), discussion("d2", "g1", "Release"),
                discussion("d3", "g2", "Elsewhere"), discussion("d1", "g1", "Roadmap v2")));

        // Sorted by discussions_name descending, "Roadmap v2" comes before "Release" because 'o'
        // sorts after 'e' at the second letter.
        List<Discussion> ofG1 = discussionsOf(context, "g1");
        assertEquals(2, ofG1.size());
        assertEquals("Roadmap v2", ofG1.get(0).title);
        assertEquals("Release", ofG1.get(1).title);

        // Deleting g1 leaves g2's single row in place.
        DiscussionsDataDelegate.deleteDiscussionsOf(context, "g1");
        assertEquals(0, discussionsOf(context, "g1").size());
        assertEquals("Elsewhere", discussionsOf(context, "g2").get(0).title);
    }

    /**
     * Queries the group's discussions URI with no projection or filter, ordered by the given
     * clause, and converts the rows into Discussion objects; try-with-resources closes the cursor.
     */
    private static List<Discussion> discussionsOf(Context context, String groupId) {
        try (Cursor cursor = context.getContentResolver().query(
                JamDataContract.DiscussionEntry.discussionsOfGroup(groupId), null, null, null,
                "discussions_name desc")) {
            return DataConverter.convertFromCursorToList(cursor, Discussion.class);
        }
    }

    /**
     * Builds an unsaved discussion with only its id, group and title set.
     */
    private static Discussion discussion(String id, String groupId, String title) {
        Discussion discussion = new Discussion();
        discussion.discussionUuid = id;
        discussion.groupId = groupId;
        discussion.title = title;
        return discussion;
    }
}
