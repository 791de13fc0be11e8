/*
 * Binds the activity_add_forum_item layout: a LinearLayout root with a FrameLayout, a plain
 * EditText and a TintEditText. bind resolves the three children by id in that order and builds the
 * binding only when all are found. Otherwise it reports the first one that is missing.
 */
package com.sap.jam.android.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sap.jam.android.R;
import com.sap.jam.android.widget.TintEditText;

public final class ActivityAddForumItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout addForumItemBottomBar;

  @NonNull
  public final EditText addForumItemContent;

  @NonNull
  public final TintEditText addForumItemTitle;

  private ActivityAddForumItemBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout addForumItemBottomBar, @NonNull EditText addForumItemContent,
      @NonNull TintEditText addForumItemTitle) {
    this.rootView = rootView;
    this.addForumItemBottomBar = addForumItemBottomBar;
    this.addForumItemContent = addForumItemContent;
    this.addForumItemTitle = addForumItemTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddForumItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddForumItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_add_forum_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddForumItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.add_forum_item_bottom_bar;
      FrameLayout addForumItemBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (addForumItemBottomBar == null) {
        break missingId;
      }

      id = R.id.add_forum_item_content;
      EditText addForumItemContent = ViewBindings.findChildViewById(rootView, id);
      if (addForumItemContent == null) {
        break missingId;
      }

      id = R.id.add_forum_item_title;
      // The result is assigned to a TintEditText, so the view with this id must be that widget or
      // a subclass, or the assignment fails with ClassCastException.
      TintEditText addForumItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (addForumItemTitle == null) {
        break missingId;
      }

      return new ActivityAddForumItemBinding((LinearLayout) rootView, addForumItemBottomBar,
          addForumItemContent, addForumItemTitle);
    }
    // Example: with the bottom bar and content found but no title view, id is add_forum_item_title
    // here and the exception names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
