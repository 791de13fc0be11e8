/*
 * Binds the item_who_cam_mirror_member layout, a ConstraintLayout holding a member avatar, a name
 * label and a remove button. The inflate overloads create the tree and call bind, which finds the
 * three children in order and throws a NullPointerException naming the first absent ID.
 */
package com.sap.jam.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sap.jam.android.R;

public final class ItemWhoCamMirrorMemberBinding {
  private final ConstraintLayout rootView;

  public final ImageView memberAvatar;

  public final TextView memberNameTxv;

  public final ImageButton removeBtn;

  private ItemWhoCamMirrorMemberBinding(ConstraintLayout rootView, ImageView memberAvatar,
      TextView memberNameTxv, ImageButton removeBtn) {
    this.rootView = rootView;
    this.memberAvatar = memberAvatar;
    this.memberNameTxv = memberNameTxv;
    this.removeBtn = removeBtn;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemWhoCamMirrorMemberBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemWhoCamMirrorMemberBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent gives the root correct layout parameters; attaching waits for the
    // explicit addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_who_cam_mirror_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemWhoCamMirrorMemberBinding bind(View rootView) {
    // Leaves the labelled block as soon as a required view is missing.
    int id;
    missingId: {
      id = R.id.memberAvatar;
      ImageView memberAvatar = rootView.findViewById(id);
      if (memberAvatar == null) {
        break missingId;
      }

      id = R.id.memberNameTxv;
      TextView memberNameTxv = rootView.findViewById(id);
      if (memberNameTxv == null) {
        break missingId;
      }

      // remove_btn also appears in MediaPreviewItemBinding, but the search covers only this root's
      // tree, so the two layouts do not collide.
      id = R.id.remove_btn;
      ImageButton removeBtn = rootView.findViewById(id);
      if (removeBtn == null) {
        break missingId;
      }

      // The root cast runs only after all three children are found.
      return new ItemWhoCamMirrorMemberBinding((ConstraintLayout) rootView, memberAvatar,
          memberNameTxv, removeBtn);
    }
    // If memberAvatar is found but memberNameTxv is not, id equals R.id.memberNameTxv when control
    // reaches here, and that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
