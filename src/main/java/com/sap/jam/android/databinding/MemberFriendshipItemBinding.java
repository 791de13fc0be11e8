/*
 * Binds the member_friendship_item layout, a FrameLayout with a body container, a follow button, a
 * full-name label and a profile image. inflate creates the tree and hands it to bind. bind looks
 * up the four children in order and throws a NullPointerException naming the first absent ID;
 * otherwise it fills the private constructor.
 */
package com.sap.jam.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sap.jam.android.R;

public final class MemberFriendshipItemBinding {
  private final FrameLayout rootView;

  public final LinearLayout body;

  public final Button followBtn;

  public final TextView fullNameTxv;

  public final ImageView profileImage;

  private MemberFriendshipItemBinding(FrameLayout rootView, LinearLayout body, Button followBtn,
      TextView fullNameTxv, ImageView profileImage) {
    this.rootView = rootView;
    this.body = body;
    this.followBtn = followBtn;
    this.fullNameTxv = fullNameTxv;
    this.profileImage = profileImage;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static MemberFriendshipItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MemberFriendshipItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Giving the inflater the parent keeps the root's layout parameters, while attaching happens
    // through addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.member_friendship_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step stores its ID in id before searching, so whichever check breaks out leaves the right
   * ID for the message.
   */
  public static MemberFriendshipItemBinding bind(View rootView) {
    // Leaves the labelled block as soon as a required view is missing.
    int id;
    missingId: {
      id = R.id.body;
      LinearLayout body = rootView.findViewById(id);
      if (body == null) {
        break missingId;
      }

      // A view with this ID that is not a Button fails the cast at assignment with
      // ClassCastException instead of the missing-view error.
      id = R.id.follow_btn;
      Button followBtn = rootView.findViewById(id);
      if (followBtn == null) {
        break missingId;
      }

      id = R.id.full_name_txv;
      TextView fullNameTxv = rootView.findViewById(id);
      if (fullNameTxv == null) {
        break missingId;
      }

      id = R.id.profile_image;
      ImageView profileImage = rootView.findViewById(id);
      if (profileImage == null) {
        break missingId;
      }

      // The FrameLayout cast is reached only once all four children are found.
      return new MemberFriendshipItemBinding((FrameLayout) rootView, body, followBtn, fullNameTxv,
          profileImage);
    }
    // Worked case: body and follow_btn found, full_name_txv absent, so id equals
    // R.id.full_name_txv and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
