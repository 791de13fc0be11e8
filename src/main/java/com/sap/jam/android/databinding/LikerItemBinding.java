/*
 * Typed holder for the liker_item layout: a FrameLayout root with a body container, an avatar and
 * name and title labels. inflate creates the tree and passes it to bind, which looks up four
 * children in order and throws a NullPointerException with the first missing ID, or else builds
 * the holder.
 */
package com.sap.jam.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sap.jam.android.R;

public final class LikerItemBinding {
  private final FrameLayout rootView;

  public final LinearLayout body;

  public final ImageView likerAvatar;

  public final TextView likerName;

  public final TextView likerTitle;

  private LikerItemBinding(FrameLayout rootView, LinearLayout body, ImageView likerAvatar,
      TextView likerName, TextView likerTitle) {
    this.rootView = rootView;
    this.body = body;
    this.likerAvatar = likerAvatar;
    this.likerName = likerName;
    this.likerTitle = likerTitle;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static LikerItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LikerItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent only lends layout parameters here; addView below performs the attach and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.liker_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LikerItemBinding bind(View rootView) {
    // Leaves the labelled block as soon as a required view is missing.
    int id;
    missingId: {
      // The body ID is also used in MemberFriendshipItemBinding; the search stays inside this
      // root, so each binding finds its own view.
      id = R.id.body;
      LinearLayout body = rootView.findViewById(id);
      if (body == null) {
        break missingId;
      }

      id = R.id.liker_avatar;
      ImageView likerAvatar = rootView.findViewById(id);
      if (likerAvatar == null) {
        break missingId;
      }

      id = R.id.liker_name;
      TextView likerName = rootView.findViewById(id);
      if (likerName == null) {
        break missingId;
      }

      id = R.id.liker_title;
      TextView likerTitle = rootView.findViewById(id);
      if (likerTitle == null) {
        break missingId;
      }

      // The FrameLayout cast is reached only after all four lookups succeed.
      return new LikerItemBinding((FrameLayout) rootView, body, likerAvatar, likerName, likerTitle);
    }
    // Example: body and liker_avatar found, liker_name absent, so id equals R.id.liker_name and
    // the exception names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
