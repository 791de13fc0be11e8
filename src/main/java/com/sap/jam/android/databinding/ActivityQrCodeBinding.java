/*
 * Binds the activity_qr_code layout: a LinearLayout root holding one FrameLayout with id qr_frame,
 * exposed as a final field. inflate builds the tree and delegates to bind, which either returns
 * the binding or throws when qr_frame is absent.
 */
package com.sap.jam.android.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sap.jam.android.R;

public final class ActivityQrCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout qrFrame;

  private ActivityQrCodeBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout qrFrame) {
    this.rootView = rootView;
    this.qrFrame = qrFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_qr_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrCodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.qr_frame;
      FrameLayout qrFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (qrFrame == null) {
        break missingId;
      }

      // The root is cast without a check, so bind on a view that is not a LinearLayout fails with
      // ClassCastException after qr_frame was already found.
      return new ActivityQrCodeBinding((LinearLayout) rootView, qrFrame);
    }
    // Reached only by a break; getResourceName turns the int id into its package:type/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
