/*
 * Binds the dialog_rating_reminder layout to typed fields. inflate builds the view tree and hands
 * its root to bind. bind looks up the three required child views by id and wraps them, together
 * with the root, in a new instance whose fields are final. Callers reach the child views through
 * the public fields and the whole tree through getRoot.
 */
package com.sap.jam.android.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sap.jam.android.R;
import com.sap.jam.android.widget.IconTextView;

public final class DialogRatingReminderBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView ratingDescTxv;

  @NonNull
  public final IconTextView ratingStarsTxv;

  @NonNull
  public final TextView ratingTitleTxv;

  private DialogRatingReminderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView ratingDescTxv, @NonNull IconTextView ratingStarsTxv,
      @NonNull TextView ratingTitleTxv) {
    this.rootView = rootView;
    this.ratingDescTxv = ratingDescTxv;
    this.ratingStarsTxv = ratingStarsTxv;
    this.ratingTitleTxv = ratingTitleTxv;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRatingReminderBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored just before its lookup, so a break leaves id holding the view that was not
    // found. For example, if rating_stars_txv is missing, the message names it and
    // rating_title_txv is never searched.
    missingId: {
      id = R.id.rating_desc_txv;
      TextView ratingDescTxv = ViewBindings.findChildViewById(rootView, id);
      if (ratingDescTxv == null) {
        break missingId;
      }

      id = R.id.rating_stars_txv;
      IconTextView ratingStarsTxv = ViewBindings.findChildViewById(rootView, id);
      if (ratingStarsTxv == null) {
        break missingId;
      }

      id = R.id.rating_title_txv;
      TextView ratingTitleTxv = ViewBindings.findChildViewById(rootView, id);
      if (ratingTitleTxv == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout root is a ConstraintLayout.
      return new DialogRatingReminderBinding((ConstraintLayout) rootView, ratingDescTxv,
          ratingStarsTxv, ratingTitleTxv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogRatingReminderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRatingReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. Attaching is
    // done separately, so bind always receives the inflated root rather than the parent. When
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_rating_reminder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
