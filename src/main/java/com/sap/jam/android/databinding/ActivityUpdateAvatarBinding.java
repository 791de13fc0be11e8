/*
 * Holds the views of the avatar-update layout: a LinearLayout root and three ImageViews exposed as
 * final fields. Both inflate overloads inflate the layout and pass its root to bind, which looks
 * up the children by id in a fixed order and builds the holder only when all three are found;
 * otherwise it throws a NullPointerException naming the first missing id.
 */
package com.sap.jam.android.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.sap.jam.android.R;

public final class ActivityUpdateAvatarBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView avatar;

  public final ImageView pickImgFromGallery;

  public final ImageView takeImgFromCamera;

  private ActivityUpdateAvatarBinding(LinearLayout rootView, ImageView avatar,
      ImageView pickImgFromGallery, ImageView takeImgFromCamera) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.pickImgFromGallery = pickImgFromGallery;
    this.takeImgFromCamera = takeImgFromCamera;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityUpdateAvatarBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityUpdateAvatarBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params come from it; attaching is done separately, so
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_update_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityUpdateAvatarBinding bind(View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.avatar;
      ImageView avatar = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.pickImgFromGallery;
      ImageView pickImgFromGallery = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (pickImgFromGallery == null) {
        break missingId;
      }

      id = R.id.takeImgFromCamera;
      ImageView takeImgFromCamera = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (takeImgFromCamera == null) {
        break missingId;
      }

      return new ActivityUpdateAvatarBinding((LinearLayout) rootView, avatar, pickImgFromGallery,
          takeImgFromCamera);
    }
    // For example, if avatar and pickImgFromGallery are found but takeImgFromCamera is not, id
    // still holds R.id.takeImgFromCamera and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
