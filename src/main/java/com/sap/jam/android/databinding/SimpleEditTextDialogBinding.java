/*
 * Gives typed access to the simple_edit_text_dialog layout: a TextInputLayout root containing a
 * TintEditText. bind looks up the edit text by ID and reuses the root as simpleEdtxWrapper.
 * getRoot() and simpleEdtxWrapper therefore return the same object, and only simple_edtx can be
 * reported missing.
 */
package com.sap.jam.android.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.sap.jam.android.R;
import com.sap.jam.android.widget.TintEditText;

public final class SimpleEditTextDialogBinding implements ViewBinding {
  @NonNull
  private final TextInputLayout rootView;

  /**
   * Typed as the app's TintEditText, so the view under simple_edtx must be that class or the cast
   * in bind throws ClassCastException.
   */
  @NonNull
  public final TintEditText simpleEdtx;

  @NonNull
  public final TextInputLayout simpleEdtxWrapper;

  private SimpleEditTextDialogBinding(@NonNull TextInputLayout rootView,
      @NonNull TintEditText simpleEdtx, @NonNull TextInputLayout simpleEdtxWrapper) {
    this.rootView = rootView;
    this.simpleEdtx = simpleEdtx;
    this.simpleEdtxWrapper = simpleEdtxWrapper;
  }

  @Override
  @NonNull
  public TextInputLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleEditTextDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleEditTextDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent only yields suitable layout parameters. The addView below attaches the
    // view when attachToParent is true, and needs a non-null parent then.
    View root = inflater.inflate(R.layout.simple_edit_text_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleEditTextDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only lookup, so a layout without simple_edtx ends at the throw below.
      TintEditText simpleEdtx = (TintEditText) ViewBindings.findChildViewById(rootView, R.id.simple_edtx);
      if (simpleEdtx == null) {
        id = R.id.simple_edtx;
        break missingId;
      }
      // The wrapper is the root view itself.
      TextInputLayout simpleEdtxWrapper = (TextInputLayout) rootView;

      return new SimpleEditTextDialogBinding((TextInputLayout) rootView, simpleEdtx,
          simpleEdtxWrapper);
    }
    // Resolves the recorded ID to its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
