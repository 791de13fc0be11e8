/*
 * Binds the activity_single_edtx_reply layout: a LinearLayout root and one EditText with id
 * content_edtx, both exposed as final fields. inflate builds the tree and bind resolves the
 * EditText, throwing if it is absent.
 */
package com.sap.jam.android.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sap.jam.android.R;

public final class ActivitySingleEdtxReplyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText contentEdtx;

  private ActivitySingleEdtxReplyBinding(@NonNull LinearLayout rootView,
      @NonNull EditText contentEdtx) {
    this.rootView = rootView;
    this.contentEdtx = contentEdtx;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySingleEdtxReplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySingleEdtxReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_single_edtx_reply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySingleEdtxReplyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_edtx;
      // Casting a null result is allowed in Java, so the null check after it is what routes a
      // missing view to the error path.
      EditText contentEdtx = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (contentEdtx == null) {
        break missingId;
      }

      return new ActivitySingleEdtxReplyBinding((LinearLayout) rootView, contentEdtx);
    }
    // Here id is always R.id.content_edtx, the only lookup, so the message always names that
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
