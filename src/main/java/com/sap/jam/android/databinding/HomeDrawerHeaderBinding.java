/*
 * Builds a typed holder for the home_drawer_header layout: its avatar, edit button, follow-count
 * block and the two count labels. Either inflate call creates the view tree and hands its root to
 * bind. bind looks the children up in a fixed order and stops at the first absent one, reporting
 * that ID in a NullPointerException. Only when every lookup succeeds is the private constructor
 * called.
 */
package com.sap.jam.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sap.jam.android.R;

public final class HomeDrawerHeaderBinding {
  private final RelativeLayout rootView;

  public final ImageView avatar;

  public final ImageButton editAvatarBtn;

  public final LinearLayout followCountInfo;

  public final TextView followersCountTxv;

  public final TextView followingCountTxv;

  public final RelativeLayout headerSection;

  /**
   * Private, so instances come only from bind, after each child argument has been checked for
   * null.
   */
  private HomeDrawerHeaderBinding(RelativeLayout rootView, ImageView avatar,
      ImageButton editAvatarBtn, LinearLayout followCountInfo, TextView followersCountTxv,
      TextView followingCountTxv, RelativeLayout headerSection) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.editAvatarBtn = editAvatarBtn;
    this.followCountInfo = followCountInfo;
    this.followersCountTxv = followersCountTxv;
    this.followingCountTxv = followingCountTxv;
    this.headerSection = headerSection;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static HomeDrawerHeaderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static HomeDrawerHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false but a real parent keeps the parent's layout parameters on the
    // root; the manual addView below then does the attaching, which fails if parent is null.
    View root = inflater.inflate(R.layout.home_drawer_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The five lookups run in declaration order, and each one overwrites id before it runs, so the
   * error path below always knows which lookup failed.
   */
  public static HomeDrawerHeaderBinding bind(View rootView) {
    // Leaves the labelled block as soon as a required view is missing.
    int id;
    missingId: {
      id = R.id.avatar;
      ImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.edit_avatar_btn;
      ImageButton editAvatarBtn = rootView.findViewById(id);
      if (editAvatarBtn == null) {
        break missingId;
      }

      id = R.id.follow_count_info;
      LinearLayout followCountInfo = rootView.findViewById(id);
      if (followCountInfo == null) {
        break missingId;
      }

      id = R.id.followers_count_txv;
      TextView followersCountTxv = rootView.findViewById(id);
      if (followersCountTxv == null) {
        break missingId;
      }

      id = R.id.following_count_txv;
      TextView followingCountTxv = rootView.findViewById(id);
      if (followingCountTxv == null) {
        break missingId;
      }

      // headerSection is the root itself and needs no lookup; the cast here only runs after all
      // five children were found, so a root that is not a RelativeLayout throws ClassCastException
      // at this point.
      RelativeLayout headerSection = (RelativeLayout) rootView;

      return new HomeDrawerHeaderBinding((RelativeLayout) rootView, avatar, editAvatarBtn,
          followCountInfo, followersCountTxv, followingCountTxv, headerSection);
    }
    // Worked case: avatar and edit_avatar_btn are found but follow_count_info is not, so the block
    // is left with id equal to R.id.follow_count_info and that resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
