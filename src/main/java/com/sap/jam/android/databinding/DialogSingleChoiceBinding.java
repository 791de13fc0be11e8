/*
 * Wraps the dialog_single_choice layout, whose root is itself a RecyclerView. bind therefore needs
 * no child lookup, and itemsRcv and getRoot return the same view.
 */
package com.sap.jam.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.sap.jam.android.R;

public final class DialogSingleChoiceBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView itemsRcv;

  private DialogSingleChoiceBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView itemsRcv) {
    this.rootView = rootView;
    this.itemsRcv = itemsRcv;
  }

  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSingleChoiceBinding bind(@NonNull View rootView) {
    // This explicit check reports a null root by name despite the @NonNull annotation, since no id
    // lookup here could report it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Any root that is not a RecyclerView fails this cast with ClassCastException.
    RecyclerView itemsRcv = (RecyclerView) rootView;
    return new DialogSingleChoiceBinding((RecyclerView) rootView, itemsRcv);
  }

  @NonNull
  public static DialogSingleChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSingleChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, parent must be non-null, because addView is then called on it
    // directly.
    View root = inflater.inflate(R.layout.dialog_single_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
