/*
 * Static helpers for cached questions: a bulk insert and a group-scoped delete through the content
 * provider, plus lookups that turn filter and sort choices into query strings. The strings name
 * the fields HasBestAnswer, LastActivity and AnswersCount.
 */
package com.sap.jam.android.db.delegate;

import android.content.Context;

import androidx.collection.ArrayMap;

import com.sap.jam.android.db.models.Question;
import com.sap.jam.android.experiment.data.DataConverter;
import com.sap.jam.android.experiment.data.JamDataContract;

import java.util.List;
import java.util.Map;

public class QuestionsDataDelegate {
  public enum FilterType {
    QUESTION_ALL, QUESTION_ANSWERED, QUESTION_OPEN
  }

  public enum SortType {
    QUESTION_N2O, QUESTION_O2N, QUESTION_F2M, QUESTION_M2F
  }

  /**
   * QUESTION_ALL maps to an empty string rather than null, so buildFilter returns a non-null but
   * empty value for it. The other two constants test HasBestAnswer for true or false.
   */
  private static Map<FilterType, String> filterTypesMap = new ArrayMap<FilterType, String>(0) {
    {
      put(FilterType.QUESTION_ALL, "");
      put(FilterType.QUESTION_ANSWERED, "HasBestAnswer eq true");
      put(FilterType.QUESTION_OPEN, "HasBestAnswer eq false");
    }
  };

  /**
   * Every SortType constant has an entry, so buildOrder returns null only for a null argument. For
   * example, QUESTION_N2O yields LastActivity desc.
   */
  private static Map<SortType, String> sorterTypesMap = new ArrayMap<SortType, String>(0) {
    {
      put(SortType.QUESTION_N2O, "LastActivity desc");
      put(SortType.QUESTION_O2N, "LastActivity asc");
      put(SortType.QUESTION_F2M, "AnswersCount asc");
      put(SortType.QUESTION_M2F, "AnswersCount desc");
    }
  };

  public static void addQuestions(Context context, List<Question> questions) {
    context.getContentResolver().bulkInsert(JamDataContract.QuestionEntry.CONTENT_URI,
        DataConverter.convert(questions, Question.class));
  }

  public static String buildFilter(FilterType filter) {
    return filterTypesMap.get(filter);
  }

  public static String buildOrder(SortType sort) {
    return sorterTypesMap.get(sort);
  }

  public static void deleteQuestionsOf(Context context, String groupId) {
    context.getContentResolver()
        .delete(JamDataContract.QuestionEntry.questionsOfGroup(groupId), null, null);
  }
}
