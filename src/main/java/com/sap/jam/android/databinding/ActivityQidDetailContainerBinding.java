/*
 * Binds the activity_qid_detail_container layout, whose LinearLayout root must contain two
 * FrameLayouts found by id, qid_bottom_bar and qid_hybrid_content. The inflate overloads create
 * the view tree and hand it to bind, which resolves both children and wraps them with the root in
 * an instance whose fields are final.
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

public final class ActivityQidDetailContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout qidBottomBar;

  @NonNull
  public final FrameLayout qidHybridContent;

  private ActivityQidDetailContainerBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout qidBottomBar, @NonNull FrameLayout qidHybridContent) {
    this.rootView = rootView;
    this.qidBottomBar = qidBottomBar;
    this.qidHybridContent = qidHybridContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQidDetailContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQidDetailContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed to the inflater only so the root gets layout params from it. Attaching
    // is done separately by addView, which requires a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_qid_detail_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQidDetailContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.qid_bottom_bar;
      // The cast assumes the view with this id is a FrameLayout; any other type raises
      // ClassCastException instead of the missing-view exception.
      FrameLayout qidBottomBar = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (qidBottomBar == null) {
        break missingId;
      }

      id = R.id.qid_hybrid_content;
      FrameLayout qidHybridContent = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (qidHybridContent == null) {
        break missingId;
      }

      return new ActivityQidDetailContainerBinding((LinearLayout) rootView, qidBottomBar,
          qidHybridContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
