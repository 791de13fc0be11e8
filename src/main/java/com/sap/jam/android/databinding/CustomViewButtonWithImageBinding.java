/*
 * Holds a button-like layout of a LinearLayout root with an ImageView and a TextView. Inflating
 * passes the root to bind, which looks up img and then txv by id; the first that is missing ends
 * the lookup with a NullPointerException naming it, so a missing img is reported even if txv is
 * missing too.
 */
package com.sap.jam.android.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.sap.jam.android.R;

public final class CustomViewButtonWithImageBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView img;

  public final TextView txv;

  private CustomViewButtonWithImageBinding(LinearLayout rootView, ImageView img,
      TextView txv) {
    this.rootView = rootView;
    this.img = img;
    this.txv = txv;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static CustomViewButtonWithImageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CustomViewButtonWithImageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_view_button_with_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a failed lookup throws with the root already added to parent.
    return bind(root);
  }

  public static CustomViewButtonWithImageBinding bind(View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.img;
      ImageView img = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.txv;
      TextView txv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txv == null) {
        break missingId;
      }

      // Both children are non-null at this point; the root is cast last.
      return new CustomViewButtonWithImageBinding((LinearLayout) rootView, img, txv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
