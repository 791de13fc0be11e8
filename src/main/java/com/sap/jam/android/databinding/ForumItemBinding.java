/*
 * Binds forum_item, a LinearLayout root with one required TextView. bind looks that view up by id
 * and throws a NullPointerException with the id's resource name if it is absent. The inflate
 * overloads create the tree and pass its root to bind.
 */
package com.sap.jam.android.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sap.jam.android.R;

public final class ForumItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView pickForumTopic;

  private ForumItemBinding(@NonNull LinearLayout rootView, @NonNull TextView pickForumTopic) {
    this.rootView = rootView;
    this.pickForumTopic = pickForumTopic;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForumItemBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the break can only leave id at pick_forum_topic.
    missingId: {
      id = R.id.pick_forum_topic;
      TextView pickForumTopic = ViewBindings.findChildViewById(rootView, id);
      if (pickForumTopic == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a LinearLayout.
      return new ForumItemBinding((LinearLayout) rootView, pickForumTopic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ForumItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForumItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent; with false, the parent only supplies layout
    // params and may be null.
    View root = inflater.inflate(R.layout.forum_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
