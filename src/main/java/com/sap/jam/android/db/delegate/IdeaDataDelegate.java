/*
 * Static helpers that cache ideas through the content provider. addIdeas converts the list with
 * DataConverter and bulk-inserts the rows, and deleteIdeasOfGroup deletes every row under one
 * group's URI.
 */
package com.sap.jam.android.db.delegate;

import android.content.Context;

import com.sap.jam.android.db.models.Idea;
import com.sap.jam.android.experiment.data.DataConverter;
import com.sap.jam.android.experiment.data.JamDataContract;

import java.util.List;

public class IdeaDataDelegate {

  public static void addIdeas(Context context, List<Idea> ideas) {
    context.getContentResolver().bulkInsert(JamDataContract.IdeaEntry.CONTENT_URI,
        DataConverter.convert(ideas, Idea.class));
  }

  public static void deleteIdeasOfGroup(Context context, String groupId) {
    context.getContentResolver()
        .delete(JamDataContract.IdeaEntry.ideasOfGroup(groupId), null, null);
  }
}
