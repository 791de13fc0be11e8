/*
 * Gives typed access to the six required children of the member_list_item layout, whose root is a
 * RelativeLayout. The inflate overloads build the tree, optionally attach it, and always finish in
 * bind. bind searches for each child in a fixed order, stops at the first one it cannot find and
 * throws a NullPointerException naming that ID; when all six exist it returns the holder.
 */
package com.sap.jam.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sap.jam.android.R;

public final class MemberListItemBinding {
  private final RelativeLayout rootView;

  public final View greyView;

  public final LinearLayout linearLayout;

  public final ImageView memberAvatar;

  public final TextView memberName;

  public final TextView memberTitle;

  public final TextView memberType;

  /**
   * Private, so every instance comes from bind after all six children were checked for null.
   */
  private MemberListItemBinding(RelativeLayout rootView, View greyView,
      LinearLayout linearLayout, ImageView memberAvatar, TextView memberName, TextView memberTitle,
      TextView memberType) {
    this.rootView = rootView;
    this.greyView = greyView;
    this.linearLayout = linearLayout;
    this.memberAvatar = memberAvatar;
    this.memberName = memberName;
    this.memberTitle = memberTitle;
    this.memberType = memberType;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static MemberListItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MemberListItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent lends layout parameters to the root but is not attached to here; addView below
    // does that and needs a non-null parent.
    View root = inflater.inflate(R.layout.member_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MemberListItemBinding bind(View rootView) {
    // Leaves the labelled block as soon as a required view is missing.
    int id;
    missingId: {
      id = R.id.grey_view;
      // greyView is typed as plain View, so any view class with this ID passes; only its absence
      // fails.
      View greyView = rootView.findViewById(id);
      if (greyView == null) {
        break missingId;
      }

      id = R.id.linear_layout;
      LinearLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.member_avatar;
      ImageView memberAvatar = rootView.findViewById(id);
      if (memberAvatar == null) {
        break missingId;
      }

      id = R.id.member_name;
      TextView memberName = rootView.findViewById(id);
      if (memberName == null) {
        break missingId;
      }

      id = R.id.member_title;
      TextView memberTitle = rootView.findViewById(id);
      if (memberTitle == null) {
        break missingId;
      }

      // member_type is the last lookup, so it is reported only when the five before it were all
      // found.
      id = R.id.member_type;
      TextView memberType = rootView.findViewById(id);
      if (memberType == null) {
        break missingId;
      }

      // The RelativeLayout cast comes after all six lookups, so a root of another class fails only
      // when every child exists.
      return new MemberListItemBinding((RelativeLayout) rootView, greyView, linearLayout,
          memberAvatar, memberName, memberTitle, memberType);
    }
    // Example: grey_view, linear_layout and member_avatar found but member_name absent leaves id
    // equal to R.id.member_name, and that name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
