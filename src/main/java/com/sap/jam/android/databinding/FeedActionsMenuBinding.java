/*
 * Binds feed_actions_menu, whose RelativeLayout root must contain sixteen views found by id: seven
 * FloatingActionButtons, seven TextViews, a LinearLayout and a plain View. inflate builds the tree
 * and passes its root to bind. bind checks the ids one at a time and then either constructs an
 * instance holding all sixteen references plus the root, or throws a NullPointerException naming
 * the first id it could not find. All fields are final and set once in the private constructor.
 */
package com.sap.jam.android.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sap.jam.android.R;

public final class FeedActionsMenuBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomButton;

  /**
   * Each FloatingActionButton field has a TextView field with the same action word in its name.
   * The exception is feedActionsAddFab, whose partner is feedActionsAddUpdateTv.
   */
  @NonNull
  public final FloatingActionButton feedActionsAddFab;

  @NonNull
  public final TextView feedActionsAddUpdateTv;

  /**
   * Typed as View, so the lookup accepts whatever widget carries the feed_actions_background_frame
   * id.
   */
  @NonNull
  public final View feedActionsBackgroundFrame;

  @NonNull
  public final FloatingActionButton feedActionsDiscussionFab;

  @NonNull
  public final TextView feedActionsDiscussionTv;

  @NonNull
  public final FloatingActionButton feedActionsDocumentFab;

  @NonNull
  public final TextView feedActionsDocumentTv;

  @NonNull
  public final FloatingActionButton feedActionsIdeaFab;

  @NonNull
  public final TextView feedActionsIdeaTv;

  @NonNull
  public final FloatingActionButton feedActionsPhotoFab;

  @NonNull
  public final TextView feedActionsPhotoTv;

  @NonNull
  public final FloatingActionButton feedActionsQuestionFab;

  @NonNull
  public final TextView feedActionsQuestionTv;

  @NonNull
  public final FloatingActionButton feedActionsVideoFab;

  @NonNull
  public final TextView feedActionsVideoTv;

  /**
   * Parameters follow the field declaration order. bind must pass its arguments in this same
   * order, because the many TextView and FloatingActionButton parameters share types and could be
   * swapped without any type error.
   */
  private FeedActionsMenuBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomButton,
      @NonNull FloatingActionButton feedActionsAddFab,
      @NonNull TextView feedActionsAddUpdateTv, @NonNull View feedActionsBackgroundFrame,
      @NonNull FloatingActionButton feedActionsDiscussionFab,
      @NonNull TextView feedActionsDiscussionTv,
      @NonNull FloatingActionButton feedActionsDocumentFab,
      @NonNull TextView feedActionsDocumentTv,
      @NonNull FloatingActionButton feedActionsIdeaFab, @NonNull TextView feedActionsIdeaTv,
      @NonNull FloatingActionButton feedActionsPhotoFab,
      @NonNull TextView feedActionsPhotoTv,
      @NonNull FloatingActionButton feedActionsQuestionFab,
      @NonNull TextView feedActionsQuestionTv,
      @NonNull FloatingActionButton feedActionsVideoFab,
      @NonNull TextView feedActionsVideoTv) {
    this.rootView = rootView;
    this.bottomButton = bottomButton;
    this.feedActionsAddFab = feedActionsAddFab;
    this.feedActionsAddUpdateTv = feedActionsAddUpdateTv;
    this.feedActionsBackgroundFrame = feedActionsBackgroundFrame;
    this.feedActionsDiscussionFab = feedActionsDiscussionFab;
    this.feedActionsDiscussionTv = feedActionsDiscussionTv;
    this.feedActionsDocumentFab = feedActionsDocumentFab;
    this.feedActionsDocumentTv = feedActionsDocumentTv;
    this.feedActionsIdeaFab = feedActionsIdeaFab;
    this.feedActionsIdeaTv = feedActionsIdeaTv;
    this.feedActionsPhotoFab = feedActionsPhotoFab;
    this.feedActionsPhotoTv = feedActionsPhotoTv;
    this.feedActionsQuestionFab = feedActionsQuestionFab;
    this.feedActionsQuestionTv = feedActionsQuestionTv;
    this.feedActionsVideoFab = feedActionsVideoFab;
    this.feedActionsVideoTv = feedActionsVideoTv;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedActionsMenuBinding bind(@NonNull View rootView) {
    // One shared id variable serves all sixteen lookups. Each assignment comes just before its
    // search, so a break always leaves the id of the view that was not found.
    int id;
    missingId: {
      // findChildViewById's generic result is cast to the declared type on assignment. A view of
      // another type under this id therefore fails with ClassCastException rather than the
      // missing-view error.
      id = R.id.bottom_button;
      LinearLayout bottomButton = ViewBindings.findChildViewById(rootView, id);
      if (bottomButton == null) {
        break missingId;
      }

      id = R.id.feed_actions_add_fab;
      FloatingActionButton feedActionsAddFab = ViewBindings.findChildViewById(rootView, id);
      if (feedActionsAddFab == null) {
        break missingId;
      }

      id = R.id.feed_actions_add_update_tv;
      TextView feedActionsAddUpdateTv = ViewBindings.findChildViewById(rootView, id);
      if (feedActionsAddUpdateTv == null) {
        break missingId;
      }

      id = R.id.feed_actions_background_frame;
      // Any view type is accepted here, so only the absence of the id can fail this step.
      View feedActionsBackgroundFrame = ViewBindings.findChildViewById(rootView, id);
      if (feedActionsBackgroundFrame == null) {
        break missingId;
      }

      id = R.id.feed_actions_discussion_fab;
      FloatingActionButton feedActionsDiscussionFab = ViewBindings.findChildViewById(rootView, id);
      if (feedActionsDiscussionFab == null) {
        break missingId;
      }

      id = R.id.feed_actions_discussion_tv;
      TextView feedActionsDiscussionTv = ViewBindings.findChildViewById(rootView, id);
      if (feedActionsDiscussionTv == null) {
        break missingId;
      }

      id = R.id.feed_actions_document_fab;
      FloatingActionButton feedActionsDocumentFab = ViewBindings.findChildViewById(rootView, id);
      if (feedActionsDocumentFab == null) {
        break missingId;
      }

      id = R.id.feed_actions_document_tv;
      TextView feedActionsDocumentTv = ViewBindings.findChildViewById(rootView, id);
      if (feedActionsDocumentTv == null) {
        break missingId;
      }

      id = R.id.feed_actions_idea_fab;
      FloatingActionButton feedActionsIdeaFab = ViewBindings.findChildViewById(rootView, id);
      if (feedActionsIdeaFab == null) {
        break missingId;
      }

      id = R.id.feed_actions_idea_tv;
      TextView feedActionsIdeaTv = ViewBindings.findChildViewById(rootView, id);
      if (feedActionsIdeaTv == null) {
        break missingId;
      }

      id = R.id.feed_actions_photo_fab;
      FloatingActionButton feedActionsPhotoFab = ViewBindings.findChildViewById(rootView, id);
      if (feedActionsPhotoFab == null) {
        break missingId;
      }

      id = R.id.feed_actions_photo_tv;
      TextView feedActionsPhotoTv = ViewBindings.findChildViewById(rootView, id);
      if (feedActionsPhotoTv == null) {
        break missingId;
      }

      id = R.id.feed_actions_question_fab;
      FloatingActionButton feedActionsQuestionFab = ViewBindings.findChildViewById(rootView, id);
      if (feedActionsQuestionFab == null) {
        break missingId;
      }

      id = R.id.feed_actions_question_tv;
      TextView feedActionsQuestionTv = ViewBindings.findChildViewById(rootView, id);
      if (feedActionsQuestionTv == null) {
        break missingId;
      }

      id = R.id.feed_actions_video_fab;
      FloatingActionButton feedActionsVideoFab = ViewBindings.findChildViewById(rootView, id);
      if (feedActionsVideoFab == null) {
        break missingId;
      }

      id = R.id.feed_actions_video_tv;
      TextView feedActionsVideoTv = ViewBindings.findChildViewById(rootView, id);
      if (feedActionsVideoTv == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeed. The root cast still throws
      // ClassCastException if the layout root is not a RelativeLayout.
      return new FeedActionsMenuBinding((RelativeLayout) rootView, bottomButton, feedActionsAddFab,
          feedActionsAddUpdateTv, feedActionsBackgroundFrame, feedActionsDiscussionFab,
          feedActionsDiscussionTv, feedActionsDocumentFab, feedActionsDocumentTv, feedActionsIdeaFab,
          feedActionsIdeaTv, feedActionsPhotoFab, feedActionsPhotoTv, feedActionsQuestionFab,
          feedActionsQuestionTv, feedActionsVideoFab, feedActionsVideoTv);
    }
    // For example, if every view up to feed_actions_photo_fab is found but feed_actions_photo_tv
    // is not, id holds that id here and the message carries its resource name. The question and
    // video views are then never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FeedActionsMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedActionsMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, the parent must be non-null. The view is added by hand after
    // inflation so that bind inspects the returned root, not the parent.
    View root = inflater.inflate(R.layout.feed_actions_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
