/*
 * Static helpers that write and clear cached discussions through the content provider and turn a
 * sort choice into an order string. addDiscussions converts the models to rows with DataConverter
 * and bulk-inserts them. deleteDiscussionsOf removes every row under the group-scoped URI, passing
 * no selection.
 */
package com.sap.jam.android.db.delegate;

import android.content.Context;

import androidx.collection.ArrayMap;

import com.sap.jam.android.db.models.Discussion;
import com.sap.jam.android.experiment.data.DataConverter;
import com.sap.jam.android.experiment.data.JamDataContract;

import java.util.List;
import java.util.Map;

public class DiscussionsDataDelegate {

  public enum SortType {
    DISCUSSION_N2O, DISCUSSION_O2N, DISCUSSION_F2M, DISCUSSION_M2F
  }

  /**
   * Every SortType constant has an entry here, so buildOrder returns null only for a null
   * argument. For example, DISCUSSION_M2F yields CommentsCount desc.
   */
  private static Map<SortType, String> sorterTypesMap = new ArrayMap<SortType, String>(0) {
    {
      put(SortType.DISCUSSION_N2O, "LastActivity desc");
      put(SortType.DISCUSSION_O2N, "LastActivity asc");
      put(SortType.DISCUSSION_F2M, "CommentsCount asc");
      put(SortType.DISCUSSION_M2F, "CommentsCount desc");
    }
  };

  public static void addDiscussions(Context context, List<Discussion> discussions) {
    context.getContentResolver().bulkInsert(JamDataContract.DiscussionEntry.CONTENT_URI,
        DataConverter.convert(discussions, Discussion.class));
  }

  public static String buildOrder(SortType sort) {
    return sorterTypesMap.get(sort);
  }

  public static void deleteDiscussionsOf(Context context, String groupId) {
    context.getContentResolver()
        .delete(JamDataContract.DiscussionEntry.discussionsOfGroup(groupId), null, null);
  }
}
