/*
 * Wraps a layout whose root view is itself a TintProgressBar, so there are no child views to look
 * up: inflate builds the tree and bind only checks the root and casts it.
 */
package com.sap.jam.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sap.jam.android.R;
import com.sap.jam.android.widget.TintProgressBar;

public final class ActionViewProgressBinding {
  @NonNull
  private final TintProgressBar rootView;

  private ActionViewProgressBinding(@NonNull TintProgressBar rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public TintProgressBar getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionViewProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionViewProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply the root's layout params without adding
    // it. When attachToParent is true, parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.action_view_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionViewProgressBinding bind(@NonNull View rootView) {
    // Annotations are not checked at runtime, so a null root is rejected here with a message
    // naming the argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActionViewProgressBinding((TintProgressBar) rootView);
  }
}
