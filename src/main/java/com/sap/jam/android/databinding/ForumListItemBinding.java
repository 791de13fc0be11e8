/*
 * Holds the views of one forum list row: an icon and two text views, each looked up once and kept
 * in a final field. Both inflate overloads lead into bind. bind either returns a binding with
 * every field non-null or throws, so callers never need to null-check these fields. getRoot gives
 * back the row's LinearLayout root.
 */
package com.sap.jam.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.sap.jam.android.R;

public final class ForumListItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView forumItemIcon;

  @NonNull
  public final TextView forumItemInfoTxv;

  @NonNull
  public final TextView forumItemTitleTxv;

  private ForumListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView forumItemIcon,
      @NonNull TextView forumItemInfoTxv, @NonNull TextView forumItemTitleTxv) {
    this.rootView = rootView;
    this.forumItemIcon = forumItemIcon;
    this.forumItemInfoTxv = forumItemInfoTxv;
    this.forumItemTitleTxv = forumItemTitleTxv;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForumListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForumListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater itself never attaches the root. Parent only supplies layout params for it, and
    // the addView below does the attaching when asked. A true attachToParent with a null parent
    // fails at that addView.
    View root = inflater.inflate(R.layout.forum_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForumListItemBinding bind(@NonNull View rootView) {
    // On a missing child, id still holds the ID that was looked up.
    int id;
    // Each lookup breaks out at the first missing child, so only that one ID is reported even if
    // later ones are also absent.
    missingId: {
      id = R.id.forum_item_icon;
      ImageView forumItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (forumItemIcon == null) {
        break missingId;
      }

      id = R.id.forum_item_info_txv;
      TextView forumItemInfoTxv = ViewBindings.findChildViewById(rootView, id);
      if (forumItemInfoTxv == null) {
        break missingId;
      }

      id = R.id.forum_item_title_txv;
      TextView forumItemTitleTxv = ViewBindings.findChildViewById(rootView, id);
      if (forumItemTitleTxv == null) {
        break missingId;
      }

      // The cast runs only after all three children are found, so a complete layout whose root is
      // not a LinearLayout throws ClassCastException here instead.
      return new ForumListItemBinding((LinearLayout) rootView, forumItemIcon, forumItemInfoTxv,
          forumItemTitleTxv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
