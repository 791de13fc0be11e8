package com.sap.jam.android.group.forum.data;

import android.content.Context;
import android.net.Uri;

import com.sap.jam.android.common.util.JamLog;
import com.sap.jam.android.db.models.Forum;
import com.sap.jam.android.experiment.data.DataConverter;
import com.sap.jam.android.experiment.data.JamDataContract;

import java.util.List;

/**
 * A data delegate which encapsulates all forums data operations.
 */
public final class ForumsDataDelegate {

    private static final String TAG = "ForumsDataDelegate";

    private ForumsDataDelegate() {}

    /**
     * Add the forums to the local db.
     *
     * @param groupUuid If null, the forum will generate the groupId internally
     */
    public static void addForums(Context context, List<Forum> forums, String groupUuid) {
        // Every forum gets a group id before any insert. If one cannot derive its own, the method
        // returns and nothing is inserted, though earlier forums may already hold their derived
        // ids.
        for (Forum forum : forums) {
            if (groupUuid != null) {
                forum.setGroupId(groupUuid);
            } else {
                if (!forum.trySetGroupIdInternally()) {
                    JamLog.w(TAG, "Unknown groupId for forum: " + forum.toString() + "\n Aborting...");
                    return;
                }
            }
        }

        context.getContentResolver().bulkInsert(
                JamDataContract.ForumEntry.CONTENT_URI,
                DataConverter.convert(forums, Forum.class)
        );
    }

    /**
     * Delete the forums from the local db.
     *
     * @param groupUuid If null, all the forums in the app db will be deleted
     */
    public static void deleteForums(Context context, String groupUuid) {
        // A null group widens the delete to every cached forum.
        Uri uri = groupUuid == null ?
                JamDataContract.ForumEntry.CONTENT_URI
                : JamDataContract.ForumEntry.forumsOfGroup(groupUuid);

        context.getContentResolver().delete(uri, null, null);
    }
}
