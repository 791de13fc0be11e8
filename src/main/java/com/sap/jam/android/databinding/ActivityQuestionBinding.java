/*
 * Binds the activity_question layout: a LinearLayout root containing a TextView with id
 * jam_items_list_empty and a ListView with id question_list. bind looks both up, in that order,
 * and returns an instance holding them with the root. If either is absent it throws a
 * NullPointerException naming the missing id.
 */
package com.sap.jam.android.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sap.jam.android.R;

public final class ActivityQuestionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView jamItemsListEmpty;

  @NonNull
  public final ListView questionList;

  private ActivityQuestionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView jamItemsListEmpty, @NonNull ListView questionList) {
    this.rootView = rootView;
    this.jamItemsListEmpty = jamItemsListEmpty;
    this.questionList = questionList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches through the inflater. The root is added to parent only when
    // attachToParent is true, and then parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.activity_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuestionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.jam_items_list_empty;
      TextView jamItemsListEmpty = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (jamItemsListEmpty == null) {
        break missingId;
      }

      id = R.id.question_list;
      ListView questionList = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (questionList == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the root cast needs the inflated layout's top
      // view to be a LinearLayout.
      return new ActivityQuestionBinding((LinearLayout) rootView, jamItemsListEmpty, questionList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
