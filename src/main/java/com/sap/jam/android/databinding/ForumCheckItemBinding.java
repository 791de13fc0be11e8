/*
 * Binds forum_check_item. bind finds a RadioButton and a TextView by id under a LinearLayout root
 * and wraps them with the root; the inflate overloads build the tree and call bind.
 */
package com.sap.jam.android.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sap.jam.android.R;

public final class ForumCheckItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton forumCheck;

  @NonNull
  public final TextView forumName;

  private ForumCheckItemBinding(@NonNull LinearLayout rootView, @NonNull RadioButton forumCheck,
      @NonNull TextView forumName) {
    this.rootView = rootView;
    this.forumCheck = forumCheck;
    this.forumName = forumName;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForumCheckItemBinding bind(@NonNull View rootView) {
    int id;
    // forum_check is checked before forum_name, so if both are absent the message names
    // forum_check.
    missingId: {
      id = R.id.forum_check;
      RadioButton forumCheck = ViewBindings.findChildViewById(rootView, id);
      if (forumCheck == null) {
        break missingId;
      }

      id = R.id.forum_name;
      TextView forumName = ViewBindings.findChildViewById(rootView, id);
      if (forumName == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException after both
      // children were found.
      return new ForumCheckItemBinding((LinearLayout) rootView, forumCheck, forumName);
    }
    // id still holds the value set just before the failed lookup, which getResourceName turns into
    // a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ForumCheckItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForumCheckItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, the parent must be non-null. Adding after inflation means bind
    // always gets the inflated root, not the parent.
    View root = inflater.inflate(R.layout.forum_check_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
