/*
 * Holds the number picker dialog layout: a ConstraintLayout root with one NumberPicker. Inflating
 * passes the root to bind, which returns a binding only when the picker is found by id and
 * otherwise throws a NullPointerException naming that id.
 */
package com.sap.jam.android.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sap.jam.android.R;

public final class DialogNumberPickerBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final NumberPicker numberPicker;

  private DialogNumberPickerBinding(ConstraintLayout rootView,
      NumberPicker numberPicker) {
    this.rootView = rootView;
    this.numberPicker = numberPicker;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DialogNumberPickerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogNumberPickerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachToParent true adds the root afterwards and
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_number_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogNumberPickerBinding bind(View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.number_picker;
      NumberPicker numberPicker = (NumberPicker) ViewBindings.findChildViewById(rootView, id);
      if (numberPicker == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout after the lookup, so a root of another type throws
      // ClassCastException here.
      return new DialogNumberPickerBinding((ConstraintLayout) rootView, numberPicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
